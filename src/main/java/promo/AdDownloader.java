/*
 * Downloads the "more apps" JSON on a fresh thread started by start(). For each entry of its
 * "main_ads" array, it saves the icon from the entry's icon link as iconN.png and puts that file's
 * path back into the entry. It then writes the edited JSON as mainAds.txt. onAdsLoaded follows
 * only after every step succeeded. The first IOException or JSONException stops the run and calls
 * onDownloadFailed instead, on that same thread.
 */
package promo;

import android.content.Context;

import best.live_wallpapers.name_on_anniversary_cake.MainActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the "more apps" list (MainActivity.APP_ADS_URL) and its icons into files/.Glauncherads/,
 * writes mainAds.txt with each entry's local icon path, and reports through the callback.
 */
public class AdDownloader {
    private final Context context;
    private final DownloadCallback callback;

    public AdDownloader(Context context, DownloadCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void start() {
        new Thread(this::download).start();
    }

    private void download() {
        File dir = new File(context.getFilesDir(), ".Glauncherads");
        try {
            JSONObject list = new JSONObject(new String(fetch(MainActivity.APP_ADS_URL), StandardCharsets.UTF_8));
            JSONArray ads = list.getJSONArray("main_ads");
            // The directory is made only after the list has been fetched and parsed, so a failed
            // fetch creates nothing.
            dir.mkdirs();
            for (int i = 0; i < ads.length(); i++) {
                JSONObject ad = ads.getJSONObject(i);
                // Icons are named by array index. A later run overwrites icon0.png, icon1.png and
                // so on, and leaves any higher-numbered file from a longer earlier list in place.
                File icon = new File(dir, "icon" + i + ".png");
                write(icon, fetch(ad.getString(MainActivity.APP_ICON_LINK_KEY)));
                // The local path goes into the entry itself, so mainAds.txt carries it. A failed
                // icon ends the loop, leaving earlier icons saved but no new list written.
                ad.put(MainActivity.LOCAL_ICON_PATH_KEY, icon.getPath());
            }
            // Written last, so a new mainAds.txt appears only when every icon was saved.
            write(new File(dir, "mainAds.txt"), list.toString().getBytes(StandardCharsets.UTF_8));
            callback.onAdsLoaded();
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            callback.onDownloadFailed();
        }
    }

    private static byte[] fetch(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Copies in 8 KiB chunks until read returns -1 at end of stream.
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toByteArray();
        }
    }

    private static void write(File file, byte[] data) throws IOException {
        // FileOutputStream truncates an existing file, so each write replaces the old contents.
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
    }
}
