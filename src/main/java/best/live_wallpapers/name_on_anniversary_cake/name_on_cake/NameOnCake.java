/*
 * Lets the user put text and stickers on a cake picture, then saves the composed picture as a JPEG
 * and opens a sharing screen. onCreate loads the cake design records from CakeDatabase, reads the
 * "position" extra and, once the canvas is laid out, runs SelectCakeTask to pick the record's id.
 * It then crops the cake bitmap to 3:5, fits it to the screen and rebuilds the text layers through
 * LoadTextInfoTask, scaled to the fitted size. Several static hand-offs carry state between
 * screens: BitmapHolder.bitmap, FrameMask.result and AddText.previewText. Saving draws
 * captureLayout into a bitmap, writes it on a worker thread, then shows an ad on the main thread
 * before shareCake runs.
 */
package best.live_wallpapers.name_on_anniversary_cake.name_on_cake;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import app.anniversary.AnimIds;
import app.anniversary.CallbackLauncher;
import app.anniversary.DrawableRes;
import app.anniversary.IdRes;
import app.anniversary.ImageRes;
import app.anniversary.LayoutRes;
import app.anniversary.ResourceIds;
import app.anniversary.StringRes;
import app.anniversary.BoolRes;
import app.common.BitmapHolder;
import stickers.BitmapSticker;
import stickers.Sticker;
import stickers.TextSticker;

import best.live_wallpapers.name_on_anniversary_cake.AddText;
import best.live_wallpapers.name_on_anniversary_cake.GalleryShare;
import best.live_wallpapers.name_on_anniversary_cake.MyApplication;
import best.live_wallpapers.name_on_anniversary_cake.SelectSticker;
import best.live_wallpapers.name_on_anniversary_cake.anniversary_greetings.FrameMask;
import best.live_wallpapers.name_on_anniversary_cake.nameart.ColorSeekBar;
import best.live_wallpapers.name_on_anniversary_cake.new_sticker_view.StickerView;

import com.google.android.material.button.MaterialButton;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class NameOnCake extends AppCompatActivity implements
        TextStickerView.TouchCallbackListener, OnClickListener{

    /**
     * The bitmap last shown by setCakeImage; being static, it outlives this activity instance.
     */
    public static Bitmap cakeBitmap = null;
    /**
     * canvasArea's laid-out size is the box that setCakeImage fits against; captureLayout is the
     * view drawn into the saved image.
     */
    RelativeLayout canvasArea, captureLayout;
    /**
     * Holds the TextStickerView layers built by LoadTextInfoTask; the color bar and font list
     * change only the children whose border is visible.
     */
    public RelativeLayout stickerLayer;
    DisplayMetrics displayMetrics;
    /**
     * Receives the bitmap stickers and the text stickers from the pickers and AddText; it is
     * separate from stickerLayer's database text layers.
     */
    private StickerView stickerView;
    /**
     * Index into cakeRecords, read from the "position" extra (default 0) and passed to the first
     * SelectCakeTask.
     */
    public int position;
    /**
     * Created in SelectCakeTask.onPreExecute and dismissed by SelectCakeTask and LoadTextInfoTask;
     * the save flow uses its own local dialog instead.
     */
    private ProgressDialog progressDialog;
    RecyclerView optionList;
    ImageView backButton, cakeImage;
    TextView cakeTab, stickerTab, saveButton, textTab, galleryTab;
    /**
     * Assigned on the save worker thread and read by shareCake on the main thread, after the
     * handler post has ordered the two.
     */
    File savedFile;
    /**
     * After LoadTextInfoTask runs, this points at the last layer it built; FontAdapter copies the
     * field's value when onCreate builds it.
     */
    private TextStickerView textSticker;
    /**
     * mainToolbar and editToolbar swap places: onEdit shows the edit bar, and a canvas tap, a
     * touch, back or a delete brings the main bar back.
     */
    private LinearLayout mainToolbar;
    private LinearLayout editToolbar;
    private Animation slideInAnimation;
    private Animation slideOutAnimation;
    /**
     * Pixel size of the display, used as the box for fitting the cake and for the sample-size
     * call.
     */
    private float screenWidth, screenHeight;
    /**
     * Id of the CakeDesign at the chosen index; LoadTextInfoTask asks CakeDatabase for the text
     * layers that belong to it.
     */
    private int selectedCakeId;
    /**
     * Raw list of CakeDesign records; SelectCakeTask casts its items by index.
     */
    private ArrayList cakeRecords = new ArrayList();

    /**
     * fontName through outlineColor receive the style of the last layer LoadTextInfoTask builds;
     * selectFont also sets fontName.
     */
    public String fontName = "cake51.TTF";
    int textColor = Color.parseColor("#000000");
    int shadowRadius = 0;
    int textSize = 100;
    String textStyle = "0";
    int outlineWidth = 0;
    float letterSpacing = 0f;
    int shadowColor = Color.BLACK;
    int outlineColor = Color.BLACK;
    /**
     * Counts the layers built by showTextInfos; the dialog is dismissed when it equals the number
     * of entries in textInfoMap.
     */
    int loadedCount = 0;
    boolean dismissWhenReady = true;
    /**
     * Maps a layer id to its CakeTextLayer and is replaced on every LoadTextInfoTask run; a
     * repeated layer id keeps the later record.
     */
    HashMap textInfoMap;
    /**
     * Ratio of fitted size to cake bitmap size, applied to every text layer; both stay 1.0 until
     * setCakeImage computes them.
     */
    private float scaleX = 1.0f, scaleY = 1.0f;
    /**
     * Set when a save starts and cleared if the write fails; while it is true, back press finishes
     * without asking.
     */
    boolean cakeCaptured = false;
    /**
     * Indexed by the "position" extra that SelectSticker returns; index 0 is sticker1 and the last
     * entry is sticker83, so a position past the end would throw.
     */
    final int[] stickerResIds = new int[]{
            ImageRes.sticker1, ImageRes.sticker2, ImageRes.sticker3, ImageRes.sticker4,
            ImageRes.sticker5, ImageRes.sticker6, ImageRes.sticker7, ImageRes.sticker8,
            ImageRes.sticker9, ImageRes.sticker10, ImageRes.sticker11, ImageRes.sticker12,
            ImageRes.sticker13, ImageRes.sticker14, ImageRes.sticker15, ImageRes.sticker16,
            ImageRes.sticker17, ImageRes.sticker18, ImageRes.sticker19, ImageRes.sticker20,
            ImageRes.sticker21, ImageRes.sticker22, ImageRes.sticker23, ImageRes.sticker24,
            ImageRes.sticker25, ImageRes.sticker26, ImageRes.sticker27, ImageRes.sticker28,
            ImageRes.sticker29, ImageRes.sticker30, ImageRes.sticker31, ImageRes.sticker32,
            ImageRes.sticker33, ImageRes.sticker34, ImageRes.sticker35, ImageRes.sticker36,
            ImageRes.sticker37, ImageRes.sticker38, ImageRes.sticker39, ImageRes.sticker40,
            ImageRes.sticker41, ImageRes.sticker42, ImageRes.sticker43, ImageRes.sticker44,
            ImageRes.sticker45, ImageRes.sticker46, ImageRes.sticker47, ImageRes.sticker48,
            ImageRes.sticker49, ImageRes.sticker50, ImageRes.sticker51, ImageRes.sticker52,
            ImageRes.sticker53, ImageRes.sticker54,
            DrawableRes.sticker55, DrawableRes.sticker56, DrawableRes.sticker57, DrawableRes.sticker58,
            DrawableRes.sticker59, DrawableRes.sticker60, DrawableRes.sticker61, DrawableRes.sticker62,
            DrawableRes.sticker63, DrawableRes.sticker64, DrawableRes.sticker65, DrawableRes.sticker66,
            DrawableRes.sticker67, DrawableRes.sticker68,

            DrawableRes.sticker69, DrawableRes.sticker70, DrawableRes.sticker71, DrawableRes.sticker72,
            DrawableRes.sticker73, DrawableRes.sticker74, DrawableRes.sticker75, DrawableRes.sticker76,
            DrawableRes.sticker77, DrawableRes.sticker78, DrawableRes.sticker79, DrawableRes.sticker80,
            DrawableRes.sticker81, DrawableRes.sticker82, DrawableRes.sticker83
    };
    /**
     * Asset paths shown one per row in the font list; selectFont applies the chosen path to the
     * bordered text layers.
     */
    String[] fonts = {
            "fonts/moon.otf",
            "fonts/Adler.ttf",
            "fonts/Windsong.ttf",
            "fonts/Sail.ttf",
            "fonts/Arizonia-Regular.ttf",
            "fonts/arabella.ttf",
            "fonts/SEASRN.ttf",
            "fonts/brushscriptstd.ttf",
            "fonts/earwigfactoryrg.ttf",
            "fonts/GoodDog.ttf",
            "fonts/If.ttf",
            "fonts/Sickness.ttf",
            "fonts/forte.ttf",
            "fonts/glazkrak.ttf",
            "fonts/gladifilthefte.ttf",
            "fonts/punk_kid.ttf",
            "fonts/immortal.ttf",
            "fonts/BRICK.TTF",
            "fonts/MetalMacabre.ttf",
            "fonts/chant.ttf",
            "fonts/lithos.ttf",
            "fonts/Sniglet-ExtraBold.ttf",
            "fonts/modeschrift.ttf",
            "fonts/lvnm.ttf",
            "fonts/rumburak.ttf",
            "fonts/trajanpro.ttf",
            "fonts/rundkursiv.ttf",
            "fonts/Quikhand.ttf",
            "fonts/still time.ttf",
            "fonts/njnaruto.ttf",
            "fonts/blacker.text-regular.ttf",
            "fonts/barbatrick.ttf",
    };

    /**
     * The progress dialogs get their Context from this reference.
     */
    WeakReference weakContext = new WeakReference<>(this);
    /**
     * Launches an intent and routes its result to the lambda given at that call, so each picker
     * has its own handler.
     */
    CallbackLauncher activityLauncher = CallbackLauncher.create(this);
    /**
     * The system photo picker, used on API 34 and up; it hands openFrameMask a null Uri when the
     * user picks nothing.
     */
    ActivityResultLauncher<PickVisualMediaRequest> photoPicker =
            registerForActivityResult(
                    new ActivityResultContracts.PickVisualMedia(),
                    result -> openFrameMask(result));
    /**
     * Taken at construction and set to null in onDestroy; onCakeSaved returns early on a destroyed
     * activity before it could reach the null.
     */
    AdManager adManager = MyApplication.getInstance().getAdManager();

    /**
     * Thumbnail list for CakeAdapter; a tapped row's index also selects cakeRecords at the same
     * index, so the two orders must line up. This order puts cake10 at index 2 and cake3 at index
     * 9.
     */
    public Integer[] cakeImageIds = {
            ResourceIds.cake1, ResourceIds.cake2, ResourceIds.cake10, ResourceIds.cake4, ResourceIds.cake5,
            ResourceIds.cake6, ResourceIds.cake7, ResourceIds.cake8, ResourceIds.cake9, ResourceIds.cake3,
            ResourceIds.cake11, ResourceIds.cake12, ResourceIds.cake13, ResourceIds.cake14, ResourceIds.cake15,
            ResourceIds.cake16, ResourceIds.cake17, ResourceIds.cake18, ResourceIds.cake19, ResourceIds.cake20
    };

    // Start an AsyncTask to select a cake by index
    private void startSelectCakeTask() {
        // reloadBitmap is true, so once the id is chosen loadDefaultCake crops and displays
        // BitmapHolder.bitmap.
        new SelectCakeTask(this.position, true).execute();
    }

    // Handle tapping the canvas to clear selections and toggle toolbars
    private void onCanvasTap(View v) {
        // Hides the border on every database text layer, which is the state the color and font
        // pickers check.
        clearStickerBorders();
        clearStickerBorders2();

        // The bars swap only when the edit bar is up and the main bar hidden; in any other state
        // the tap just clears borders.
        if (editToolbar.getVisibility() == View.VISIBLE && mainToolbar.getVisibility() == View.INVISIBLE) {
            editToolbar.setVisibility(View.INVISIBLE);
            editToolbar.startAnimation(slideOutAnimation);
            mainToolbar.setVisibility(View.VISIBLE);
            mainToolbar.startAnimation(slideInAnimation);
        }
    }

    // Perform the share action after ad is shown
    private void shareCake() {
        // An explicit intent for the in-app share screen; the loop below grants URI access to each
        // activity that resolves for it.
        final Intent shareIntent = new Intent(getApplicationContext(), GalleryShare.class);
        // Above API 22 a FileProvider content URI is used, and the authority must match a provider
        // the app declares; older versions pass a plain file URI.
        Uri uri = (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1)
                ? FileProvider.getUriForFile(getApplicationContext(), "best.live_wallpapers.name_on_anniversary_cake.fileProvider", savedFile)
                : Uri.fromFile(savedFile);
        List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            grantUriPermission(resolveInfo.activityInfo.packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // GalleryShare receives the URI as a string in the "uri_path" extra.
        shareIntent.putExtra("uri_path", uri.toString());
        startActivity(shareIntent);
    }

    // Run after saving cake on the UI thread
    private void onCakeSaved(android.app.ProgressDialog progressDialog) {
        // Once the screen is destroyed its dialog's window is gone and adManager is null.
        if (isDestroyed()) return;
        // The dialog is the one saveCake created, not the progressDialog field.
        progressDialog.dismiss();
        // A failed write cleared cakeCaptured: the failure is shown and nothing is shared.
        if (!cakeCaptured) {
            Toast.makeText(getApplicationContext(), "Could not save the image", Toast.LENGTH_SHORT).show();
            return;
        }
        // Sharing starts only from the ad callback, so it waits until the ad manager calls back.
        adManager.showAd(() -> shareCake());
    }

    // Saves bitmap to disk and posts completion back to UI
    private void saveCakeBitmap(final Bitmap finalBitmap, final android.os.Handler handler, final android.app.ProgressDialog progressDialog) {
        // Pictures go into a "NameOnAnniversaryCake/Cakes" folder under the shared Pictures
        // directory.
        File myDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/NameOnAnniversaryCake/Cakes/");

        // Make sure the Pictures directory exists.
        System.out.println(myDir.mkdirs());

        // The suffix is 0–9999, for example "Happy Anniversary-4821.jpg". A name that an earlier
        // file holds is drawn again, so no earlier picture is replaced.
        String fileName = "Happy Anniversary-" + new Random().nextInt(10000) + ".jpg";
        savedFile = new File(myDir, fileName);
        while (savedFile.exists()) savedFile = new File(myDir, "Happy Anniversary-" + new Random().nextInt(10000) + ".jpg");

        // try-with-resources closes the stream on both success and failure; a false return from
        // compress is turned into an IOException so it takes the same catch path.
        try (FileOutputStream out = new FileOutputStream(savedFile)) {
            if (!finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) throw new IOException("JPEG not written");

            // JPEG at quality 90 has no alpha, which is why the capture gives the canvas a
            // background before drawing.
            out.flush();

        } catch (Exception e) {
            e.printStackTrace();
            // onCakeSaved shows the failure instead of sharing.
            cakeCaptured = false;
        }

        // The handler was created on the main thread in saveCake, so onCakeSaved runs there, after
        // both a good and a failed write.
        handler.post(new Runnable() {
            @Override
            public void run() {
                onCakeSaved(progressDialog);
            }
        });
    }

    // Shows a progress dialog and saves the bitmap in the background
    private void saveCake(final Bitmap bitmap) {
        // Set when saving starts, so afterwards back press finishes without the confirmation
        // dialog; a failed write clears it again.
        cakeCaptured = true;
        // A local dialog, so the background write never touches the progressDialog field the tasks
        // use.
        final android.app.ProgressDialog progressDialog = new android.app.ProgressDialog((Context) weakContext.get());
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false); // disable dismiss by tapping outside of the dialog

        progressDialog.show();

        // A fresh single-thread executor per save; shutdown after execute lets the queued write
        // finish and then ends the thread.
        java.util.concurrent.ExecutorService exe = java.util.concurrent.Executors.newSingleThreadExecutor();
        // The no-argument Handler binds to the calling thread's Looper, which is the main thread
        // here.
        final android.os.Handler handler = new android.os.Handler();
        exe.execute(new Runnable() {
            @Override
            public void run() {
                saveCakeBitmap(bitmap, handler, progressDialog);
            }
        });
        exe.shutdown();
    }

    // Sets the cake bitmap into the UI and computes scales
    private void setCakeImage(Bitmap cake) {
        // The image is set before scaling, so the picture appears even if the scale calculation
        // throws.
        this.cakeImage.setImageBitmap(cake);
        cakeBitmap = cake;

        try {
            float imageWidth = cake.getWidth();
            float imageHeight = cake.getHeight();
            // Fits against canvasArea's current size, which is zero before layout; that is why
            // onCreate posts the first load. For example, a 600×1000 cake fitted to 540×900 gives
            // scaleX = scaleY = 0.9.
            Bitmap bmp2 = ImageUtils.fitBitmap(cake, canvasArea.getWidth(), canvasArea.getHeight());
            float fittedHeight;
            // When fitBitmap returns null, scaleX keeps its previous value and scaleY becomes 0.
            if (bmp2 != null) {
                fittedHeight = bmp2.getHeight();
                scaleX = bmp2.getWidth() / imageWidth;
            } else {
                fittedHeight = 0f;
            }
            scaleY = fittedHeight / imageHeight;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Every new cake reloads the text layers for selectedCakeId, so the layers follow the
        // chosen design.
        new LoadTextInfoTask().execute(new String[]{this.selectedCakeId + ""});
    }

    // Handle results from FrameMask picker (when used after choosing photo)
    private void onFrameMaskResult(ActivityResult result) {
        // FrameMask returns its bitmap through a static field; clearing it after reading stops the
        // same image from being added twice.
        try {
            Bitmap bmp = FrameMask.result;
            if (bmp != null) {
                FrameMask.result = null;
                addStickerBitmap(bmp);
            }
        } catch (OutOfMemoryError oe) {
            Toast.makeText(getApplicationContext(), "Low memory", Toast.LENGTH_SHORT).show();
        }
    }

    // Open FrameMask activity with a mask URI
    private void openFrameMask(Uri maskUri) {
        // The picker hands back null when the user cancels, and then nothing is launched.
        if (maskUri != null) {
            Intent intent = new Intent(getApplicationContext(), FrameMask.class);
            // FrameMask takes the picked image as "mask_path" together with "neon" false.
            intent.putExtra("mask_path", maskUri.toString());
            intent.putExtra("neon", false);
            activityLauncher.launch(intent, result -> onFrameMaskResult((ActivityResult) result));
        }
    }

    // Same as onFrameMaskResult
    private void onFrameMaskResultAlt(ActivityResult result) {
        try {
            Bitmap bmp = FrameMask.result;
            if (bmp != null) {
                FrameMask.result = null;
                addStickerBitmap(bmp);
            }
        } catch (OutOfMemoryError oe) {
            Toast.makeText(getApplicationContext(), "Low memory", Toast.LENGTH_SHORT).show();
        }
    }

    // Handle image picked from gallery, then launch FrameMask for selection
    private void onPhotoPicked(ActivityResult result) {
        // Undoes the setShowing(true) made before leaving for the legacy gallery picker.
        adManager.setShowing(false);
        // A cancelled pick comes back with no data intent, and then nothing follows.
        if (result.getData() != null) {
            Uri filePath = result.getData().getData();
            Intent intent = new Intent(getApplicationContext(), FrameMask.class);
            intent.putExtra("mask_path", filePath.toString());
            intent.putExtra("neon", false);
            activityLauncher.launch(intent, frameResult -> onFrameMaskResultAlt((ActivityResult) frameResult));
        }
    }

    // Handle sticker selection result from SelectSticker activity
    private void onStickerPicked(ActivityResult result) {
        if (result.getData() != null) {
            // A missing extra falls back to 0, which is sticker1.
            int position = result.getData().getIntExtra("position", 0);
            Bitmap bmp = BitmapFactory.decodeResource(getResources(), this.stickerResIds[position]);
            addStickerBitmap(bmp);
        }
    }

    // Launch sticker picker and register callback
    private void openStickerPicker() {
        Intent i = new Intent(getApplicationContext(), SelectSticker.class);
        i.putExtra("neon", false);
        activityLauncher.launch(i, result -> onStickerPicked((ActivityResult) result));
    }

    // Handle result of AddText (text creation)
    private void onTextAdded(ActivityResult result) {
        // A text sticker is added only when AddText sets the boolean "text" extra to true.
        if (result.getData() != null && result.getData().getBooleanExtra("text", false)) {
            final TextSticker textSticker = new TextSticker(getApplicationContext());

            // Every property is copied from the static AddText.previewText view, so AddText must
            // have filled it before returning.
            textSticker.setText(AddText.previewText.getText());

            // A shader and a shadow are exclusive here: a gradient preview keeps its shader and
            // gets no shadow layer.
            if (AddText.previewText.getPaint().getShader() != null) {
                textSticker.setShader(AddText.previewText.getPaint().getShader());
            } else {
                try {
                    int shadowColor = AddText.previewText.getShadowColor();
                    float shadowDX = AddText.previewText.getShadowDx();
                    float shadowDY = AddText.previewText.getShadowDy();
                    float shadowRadius = AddText.previewText.getShadowRadius();
                    textSticker.setShadowLayer(shadowRadius, shadowDX, shadowDY, shadowColor);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            textSticker.setTypeface(AddText.previewText.getTypeface());
            textSticker.setTag("text");

            stickerView.setConstrained(true);

            // The alpha fades only the new text sticker, not those already placed.
            textSticker.setAlpha(AddText.previewText.getAlpha());

            // Resizing runs after text, typeface and alpha are set, so it measures the final text.
            textSticker.resizeText();

            // Text stickers use the "text" tag, bitmap stickers "stickerSymbol"; both go on
            // stickerView, not stickerLayer.
            stickerView.addSticker(textSticker, "text");
            stickerView.setLocked(false);
        }
    }

    // Builds a hint toast with a custom view; the toast is never shown
    private void showHintToast() {
        // Inflates layoutb0 with the idL0 view as the parent for its layout parameters.
        View hintView = getLayoutInflater().inflate(LayoutRes.layoutb0,
                findViewById(IdRes.idL0));
        Toast toast = new Toast(getApplicationContext());
        toast.setView(hintView);
    }

    /**
     * Takes BitmapHolder.bitmap, cuts a centered 3:5 region, fits it to the screen and hands it to
     * setCakeImage. A null holder shows the "Please choose Connection" toast instead of cropping.
     */
    private void loadDefaultCake() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        Bitmap bmp = BitmapHolder.bitmap;
        BitmapFactory.Options opts = new BitmapFactory.Options();

        int widthSample = ImageUtils.calcSampleSize(options.outWidth, options.outHeight, (int) (Math.min(this.screenWidth, this.screenHeight)));
        opts.inSampleSize = widthSample;

        options.inJustDecodeBounds = false;
        if (bmp == null) {
            Toast.makeText(getApplicationContext(), "Please choose Connection", Toast.LENGTH_SHORT).show();
        } else {
            bmp = this.cropCenter(bmp, 3, 5);
        }
        Bitmap bmp2 = ImageUtils.fitBitmap(bmp, (int) this.screenWidth, (int) screenHeight);
        setCakeImage(bmp2);
    }

    /**
     * Does the same crop-fit-display as loadDefaultCake, but for a passed bitmap and without a
     * null check; a thumbnail tap calls it.
     */
    private void setCakeFromBitmap(Bitmap cakeBitmap) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        Bitmap bmp = cakeBitmap;
        BitmapFactory.Options opts = new BitmapFactory.Options();

        int widthSample = ImageUtils.calcSampleSize(options.outWidth, options.outHeight, (int) (Math.min(this.screenWidth, this.screenHeight)));
        opts.inSampleSize = widthSample;

        options.inJustDecodeBounds = false;
        bmp = this.cropCenter(bmp, 3, 5);
        Bitmap bmp2 = ImageUtils.fitBitmap(bmp, (int) this.screenWidth, (int) screenHeight);
        setCakeImage(bmp2);
    }

    /**
     * Height for a width at the ratio: 3:5 with width 600 gives 600 × 5 / 3 = 1000.
     */
    private float scaledHeight(int widthRatio, int heightRatio, float scaledWidth) {
        return (scaledWidth * (float) heightRatio) / widthRatio;
    }

    /**
     * Width for a height at the ratio: 3:5 with height 1000 gives 1000 × 3 / 5 = 600.
     */
    private float scaledWidth(int widthRatio, int heightRatio, float scaledHeight) {
        return (scaledHeight * (float) widthRatio) / heightRatio;
    }


    /**
     * The scale, rotate and move callbacks from TextStickerView need no work in this screen.
     */
    @Override
    public void onScaleDown(View view) {

    }

    @Override
    public void onScaleUp(View view) {

    }

    @Override
    public void onScaleMove(View view) {

    }

    @Override
    public void onRotateUp(View view) {

    }

    @Override
    public void onNoOp() {

    }

    @Override
    public void onRotateDown(View view) {

    }

    @Override
    public void onRotateMove(View view) {

    }

    /**
     * A touch on any layer first hides every layer's border.
     */
    @Override
    public void onTouchDown(View view) {
        clearStickerBorders();
        clearStickerBorders2();
    }

    @Override
    public void onTouchUp(View view) {

    }

    @Override
    public void onTouchMove(View view) {

    }

    /**
     * Walks the direct children of stickerLayer and skips any view that is not a TextStickerView.
     */
    public void clearStickerBorders() {
        if (this.stickerLayer != null) {
            for (int i = 0; i < this.stickerLayer.getChildCount(); i++) {
                View childView = this.stickerLayer.getChildAt(i);
                if (childView instanceof TextStickerView) {
                    TextStickerView textSticker = (TextStickerView) childView;
                    textSticker.setBorderVisibility(false);
                }
            }
        }
    }

    /**
     * Makes the same border-hiding pass as clearStickerBorders; every caller here runs both.
     */
    public void clearStickerBorders2() {
        if (this.stickerLayer != null) {
            for (int i = 0; i < this.stickerLayer.getChildCount(); i++) {
                View childView = this.stickerLayer.getChildAt(i);
                if (childView instanceof TextStickerView) {
                    TextStickerView textSticker = (TextStickerView) childView;
                    textSticker.setBorderVisibility(false);
                }
            }
        }
    }

    /**
     * Crops the wider or taller side around the center to reach the aspect. An 800×1000 image at
     * 3:5 has cmpWidth 600 < 800, so x starts at 100 and the result is 600×1000. A 600×1200 image
     * has cmpHeight 1000 < 1200, so y starts at 100 and the result is 600×1000. The two crops
     * exclude each other, since one needs a ratio above 3/5 and the other below it.
     */
    public Bitmap cropCenter(Bitmap origB, int aspectWidth, int aspectHeight) {

        float origWidth = origB.getWidth();
        float origHeight = origB.getHeight();

        float scaledWidth = origWidth;
        float scaledHeight = origHeight;

        float cmpHeight = scaledHeight(aspectWidth, aspectHeight, origWidth);
        float cmpWidth = scaledWidth(aspectWidth, aspectHeight, origHeight);

        Bitmap bmp = null;
        if (cmpWidth < origWidth) {
            bmp = Bitmap.createBitmap(origB, (int) ((origWidth - cmpWidth) / 2), 0, (int) cmpWidth,
                    (int) scaledHeight);
        }

        if (cmpHeight < origHeight) {
            bmp = Bitmap.createBitmap(bmp != null ? bmp : origB, 0,
                    (int) ((origHeight - cmpHeight) / 2), (int) scaledWidth, (int) cmpHeight);
        }

        // An image already at the exact ratio, such as 600×1000, goes through neither crop and is
        // returned as is.
        if (cmpWidth == origWidth && cmpHeight == origHeight)
            bmp = origB;

        return bmp;

    }

    /**
     * Unlocks stickerView and drops its current selection, so no handles are drawn into a capture.
     */
    public void deselectSticker() {
        if (this.stickerView != null) {
            this.stickerView.setLocked(false);
            this.stickerView.clearSelection();
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps down through layers: edit bar first, then the open cake list, then a straight
        // finish after a save, and otherwise the confirmation dialog.
        if (this.editToolbar.getVisibility() == View.VISIBLE) {
            this.editToolbar.setVisibility(View.INVISIBLE);
            this.editToolbar.startAnimation(slideOutAnimation);
            this.mainToolbar.setVisibility(View.VISIBLE);
            this.mainToolbar.startAnimation(slideInAnimation);
        } else {
            if (this.optionList.getVisibility() == View.VISIBLE) {
                this.optionList.startAnimation(slideOutAnimation);
                this.optionList.setVisibility(View.INVISIBLE);
            } else if (cakeCaptured) {
                super.onBackPressed();
            } else {
                // The dialog is not cancelable, so only its two buttons close it.
                final Dialog dialog = new Dialog(this, BoolRes.fullScreenDialog);
                dialog.setContentView(LayoutRes.layoutA);
                dialog.setCancelable(false);

                // idV keeps the user on the screen and idW finishes the activity.
                MaterialButton yesBtn = dialog.findViewById(IdRes.idV);
                MaterialButton noBtn = dialog.findViewById(IdRes.idW);

                // Dismiss the dialog box
                yesBtn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });

                // Finish the activity
                noBtn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        finish();
                    }
                });
                //show the dialog box
                dialog.show();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches the five tabs: idg0 toggles the cake list, ido picks a photo, idh0 saves,
        // idi0 picks a sticker and idq adds text.
        int id = view.getId();

        if (id == IdRes.idg0) {
            if (this.optionList.getVisibility() == View.VISIBLE) {
                this.optionList.startAnimation(slideOutAnimation);
                this.optionList.setVisibility(View.INVISIBLE);
            } else {
                this.optionList.setVisibility(View.VISIBLE);
                this.optionList.startAnimation(slideInAnimation);
            }
        } else if (id == IdRes.ido) {
            if (this.optionList.getVisibility() == View.VISIBLE) {
                this.optionList.startAnimation(slideOutAnimation);
                this.optionList.setVisibility(View.INVISIBLE);
            }
            // API 34 and up use the system photo picker; older versions use ACTION_PICK on the
            // media store.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                photoPicker.launch(new PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build());
            } else {
                try {
                    // Flags the ad manager before leaving for the gallery; onPhotoPicked clears
                    // the flag when the result comes back.
                    adManager.setShowing(true);
                    Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    activityLauncher.launch(i, result -> onPhotoPicked((ActivityResult) result));
                } catch (ActivityNotFoundException anfe) {
                    System.out.println(anfe.getMessage());

                }
            }
        } else if (id == IdRes.idh0) {
            if (this.optionList.getVisibility() == View.VISIBLE) {
                this.optionList.startAnimation(slideOutAnimation);
                this.optionList.setVisibility(View.INVISIBLE);
            }
            // Selection and borders are cleared first so their frames are not drawn into the saved
            // image.
            deselectSticker();
            clearStickerBorders();
            clearStickerBorders2();

            // The saved image is exactly captureLayout's on-screen pixel size.
            Bitmap result = Bitmap.createBitmap(captureLayout.getWidth(), captureLayout.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(result);
            // The background is drawn first, or white when there is none, so areas the views leave
            // see-through do not end up black in the JPEG.
            Drawable bgDrawable = captureLayout.getBackground();
            if (bgDrawable != null) {
                bgDrawable.draw(c);
            } else {
                c.drawColor(Color.WHITE);
            }
            captureLayout.draw(c);

            saveCake(result);

        } else if (id == IdRes.idi0) {
            if (this.optionList.getVisibility() == View.VISIBLE) {
                this.optionList.startAnimation(slideOutAnimation);
                this.optionList.setVisibility(View.INVISIBLE);
            }
            deselectSticker();
            // The sticker picker opens only after the ad manager's callback.
            adManager.showAd(() -> openStickerPicker());
        } else if (id == IdRes.idq) {
            deselectSticker();
            if (this.optionList.getVisibility() == View.VISIBLE) {
                this.optionList.startAnimation(slideOutAnimation);
                this.optionList.setVisibility(View.INVISIBLE);
            }
            final Intent i = new Intent(getApplicationContext(), AddText.class);
            activityLauncher.launch(i, result -> onTextAdded((ActivityResult) result));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.layoutZ);

        this.backButton = findViewById(IdRes.idK);
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Unlocked so stickers can be touched and moved right away.
        stickerView = findViewById(IdRes.idT3);
        stickerView.setLocked(false);

        this.displayMetrics = getResources().getDisplayMetrics();
        this.cakeImage = findViewById(IdRes.idm2);
        this.canvasArea = findViewById(IdRes.idq0);
        this.captureLayout = findViewById(IdRes.idn0);
        this.stickerLayer = findViewById(IdRes.idu4);
        this.cakeTab = findViewById(IdRes.idg0);
        this.stickerTab = findViewById(IdRes.idi0);
        this.saveButton = findViewById(IdRes.idh0);
        this.textTab = findViewById(IdRes.idq);
        this.galleryTab = findViewById(IdRes.ido);
        this.editToolbar = findViewById(IdRes.idb4);
        this.mainToolbar = findViewById(IdRes.idU);

        this.showHintToast();

        // Screen pixels read here size the cake fitting and the sample-size call.
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        this.screenWidth = dm.widthPixels;
        this.screenHeight = dm.heightPixels;

        this.optionList = findViewById(IdRes.idj3);
        // The cake thumbnails scroll horizontally; item count comes from cakeImageIds.
        this.optionList.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        this.optionList.setLayoutManager(layoutManager);
        final CakeAdapter adapter = new CakeAdapter();
        this.optionList.setAdapter(adapter);

        // Reads every design record on the main thread and closes the database before going on.
        CakeDatabase dbHandler = CakeDatabase.getInstance(this.getApplicationContext());
        this.cakeRecords = dbHandler.getCakeDesigns();
        dbHandler.close();

        Intent i = getIntent();
        // Selected image id
        this.position = i.getIntExtra("position", 0);

        // Returns false, so the touch clears borders but still reaches any later handling.
        this.captureLayout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return onCanvasTouch(view, motionEvent);
            }
        });

        // Posting waits until canvasArea is laid out, so setCakeImage reads real sizes.
        this.canvasArea.post(this::startSelectCakeTask);

        // The color bar and the font list act on whichever text layers have a visible border.
        ColorSeekBar seekBar = findViewById(IdRes.ida4);
        RecyclerView fontList = findViewById(IdRes.ide1);
        seekBar.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
            @Override
            public void onStateChanged(boolean tracking) {
            }

            @Override
            public void onColorChange(int barProgress, int alpha, int color) {
                for (int i = 0; i < stickerLayer.getChildCount(); i++) {
                    View stickerView = stickerLayer.getChildAt(i);
                    if (stickerView instanceof TextStickerView) {
                        TextStickerView sticker = (TextStickerView) stickerView;
                        if (sticker.getBorderVisibility()) {
                            sticker.setTextColor(color);
                        }
                    }
                }
            }
        });

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        fontList.setLayoutManager(layoutManager2);
        // The font list is horizontal, one entry per path in fonts.
        final FontAdapter fadapter = new FontAdapter(getApplicationContext(), fonts, this.textSticker);
        fontList.setAdapter(fadapter);

        // The two animations are shared by the toolbars and the cake list: one is used when a view
        // comes up, the other when it goes away.
        this.slideInAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                AnimIds.slideUp);
        this.slideOutAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                AnimIds.slideDown);

        // A tap on empty layer space clears borders and brings back the main toolbar.
        this.stickerLayer.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                onCanvasTap(view);
            }
        });


        // Shows the holder's bitmap as it is and sizes captureLayout to it before the posted task
        // replaces it with the cropped version.
        this.cakeImage.setImageBitmap(BitmapHolder.bitmap);
        BitmapHolder.resizeLayout(BitmapHolder.bitmap, captureLayout);
        this.cakeTab.setOnClickListener(this);
        this.stickerTab.setOnClickListener(this);
        this.saveButton.setOnClickListener(this);
        this.textTab.setOnClickListener(this);
        this.galleryTab.setOnClickListener(this);
    }

    /**
     * Does the same as onCanvasTap but for touches on captureLayout, returning false so the event
     * is not consumed.
     */
    private boolean onCanvasTouch(View view, MotionEvent motionEvent) {
        clearStickerBorders();
        clearStickerBorders2();

        if (editToolbar.getVisibility() == View.VISIBLE && mainToolbar.getVisibility() == View.INVISIBLE) {
            editToolbar.setVisibility(View.INVISIBLE);
            editToolbar.startAnimation(slideOutAnimation);
            mainToolbar.setVisibility(View.VISIBLE);
            mainToolbar.startAnimation(slideInAnimation);
        }
        return false;
    }

    /**
     * The "_Word" touch, rotate, scale and delete handlers have no work to do here.
     */
    public void onTouchDown_Word(View view) {

    }

    public void onTouchUp_Word(View view) {

    }

    public void onTouchMove_Word(View view) {

    }

    public void onRotateDown_Word(View view) {

    }

    public void onRotateMove_Word(View view) {

    }

    public void onRotateUp_Word(View view) {

    }

    public void onScaleDown_Word(View view) {

    }

    public void onScaleMove_Word(View view) {

    }

    public void onScaleUp_Word(View view) {

    }

    public void onDelete_Word(View view) {

    }

    @Override
    public void onDelete(View view) {
        // Only a TextStickerView is handled: its border is hidden and the main toolbar comes back
        // if the edit bar was up.
        if (view instanceof TextStickerView) {
            ((TextStickerView) view).setBorderVisibility(false);
            if (editToolbar.getVisibility() == View.VISIBLE && mainToolbar.getVisibility() == View.INVISIBLE) {
                editToolbar.setVisibility(View.INVISIBLE);
                editToolbar.startAnimation(slideOutAnimation);
                mainToolbar.setVisibility(View.VISIBLE);
                mainToolbar.startAnimation(slideInAnimation);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the ad callbacks and drops the manager, so no pending ad runs code against this
        // destroyed screen.
        super.onDestroy();
        if (adManager != null) {
            adManager.clearAdsCallback();
            adManager = null;
        }
    }

    @Override
    public void onEdit(View view) {
        // Entering edit mode slides the edit bar in and the main bar out.
        editToolbar.setVisibility(View.VISIBLE);
        editToolbar.startAnimation(slideInAnimation);
        mainToolbar.setVisibility(View.INVISIBLE);
        mainToolbar.startAnimation(slideOutAnimation);
    }

    /**
     * Wraps the bitmap in a BitmapSticker tagged "stickerSymbol" and adds it to stickerView,
     * unlocked before and after so it can be moved.
     */
    public void addStickerBitmap(Bitmap stickerBitmap) {
        stickerView.setLocked(false);
        final Sticker bitmapSticker = new BitmapSticker(stickerBitmap);
        bitmapSticker.setTag("stickerSymbol");

        stickerView.addSticker(bitmapSticker, "stickerSymbol");
        stickerView.setLocked(false);
    }

    /**
     * Chooses the design at index on a background thread; reloadBitmap true shows BitmapHolder's
     * image afterwards, and false leaves display to the caller.
     */
    private class SelectCakeTask extends AsyncTask {

        int index;
        boolean reloadBitmap;

        private SelectCakeTask(int index, boolean reloadBitmap) {
            this.index = index;
            this.reloadBitmap = reloadBitmap;
        }

        @Override
        protected Boolean doInBackground(Object... objs) {
            // The index must be inside cakeRecords; otherwise get throws.
            CakeDesign cd = (CakeDesign) cakeRecords.get(index);
            // Written on the background thread; a later LoadTextInfoTask reads it, and execute
            // runs tasks one after another on the serial executor.
            selectedCakeId = cd.getId();

            return true;
        }

        @Override
        protected void onPostExecute(Object res) {
            super.onPostExecute(res);
            progressDialog.dismiss();
            // A thumbnail tap passes false because onCakeSelected already shows the new bitmap
            // itself.
            if (reloadBitmap) {
                loadDefaultCake();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is put in the shared field so the text-layer task can dismiss it when
            // layers are built.
            progressDialog = new android.app.ProgressDialog((Context) weakContext.get());
            progressDialog.setMessage(getResources().getString(StringRes.stringk));
            progressDialog.setCancelable(false); // disable dismiss by tapping outside of the dialog

            progressDialog.show();
        }
    }

    /**
     * Rebuilds stickerLayer from the text layers of selectedCakeId: it clears the layer before
     * starting, reads the database in the background, then adds views on the main thread.
     */
    private class LoadTextInfoTask extends AsyncTask {

        protected Boolean loadTextInfos(String... mod) {
            CakeDatabase dbHandler = CakeDatabase.getInstance(getApplicationContext());
            // Reads the layers for the current id and closes the database before building the map.
            ArrayList textInfos = dbHandler.getTextLayers(selectedCakeId);
            dbHandler.close();

            textInfoMap = new HashMap();
            for (int i = 0; i < textInfos.size(); i++) {
                CakeTextLayer ti = (CakeTextLayer) textInfos.get(i);
                textInfoMap.put(ti.getLayerId(), ti);
            }

            return true;
        }

        protected void showTextInfos(Boolean res2) {
            super.onPostExecute(res2);

            // A design with no layers dismisses the dialog here, because the loop below then
            // builds nothing.
            if (textInfoMap.size() == 0) {
                progressDialog.dismiss();
            }

            // Layer ids are sorted, so views are added in ascending id order and higher ids draw
            // on top; the keys must be mutually comparable.
            List layerIds = new ArrayList(textInfoMap.keySet());
            Collections.sort(layerIds);

            for (int i = 0, count = layerIds.size(); i < count; i++) {
                Object key = layerIds.get(i);
                CakeTextLayer textInfo = (CakeTextLayer) textInfoMap.get(key);
                // Each layer gets a new view, and the textSticker field ends up holding the last
                // one built.
                textSticker = new TextStickerView(NameOnCake.this);
                stickerLayer.addView(textSticker);

                if (textInfo != null) {
                    textSticker.setTextInfo(textInfo);
                }

                // A generated id keeps each added view distinct in the hierarchy.
                textSticker.setId(View.generateViewId());
                // Applies the fit ratio computed in setCakeImage so layer positions and sizes
                // match the shown cake.
                textSticker.applyScale(scaleX, scaleY);
                textSticker.setOnTouchCallbackListener(NameOnCake.this);
                textSticker.setBorderVisibility(false);
                if (textInfo != null) {
                    // Copies the layer's style into the activity fields; with several layers, the
                    // last one's values remain.
                    fontName = textInfo.getFontName();
                    textColor = textInfo.getTextColor();
                    shadowColor = textInfo.getShadowColor();
                    shadowRadius = textInfo.getShadowRadius();
                    textSize = textInfo.getTextSize();
                    textStyle = textInfo.getTextStyle();
                    outlineWidth = textInfo.getOutlineWidth();
                    letterSpacing = textInfo.getLetterSpacing();
                    outlineColor = textInfo.getOutlineColor();
                }

                loadedCount++;
            }

            // With n layers the dialog closes once loadedCount reaches n.
            if (textInfoMap.size() == loadedCount && dismissWhenReady) progressDialog.dismiss();
        }

        @Override
        protected Object doInBackground(Object[] objs) {
            return this.loadTextInfos((String[]) objs);
        }

        @Override
        protected void onPostExecute(Object res2) {
            this.showTextInfos((Boolean) res2);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Runs on the main thread before the query, so the old design's layers are gone before
            // new ones are added.
            stickerLayer.removeAllViewsInLayout();
        }

    }

    /**
     * Lists the cake thumbnails; a tap loads that cake's full bitmap and selects the matching
     * design.
     */
    public class CakeAdapter extends RecyclerView.Adapter {

        public CakeAdapter() {
        }

        @Override
        public CakeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(LayoutRes.layoutS, parent, false);

            CakeViewHolder viewHolder = new CakeViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder vh, int i) {
            CakeViewHolder vholder = (CakeViewHolder) vh;
            CakeAdapter.this.bindCake(vholder, i);
        }

        @Override
        public int getItemCount() {
            // The count comes from cakeImageIds, so cakeRecords needs at least as many entries for
            // any tapped row.
            return cakeImageIds.length;
        }

        public void bindCake(CakeViewHolder holder, int position) {
            CakeAdapter.CakeViewHolder vholder = (CakeAdapter.CakeViewHolder) holder;
            vholder.thumbnail.setImageResource(cakeImageIds[position]);
        }

        public class CakeViewHolder extends RecyclerView.ViewHolder {
            ImageView thumbnail;
            CardView cardView;

            public CakeViewHolder(View itemView) {
                super(itemView);

                this.thumbnail = itemView.findViewById(IdRes.idM1);
                this.cardView = itemView.findViewById(IdRes.idp0);

                itemView.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View v) {
                        onCakeSelected(v);
                    }
                });
            }

            private void onCakeSelected(View view) {
                // Decodes the full-size resource into the shared holder, replacing the previous
                // cake bitmap.
                BitmapHolder.bitmap = BitmapFactory.decodeResource(
                        getResources(), cakeImageIds[getAdapterPosition()]);

                // The task is started before setCakeFromBitmap, so on the serial executor its id
                // is set before LoadTextInfoTask reads it.
                new SelectCakeTask(getAdapterPosition(), false).execute();
                setCakeFromBitmap(BitmapHolder.bitmap);
            }
        }

    }

    /**
     * Shows a sample of each font asset; a tap sets that font on every bordered text layer.
     */
    private class FontAdapter extends RecyclerView.Adapter {
        Context context;
        String[] fonts;
        TextStickerView textSticker;

        FontAdapter(Context context, String[] fonts, TextStickerView textSticker) {
            this.context = context;
            this.fonts = fonts;
            this.textSticker = textSticker;
        }

        @Override
        public FontViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(this.context).inflate(LayoutRes.layoutC, parent, false);
            FontViewHolder vh = new FontViewHolder(view);

            return vh;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder vh, int i) {
            FontViewHolder vholder = (FontViewHolder) vh;

            FontAdapter.this.bindFont(vholder, i);
        }

        class FontViewHolder extends RecyclerView.ViewHolder {
            TextView label;

            FontViewHolder(View itemView) {
                super(itemView);
                this.label = itemView.findViewById(IdRes.idh1);
            }
        }

        @Override
        public int getItemCount() {
            return this.fonts.length;
        }

        public void bindFont(FontViewHolder holder, int position) {
            FontViewHolder vholder = (FontViewHolder) holder;

            vholder.label.setText("Abc");
            // The typeface is loaded from assets each time a row is bound, including when a
            // recycled row is bound again.
            vholder.label.setTypeface((Typeface.createFromAsset(getAssets(), fonts[position])));
            vholder.itemView.setOnClickListener(view -> selectFont(position, view));
        }

        /**
         * fontName changes only when at least one layer has a visible border; otherwise the tap
         * has no effect.
         */
        private void selectFont(int position, View view) {
            for (int i = 0; i < stickerLayer.getChildCount(); i++) {
                View stickerView = stickerLayer.getChildAt(i);
                if (stickerView instanceof TextStickerView) {
                    TextStickerView sticker = (TextStickerView) stickerView;
                    if (sticker.getBorderVisibility()) {
                        fontName = fonts[position];
                        sticker.setTextFont(fontName);
                    }
                }
            }
        }
    }



}
