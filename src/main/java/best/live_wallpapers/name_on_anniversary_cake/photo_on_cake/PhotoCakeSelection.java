/*
 * Shows the 19 cake frames in a two-column grid and, when one is tapped, asks for a photo and
 * opens PhotoCake with the frame index as "image_position" and the photo Uri string as
 * "photo_uri". On API 34 and above the system photo picker returns only a Uri, so the tapped index
 * is kept in selectedPosition until openEditor reads it. On older versions the index is captured
 * in the result callback instead, and adManager.setShowing is set to true before the external
 * picker and back to false in both callbacks. An adaptive banner ad is created only when the
 * network is up and ads are enabled, and it is destroyed with the screen.
 */
package best.live_wallpapers.name_on_anniversary_cake.photo_on_cake;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import best.live_wallpapers.name_on_anniversary_cake.MyApplication;

import app.ads.AdManager;
import app.ads.RecyclerTouchListener;

import adapter.CakeImageAdapter;

import app.anniversary.CallbackLauncher;
import best.live_wallpapers.name_on_anniversary_cake.R;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class PhotoCakeSelection extends AppCompatActivity {
    /**
     * Written only on the API 34 path, just before the picker launches, and read in openEditor.
     */
    int selectedPosition;
    /**
     * Same 19 frames in the same order as PhotoCake.cakeImageIds, so a grid position is a valid
     * index there.
     */
    int[] imageIds = new int[]{
            R.drawable.cake_frame_1,
            R.drawable.cake_frame_2,
            R.drawable.cake_frame_3,
            R.drawable.cake_frame_4,
            R.drawable.cake_frame_5,
            R.drawable.cake_frame_6,
            R.drawable.cake_frame_7,
            R.drawable.cake_frame_8,
            R.drawable.cake_frame_9,
            R.drawable.cake_frame_10,
            R.drawable.cake_frame_11,
            R.drawable.cake_frame_12,
            R.drawable.cake_frame_13,
            R.drawable.cake_frame_14,
            R.drawable.cake_frame_15,
            R.drawable.cake_frame_16,
            R.drawable.cake_frame_17,
            R.drawable.cake_frame_18,
            R.drawable.cake_frame_19
    };
    int screenHeight;
    int screenWidth;
    CakeImageAdapter imageAdapter;
    CallbackLauncher launcher = CallbackLauncher.create(this);
    AdManager adManager = MyApplication.getInstance().getAdManager();
    FrameLayout adContainer;
    AdView adView;
    /**
     * Anchored adaptive banners take their width in dp, so screen pixels are divided by the
     * density; for example, 1080 px at density 2.625 gives 411 dp.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPx = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPx / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this.getApplicationContext(),adWidth);
    }

    /**
     * Registered during construction; a null Uri means the picker was dismissed, and then no
     * editor opens.
     */
    ActivityResultLauncher<PickVisualMediaRequest> photoPicker = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), res -> openEditor(res));

    private void openEditor(Uri uri1) {
        if (uri1 != null) {
            Intent intent2 = new Intent(getApplicationContext(), PhotoCake.class);
            intent2.putExtra("image_position", this.selectedPosition);
            intent2.putExtra("photo_uri", uri1.toString());
            startActivity(intent2);
        }
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * setShowing(false) runs before the null check, so it is reset even when the user cancels the
     * gallery.
     */
    private void onGalleryPicked(int i, ActivityResult result1) {
        adManager.setShowing(false);
        if (result1.getData() != null) {

            Intent intent2 = new Intent(getApplicationContext(), PhotoCake.class);
            intent2.putExtra("image_position", i);
            intent2.putExtra("photo_uri", result1.getData().getData().toString());
            startActivity(intent2);
        }
    }

    private void onChooserPicked(int i, ActivityResult result1) {
        adManager.setShowing(false);
        if (result1.getData() != null) {

            Intent baseintent = new Intent(getApplicationContext(), PhotoCake.class);
            baseintent.putExtra("image_position", i);
            baseintent.putExtra("photo_uri", result1.getData().getData().toString());
            startActivity(baseintent);
        }
    }
    /**
     * The position comes from RecyclerTouchListener and indexes imageIds.
     */
    private void onImageClick(View view, int position) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            System.out.println("imagess");
            // The picker callback only receives the Uri, so remember the clicked frame
            selectedPosition = position;
            photoPicker.launch(new PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build());
        } else {
            try {
                // Marked as showing while the external picker is in front; onGalleryPicked and
                // onChooserPicked reset the flag.
                adManager.setShowing(true);

                Intent pickImageIntent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                launcher.launch(pickImageIntent, res -> onGalleryPicked(position, (ActivityResult) res));

            } catch (Exception e) {
                adManager.setShowing(true);

                Intent chooseImageIntent = new Intent();
                chooseImageIntent.setType("image/*");
                chooseImageIntent.setAction(Intent.ACTION_GET_CONTENT);
                launcher.launch(Intent.createChooser(chooseImageIntent, "Select Picture"),
                        res -> onChooserPicked(position, (ActivityResult) res));
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView( R.layout.activity_photo_cake_selection);
        findViewById(R.id.btnBack).setOnClickListener(view -> onBackClick(view));
        adContainer = findViewById(R.id.adContainer);

        // Without a connection or with ads disabled, the container is hidden and adView stays
        // null, which onDestroy checks.
        if (MyApplication.isNetworkConnected(getApplicationContext()) &&
                adManager.isEnabled()){
            adView = new AdView(getApplicationContext());
            adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
            adContainer.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            // The ad size must be set before loadAd, which fails when no size is set.
            AdSize adSize = getAdSize();
            adView.setAdSize(adSize);
            adView.loadAd(adRequest);
        }else {
            adContainer.setVisibility(View.GONE);
        }
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        this.screenWidth = metrics.widthPixels;
        this.screenHeight = metrics.heightPixels;

        RecyclerView recyclerView = findViewById(R.id.rvOptionList);
        getIntent().getStringExtra("image_path");
        this.imageAdapter = new CakeImageAdapter(getApplicationContext(), this.imageIds);
        // Two-column grid of frame images.
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
        recyclerView.setAdapter(this.imageAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), (view, position) -> onImageClick(view,position)));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroying the banner and emptying its container happen only when a banner was created.
        if (adView != null) {
            adView.destroy();
            adView = null;
            adContainer.removeAllViews();
        }
    }

}
