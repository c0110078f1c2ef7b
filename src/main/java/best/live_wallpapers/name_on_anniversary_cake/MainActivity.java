/*
 * Home screen with a start button and six "more apps" slots. onCreate calls setupViews, which
 * plays the intro animations, builds one holder per slot and then calls loadAds. loadAds fills the
 * ads list from a cached JSON file, or from the built-in name, link and icon arrays when the cache
 * is empty, then binds the slots with refreshAdViews. When online, a downloader is started, and on
 * failure the cache is reread after a short delay. Back opens the exit screen for a result, and an
 * OK reply finishes this activity.
 */
package best.live_wallpapers.name_on_anniversary_cake;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import best.live_wallpapers.name_on_anniversary_cake.exit.ExitActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import promo.AdDownloader;
import promo.AdItem;
import promo.DownloadCallback;

public class MainActivity extends AppCompatActivity {

    public static String APP_NAME_KEY;
    public static String APP_ADS_URL;
    public static String EXIT_NUMBERS_URL;
    public static String APP_ICON_LINK_KEY;
    public static String STORE_LINK_KEY;
    public static String VERSION_NUMBER_KEY;
    public static String LOCAL_ICON_PATH_KEY;
    static {
        APP_ADS_URL = "https://ads.example/exitpage/more_apps.txt";
        EXIT_NUMBERS_URL = "https://ads.example/exitpage/exit_numbers.txt";
        // Field names read from each entry of the "main_ads" array by parseAds.
        APP_NAME_KEY = "app_name";
        STORE_LINK_KEY = "app_play_store_link";
        APP_ICON_LINK_KEY = "app_icon_link";
        VERSION_NUMBER_KEY = "version_number";
        LOCAL_ICON_PATH_KEY = "local_path_for_app_icon";
    }

    /**
     * Raw list of AdItem. Index i feeds slot i, and the list is replaced wholesale when parseAds
     * succeeds.
     */
    ArrayList ads; // List for storing the ads
    AdDownloader adDownloader;
    DownloadCallback downloadCallback;
    public Animation fadeInAnimation, slideInAnimation;
    RelativeLayout rootLayout;

    /**
     * Static, so it is shared by every instance and stays true for the rest of the process once
     * the download reports success.
     */
    static boolean adsLoaded = false;

    /**
     * Pairs the icon and label views of one slot.
     */
    private static class AdViewHolder {
        ImageView icon;
        TextView title;
    }

    /**
     * Parallel with labelViewIds: entry i of each forms slot i. The array length sets the number
     * of slots, six here.
     */
    int iconViewIds[] = new int[] {
            R.id.more_app_icon1,
            R.id.more_app_icon2,
            R.id.more_app_icon3,
            R.id.more_app_icon4,
            R.id.more_app_icon5,
            R.id.more_app_icon6
    };
    int labelViewIds[] = new int[] {
            R.id.more_app_name1,
            R.id.more_app_name2,
            R.id.more_app_name3,
            R.id.more_app_name4,
            R.id.more_app_name5,
            R.id.more_app_name6
    };

    String cachedAdsJson;

    /**
     * The three fallback arrays are parallel by index and match the slot count. They fill the list
     * when there is no cache, and replace an entry whose local icon fails to load.
     */
    String storeLinks[] = new String[] {
            "market://details?id=com.example.namevideomaker",
            "market://details?id=com.example.profilepicmaker",
            "market://details?id=com.example.videoeditor",
            "market://details?id=com.example.photocloneeditor",
            "market://details?id=com.example.nameonbirthdaycake",
            "market://details?id=com.example.nameart"
    };

    String appNames[] = new String[] {
            "Name Video Maker",
            "Profile Pic Maker",
            "Video Editor",
            "Photo Clone Editor",
            "Name On Birthday Cake",
            "Name Art"
    };

    int fallbackIcons[] = new int[] {
            R.drawable.more_app1,
            R.drawable.more_app2,
            R.drawable.more_app3,
            R.drawable.more_app4,
            R.drawable.more_app5,
            R.drawable.more_app6
    };

    /**
     * Holders in the same order as iconViewIds, filled once by setupViews.
     */
    ArrayList adSlots = new ArrayList();

    public static boolean isAdsLoaded() {
        return adsLoaded;
    }
    private boolean isNetworkAvailable() {
        NetworkInfo networkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    // region Click Handlers
    private void onStartClicked(View clickedView) {
        // The click only starts the slide animation. Its end listener, set in setupViews, opens
        // NameOnCakeLaunch.
        findViewById(R.id.start).startAnimation(slideInAnimation);
    }

    /**
     * The index is resolved against ads at click time, so a later list swap changes what opens. An
     * index beyond the current list or a bad link is caught and only printed.
     */
    private void openAdLink(int index, View clickedView) {
        try {
            Uri uri = Uri.parse(((AdItem) ads.get(index)).getStoreLink());
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(uri);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    // endregion

    // region Ad Display
    private void refreshAdViews() {
        // Only slots with a matching entry are bound. With four ads, slots 4 and 5 keep their
        // previous content, and entries beyond six are ignored.
        for (int i = 0; i < adSlots.size(); i++) {
            AdViewHolder holder = (AdViewHolder) adSlots.get(i);
            if (i < ads.size()) {
                try {
                    final int index = i;
                    // The icon loads from the downloaded local file with no disk caching, so a
                    // rewritten file is read afresh.
                    Glide.with(getApplicationContext())
                            .load("file://" + ((AdItem) ads.get(i)).getLocalIconPath())
                            .dontAnimate()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .listener(new RequestListener() {
                                @Override
                                public boolean onLoadFailed(GlideException glideException, Object model, Target target, boolean isFirstResource) {
                                    // On failure the entry at the same index is swapped for the
                                    // built-in one. For example, a failure in slot 2 shows the
                                    // third fallback icon, name and link. Returning true stops
                                    // Glide from applying its own error handling, since the icon
                                    // was set here.
                                    AdItem item = new AdItem();
                                    holder.icon.setImageResource(fallbackIcons[index]);
                                    item.setAppName(appNames[index]);
                                    item.setStoreLink(storeLinks[index]);
                                    ads.set(index, item);
                                    holder.title.setText(((AdItem) ads.get(index)).getAppName());
                                    holder.icon.setOnClickListener(v -> openAdLinkFromIcon(index, v));
                                    return true;
                                }

                                @Override
                                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                    return onDrawableReady((Drawable) resource, model, target, dataSource, isFirstResource);
                                }

                                public boolean onDrawableReady(Drawable resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                    // Returning false lets Glide put the drawable into the view
                                    // itself.
                                    holder.title.setText(((AdItem) ads.get(index)).getAppName());
                                    holder.icon.setOnClickListener(v -> openAdLinkFromLoad(index, v));
                                    return false;
                                }

                                private void openAdLinkFromLoad(int index, View clickedView) {
                                    try {
                                        Uri uri = Uri.parse(((AdItem) ads.get(index)).getStoreLink());
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        intent.setData(uri);
                                        startActivity(intent);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                private void openAdLinkFromIcon(int index, View clickedView) {
                                    try {
                                        Uri uri = Uri.parse(((AdItem) ads.get(index)).getStoreLink());
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        intent.setData(uri);
                                        startActivity(intent);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).into(holder.icon);
                } catch (Exception ignored) {
                }
                // These run at once, before either Glide callback. A callback may later replace
                // the click listener. The copy into position gives the lambda an effectively final
                // value.
                holder.title.setText(((AdItem) ads.get(i)).getAppName());
                int position = i;
                holder.icon.setOnClickListener(v -> openAdLink(position, v));
            }
        }
    }

    public void loadAds() {
        try {
            // The cache reader returns an empty string when the file is absent. If it throws,
            // cachedAdsJson keeps its previous value.
            cachedAdsJson = readCachedAds();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A non-empty cache that parses to nothing leaves ads empty, so no slot is rebound. The
        // fallback branch appends, relying on setupViews having reset ads to an empty list.
        if (cachedAdsJson != null && cachedAdsJson.length() > 0) {
            ads = parseAds(cachedAdsJson);
        } else {
            for (int i = 0; i < appNames.length; i++) {
                AdItem item = new AdItem();
                item.setAppName(appNames[i]);
                item.setStoreLink(storeLinks[i]);
                ads.add(item);
            }
        }
        refreshAdViews();
        // The download only starts when a connection is active. Offline, the screen keeps the
        // cached or built-in entries.
        if (isNetworkAvailable()) {
            downloadCallback = new DownloadCallback() {
                @Override
                public void onAdsLoaded() {
                    // Success only sets the shared flag. The slots are not rebound here.
                    MainActivity.adsLoaded = true;
                }

                @Override
                public void onDownloadFailed() {
                    // The callback hops to the UI thread first, so the Handler created there runs
                    // the delayed reload on the main thread 500 ms later.
                    runOnUiThread(() -> retryLoad());
                }

                private void retryLoad() {
                    new Handler().postDelayed(() -> reloadAds(), 500);
                }

                private void reloadAds() {
                    String json = null;
                    try {
                        json = readCachedAds();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The current entries are kept unless the reread cache has content.
                    if (json != null && json.length() > 0) {
                        ads = parseAds(json);
                        refreshAdViews();
                    }
                }
            };
            adDownloader = new AdDownloader(getApplicationContext(), downloadCallback);
            adDownloader.start();
        }
    }
    // endregion

    // region Data Loading
    public String readCachedAds() {
        // The cache file lives in a hidden folder under the app's private files directory.
        String filePath = getFilesDir().getPath() + "/.Glauncherads/mainAds.txt";
        StringBuilder builder = new StringBuilder();
        File cacheFile = new File(filePath);
        if (cacheFile.exists()) {
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new FileReader(cacheFile));
                while (true) {
                    String line = reader.readLine();
                    if (line == null) {
                        break;
                    }
                    // Lines are joined without separators, which leaves JSON content intact.
                    builder.append(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
                // A read error discards any partial text, so the caller sees an empty string and
                // falls back to the built-in entries.
                if (builder.length() > 0) {
                    builder.delete(0, builder.length());
                }
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return builder.toString();
    }

    /**
     * Expects an object with a "main_ads" array. Name, icon link, store link and an integer
     * version are required in each entry, while the local icon path is optional. A missing
     * required key throws JSONException and ends the loop, returning only the entries parsed
     * before it. For example, a bad third entry yields two ads.
     */
    private ArrayList parseAds(String json) {
        ArrayList adList = new ArrayList();
        try {
            JSONObject root = new JSONObject(json);
            if (root.equals(JSONObject.NULL)) {
                return adList;
            }
            JSONArray jsonAds = root.getJSONArray("main_ads");
            if (jsonAds.length() <= 0) {
                return adList;
            }
            for (int i = 0; i < jsonAds.length(); i++) {
                JSONObject appJson = jsonAds.getJSONObject(i);
                if (appJson != JSONObject.NULL) {
                    AdItem adItem = new AdItem();
                    adItem.setAppName(appJson.getString(APP_NAME_KEY));
                    adItem.setIconLink(appJson.getString(APP_ICON_LINK_KEY));
                    try {
                        adItem.setLocalIconPath(appJson.getString(LOCAL_ICON_PATH_KEY));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    adItem.setStoreLink(appJson.getString(STORE_LINK_KEY));
                    adItem.setVersion(appJson.getInt(VERSION_NUMBER_KEY));
                    adList.add(adItem);
                }
            }
            return adList;
        } catch (JSONException e2) {
            e2.printStackTrace();
            return adList;
        }
    }

    public void setupViews() {
        fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        findViewById(R.id.llTopLayoutmain1).startAnimation(fadeInAnimation);

        slideInAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_bottom);
        slideInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                MainActivity.this.startActivity(new Intent(getApplicationContext(), NameOnCakeLaunch.class));
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
        findViewById(R.id.llTopLayoutmain1).setOnClickListener(v -> onStartClicked(v));
        for (int i = 0; i < iconViewIds.length; i++) {
            AdViewHolder holder = new AdViewHolder();
            holder.icon = findViewById(iconViewIds[i]);
            holder.title = findViewById(labelViewIds[i]);
            adSlots.add(holder);
        }
        // Reset here because loadAds appends fallback entries instead of replacing the list.
        ads = new ArrayList();
        loadAds();
    }
    // endregion

    // region Lifecycle
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 222 matches the request made in onBackPressed. Only an OK result from the exit screen
        // closes this activity.
        if (requestCode == 222 && resultCode == RESULT_OK) {
            System.gc();
            Runtime.getRuntime().gc();
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The superclass is not called, so back never closes this screen directly, and the exit
        // screen's result decides.
        startActivityForResult(new Intent(getApplicationContext(), ExitActivity.class), 222);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        rootLayout = findViewById(R.id.llTopLayoutmain1);
        setupViews();
    }
    // endregion

}
