/*
 * Lets the user place bitmap and text stickers over a picture while a layer sequence plays as a
 * preview, pick another sequence from cached or remote gifs, and export the result as a GIF.
 * onCreate reads the starting frames and picture from the intent, starts a FrameThread and fills
 * the thumbnail list. A tap plays a cached .layers folder or runs LayerDownloadTask, whose
 * ZipExtractor fills layerPaths. Export copies the sticker layer, stops the preview and has
 * GifExportTask composite and save each frame, then share it after the ad step. framePaths,
 * frameIndex and the animating flag are shared between the UI and frame threads.
 */
package best.live_wallpapers.name_on_anniversary_cake.gif_maker;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import best.live_wallpapers.name_on_anniversary_cake.AddText;
import best.live_wallpapers.name_on_anniversary_cake.GalleryShare;
import best.live_wallpapers.name_on_anniversary_cake.MyApplication;
import best.live_wallpapers.name_on_anniversary_cake.SelectSticker;
import best.live_wallpapers.name_on_anniversary_cake.new_sticker_view.StickerView;

import com.google.android.material.button.MaterialButton;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.ads.AdManager;
import app.anniversary.BoolRes;
import app.anniversary.CallbackLauncher;
import app.anniversary.IdRes;
import app.anniversary.LayoutRes;
import app.anniversary.PhotoTapListener;
import app.anniversary.ResourceIds;
import app.anniversary.StringRes;
import app.anniversary.StyleRes;

import model.GifItem;

import androidx.activity.result.ActivityResult;

import stickers.BitmapSticker;
import stickers.Sticker;
import stickers.TextSticker;

public class GifEdit extends AppCompatActivity implements androidx.core.app.ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Screen width in pixels from onCreate, handed to GifThumbAdapter each time the adapter is
     * rebuilt.
     */
    private int screenWidth;
    private RecyclerView thumbList;
    /**
     * Set in onCreate and refreshed only when loadSelectedLayers finds no cached frames; it picks
     * which branch loadSelectedLayers uses to derive the folder name.
     */
    private NetworkInfo activeNetwork;
    /**
     * Absolute paths of the frames the preview plays and the export encodes. It starts as the
     * "values" extra and is replaced by layerPaths whenever a gif is chosen, so FrameThread and
     * GifExportTask read whichever list is current.
     */
    private ArrayList framePaths;
    GifThumbAdapter thumbAdapter;
    private ImageView frameView;
    /**
     * The thread driving the preview; pointing this at a new thread is what makes an older
     * FrameThread leave its loop.
     */
    private FrameThread frameThread;
    /**
     * Index into framePaths of the next frame, advanced by FrameThread and wrapped to 0 past the
     * end, so it carries over when the list is swapped.
     */
    private int frameIndex;
    /**
     * One run flag for every FrameThread: each constructor sets it true, and onDestroy, onResume
     * and stopAnimation clear it.
     */
    private boolean animating;
    /**
     * The picture from the "picturePath" extra, shown in pictureView and drawn under every
     * exported frame.
     */
    private Bitmap backgroundBitmap;
    /**
     * Position in items of the last tapped thumbnail; loadSelectedLayers and LayerDownloadTask
     * read the chosen GifItem through it.
     */
    private int selectedIndex;
    private ImageView pictureView;
    private StickerView stickerView;
    /**
     * Holds the progress dialog of whichever task ran last; each task's onPreExecute creates a new
     * one.
     */
    private Dialog progressDialog;
    /**
     * Path of the last GIF written by GifExportTask.
     */
    private String gifPath;
    /**
     * Milliseconds each preview frame waits before it is shown; the same value is passed to the
     * encoder's setDelay.
     */
    int frameDelay = 200;
    /**
     * The exported file, assigned in encodeGif and read by shareGif for the share URI.
     */
    File gifFile;
    /**
     * Drawable ids picked by the "position" extra that SelectSticker returns; that value indexes
     * straight into this array, and a missing extra picks the first entry.
     */
    final int[] stickerResIds = {
            StringRes.sticker1, StringRes.sticker2, StringRes.sticker3, StringRes.sticker4,
            StringRes.sticker5, StringRes.sticker6,
            StringRes.sticker7, StringRes.sticker8, StringRes.sticker9, StringRes.sticker10, StringRes.sticker11,
            StringRes.sticker12, StringRes.sticker13, StringRes.sticker14,
            StringRes.sticker15, StringRes.sticker16, StringRes.sticker17, StringRes.sticker18,
            StringRes.sticker19, StringRes.sticker20, StringRes.sticker21, StringRes.sticker22, StringRes.sticker23, StringRes.sticker24, StringRes.sticker25,
            StringRes.sticker26, StringRes.sticker27, StringRes.sticker28, StringRes.sticker29, StringRes.sticker30, StringRes.sticker31, StringRes.sticker32, StringRes.sticker33, StringRes.sticker34,
            StringRes.sticker35, StringRes.sticker36, StringRes.sticker37, StringRes.sticker38, StringRes.sticker39, StringRes.sticker40, StringRes.sticker41, StringRes.sticker42, StringRes.sticker43, StringRes.sticker44, StringRes.sticker45, StringRes.sticker46, StringRes.sticker47, StringRes.sticker48,
            StringRes.sticker49, StringRes.sticker50, StringRes.sticker51, StringRes.sticker52, StringRes.sticker53, StringRes.sticker54,
            ResourceIds.resIdd,ResourceIds.resIdj,ResourceIds.resIdk,ResourceIds.resIdl,
            ResourceIds.resIdm,ResourceIds.resIdn,ResourceIds.resIdo,
            ResourceIds.resIdp,ResourceIds.resIdq,
            ResourceIds.resIde,ResourceIds.resIdf,ResourceIds.resIdg,ResourceIds.resIdh,ResourceIds.resIdi,
            ResourceIds.resIde8,ResourceIds.resIdl8,ResourceIds.resIdm8,ResourceIds.resIdn8,ResourceIds.resIdo8,ResourceIds.resIdp8,ResourceIds.resIdq8,ResourceIds.resIdr8,
            ResourceIds.resIds8,ResourceIds.resIdf8,ResourceIds.resIdg8,ResourceIds.resIdh8,ResourceIds.resIdi8,ResourceIds.resIdj8,ResourceIds.resIdk8

    };
    /**
     * Remote gif URLs and their layer zip URLs as parallel lists: index k of each belongs to the
     * same gif, so loadItemList always removes from both at the same index.
     */
    ArrayList gifUrls = new ArrayList<>();
    ArrayList layerUrls = new ArrayList<>();
    /**
     * Absolute paths of gifs fetched by LayerDownloadTask during this activity.
     */
    ArrayList downloadedGifs = new ArrayList<>();
    /**
     * Frame paths of the selected gif, either listed from its cache folder or appended by
     * ZipExtractor during a download; each selection assigns a fresh list.
     */
    ArrayList layerPaths = new ArrayList<>();
    /**
     * Files found in the .ics cache folder, one per gif already downloaded; rebuilt by
     * loadItemList.
     */
    ArrayList icsPaths = new ArrayList<>();
    /**
     * GifItem entries given to GifThumbAdapter; a tap's position indexes into this list.
     */
    ArrayList items = new ArrayList();
    /**
     * Weak reference to this activity, used by both tasks to build their progress dialogs.
     */
    WeakReference contextRef = new WeakReference<>(this);
    /**
     * Starts SelectSticker and AddText; the callbacks cast what they receive to ActivityResult.
     */
    CallbackLauncher resultLauncher = CallbackLauncher.create(this);
    /**
     * Nulled in onDestroy after its callbacks are cleared.
     */
    AdManager adManager = MyApplication.getInstance().getAdManager();

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(LayoutRes.activityGifEdit);
        findViewById(IdRes.btnBack).setOnClickListener(view -> onCloseClick(view));
        stickerView = findViewById(IdRes.stickerView);
        stickerView.setLocked(false);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        TextView textButton = findViewById(IdRes.btnText);
        TextView stickerButton = findViewById(IdRes.btnSticker);
        TextView saveButton = findViewById(IdRes.btnSave);
        TextView gifsButton = findViewById(IdRes.btnGifs);
        frameView = findViewById(IdRes.gifFrame);
        pictureView = findViewById(IdRes.picture);
        // The preview plays these intent frames until a thumbnail is chosen.
        framePaths = getIntent().getStringArrayListExtra("values");
        stickerButton.setOnClickListener(view -> onStickerButtonClick(view));
        gifsButton.setOnClickListener(view -> showThumbList(view));
        textButton.setOnClickListener(view -> onAddTextClick(view));
        saveButton.setOnClickListener(view -> onExportClick(view));
        // Decoded once at full size; the same bitmap is shown and reused for every exported frame.
        this.backgroundBitmap = BitmapFactory.decodeFile(getIntent().getStringExtra("picturePath"));
        this.pictureView.setImageBitmap(backgroundBitmap);
        // The sticker view is sized only after layout, since the picture view has no measured size
        // during onCreate. The listener removes itself first, so it runs once and later layout
        // passes do not reset the sticker view's params.
        pictureView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                GifEdit.this.pictureView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int width = GifEdit.this.pictureView.getMeasuredWidth();
                int height = GifEdit.this.pictureView.getMeasuredHeight();
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                GifEdit.this.stickerView.setLayoutParams(layoutParams);
            }
        });
        this.frameView.setOnClickListener(view -> onPreviewClick(view));
        // Starts previewing the intent frames right away.
        this.frameThread = new FrameThread();
        this.frameThread.start();
        screenWidth = displayMetrics.widthPixels;
        this.thumbList = findViewById(IdRes.gifList);

        // Sixteen remote gifs, numbered 1 to 16; the k-th entries of gifUrls and layerUrls carry
        // the same number.
        for (int i = 1; i <= 16; i++) {
            gifUrls.add("https://assets.example/gifs/gif"+i+".gif");
        }

        for (int i = 1; i <= 16; i++) {
            layerUrls.add("https://assets.example/gifs/"+i+".zip");
        }

        // Snapshot used by loadSelectedLayers to choose how the cache folder name is derived.
        activeNetwork = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // Items and the adapter are built before the touch listener is attached, so tap positions
        // index into a filled list.
        loadItemList();
        thumbList.addOnItemTouchListener(new PhotoTapListener(getApplicationContext(), (view, position) -> onThumbSelected(view, position)));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (frameThread != null) {
            // Clearing the shared flag ends whichever FrameThread is looping.
            animating = false;
        }
        // A task still running finds the activity destroyed and leaves its dialog alone.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (adManager != null) {
            adManager.clearAdsCallback();
            this.adManager = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared and then a new thread is started; its constructor sets the flag true
        // again, and the old thread exits because it is no longer frameThread. Playback resumes
        // from the current frameIndex.
        animating = false;
        if (frameThread != null) {
            frameThread = new FrameThread();
            frameThread.start();
        }
    }

    private void onCloseClick(View view) {
        finish();
    }

    private void onStickerButtonClick(View view) {
        clearSelection();
        // Any selection is cleared first; the picker opens only once the ad step calls back.
        adManager.showAd(this::launchStickerPicker);
    }

    private void launchStickerPicker() {
        Intent intent = new Intent(getApplication(), SelectSticker.class);
        intent.putExtra("neon", false);
        resultLauncher.launch(intent, result -> applyStickerResult((ActivityResult) result));
    }

    private void applyStickerResult(ActivityResult result) {
        // A cancelled picker returns no data and adds nothing.
        if (result.getData() != null) {
            // The chosen drawable is decoded at full size and added as a new bitmap sticker.
            addBitmapSticker(BitmapFactory.decodeResource(getResources(), stickerResIds[result.getData().getIntExtra("position", 0)]));
        }
    }

    private void showThumbList(View view) {
        thumbList.setVisibility(View.VISIBLE);
    }

    /**
     * The styling is not carried in the result; applyTextResult reads it from AddText's static
     * preview view.
     */
    private void onAddTextClick(View view) {
        clearSelection();
        Intent intent = new Intent(getApplicationContext(), AddText.class);
        resultLauncher.launch(intent, result -> applyTextResult((ActivityResult) result));
    }

    private void applyTextResult(ActivityResult result) {

        if (result.getData() != null) {
            // Only a result whose "text" extra is true adds a sticker.
            if (result.getData().getBooleanExtra("text", false)) {
                TextSticker textSticker = new TextSticker(getApplicationContext());
                textSticker.setText(AddText.previewText.getText());
                // A shader on the preview paint takes precedence; shadow settings are copied only
                // when there is none.
                if (AddText.previewText.getPaint().getShader() != null) {
                    textSticker.setShader(AddText.previewText.getPaint().getShader());
                } else {
                    try {
                        int colorValue = AddText.previewText.getShadowColor();
                        float shadowXOffset = AddText.previewText.getShadowDx();
                        float shadowYOffset = AddText.previewText.getShadowDy();
                        float blurRadius = AddText.previewText.getShadowRadius();
                        textSticker.setShadowLayer(blurRadius, shadowXOffset, shadowYOffset, colorValue);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                textSticker.setTypeface(AddText.previewText.getTypeface());
                textSticker.setTag("text");
                stickerView.setConstrained(true);
                // The alpha of the preview text fades this sticker alone.
                textSticker.setAlpha(AddText.previewText.getAlpha());
                textSticker.resizeText();
                stickerView.addSticker(textSticker, "text");
                stickerView.setLocked(false);
            }
        }
    }

    private void onExportClick(View view) {
        // Clearing first means the sticker layer is captured with nothing selected.
        clearSelection();
        try {
            exportGif();
        } catch (OutOfMemoryError e) {
            Toast.makeText(getApplicationContext(), "Low memory", Toast.LENGTH_SHORT).show();
        }
    }

    private void onPreviewClick(View view) {
        clearSelection();
    }

    /**
     * Local items play straight from their layer folder without any network check; remote items go
     * through loadSelectedLayers, which may download.
     */
    private void onThumbSelected(View view, int position) {
        selectedIndex = position;
        GifItem item = (GifItem)items.get(position);
        boolean isLocal = item.isLocal();
        String source = item.getGifPath();

        if (isLocal){
            // The folder comes from the cached gif's file name: ".../.ics/gif3.gif" gives
            // "gif3.gif", then "gif3", then "3", so frames are read from .layers/3/.
            String[] pathParts = source.split("/");
            String fileName = pathParts[pathParts.length -1];
            String[] names = fileName.split(Pattern.quote(".") );
            String folderName = names[0].replace("gif", "");
            layerPaths = new ArrayList<>();
            File destFile = new File(getFilesDir() + File.separator + "NameOnAnniversaryCake" + File.separator + "Gif"+File.separator+".layers" + File.separator + folderName + File.separator);
            // mkdirs creates a missing folder, so an absent one lists as empty and framePaths
            // becomes an empty list.
            boolean b = destFile.mkdirs();
            System.out.println(b);
            if (destFile.isDirectory()) {
                File[] names2 = destFile.listFiles();
                if (names2 != null) {
                    // Sorting fixes the playing order by file name, since listFiles returns
                    // entries in no set order.
                    Arrays.sort(names2);
                    for (File file : names2) {
                        layerPaths.add(file.getAbsolutePath());
                    }
                }
            }
            // framePaths now refers to the same list as layerPaths; the new thread takes over and
            // the old one stops on its next check.
            framePaths = layerPaths;
            frameThread = new FrameThread();
            frameThread.start();
        } else {
            loadSelectedLayers();
        }
    }

    private void setupThumbAdapter() {
        // Each call builds a fresh adapter and layout manager over items, so loadItemList can
        // rebuild the list after a download.
        thumbAdapter = new GifThumbAdapter(getApplicationContext(), items, screenWidth);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), RecyclerView.HORIZONTAL, false);
        thumbList.setLayoutManager(layoutManager);
        thumbList.setAdapter(thumbAdapter);
    }

    private void loadSelectedLayers() {
        // Online, the folder comes from the layer URL and the "gif" prefix is not stripped, so
        // "3.zip" gives "3". Offline, it comes from the gif of the item at selectedIndex, and
        // "gif3.gif" gives "3". Both paths must yield the same folder name for the cache lookup to
        // hit.
        String folderName;
        if (activeNetwork != null) {
            GifItem item = (GifItem)items.get(selectedIndex);
            String[] pathParts = item.getLayerUrl().split("/");
            String fileName = pathParts[pathParts.length -1];
            String[] names = fileName.split(Pattern.quote(".") );
            folderName = names[0];
        } else {
            String[] pathParts = ((GifItem)items.get(selectedIndex)).getGifPath().split("/");
            String fileName = pathParts[pathParts.length -1];
            String[] names = fileName.split(Pattern.quote(".") );
            folderName = names[0].replace("gif", "");
        }

        layerPaths = new ArrayList<>();
        File destFile = new File(getFilesDir() + File.separator + "NameOnAnniversaryCake" + File.separator + "Gif"+File.separator+".layers" + File.separator + folderName + File.separator);
        // Created if missing, so listFiles yields an empty array rather than null for a gif never
        // cached.
        boolean b = destFile.mkdirs();
        System.out.println(b);
        if (destFile.isDirectory()) {
            File[] names2 = destFile.listFiles();
            if (names2 != null) {
                // Same sorted listing as for local items in onThumbSelected.
                Arrays.sort(names2);
                for (File file : names2) {
                    layerPaths.add(file.getAbsolutePath());
                }
            }
        }

        // No cached frames: connectivity is checked again now, and only a live network starts a
        // download; the result also updates activeNetwork for later folder-name choices.
        if (layerPaths.size() <= 0) {
            ConnectivityManager cm =
                    (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
            activeNetwork = cm.getActiveNetworkInfo();
            if (activeNetwork != null) {
                new LayerDownloadTask().execute(new Void[0]);
            } else {
                Toast.makeText(getApplicationContext(), "Please Connect internet..", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Cached frames found, so they play at once with no download.
            framePaths = layerPaths;
            frameThread = new FrameThread();
            frameThread.start();
        }
    }

    /**
     * Unlike activeNetwork, this queries the system on each call and also requires the network to
     * be connected, not just present.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm =
                (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }

    private void loadItemList() {
        // Both lists are rebuilt from scratch, so a second call after a download does not
        // duplicate entries.
        icsPaths.clear();
        items.clear();

        // Each file in .ics is one downloaded gif and becomes a local item.
        File destFile = new File(getFilesDir() + File.separator + "NameOnAnniversaryCake" + File.separator + "Gif"+ File.separator + ".ics" + File.separator);
        boolean b = destFile.mkdirs();
        System.out.println(b);

        if (destFile.isDirectory()) {
            File[] names2 = destFile.listFiles();
            if (names2 != null) {
                for (File file : names2) {
                    icsPaths.add(file.getAbsolutePath());
                }
            }
        }

        // Drop remote entries whose gif is already downloaded
        if (isNetworkConnected()) {
            // Matching is by file name substring: "gif3.gif" from the URL matches
            // ".../.ics/gif3.gif". On a match both parallel lists drop index k and k steps back,
            // so the entry that slid into k is checked too. Removals persist for this activity, so
            // the remote lists only shrink.
            for (int k = 0; k < gifUrls.size(); k++ ) {
                String gifUrl = (String)gifUrls.get(k);
                String[] pathParts = gifUrl.split("/");
                for (int i = 0; i < icsPaths.size(); i++ ) {
                    String downloadedGif = (String)icsPaths.get(i);
                    if (downloadedGif.contains(pathParts[pathParts.length -1])) {
                        gifUrls.remove(k);
                        layerUrls.remove(k);
                        k--;
                        break;
                    }
                }
            }
        }

        // Local entries are added first, so their positions come before every remote one.
        if (icsPaths.size() > 0) {
            for (int i = 0; i < icsPaths.size(); i++ ) {
                GifItem item = new GifItem();
                item.setLocal((String)icsPaths.get(i));
                items.add(item);
            }
        } else {
            // With no cache and no network the list stays empty and only a toast is shown.
            if (isNetworkConnected()) {
                System.out.println("do not do anything..");
            } else {
                Toast.makeText(getApplicationContext(), "Please Connect internet..", Toast.LENGTH_SHORT).show();
            }
        }

        // Remote entries are listed only while connected; offline, only cached gifs appear.
        if (isNetworkConnected()) {
            for (int i = 0; i < gifUrls.size(); i++ ) {
                GifItem item = new GifItem();
                item.setRemote((String)gifUrls.get(i), (String)layerUrls.get(i));
                items.add(item);
            }
        }
        setupThumbAdapter();
    }

    private void exportGif() {
        // Set before the task runs, so back then leaves without the exit dialog even while saving.
        this.exported = true;
        this.stickerView.setDrawingCacheEnabled(true);
        // createBitmap copies the drawing cache before caching is disabled, since disabling it
        // releases that cache bitmap.
        Bitmap stickerBitmap = Bitmap.createBitmap(this.stickerView.getDrawingCache());
        this.stickerView.setDrawingCacheEnabled(false);
        // Stops every FrameThread through the shared flag; nothing here restarts the preview.
        this.frameThread.stopAnimation();
        new GifExportTask(stickerBitmap).execute(new String[0]);
    }

    boolean exported = false;

    @Override
    public void onBackPressed() {
        // Back first hides an open thumbnail list; only the next press leaves or asks to.
        if (thumbList.getVisibility() == View.VISIBLE) {
            thumbList.setVisibility(View.INVISIBLE);
        } else {
            // After an export, back leaves directly; otherwise a non-cancelable dialog asks before
            // finishing.
            if (exported == true) {
                super.onBackPressed();
            } else {
                Dialog dialog = new Dialog(this, BoolRes.dialogTheme);
                dialog.setContentView(LayoutRes.dialogExit);
                dialog.setCancelable(false);
                MaterialButton btnNo = dialog.findViewById(IdRes.btnNo);
                MaterialButton btnExit = dialog.findViewById(IdRes.btnYes);
                btnNo.setOnClickListener(view -> dismissDialog(dialog, view));
                btnExit.setOnClickListener(view -> onCancelClick(view));
                dialog.show();
            }
        }
    }

    private static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    private void onCancelClick(View v) {
        finish();
    }

    /**
     * Called before opening the sticker or text screen, before export and on a preview tap; it
     * leaves the view unlocked with no sticker selected.
     */
    public void clearSelection() {
        if (this.stickerView != null) {
            this.stickerView.setLocked(false);
            this.stickerView.clearSelection();
        }
    }

    /**
     * The view is left unlocked after adding, so the new sticker stays editable.
     */
    public void addBitmapSticker(Bitmap bitmap) {
        this.stickerView.setLocked(false);
        Sticker bitmapSticker = new BitmapSticker(bitmap);
        bitmapSticker.setTag("stickerSymbol");
        this.stickerView.addSticker(bitmapSticker, "stickerSymbol");
        this.stickerView.setLocked(false);
    }

    // Cycles through the layer frames, one every frameDelay milliseconds
    private class FrameThread extends Thread {
        /**
         * Start time of the latest wait, set on this thread and on whichever thread is
         * frameThread.
         */
        long lastFrameTime;

        /**
         * One pending wait; a fresh instance per frame carries the frameDelay read at that moment.
         */
        class FrameDelay {
            long delay;

            FrameDelay(int i) {
                delay = i;
            }
        }

        final ArrayList frameDelays;

        /**
         * Constructing sets the shared flag true, which also lets an older thread loop only until
         * it sees it is no longer frameThread.
         */
        FrameThread() {
            animating = true;
            frameDelays = new ArrayList<>();
            frameDelays.add(new FrameDelay(frameDelay));
        }

        /**
         * Posted to the UI thread. decodeFile returns null for an unreadable file, which clears
         * the view; the catch keeps an index past the end of framePaths from crashing the UI
         * thread.
         */
        private void showCurrentFrame() {
            try {
                frameView.setImageBitmap(BitmapFactory.decodeFile((String) framePaths.get(frameIndex)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Clears the shared flag, so it stops every FrameThread, not just this one.
         */
        void stopAnimation() {
            animating = false;
        }

        @Override
        public void run() {
            // frameDelays always holds one entry. Each pass sleeps for that delay, removes it,
            // shows a frame and adds a fresh entry, so a change to frameDelay takes effect from
            // the next frame. frameIndex wraps to 0 after the last path. For example, with 4
            // frames it runs 0,1,2,3,0. The loop spins without sleeping while framePaths is empty.
            // A thread ends once a newer one has replaced it as frameThread.
            while (animating && frameThread == this) {
                synchronized (frameDelays) {
                    if (frameDelays.size() > 0 && framePaths.size() > 0) {
                        FrameDelay tmp = (FrameDelay) frameDelays.get(0);
                        try {
                            lastFrameTime = System.currentTimeMillis();
                            frameThread.lastFrameTime = System.currentTimeMillis();
                            sleep(tmp.delay);
                            frameDelays.remove(0);
                            // The else branch resets an index left past the end after framePaths
                            // was swapped for a shorter list.
                            if (frameIndex < framePaths.size()) {
                                runOnUiThread(() -> showCurrentFrame());
                                frameIndex++;
                                if (frameIndex >= framePaths.size()) {
                                    frameIndex = 0;
                                }
                            } else {
                                frameIndex = 0;
                            }
                            frameDelays.add(new FrameDelay(frameDelay));
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * onPreExecute shows the progress dialog, doInBackground encodes and writes the file, and
     * onPostExecute dismisses the dialog and moves on to sharing. The raw AsyncTask type makes
     * each override cast to the concrete types.
     */
    private class GifExportTask extends AsyncTask {
        /**
         * The sticker layer copied in exportGif, drawn over each frame.
         */
        Bitmap overlayBitmap;

        GifExportTask(Bitmap bitmap) {
            overlayBitmap = bitmap;
        }

        /**
         * Runs after the ad step on a successful save, then finishes this activity.
         */
        private void shareGif() {
            Intent shareIntent = new Intent(getApplicationContext(), GalleryShare.class);
            Uri uriForFile = null;

            // On API 23 and up a content URI from FileProvider is used, with the package name plus
            // ".fileProvider" as authority; older versions get a plain file URI.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {

                uriForFile = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".fileProvider",gifFile);
            } else {
                uriForFile = Uri.fromFile(gifFile);
            }

            // Grants read and write on the URI to each package whose activity resolves the share
            // intent, which targets GalleryShare.
            for (ResolveInfo resolveInfo : getPackageManager().queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY)) {
                grantUriPermission(resolveInfo.activityInfo.packageName, uriForFile, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }

            // The URI travels to GalleryShare as a string extra named "uri_path".
            shareIntent.putExtra("uri_path", String.valueOf(uriForFile));
            startActivity(shareIntent);
            finish();
        }

        /**
         * All frames are encoded into memory first and written to disk in one go, so the whole GIF
         * is held in a byte array.
         */
        protected String encodeGif(String... params) {

            try {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                GifEncoder gifEncoder = new GifEncoder();
                gifEncoder.setDelay(frameDelay);
                gifEncoder.setRepeatForever();
                gifEncoder.setDefaultQuality();
                gifEncoder.start(bos);
                // Frames are encoded in framePaths order; one that fails to decode or draw is
                // logged and left out, so the GIF can have fewer frames than the list.
                for (int i = 0; i < framePaths.size(); i++) {
                    Bitmap bitmap;
                    try {
                        bitmap = BitmapFactory.decodeFile((String) framePaths.get(i));

                        int width = bitmap.getWidth();
                        // Each output frame is a square whose side is the layer's width: a 480×640
                        // layer gives a 480×480 frame, and the picture, layer and sticker layer
                        // are all stretched to fill it.
                        Bitmap newBitmap = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(newBitmap);

                        int width2 = newBitmap.getWidth();
                        int height = newBitmap.getHeight();

                        // Drawn in order: white fill, background picture, layer frame, then the
                        // sticker overlay on top, so transparent parts of each show what lies
                        // below.
                        canvas.drawColor(Color.WHITE);
                        canvas.drawBitmap(backgroundBitmap, null, new Rect(0, 0, width, width), null);
                        canvas.drawBitmap(bitmap, null, new Rect(0, 0, width, width), null);
                        Bitmap originalBitmap = Bitmap.createScaledBitmap(newBitmap, width2, height, true);

                        Bitmap newBitmap2 = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
                        (new Canvas(newBitmap2)).drawBitmap(originalBitmap, null, new Rect(0, 0, width, width), null);
                        canvas.drawBitmap(overlayBitmap, null, new Rect(0, 0, width, width), null);
                        // The composed square bitmap is the one encoded.
                        gifEncoder.addFrame(newBitmap);
                        // Progress is the count of frames done so far, starting at 1.
                        publishProgress(new Float[]{i + 1.0f});

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                gifEncoder.finish();
                byte[] byteArray = bos.toByteArray();
                try {
                    // Saved under Pictures/NameOnAnniversaryCake/Gif on shared storage, created if
                    // missing.
                    File storageVideo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/NameOnAnniversaryCake/Gif/");
                    boolean b = storageVideo.mkdirs();
                    System.out.println(b);

                    // The name is the current time in milliseconds, so each export gets a new
                    // file. If writing fails, gifPath stays unchanged and null is returned.
                    String gifFileName = System.currentTimeMillis()+".gif";
                    gifFile = new File(storageVideo, gifFileName);

                    if (!gifFile.exists()) {
                        System.out.println(gifFile.createNewFile());
                    }

                    OutputStream outputStream = new FileOutputStream(gifFile);
                    outputStream.write(byteArray);
                    gifPath = gifFile.getAbsolutePath();
                    // The media-scan broadcast makes the new file visible to gallery apps.
                    sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse("file://" + gifFile.toString())));
                    outputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            return gifPath;
        }

        protected void updateProgress(Float... progress) {
        }

        /**
         * The dialog is dismissed before the ad, and sharing only starts after the ad step
         * completes. A failed save is shown instead, and a destroyed activity is left alone.
         */
        protected void finishExport(String savedPath) {
            if (isDestroyed()) {
                return;
            }
            progressDialog.dismiss();
            if (savedPath == null) {
                Toast.makeText(getApplicationContext(), "Could not save the GIF", Toast.LENGTH_SHORT).show();
                return;
            }
            adManager.showAd(this::shareGif);
        }

        /**
         * The raw AsyncTask passes the array given to execute; execute(new String[0]) makes it a
         * String[], so this cast holds.
         */
        @Override
        protected Object doInBackground(Object[] params) {
            return encodeGif((String[]) params);
        }

        @Override
        protected void onProgressUpdate(Object[] params) {
            // publishProgress is given a Float[], so this cast matches.
            updateProgress((Float[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            finishExport((String) result);
        }

        @Override
        protected void onPreExecute() {
            // Built on the activity from contextRef, not the application context, since a dialog
            // needs an activity window.
            progressDialog = new Dialog((Context) contextRef.get());
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (progressDialog.getWindow() != null) {
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            progressDialog.setContentView(LayoutRes.dialogProgress);
            progressDialog.setCancelable(false);
            TextView textView = progressDialog.findViewById(IdRes.progressText);
            textView.setText(getResources().getString(StyleRes.exportMessage));
            progressDialog.show();
        }
    }

    /**
     * Fetches the selected remote gif into .ics, then its layer zip into .layers, and unpacks it;
     * onPostExecute plays the frames or reports failure.
     */
    private class LayerDownloadTask extends AsyncTask {
        /**
         * The file being written; reset to null after a failure.
         */
        File downloadedFile = null;

        protected Void downloadLayers(Void... params) {
            try {
                // For a remote item getGifPath is the gif URL, so the cached file keeps the URL's
                // file name, which loadItemList later matches.
                URL url = new URL(((GifItem)items.get(selectedIndex)).getGifPath());
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                connection.connect();

                // A non-OK status is only logged and reading proceeds; for statuses of 400 and up
                // getInputStream throws into the catch below.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    Log.e("ContentValues", "Server returned HTTP " + connection.getResponseCode()
                            + " " + connection.getResponseMessage());
                }

                String[] pathParts = ((GifItem)items.get(selectedIndex)).getGifPath().split("/");

                File destFile = new File(getFilesDir() + File.separator + "NameOnAnniversaryCake" + File.separator + "Gif"+ File.separator + ".ics" + File.separator);
                boolean b = destFile.mkdirs();
                System.out.println(b);

                downloadedFile = new File(getFilesDir() + File.separator + "NameOnAnniversaryCake" + File.separator + "Gif" + File.separator + ".ics" + File.separator + pathParts[pathParts.length -1]);
                if (!downloadedFile.exists()) {
                    Log.e("ContentValues", downloadedFile.createNewFile() + " File Created");
                }

                // Copied in 1 KB chunks until read returns -1 at end of stream.
                FileOutputStream fos = new FileOutputStream(downloadedFile);
                InputStream is = connection.getInputStream();
                byte[] buffer = new byte[1024];
                int len1 = 0;

                while ((len1 = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, len1);
                }

                fos.close();
                is.close();
                downloadedGifs.add(downloadedFile.getAbsolutePath());
            } catch (Exception e) {
                e.printStackTrace();
                // A partial gif is deleted so loadItemList does not list it as cached.
                if (downloadedFile != null) {
                    downloadedFile.delete();
                }
                downloadedFile = null;
                Log.e("ContentValues", "Download Error Exception " + e.getMessage());
            }

            // The zip step runs even when the gif step failed.
            try {
                URL url = new URL(((GifItem)items.get(selectedIndex)).getLayerUrl());
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.connect();

                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    Log.e("ContentValues", "Server returned HTTP " + connection.getResponseCode()
                            + " " + connection.getResponseMessage());
                }

                String[] pathParts = ((GifItem)items.get(selectedIndex)).getLayerUrl().split("/");
                // The folder name is the zip name before the first dot: "3.zip" gives "3", the
                // same name loadSelectedLayers derives online.
                String[] names = pathParts[pathParts.length -1].split(Pattern.quote(".") );

                // Download the file

                downloadedFile = new File(getFilesDir()
                        + File.separator + "NameOnAnniversaryCake"
                        + File.separator + "Gif"
                        + File.separator + ".layers" + File.separator + pathParts[pathParts.length -1]);
                if (!downloadedFile.exists()) {
                    Log.e("ContentValues", downloadedFile.createNewFile() + " File Created");
                }

                FileOutputStream fos = new FileOutputStream(downloadedFile);
                InputStream is = connection.getInputStream();
                byte[] buffer = new byte[1024];
                int len1 = 0;

                while ((len1 = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, len1);
                }

                fos.close();
                is.close();
                String filePath = downloadedFile.getAbsolutePath();
                // Extraction goes into ".layers/<zip name without extension>/". ZipExtractor
                // appends each extracted file to layerPaths, which loadSelectedLayers set to a new,
                // empty list before this task ran.
                new ZipExtractor(filePath, getFilesDir()
                        + File.separator + "NameOnAnniversaryCake"
                        + File.separator + "Gif"
                        + File.separator + ".layers"
                        + File.separator + names[0] + File.separator).unzip();
            } catch (Exception e) {
                // Failures caught here happen before extraction adds anything, so layerPaths stays
                // empty and onPostExecute reports the failure.
                e.printStackTrace();
                downloadedFile = null;
                Log.e("ContentValues", "Download Error Exception " + e.getMessage());
            }

            return null;
        }

        /**
         * Plays whatever ZipExtractor added to layerPaths, then rebuilds the thumbnail list so the
         * newly cached gif appears as a local item. When the list is empty (the layers failed),
         * the gif is dropped from ".ics" so the item stays remote, also when the screen has gone
         * meanwhile, and the preview plays on.
         */
        protected void onLayersDownloaded(Void aVoid) {
            if (layerPaths.isEmpty()) {
                String[] pathParts = ((GifItem)items.get(selectedIndex)).getGifPath().split("/");
                new File(getFilesDir() + File.separator + "NameOnAnniversaryCake" + File.separator + "Gif" + File.separator + ".ics" + File.separator + pathParts[pathParts.length -1]).delete();
            }
            if (isDestroyed()) {
                return;
            }
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (layerPaths.isEmpty()) {
                Toast.makeText(getApplicationContext(), "Download failed, please try again", Toast.LENGTH_SHORT).show();
                return;
            }
            // Plays the new frames in archive entry order, which can differ from the sorted order
            // used when the same folder is later read from the cache.
            framePaths = layerPaths;
            frameThread = new FrameThread();
            frameThread.start();
            // Rebuilt so the downloaded gif moves from the remote entries to the local ones;
            // positions in items can shift, so selectedIndex may point to a different entry
            // afterwards.
            loadItemList();
            super.onPostExecute(aVoid);
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // execute(new Void[0]) passes a Void[], matching this cast.
            return downloadLayers((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            onLayersDownloaded((Void) result);
        }

        @Override
        protected void onPreExecute() {
            progressDialog = new Dialog((Context) contextRef.get());
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (progressDialog.getWindow() != null) {
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            progressDialog.setContentView(LayoutRes.dialogProgress);
            progressDialog.setCancelable(false);
            TextView textView = progressDialog.findViewById(IdRes.progressText);
            textView.setText(getResources().getString(StyleRes.downloadMessage));
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
    }

    /**
     * Unpacks one zip into destDir, appending each extracted file path to the activity's
     * layerPaths, and deletes the zip when done.
     */
    public class ZipExtractor {
        /**
         * Ends with a separator; entry names are appended to it directly.
         */
        String destDir;
        String zipPath;

        ZipExtractor(String zipPath, String destDir) {
            this.zipPath = zipPath;
            this.destDir = destDir;
            // The target folder exists before any entry is written.
            createDirectory("");
        }

        /**
         * folder is relative to destDir; an empty string means destDir itself.
         */
        private void createDirectory(String folder) {
            File file = new File(destDir + folder);
            if (!file.isDirectory()) {
                boolean b = file.mkdirs();
                System.out.println(b);
            }
        }

        void unzip() {
            try {
                FileInputStream fis = new FileInputStream(zipPath);
                ZipInputStream zis = new ZipInputStream(fis);
                // Loops until getNextEntry returns null, which marks the end of the archive.
                while (true) {

                    ZipEntry ze = zis.getNextEntry();
                    if (ze != null) {
                        Log.v("Decompress", "Unzipping " + ze.getName());

                        // Directory entries only create folders and are not listed as frames.
                        if (ze.isDirectory()) {
                            createDirectory(ze.getName());
                        } else {
                            // Skip entries that would be written outside the target folder
                            File outFile = new File(destDir + ze.getName());
                            // The appended separator stops a sibling such as .layers/30 from
                            // passing as inside .layers/3.
                            if (!outFile.getCanonicalPath().startsWith(new File(destDir).getCanonicalPath() + File.separator)) {
                                zis.closeEntry();
                                continue;
                            }

                            // Listed before it is written, so a failure inside it drops it too.
                            layerPaths.add(destDir + ze.getName());
                            FileOutputStream fout = new FileOutputStream(destDir + ze.getName());
                            BufferedOutputStream bufout = new BufferedOutputStream(fout);
                            byte[] buffer = new byte[1024];
                            int read = 0;
                            while ((read = zis.read(buffer)) != -1) {

                                bufout.write(buffer, 0, read);
                            }
                            bufout.close();
                            zis.closeEntry();
                            fout.close();
                        }
                    } else {
                        // At the end the stream is closed and the zip deleted, so only the
                        // extracted frames remain.
                        zis.close();
                        File file = new File(zipPath);
                        if (file.exists()) {
                            boolean b = file.delete();
                            System.out.println(b);
                        }
                        Log.d("Unzip", "Unzipping complete. path :  " + destDir);
                        return;
                    }
                }
            } catch (Exception e) {
                Log.e("Decompress", "unzip", e);
                Log.d("Unzip", "Unzipping failed");
                // The files written so far are dropped, so a partial folder never counts as
                // downloaded.
                for (Object layerPath : layerPaths) {
                    new File((String) layerPath).delete();
                }
                layerPaths.clear();
            }
        }
    }
}
