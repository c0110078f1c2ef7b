/*
 * Activity that shows stickers in a three-column grid and returns the tapped item's index to its
 * caller. The index points into stickerIds, whose order depends on the "neon" extra, so the caller
 * must map it using the same order. A banner ad is added only when the device is online and the ad
 * manager is enabled; otherwise the ad container is hidden.
 */
package best.live_wallpapers.name_on_anniversary_cake;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;

import com.bumptech.glide.Glide;

import app.anniversary.DrawableRes;
import app.anniversary.IdRes;
import app.anniversary.LayoutRes;
import app.anniversary.ResourceIds;
import app.anniversary.StringRes;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class SelectSticker extends AppCompatActivity {
    /**
     * Runs when the activity is constructed, which is after the application's onCreate has created
     * the ad manager.
     */
    AdManager adManager = MyApplication.getInstance().getAdManager();
    int[] stickerIds;
    FrameLayout adContainer;
    AdView adView;

    /**
     * Converts the screen width from pixels to dp for the adaptive banner, truncating toward zero:
     * 1080 px at density 2.75 gives 392.7, which becomes 392 dp.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(getApplicationContext(), adWidth);
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void onCloseClicked(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(LayoutRes.activitySelectSticker);

        findViewById(IdRes.backButton).setOnClickListener(this::onBackClicked);

        adContainer = findViewById(IdRes.adContainer);


        // Hiding the container when no ad is requested keeps it from taking space in the layout.
        if (MyApplication.isNetworkConnected(getApplicationContext()) && adManager.isEnabled()) {
            adView = new AdView(getApplicationContext());
            adView.setAdUnitId(getString(StringRes.bannerAdUnitId));
            adContainer.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            AdSize adSize = getAdSize();
            // The unit id and size are set before loadAd, which the ads SDK needs in order to
            // load.
            adView.setAdSize(adSize);

            adView.loadAd(adRequest);
        } else {
            adContainer.setVisibility(View.GONE);
        }
        
        
        
        // The "neon" extra puts the second sticker set in front of the first
        if(getIntent().getBooleanExtra("neon",false)){
            // With neon the 29 neon ids take indices 0 to 28 and the 54 plain ones take 29 to 82,
            // so position 29 means sticker1 here.
            stickerIds = new int[]{ResourceIds.neonSticker1, ResourceIds.neonSticker2, ResourceIds.neonSticker3, ResourceIds.neonSticker4, ResourceIds.neonSticker5, ResourceIds.neonSticker6,ResourceIds.neonSticker7,ResourceIds.neonSticker8, ResourceIds.neonSticker9
                    , ResourceIds.neonSticker10,ResourceIds.neonSticker11, ResourceIds.neonSticker12, ResourceIds.neonSticker13, ResourceIds.neonSticker14,
                    ResourceIds.neonSticker15,ResourceIds.neonSticker16, ResourceIds.neonSticker17, ResourceIds.neonSticker18, ResourceIds.neonSticker19, ResourceIds.neonSticker20,ResourceIds.neonSticker21,ResourceIds.neonSticker22,ResourceIds.neonSticker23,ResourceIds.neonSticker24, ResourceIds.neonSticker25, ResourceIds.neonSticker26, ResourceIds.neonSticker27, ResourceIds.neonSticker28, ResourceIds.neonSticker29,
                    DrawableRes.sticker1, DrawableRes.sticker2, DrawableRes.sticker3, DrawableRes.sticker4,DrawableRes.sticker5,DrawableRes.sticker6, DrawableRes.sticker7,DrawableRes.sticker8,DrawableRes.sticker9,DrawableRes.sticker10,DrawableRes.sticker11,DrawableRes.sticker12,DrawableRes.sticker13,DrawableRes.sticker14,DrawableRes.sticker15,DrawableRes.sticker16,DrawableRes.sticker17,DrawableRes.sticker18,DrawableRes.sticker19,DrawableRes.sticker20,DrawableRes.sticker21,DrawableRes.sticker22,DrawableRes.sticker23,DrawableRes.sticker24,DrawableRes.sticker25,DrawableRes.sticker26,DrawableRes.sticker27,DrawableRes.sticker28,DrawableRes.sticker29,DrawableRes.sticker30,DrawableRes.sticker31,DrawableRes.sticker32,DrawableRes.sticker33,DrawableRes.sticker34,DrawableRes.sticker35, DrawableRes.sticker36,DrawableRes.sticker37,DrawableRes.sticker38,DrawableRes.sticker39,DrawableRes.sticker40,DrawableRes.sticker41,DrawableRes.sticker42,DrawableRes.sticker43,DrawableRes.sticker44,DrawableRes.sticker45,DrawableRes.sticker46,DrawableRes.sticker47,DrawableRes.sticker48,DrawableRes.sticker49,DrawableRes.sticker50,DrawableRes.sticker51,DrawableRes.sticker52,DrawableRes.sticker53,DrawableRes.sticker54};
        }else{
            // Without neon the 54 plain ids come first and the neon ones take 54 to 82, so
            // position 29 means sticker30 here.
            stickerIds = new int[]{ DrawableRes.sticker1, DrawableRes.sticker2, DrawableRes.sticker3, DrawableRes.sticker4,DrawableRes.sticker5,DrawableRes.sticker6, DrawableRes.sticker7,DrawableRes.sticker8,DrawableRes.sticker9,DrawableRes.sticker10,DrawableRes.sticker11,DrawableRes.sticker12,DrawableRes.sticker13,DrawableRes.sticker14,DrawableRes.sticker15,DrawableRes.sticker16,DrawableRes.sticker17,DrawableRes.sticker18,DrawableRes.sticker19,DrawableRes.sticker20,DrawableRes.sticker21,DrawableRes.sticker22,DrawableRes.sticker23,DrawableRes.sticker24,DrawableRes.sticker25,DrawableRes.sticker26,DrawableRes.sticker27,DrawableRes.sticker28,DrawableRes.sticker29,DrawableRes.sticker30,DrawableRes.sticker31,DrawableRes.sticker32,DrawableRes.sticker33,DrawableRes.sticker34,DrawableRes.sticker35, DrawableRes.sticker36,DrawableRes.sticker37,DrawableRes.sticker38,DrawableRes.sticker39,DrawableRes.sticker40,DrawableRes.sticker41,DrawableRes.sticker42,DrawableRes.sticker43,DrawableRes.sticker44,DrawableRes.sticker45,DrawableRes.sticker46,DrawableRes.sticker47,DrawableRes.sticker48,DrawableRes.sticker49,DrawableRes.sticker50,DrawableRes.sticker51,DrawableRes.sticker52,DrawableRes.sticker53,DrawableRes.sticker54,  ResourceIds.neonSticker1, ResourceIds.neonSticker2, ResourceIds.neonSticker3, ResourceIds.neonSticker4, ResourceIds.neonSticker5, ResourceIds.neonSticker6,ResourceIds.neonSticker7,ResourceIds.neonSticker8, ResourceIds.neonSticker9
                    , ResourceIds.neonSticker10,ResourceIds.neonSticker11, ResourceIds.neonSticker12, ResourceIds.neonSticker13, ResourceIds.neonSticker14,
                    ResourceIds.neonSticker15,ResourceIds.neonSticker16, ResourceIds.neonSticker17, ResourceIds.neonSticker18, ResourceIds.neonSticker19, ResourceIds.neonSticker20,ResourceIds.neonSticker21,ResourceIds.neonSticker22,ResourceIds.neonSticker23,ResourceIds.neonSticker24, ResourceIds.neonSticker25, ResourceIds.neonSticker26, ResourceIds.neonSticker27, ResourceIds.neonSticker28, ResourceIds.neonSticker29};
        }

        
        
        // This replaces the listener set earlier on the same button; both listeners only finish
        // the activity.
        findViewById(IdRes.backButton).setOnClickListener(this::onCloseClicked);

        RecyclerView recyclerView = findViewById(IdRes.stickerList);
        // The grid's size does not depend on its content, and the array does not change after it
        // is built.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        recyclerView.setAdapter(new StickerAdapter(getApplicationContext(), stickerIds));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // adView is non-null only when the banner branch ran, so there is nothing to release
        // otherwise.
        if (adView != null) {
            adView.destroy();
            adView = null;
            adContainer.removeAllViews();
        }
    }

    
    /**
     * Declared as an inner class so that its click handler can call the activity's setResult and
     * finish.
     */
    public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerViewHolder> {

        Context context;
        int[] stickerIds;

        class StickerViewHolder extends RecyclerView.ViewHolder {
            ImageView iconView;

            StickerViewHolder(View view) {
                super(view);
                iconView = view.findViewById(IdRes.stickerImage);
            }
        }

        StickerAdapter(Context context, int[] stickerIds) {
            this.context = context;
            this.stickerIds = stickerIds;
        }

        /**
         * Only the index is returned, under "position", with RESULT_OK; the tapped view is not
         * used.
         */
        private void onStickerClicked(int position, View view) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("position", position);
            setResult(RESULT_OK, returnIntent);
            finish();


        }

        @Override
        public int getItemCount() {
            return stickerIds.length;
        }

        @Override
        public long getItemId(int position) {
            // Every item reports the same id, 0.
            return 0;
        }

        @Override
        public void onBindViewHolder(StickerViewHolder holder, int position) {
            bindSticker(holder,position);

        }

        public void bindSticker(StickerViewHolder stickerViewHolder, int position) {
            // Glide first shows a thumbnail at half the size of the resource, then the full image.
            Glide.with(getApplicationContext()).load(this.stickerIds[position]).thumbnail(0.5f).into(stickerViewHolder.iconView);
            // The lambda captures the position at bind time, which stays correct because the array
            // never changes.
            stickerViewHolder.iconView.setOnClickListener(view -> onStickerClicked(position, view));
        }

        @Override
        public StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the view itself; parent only
            // provides the layout params.
            View sticker = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.stickerItem, parent, false);
            return new StickerViewHolder(sticker);
        }
    }
    
    
}
