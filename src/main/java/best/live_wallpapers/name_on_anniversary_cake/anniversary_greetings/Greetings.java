/*
 * An Android screen for decorating a cake picture and saving it as a JPEG before opening a share
 * screen. The user changes the preview cake from a horizontal thumbnail strip, then adds photo,
 * sticker and text layers to a StickerView. The photo, sticker and text buttons open other screens
 * through CallbackLauncher. Their results come back through static fields (FrameMask.result,
 * AddText.previewText) or a "position" extra. Saving renders canvasLayout on one background
 * thread, and a Handler posts the result back to the UI thread, which shows an ad and then opens
 * GalleryShare. imageSaved decides whether a back press asks for confirmation, and adManager is
 * nulled in onDestroy.
 */
package best.live_wallpapers.name_on_anniversary_cake.anniversary_greetings;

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
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import app.anniversary.BoolRes;
import app.anniversary.CallbackLauncher;
import app.Stickers;
import best.live_wallpapers.name_on_anniversary_cake.R.anim;
import best.live_wallpapers.name_on_anniversary_cake.R.drawable;
import best.live_wallpapers.name_on_anniversary_cake.R.id;
import best.live_wallpapers.name_on_anniversary_cake.R.layout;

import best.live_wallpapers.name_on_anniversary_cake.AddText;
import best.live_wallpapers.name_on_anniversary_cake.GalleryShare;
import best.live_wallpapers.name_on_anniversary_cake.MyApplication;
import best.live_wallpapers.name_on_anniversary_cake.SelectSticker;
import best.live_wallpapers.name_on_anniversary_cake.new_sticker_view.StickerView;

import com.google.android.material.button.MaterialButton;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import frame.FrameUtils;

import stickers.BitmapSticker;
import stickers.Sticker;
import stickers.TextSticker;

/**
 * The field initializers below (activityLauncher, photoPickerLauncher, adManager) run when the
 * activity is constructed, before onCreate.
 */
public class Greetings extends AppCompatActivity implements ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Assigned on the save thread by saveCollage and read on the UI thread by shareImage, which
     * runs only after finishSaving has been posted back.
     */
    File savedFile;
    StickerView stickerView;
    RelativeLayout overlayLayout;
    private RelativeLayout canvasLayout;
    private RecyclerView thumbnailList;
    private Animation hideAnimation, showAnimation;
    private ImageView cakeImage;
    /**
     * 83 sticker resources, indexed by the "position" extra that SelectSticker returns (valid
     * range 0 to 82).
     */
    int[] stickerResIds = {Stickers.sticker_1, Stickers.sticker_2, Stickers.sticker_3, Stickers.sticker_4, Stickers.sticker_5, Stickers.sticker_6, Stickers.sticker_7, Stickers.sticker_8, Stickers.sticker_9, Stickers.sticker_10, Stickers.sticker_11, Stickers.sticker_12, Stickers.sticker_13, Stickers.sticker_14, Stickers.sticker_15, Stickers.sticker_16, Stickers.sticker_17, Stickers.sticker_18, Stickers.sticker_19, Stickers.sticker_20, Stickers.sticker_21, Stickers.sticker_22, Stickers.sticker_23, Stickers.sticker_24, Stickers.sticker_25, Stickers.sticker_26, Stickers.sticker_27, Stickers.sticker_28, Stickers.sticker_29, Stickers.sticker_30, Stickers.sticker_31, Stickers.sticker_32, Stickers.sticker_33, Stickers.sticker_34, Stickers.sticker_35, Stickers.sticker_36, Stickers.sticker_37, Stickers.sticker_38, Stickers.sticker_39, Stickers.sticker_40, Stickers.sticker_41, Stickers.sticker_42, Stickers.sticker_43, Stickers.sticker_44, Stickers.sticker_45, Stickers.sticker_46, Stickers.sticker_47, Stickers.sticker_48, Stickers.sticker_49, Stickers.sticker_50, Stickers.sticker_51, Stickers.sticker_52, Stickers.sticker_53, Stickers.sticker_54, drawable.sticker_55, drawable.sticker_56, drawable.sticker_57, drawable.sticker_58, drawable.sticker_59, drawable.sticker_60, drawable.sticker_61, drawable.sticker_62, drawable.sticker_63, drawable.sticker_64, drawable.sticker_65, drawable.sticker_66, drawable.sticker_67, drawable.sticker_68, drawable.sticker_69, drawable.sticker_70, drawable.sticker_71, drawable.sticker_72, drawable.sticker_73, drawable.sticker_74, drawable.sticker_75, drawable.sticker_76, drawable.sticker_77, drawable.sticker_78, drawable.sticker_79, drawable.sticker_80, drawable.sticker_81, drawable.sticker_82, drawable.sticker_83};
    /**
     * 30 cake resources, used for the thumbnail strip and for the starting cake chosen by the
     * "image_position" extra (valid range 0 to 29).
     */
    int[] cakeResIds = {drawable.cake_1, drawable.cake_2, drawable.cake_3, drawable.cake_4, drawable.cake_5, drawable.cake_6, drawable.cake_7, drawable.cake_8, drawable.cake_9, drawable.cake_10, drawable.cake_11, drawable.cake_12, drawable.cake_13, drawable.cake_14, drawable.cake_15, drawable.cake_16, drawable.cake_17, drawable.cake_18, drawable.cake_19, drawable.cake_20, drawable.cake_21, drawable.cake_22, drawable.cake_23, drawable.cake_24, drawable.cake_25, drawable.cake_26, drawable.cake_27, drawable.cake_28, drawable.cake_29, drawable.cake_30};
    /**
     * Raw adapter type, so onBindViewHolder has to cast each holder to ThumbnailHolder.
     */
    public class ThumbnailAdapter extends RecyclerView.Adapter {
        @Override
        public ThumbnailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(layout.thumbnail_item, parent, false);
            return new ThumbnailHolder(view);
        }
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ThumbnailHolder thumbnailHolder = (ThumbnailHolder) holder;
            // Adapter position maps one-to-one onto cakeResIds, so thumbnail 3 shows cake_4.
            thumbnailHolder.image.setImageResource(cakeResIds[position]);
        }
        @Override
        public int getItemCount() {
            return cakeResIds.length;
        }
        public class ThumbnailHolder extends RecyclerView.ViewHolder {
            ImageView image;
            CardView cardView;
            public ThumbnailHolder(View view) {
                super(view);
                image = view.findViewById(id.thumb);
                cardView = view.findViewById(id.back);
                view.setOnClickListener(v -> onItemClick(v));
            }
            private void onItemClick(View view) {
                // Only the preview ImageView changes here; the background that onCreate applied to
                // canvasLayout through FrameUtils is left as it was.
                cakeImage.setImageResource(cakeResIds[getAdapterPosition()]);
            }
        }
    }

    boolean imageSaved = false;
    /**
     * Launches other screens and routes each result to the lambda given at launch time.
     */
    CallbackLauncher activityLauncher = CallbackLauncher.create(this);

    private void shareImage() {
        Intent intent = new Intent(getApplicationContext(), GalleryShare.class);
        Uri uri;
        // From API 23 the file is shared as a content URI built with the app's FileProvider
        // authority; older releases use a plain file URI.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            uri = FileProvider.getUriForFile(getApplicationContext(), "best.live_wallpapers.name_on_anniversary_cake.fileProvider", savedFile);
        } else {
            uri = Uri.fromFile(savedFile);
        }
        // Grants read and write on the URI to every package that resolves the GalleryShare intent.
        for (ResolveInfo resolveInfo : getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)) {
            grantUriPermission(resolveInfo.activityInfo.packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // The URI travels as a string extra under "uri_path", so the receiving screen must parse
        // it back.
        intent.putExtra("uri_path", uri.toString());
        startActivity(intent);
    }

    /**
     * Taken from the application singleton at construction time and set to null in onDestroy.
     */
    AdManager adManager = MyApplication.getInstance().getAdManager();

    /**
     * Weak reference to this activity, used only as the Context for the progress dialog in
     * startSave.
     */
    WeakReference contextRef = new WeakReference<>(this);

    private void finishSaving(ProgressDialog dialog) {
        // Once the screen is destroyed its dialog's window is gone and adManager is null.
        if (isDestroyed()) return;
        dialog.dismiss();
        // A failed write cleared imageSaved: the failure is shown and nothing is shared.
        if (!imageSaved) {
            Toast.makeText(getApplicationContext(), "Could not save the image", Toast.LENGTH_SHORT).show();
            return;
        }
        // shareImage is passed to showAd as its callback, so sharing is started by the ad manager
        // rather than directly.
        adManager.showAd(this::shareImage);
    }

    // Renders the canvas into a JPEG under Pictures, then hands over to the share screen on the UI thread.
    private void saveCollage(Handler uiHandler, ProgressDialog dialog) {
        // The bitmap takes canvasLayout's current pixel size, so the saved image has the on-screen
        // resolution of the canvas.
        Bitmap combinedBitmap = Bitmap.createBitmap(canvasLayout.getWidth(), canvasLayout.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(combinedBitmap);
        Drawable background = canvasLayout.getBackground();
        // JPEG has no alpha channel, so where the layout has no background the canvas is filled
        // with white before the view draws itself.
        if (background != null) {
            background.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        canvasLayout.draw(canvas);
        // Target folder is Pictures/NameOnAnniversaryCake/Cakes/ on shared external storage.
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/" + "NameOnAnniversaryCake" + "/Cakes/");
        // mkdirs also returns false when the folder already exists, so a false value here is
        // printed and does not stop the save.
        boolean makeDir = mediaStorageDir.mkdirs();
        System.out.println(makeDir);
        // The random suffix is 0 to 9999, for example "Happy Anniversary-4821.jpg"; a name that
        // an earlier file holds is drawn again, so no earlier picture is replaced.
        String fileName = "Happy Anniversary" + "-" + (new Random().nextInt(10000)) + ".jpg";
        savedFile = new File(mediaStorageDir, fileName);
        while (savedFile.exists()) savedFile = new File(mediaStorageDir, "Happy Anniversary" + "-" + (new Random().nextInt(10000)) + ".jpg");

        // try-with-resources closes the stream on every path; a false result from compress is
        // turned into an IOException so it takes the same failure path as a write error.
        try (FileOutputStream fos = new FileOutputStream(savedFile)) {
            if (!combinedBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos)) throw new IOException("JPEG not written");
            fos.flush();
        } catch (Exception e) {
            // A write failure skips the scan; finishSaving shows it instead of the share screen.
            e.printStackTrace();
            imageSaved = false;
            uiHandler.post(() -> finishSaving(dialog));
            return;
        }
        // Asks the media scanner to index the new file so gallery apps can see it; the callback
        // only logs the path and URI.
        MediaScannerConnection.scanFile(getApplicationContext(), new String[] {savedFile.toString()}, null, (path, uri) -> {
            logScanResult(path, uri);
        });
        // Posted right away without waiting for the scan callback, so sharing can start before
        // indexing ends.
        uiHandler.post(() -> finishSaving(dialog));
    }

    private void startSave() {
        // Set before the save runs, so a later back press exits without the confirmation dialog;
        // a failed write clears it again.
        imageSaved = true;
        // The dialog cannot be cancelled, so it covers the screen until finishSaving dismisses it.
        ProgressDialog dialog = new ProgressDialog((Context)contextRef.get());
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
        dialog.show();
        // A fresh single-thread executor is made for each save; shutdown still lets the queued
        // task run and then lets the thread end.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // Created on the thread that calls startSave (the UI thread, via the click handler), so
        // work posted to it from saveCollage runs on that thread.
        Handler handler = new Handler();
        executor.execute(() -> saveCollage(handler, dialog));
        executor.shutdown();
    }

    /**
     * FrameMask hands its bitmap over in a static field; clearing it before adding means each
     * result is used only once.
     */
    private void restoreMaskBitmap(ActivityResult result) {
        try {
            Bitmap maskResult = FrameMask.result;
            if (maskResult != null) {
                FrameMask.result = null;
                addStickerBitmap(maskResult);
            }
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Low memory", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * uri is null when the system photo picker is closed without a choice, and then nothing is
     * launched.
     */
    private void openFrameMask(Uri uri) {
        // Set false on every picker return, even when no image was chosen.
        adManager.setShowing(false);
        if (uri != null) {
            Intent intent = new Intent(getApplicationContext(), FrameMask.class);
            intent.putExtra("mask_path", uri.toString());
            intent.putExtra("neon", false);
            activityLauncher.launch(intent, result -> restoreMaskBitmap((ActivityResult) result));
        }
    }

    /**
     * The View parameter only fits the click-listener signature.
     */
    private static void dismissDialog(Dialog dialog, View v){
        dialog.dismiss();
    }

    private void closeActivity(View v) {
        finish();
    }

    private void onStickerClick(View view) {
        // The strip is animated out only if it was showing, then set GONE so it takes no layout
        // space while the ad and the sticker screen run.
        if (thumbnailList.getVisibility() == View.VISIBLE) {
            thumbnailList.startAnimation(hideAnimation);
            thumbnailList.setVisibility(View.INVISIBLE);
        }
        hideStickerControls();
        thumbnailList.setVisibility(View.GONE);
        // The sticker screen opens only through showAd's callback, after the ad manager has had
        // its turn.
        adManager.showAd(this::openSelectSticker);
    }

    private void applyTextResult(ActivityResult result) {
        // A text sticker is added only when AddText returns an intent whose "text" extra is true;
        // cancelling leaves the canvas unchanged.
        if (result.getData() != null && result.getData().getBooleanExtra("text", false)) {
            TextSticker textSticker = new TextSticker(getApplicationContext());
            textSticker.setText(AddText.previewText.getText());
            // A gradient shader on the preview takes precedence; the shadow is copied only when
            // there is no shader.
            if (AddText.previewText.getPaint().getShader() != null) {
                textSticker.setShader(AddText.previewText.getPaint().getShader());
            } else {
                try {
                    int color = AddText.previewText.getShadowColor();
                    float dx = AddText.previewText.getShadowDx();
                    float dy = AddText.previewText.getShadowDy();
                    textSticker.setShadowLayer(AddText.previewText.getShadowRadius(), dx, dy, color);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            textSticker.setTypeface(AddText.previewText.getTypeface());
            textSticker.setTag("text");
            // Constrained mode is switched on for the view as a whole on every text add, not per
            // sticker.
            stickerView.setConstrained(true);
            // The alpha fades only the new text sticker, not those already placed.
            textSticker.setAlpha(AddText.previewText.getAlpha());
            textSticker.resizeText();
            stickerView.addSticker(textSticker, "text");
            stickerView.setLocked(false);
        }
    }

    private void openAddText(View view) {
        if (thumbnailList.getVisibility() == View.VISIBLE) {
            thumbnailList.startAnimation(hideAnimation);
            thumbnailList.setVisibility(View.INVISIBLE);
        }
        hideStickerControls();
        Intent intent = new Intent(getApplicationContext(), AddText.class);
        activityLauncher.launch(intent, result -> applyTextResult((ActivityResult) result));
    }

    /**
     * Selection is cleared before the canvas is rendered, so the saved image is drawn from the
     * same state the user sees with nothing selected.
     */
    private void onSaveClick(View view) {
        if (thumbnailList.getVisibility() == View.VISIBLE) {
            thumbnailList.startAnimation(hideAnimation);
            thumbnailList.setVisibility(View.INVISIBLE);
        }
        hideStickerControls();
        startSave();
    }

    private void onCloseClick(View v) {
        finish();
    }

    private void onCanvasClick(View v) {
        hideStickerControls();
    }

    private void toggleThumbnails(View v) {
        hideStickerControls();
        // Hiding is instant, while showing plays showAnimation.
        if (thumbnailList.getVisibility() == View.VISIBLE) {
            thumbnailList.setVisibility(View.INVISIBLE);
        } else {
            thumbnailList.setVisibility(View.VISIBLE);
            thumbnailList.startAnimation(showAnimation);
        }
    }

    /**
     * Same handoff as restoreMaskBitmap, but this catch takes OutOfMemoryError, which is an Error
     * and is not caught by restoreMaskBitmap's catch of Exception.
     */
    private void restoreMaskBitmapOnOom(ActivityResult result) {
        try {
            Bitmap maskResult = FrameMask.result;
            if (maskResult != null) {
                FrameMask.result = null;
                addStickerBitmap(maskResult);
            }
        } catch (OutOfMemoryError e) {
            Toast.makeText(getApplicationContext(), "Low memory", Toast.LENGTH_SHORT).show();
        }
    }

    private void onPhotoPicked(ActivityResult result) {
        // Resets the showing flag that onAddPhotoClick set to true before it launched the legacy
        // picker.
        adManager.setShowing(false);
        if (result.getData() != null) {
            Uri uri = result.getData().getData();
            Intent intent = new Intent(getApplicationContext(), FrameMask.class);
            intent.putExtra("mask_path", uri.toString());
            intent.putExtra("neon", false);
            activityLauncher.launch(intent, result1 -> restoreMaskBitmapOnOom((ActivityResult) result1));
        }
    }

    private void onAddPhotoClick(View view) {
        if (thumbnailList.getVisibility() == View.VISIBLE) {
            thumbnailList.startAnimation(hideAnimation);
            thumbnailList.setVisibility(View.INVISIBLE);
        }
        hideStickerControls();
        // On API 34 and above the system photo picker is used, with images only; older releases
        // send ACTION_PICK against MediaStore images.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            photoPickerLauncher
                    .launch(new PickVisualMediaRequest.Builder()
                            .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                            .build());
        } else {
            try {
                adManager.setShowing(true);
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                activityLauncher.launch(intent, result -> onPhotoPicked((ActivityResult) result));
            } catch (ActivityNotFoundException e) {
                System.out.println(e.getMessage());
            }
        }
    }

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the activity reaches STARTED.
     */
    ActivityResultLauncher<PickVisualMediaRequest> photoPickerLauncher = this.registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), uri -> openFrameMask(uri));

    private void onThumbnailPicked(ActivityResult result) {
        if (result.getData() != null) {
            // A missing "position" extra falls back to 0, the first sticker; the resource is
            // decoded at full size.
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), stickerResIds[result.getData().getIntExtra("position", 0)]);
            addStickerBitmap(bitmap);
        }
    }

    private void openSelectSticker() {
        Intent intent = new Intent(getApplicationContext(), SelectSticker.class);
        intent.putExtra("neon", false);
        activityLauncher.launch(intent, result -> onThumbnailPicked((ActivityResult) result));
    }

    private static void logScanResult(String path, Uri uri) {
        Log.i("ExternalStorage", "Scanned " + path + ":");
        Log.i("ExternalStorage", "-> uri=" + uri);
    }

    /**
     * The null check makes this a no-op if it is called before onCreate assigns stickerView.
     */
    public void hideStickerControls() {
        if (stickerView != null) {
            stickerView.setLocked(false);
            stickerView.clearSelection();
        }
    }

    public void addStickerBitmap(Bitmap bitmap) {
        // The view is unlocked both before and after adding, so the new sticker can be moved
        // straight away.
        stickerView.setLocked(false);
        Sticker sticker = new BitmapSticker(bitmap);
        sticker.setTag("stickerSymbol");
        stickerView.addSticker(sticker, "stickerSymbol");
        stickerView.setLocked(false);
    }

    @Override
    public void onBackPressed() {
        // A back press first closes an open thumbnail strip and stays on the screen.
        if (thumbnailList.getVisibility() == View.VISIBLE) {
            thumbnailList.startAnimation(hideAnimation);
            thumbnailList.setVisibility(View.INVISIBLE);
            return;
        }
        // After a save has started, back leaves at once; otherwise a dialog asks first, and only
        // its close button finishes the activity.
        if (imageSaved) {
            super.onBackPressed();
            return;
        }
        Dialog dialog = new Dialog(this, BoolRes.dialogTheme);
        dialog.setContentView(layout.exit_dialog);
        dialog.setCancelable(false);
        MaterialButton dismiss = dialog.findViewById(id.dialog_dismiss);
        MaterialButton close = dialog.findViewById(id.dialog_close);
        dismiss.setOnClickListener(v -> dismissDialog(dialog, v));
        close.setOnClickListener(v -> closeActivity(v));
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout.activity_collage_maker);
        stickerView = findViewById(id.recycler_view_rlOverlay);
        stickerView.setLocked(false);
        ((ImageView)findViewById(id.close)).setOnClickListener(this::onCloseClick);
        overlayLayout = findViewById(id.recycler_view_loAddText);
        TextView addPhotoButton = findViewById(id.add_photo_btn);
        TextView thumbnailToggleButton = findViewById(id.toggleThumbnailView);
        TextView addTextButton = findViewById(id.add_text_btn);
        TextView stickerButton = findViewById(id.btnSticker_listicker);
        TextView saveButton = findViewById(id.save_btn);
        hideAnimation = AnimationUtils.loadAnimation(getApplicationContext(), anim.thumbs_hide);
        showAnimation = AnimationUtils.loadAnimation(getApplicationContext(), anim.thumbs_show);
        cakeImage = findViewById(id.preview);
        thumbnailList = findViewById(id.scrollView);
        thumbnailList.setHasFixedSize(true);
        thumbnailList.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.HORIZONTAL, false));
        ThumbnailAdapter thumbnailAdapter = new ThumbnailAdapter();
        thumbnailList.setAdapter(thumbnailAdapter);
        overlayLayout.setOnClickListener(this::onCanvasClick);
        thumbnailToggleButton.setOnClickListener(this::toggleThumbnails);
        addPhotoButton.setOnClickListener(this::onAddPhotoClick);
        stickerButton.setOnClickListener(this::onStickerClick);
        addTextButton.setOnClickListener(this::openAddText);
        saveButton.setOnClickListener(this::onSaveClick);
        canvasLayout = findViewById(id.recycler_view);
        // A missing "image_position" extra selects index 1, the second cake, not the first.
        int position = getIntent().getIntExtra("image_position", 1);
        cakeImage.setImageResource(cakeResIds[position]);
        // The decoded cake bitmap is also kept in the static FrameUtils.frameBitmap before
        // it is applied to the canvas background.
        FrameUtils.applyFrame(FrameUtils.frameBitmap = BitmapFactory.decodeResource(getResources(), cakeResIds[position]), canvasLayout);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing callbacks and nulling the field is why finishSaving returns early once the
        // activity is destroyed.
        if (adManager != null) {
            adManager.clearAdsCallback();
            adManager = null;
        }
    }
}
