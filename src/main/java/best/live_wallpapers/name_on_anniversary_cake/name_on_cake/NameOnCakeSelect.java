package best.live_wallpapers.name_on_anniversary_cake.name_on_cake;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import best.live_wallpapers.name_on_anniversary_cake.MyApplication;
import best.live_wallpapers.name_on_anniversary_cake.NameOnCakeLaunch;

import app.ads.AdManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import app.anniversary.IdRes;
import app.anniversary.LayoutRes;
import app.anniversary.ResourceIds;
import app.anniversary.StyleRes;
import app.common.BitmapHolder;


/**
 * This screen lists the cake designs in a two-column grid. NameOnCakeLaunch has written the
 * designs 1 to 20 with the two names typed last before it opens this screen. Tapping a cell opens
 * NameOnCake with that cell's index.
 */
public class NameOnCakeSelect extends AppCompatActivity {
    FrameLayout adContainer;
    private DisplayMetrics displayMetrics;
    RecyclerView recyclerView;
    RelativeLayout rootLayout;
    AdView adView;
    /**
     * This order must match the order of the insert blocks in NameOnCakeLaunch.createCakeLayers,
     * where cake10 is third and cake3 is tenth. The adapter treats list index i as design id i + 1. If you move an entry
     * here without moving its insert block, that image is shown with another design's text layers.
     */
    public Integer[] cakeImageIds = {ResourceIds.cake1, ResourceIds.cake2, ResourceIds.cake10, ResourceIds.cake4, ResourceIds.cake5, ResourceIds.cake6, ResourceIds.cake7, ResourceIds.cake8, ResourceIds.cake9, ResourceIds.cake3, ResourceIds.cake11, ResourceIds.cake12, ResourceIds.cake13, ResourceIds.cake14, ResourceIds.cake15, ResourceIds.cake16, ResourceIds.cake17, ResourceIds.cake18, ResourceIds.cake19, ResourceIds.cake20};
    AdManager settings = MyApplication.getInstance().getUserManager();

    // Adaptive banner size for the current screen width in dp
    private AdSize buildAdSize() {
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        // The adaptive banner takes a width in dp. For example, 1080 px at density 2.625 is 411.4
        // dp, which the int cast truncates to 411.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(getApplicationContext(), (int) (displayMetrics.widthPixels / displayMetrics.density));
    }

    private void onCloseClick(View view) {
        finish();
    }

    private void setUpRecyclerView() {
        // The item count never changes here, so the RecyclerView's own size does not depend on
        // adapter updates.
        this.recyclerView.setHasFixedSize(true);
        // 0 is View.VISIBLE.
        this.recyclerView.setVisibility(0);
        this.recyclerView.setAdapter(new CakeAdapter(false, true));
    }

    /**
     * This is the grid adapter. Each cell shows one cakeImageIds image with its design's text
     * layers added on top as stickers. setUpRecyclerView builds it with borderVisible false and
     * showText true.
     */
    public class CakeAdapter extends RecyclerView.Adapter {
        boolean borderVisible;
        int position;
        boolean showText;
        int screenWidth;
        HashMap textMap;
        LayoutInflater inflater = LayoutInflater.from(NameOnCakeSelect.this);
        int screenHeight = NameOnCakeSelect.this.displayMetrics.heightPixels;

        CakeAdapter(boolean borderVisible, boolean showText) {
            this.screenWidth = NameOnCakeSelect.this.displayMetrics.widthPixels;
            this.borderVisible = borderVisible;
            this.showText = showText;
        }

        private void onCakeClick(int index, View view) {
            // This runs on the main thread and decodes the full resource image, not the thumbnail
            // Glide loaded for the grid. The result goes into BitmapHolder.bitmap, which NameOnCake
            // reads, before NameOnCake is started.
            BitmapHolder.bitmap = BitmapFactory.decodeResource(NameOnCakeSelect.this.getResources(), NameOnCakeSelect.this.cakeImageIds[index].intValue());
            Intent intent = new Intent(NameOnCakeSelect.this.getApplicationContext(), NameOnCake.class);
            // "position" carries the 0-based list index. That is one less than the design id
            // bindCake uses to read this cake's text layers.
            intent.putExtra("position", index);
            NameOnCakeSelect.this.startActivity(intent);
        }

        @Override
        public int getItemCount() {
            // The item count follows the image array, not the number of designs in the database.
            // Both are 20 here.
            return NameOnCakeSelect.this.cakeImageIds.length;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int index) {
            bindCake((CakeViewHolder) holder, index);
        }

        public void bindCake(CakeViewHolder cakeViewHolder, int index) {
            // The cell height is the screen width divided by 1.25, which gives a 5:4 box. For
            // example, 1080 px wide gives 864 px tall, and 720 gives 576; the int cast drops any
            // fraction. The CakeViewHolder constructor uses the same formula, so change both
            // together.
            cakeViewHolder.imageView.getLayoutParams().height = (int) (NameOnCakeSelect.this.displayMetrics.widthPixels / 1.25f);
            cakeViewHolder.cakeLayout.getLayoutParams().height = (int) (NameOnCakeSelect.this.displayMetrics.widthPixels / 1.25f);
            Glide.with(cakeViewHolder.imageView.getContext()).load(NameOnCakeSelect.this.cakeImageIds[index]).into(cakeViewHolder.imageView);
            // The lambda captures index, not the shared position field. A click therefore opens
            // the cake shown in this cell, even after later binds have overwritten position.
            cakeViewHolder.cakeLayout.setOnClickListener(view -> onCakeClick(index, view));
            // A recycled holder still carries the stickers of the cake it showed last. Clearing
            // them first stops them stacking under this cake's layers.
            cakeViewHolder.cakeLayout.removeAllViews();
            // Design ids in the database start at 1
            this.position = index + 1;
            CakeDatabase cakeDatabase2 = CakeDatabase.getInstance(NameOnCakeSelect.this);
            // Only ids 1 to 20 are read here, one for each cakeImageIds entry. If a design has no
            // rows, the cell shows just the image with no stickers.
            ArrayList<CakeTextLayer> textLayers = cakeDatabase2.getTextLayers(this.position);
            // This opens and closes a database connection on the main thread every time a cell is
            // bound.
            cakeDatabase2.close();
            this.textMap = new HashMap();
            Iterator<CakeTextLayer> it = textLayers.iterator();
            while (it.hasNext()) {
                CakeTextLayer next = it.next();
                // Layers that share a key collapse into one entry. The layer read last replaces
                // the earlier ones.
                this.textMap.put(next.getLayerId(), next);
            }
            ArrayList keys = new ArrayList(this.textMap.keySet());
            // Keys are sorted ascending and the stickers are added in that order. Later children
            // of the RelativeLayout draw over earlier ones, so the layer with the highest key ends
            // up on top. The raw list needs keys that are mutually comparable, or sort throws
            // ClassCastException.
            Collections.sort(keys);
            // The layers are placed on the 480 x 800 cake fitted to the screen (ScreenUtils); the
            // cell shows that cake fitted to its image box, so each layer is scaled by the ratio.
            float cellScale = Math.min(this.screenWidth / 480f, this.screenWidth / 1.25f / 800f) / Math.min(this.screenWidth / 480f, this.screenHeight / 800f);
            int size = keys.size();
            for (int keyIndex = 0; keyIndex < size; keyIndex++) {
                CakeTextLayer cakeTextLayer = (CakeTextLayer) this.textMap.get(keys.get(keyIndex));
                TextStickerView textStickerView = new TextStickerView(NameOnCakeSelect.this);
                cakeViewHolder.cakeLayout.addView(textStickerView);
                if (cakeTextLayer != null) {
                    textStickerView.setTextInfo(cakeTextLayer);
                    // Drawn as in the editor, scaled about its centre, which moves with the cake.
                    textStickerView.setScaleX(cellScale);
                    textStickerView.setScaleY(cellScale);
                    textStickerView.setX((cakeTextLayer.x + cakeTextLayer.width / 2) * cellScale - cakeTextLayer.width / 2);
                    textStickerView.setY((cakeTextLayer.y + cakeTextLayer.height / 2) * cellScale - cakeTextLayer.height / 2);
                }
                textStickerView.setBorderVisibility(this.borderVisible);
                textStickerView.setShowText(this.showText);
                int childCount = cakeViewHolder.cakeLayout.getChildCount();
                for (int childIndex = 0; childIndex < childCount; childIndex++) {
                }
            }
        }

        @Override
        public CakeViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // With a null parent, inflate drops the layout_ attributes of the item root from the
            // XML.
            return new CakeViewHolder(this.inflater.inflate(LayoutRes.itemCake, null));
        }

        class CakeViewHolder extends RecyclerView.ViewHolder {
            private final RelativeLayout cakeLayout;
            private final ImageView imageView;

            CakeViewHolder(View view) {
                super(view);
                this.imageView = (ImageView) view.findViewById(IdRes.cakeImage);
                this.cakeLayout = (RelativeLayout) view.findViewById(IdRes.cakeLayout);
                // The image and the sticker layout are both sized from the full screen width in
                // pixels, not from the grid cell width. bindCake applies the same heights again on
                // every bind.
                this.imageView.getLayoutParams().width = NameOnCakeSelect.this.displayMetrics.widthPixels;
                this.imageView.getLayoutParams().height = (int) (NameOnCakeSelect.this.displayMetrics.widthPixels / 1.25f);
                this.cakeLayout.getLayoutParams().width = NameOnCakeSelect.this.displayMetrics.widthPixels;
                this.cakeLayout.getLayoutParams().height = (int) (NameOnCakeSelect.this.displayMetrics.widthPixels / 1.25f);
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(LayoutRes.activityNameOnCakeSelect);

        findViewById(IdRes.backButton).setOnClickListener(view -> onCloseClick(view));

        adContainer = (FrameLayout) findViewById(IdRes.adContainer);
        // An ad is created only when the device reports a connection and the settings flag is on.
        // Otherwise the container is set to 8 (View.GONE) so it takes no space, and adView stays
        // null, which onDestroy checks.
        if (MyApplication.isNetworkConnected(getApplicationContext()) && settings.isEnabled()) {
            AdView adView = new AdView(getApplicationContext());
            this.adView = adView;
            adView.setAdUnitId(getString(StyleRes.ad_unit_id));
            // The ad view is attached to the container before its size is set. Both the unit id
            // and the size are set before loadAd runs.
            this.adContainer.addView(this.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            AdSize buildAdSize = buildAdSize();
            this.adView.setAdSize(buildAdSize);
            this.adView.loadAd(adRequest);
        } else {
            this.adContainer.setVisibility(8);
        }
        // This line must stay above setUpRecyclerView. CakeAdapter reads
        // displayMetrics.heightPixels in a field initializer and widthPixels in its constructor.
        // If this ran later, building the adapter would throw a NullPointerException.
        this.displayMetrics = getResources().getDisplayMetrics();
        this.recyclerView = (RecyclerView) findViewById(IdRes.recyclerView);
        this.rootLayout = (RelativeLayout) findViewById(IdRes.rootLayout);
        this.recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        setUpRecyclerView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // adView is null when no ad was created. Nulling it after destroy means a repeated call
        // skips destroy.
        if (this.adView != null) {
            this.adView.destroy();
            this.adView = null;
            this.adContainer.removeAllViews();
        }
    }
}
