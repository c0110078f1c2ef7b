/*
 * Shows the 30 greeting images in a two-column grid. Tapping a cell passes AdManager.showAd a
 * callback that opens Greetings with the tapped index as "image_position". A banner ad is added
 * only when the network is connected and the ad manager is enabled; otherwise the ad container is
 * hidden. onDestroy releases the banner and clears the ad manager's callbacks.
 */
package best.live_wallpapers.name_on_anniversary_cake.anniversary_greetings;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import best.live_wallpapers.name_on_anniversary_cake.MyApplication;

import app.ads.AdManager;

import adapter.CakeImageAdapter;

import app.anniversary.IdRes;
import app.anniversary.StyleRes;
import app.anniversary.LayoutRes;
import app.anniversary.PhotoTapListener;
import app.anniversary.ResourceIds;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class GreetingSelection extends AppCompatActivity {
    /**
     * Grid order: a cell's position indexes this array and is passed on unchanged as
     * "image_position".
     */
    int greetingIds[] = {
            ResourceIds.greeting1,
            ResourceIds.greeting2,
            ResourceIds.greeting3,
            ResourceIds.greeting4,
            ResourceIds.greeting5,
            ResourceIds.greeting6,
            ResourceIds.greeting7,
            ResourceIds.greeting8,
            ResourceIds.greeting9,
            ResourceIds.greeting10,
            ResourceIds.greeting11,
            ResourceIds.greeting12,
            ResourceIds.greeting13,
            ResourceIds.greeting14,
            ResourceIds.greeting15,
            ResourceIds.greeting16,
            ResourceIds.greeting17,
            ResourceIds.greeting18,
            ResourceIds.greeting19,
            ResourceIds.greeting20,
            ResourceIds.greeting21,
            ResourceIds.greeting22,
            ResourceIds.greeting23,
            ResourceIds.greeting24,
            ResourceIds.greeting25,
            ResourceIds.greeting26,
            ResourceIds.greeting27,
            ResourceIds.greeting28,
            ResourceIds.greeting29,
            ResourceIds.greeting30
    };

    FrameLayout adContainer;
    AdView adView;
    /**
     * Shared AdManager fetched from the application instance when the activity is constructed; set
     * to null in onDestroy.
     */
    AdManager adHelper = MyApplication.getInstance().getAdManager();

    /**
     * The adaptive banner width is in density-independent pixels, found by dividing the pixel
     * width by density: 1080 / 2.75 gives 392.
     */
    private AdSize buildAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        int widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(getApplicationContext(), adWidth);
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void openGreeting(int i) {
        Intent intent = new Intent(getApplicationContext(), Greetings.class);
        intent.putExtra("image_position", i);
        startActivity(intent);
    }

    private void onGreetingClicked(View view, int i) {
        // Opening the greeting is handed to showAd as a callback instead of being run directly.
        adHelper.showAd(() -> {
            openGreeting(i);
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.greetingSelection);
        findViewById(IdRes.back).setOnClickListener(v -> onBackClicked(v));

        adContainer = findViewById(IdRes.adContainer);
        // The banner is set up in this order: unit id, then added to the container, then size,
        // then load; setAdSize must come before loadAd.
        if (MyApplication.isNetworkConnected(getApplicationContext()) && adHelper.isEnabled()) {
            adView = new AdView(getApplicationContext());
            adView.setAdUnitId(getString(StyleRes.ad_unit_id));
            adContainer.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            AdSize adSize = buildAdSize();
            adView.setAdSize(adSize);
            adView.loadAd(adRequest);
        } else {
            adContainer.setVisibility(View.GONE);
        }

        RecyclerView thumbnailsRecyclerView = findViewById(IdRes.list);
        CakeImageAdapter mAdapter = new CakeImageAdapter(getApplicationContext(), greetingIds);
        thumbnailsRecyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
        thumbnailsRecyclerView.setAdapter(mAdapter);
        // Taps are detected on the list by PhotoTapListener, not by the adapter, and arrive as the
        // adapter position.
        thumbnailsRecyclerView.addOnItemTouchListener(new PhotoTapListener(getApplicationContext(), (v, position) -> onGreetingClicked(v, position)));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The null check covers the case where no banner was created because the network or ads
        // were off.
        if (adView != null) {
            adView.destroy();
            adView = null;
            adContainer.removeAllViews();
        }
        if (adHelper != null) {
            // clearAdsCallback is called before the reference is dropped, and the field is then
            // nulled so it is not used after destruction.
            adHelper.clearAdsCallback();
            adHelper = null;
        }
    }
}
