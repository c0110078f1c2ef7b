/*
 * Photo editor where a picked photo lies behind a frame overlay, with bitmap and text stickers on
 * top, and the composed canvas is saved as a JPEG and handed to a share screen. onCreate shows the
 * photo from the "image" extra and the frame at the "val" index, fills the frame list and wires
 * the buttons. A new photo comes from the system photo picker on Android 14+ or from a gallery
 * intent earlier; either way Glide loads it at 1000x1000 into cakeImage behind a loading dialog.
 * Stickers and text return from SelectSticker and AddText through the CallbackLauncher, with text
 * styling copied from the static AddText.previewText. Saving renders canvasLayout on a worker
 * thread, writes the file, then posts back to onSaveFinished, which shares through adManager.
 */
package best.live_wallpapers.name_on_anniversary_cake.photo_frames;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import best.live_wallpapers.name_on_anniversary_cake.AddText;
import best.live_wallpapers.name_on_anniversary_cake.GalleryShare;
import best.live_wallpapers.name_on_anniversary_cake.MyApplication;
import best.live_wallpapers.name_on_anniversary_cake.SelectSticker;
import best.live_wallpapers.name_on_anniversary_cake.new_sticker_view.StickerView;
import gesture.PhotoTouchListener;

import app.ads.AdManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.button.MaterialButton;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

import app.Anims;
import app.anniversary.CallbackLauncher;
import app.Drawables;
import app.Ids;
import app.Layouts;
import app.Stickers;
import app.Strings;
import app.Styles;

import stickers.BitmapSticker;
import stickers.TextSticker;

public class PhotoAnniversary extends androidx.appcompat.app.AppCompatActivity {

    ImageView cakeImage;
    FrameLayout cakeSelectButton;
    androidx.appcompat.widget.AppCompatImageView frameImage;
    LinearLayout pickPhotoButton;
    File savedFile;
    /**
     * Set when a save starts and cleared only by a failed write; onSaveFinished and onBackPressed
     * both read it.
     */
    boolean saving = false;
    TextView saveButton;
    TextView textButton;
    LinearLayout stickerButton;
    /**
     * Created in a field initializer, so it exists before onCreate; it carries the sticker and
     * text results back to their callbacks.
     */
    CallbackLauncher activityLauncher = CallbackLauncher.create(this);
    ImageView closeButton;
    RecyclerView cakeList;
    FrameLayout confirmButton;
    int mode;
    /**
     * Like mode, only assigned in onCakeConfirmed.
     */
    int pendingIndex;
    int cakeIndex;
    int frameIndex;
    /**
     * Staging copy of cakeIndex: showCakeTray copies cakeIndex into it and onCakeConfirmed copies
     * it back.
     */
    int tempIndex;
    LinearLayout toggleTrayButton;
    TextView loadingText;
    ImageView loadingImage;
    Animation fadeAnimation;
    RecyclerView stickerList;
    StickerView stickerView;
    LinearLayout cakeTray;
    LinearLayout bottomTray;

    FrameLayout canvasLayout;
    /**
     * Setting saving lets a back press pass straight through while rendering; a failed write clears
     * it again. Handler() binds to the calling main thread, so renderAndSave can post its result
     * back to the UI.
     */
    private void saveCakeAsync() {
        saving = true;
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(Strings.loading_message));
        progressDialog.setCancelable(false);
        progressDialog.show();
        // A one-thread executor runs the single render task; shutdown right after execute does not
        // cancel that task, it only lets the thread end once the task is done.
        java.util.concurrent.ExecutorService executor = java.util.concurrent.Executors.newSingleThreadExecutor();
        android.os.Handler handler = new android.os.Handler();
        executor.execute(() -> renderAndSave(handler, progressDialog));
        executor.shutdown();
    }

    private void loadPickedImage(android.net.Uri imageUri) {
        // The photo picker passes null when the user backs out, so nothing is shown or loaded
        // then.
        if (imageUri != null) {
            fadeAnimation = android.view.animation.AnimationUtils.loadAnimation(this.getApplicationContext(), Anims.loading);
            Dialog loadingDialog = new Dialog(this);
            loadingDialog.setContentView(Layouts.dialog_loading);
            loadingText = loadingDialog.findViewById(Ids.loading_text);
            loadingImage = loadingDialog.findViewById(Ids.loading_image);
            loadingImage.setAnimation(fadeAnimation);
            loadingText.setText(getString(Strings.loading_message));
            loadingDialog.setCancelable(false);
            loadingDialog.show();
            Glide.with(this.getApplicationContext())
                    .asBitmap()
                    .load(imageUri)
                    .override(1000,1000)
                    .into(new BitmapTarget(PhotoAnniversary.this, loadingDialog));
        }
    }

    /**
     * Twenty thumbnail ids, parallel to cakeImageIds: index i here is the thumbnail of the full
     * frame at index i there. FrameAdapter shows these and reports the tapped index.
     */
    int[] cakeIds = new int[]{Drawables.frame_thumb_1,
            Drawables.frame_thumb_2,Drawables.frame_thumb_3,
            Drawables.frame_thumb_4,Drawables.frame_thumb_5,
            Drawables.frame_thumb_6,Drawables.frame_thumb_7,
            Drawables.frame_thumb_8,Drawables.frame_thumb_9,Drawables.frame_thumb_10,
            Drawables.frame_thumb_11,Drawables.frame_thumb_12,Drawables.frame_thumb_13,
            Drawables.frame_thumb_14,Drawables.frame_thumb_15,Drawables.frame_thumb_16,
            Drawables.frame_thumb_17,Drawables.frame_thumb_18,
            Drawables.frame_thumb_19,Drawables.frame_thumb_20};

    int[] cakeImageIds = new int[]{Drawables.frame_1, Drawables.frame_2,
            Drawables.frame_3,Drawables.frame_4,
            Drawables.frame_5,
            Drawables.frame_6,
            Drawables.frame_7,Drawables.frame_8,
            Drawables.frame_9,
            Drawables.frame_10,Drawables.frame_11,
            Drawables.frame_12,Drawables.frame_13,
            Drawables.frame_14,Drawables.frame_15,
            Drawables.frame_16,Drawables.frame_17,
            Drawables.frame_18,Drawables.frame_19,
            Drawables.frame_20};

    /**
     * Fetched from the application singleton while the activity is constructed, before onCreate
     * runs.
     */
    AdManager adManager = MyApplication.getInstance().getAdManager();

    /**
     * Registered in a field initializer, which runs before the activity starts, as result
     * launchers require.
     */
    ActivityResultLauncher<android.content.Intent> pickLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            handleResult(result);
        }

        public void handleResult(ActivityResult result) {
            // A cancelled pick usually returns no Intent, and then nothing happens.
            if (result.getData() != null) {
                android.net.Uri imageUri = result.getData().getData();
                fadeAnimation = android.view.animation.AnimationUtils.loadAnimation(PhotoAnniversary.this.getApplicationContext(), Anims.loading);
                Dialog loadingDialog = new Dialog(PhotoAnniversary.this);
                loadingDialog.setContentView(Layouts.dialog_loading);
                loadingText = loadingDialog.findViewById(Ids.loading_text);
                loadingImage = loadingDialog.findViewById(Ids.loading_image);
                loadingImage.setAnimation(fadeAnimation);
                // Same loading flow as loadPickedImage, but with a literal label instead of the
                // string resource.
                loadingText.setText("Loading..");
                loadingDialog.setCancelable(false);
                loadingDialog.show();
                Glide.with(PhotoAnniversary.this.getApplicationContext())
                        .asBitmap()
                        .load(imageUri)
                        .override(1000,1000)
                        .into(new CustomTarget<Bitmap>() {
                public void showBitmap(Bitmap bitmap, Transition<? super Bitmap> transition) {
                    loadingDialog.dismiss();
                    cakeImage.setImageBitmap(bitmap);
                }

                @Override
                public void onResourceReady(Bitmap object, Transition<? super Bitmap> transition) {
                    showBitmap(object, transition);
                }

                @Override
                public void onLoadFailed(android.graphics.drawable.Drawable errorDrawable) {
                    loadingDialog.dismiss();
                }

                @Override
                public void onLoadCleared(android.graphics.drawable.Drawable placeholder) {
                }
            });
            }
        }
    });

    private static void dismissQuitDialog(Dialog quitDialog, View view) {
        quitDialog.dismiss();
    }

    private void onQuitConfirmed(View view) {
        this.finish();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open bottom tray; during a save it leaves at once; otherwise it
        // asks for confirmation in a dialog that cannot be cancelled by tapping outside.
        if (bottomTray.getVisibility() == View.VISIBLE) {
            bottomTray.setVisibility(View.GONE);
        } else if (saving) {
            super.onBackPressed();
        } else {
            Dialog quitDialog = new Dialog(this, Styles.exit_dialog);
            quitDialog.setContentView(Layouts.dialog_exit);
            quitDialog.setCancelable(false);
            MaterialButton closeButton = quitDialog.findViewById(Ids.exit_cancel);
            MaterialButton quitButton = quitDialog.findViewById(Ids.exit_confirm);
            closeButton.setOnClickListener(v -> dismissQuitDialog(quitDialog, v));
            // Confirming closes the screen; the other button only closes the dialog.
            quitButton.setOnClickListener(v -> onQuitConfirmed(v));
            quitDialog.show();
        }
    }

    private void onCloseClicked(View view) {
        // The close button finishes immediately, without the quit dialog that back shows.
        this.finish();
    }

    private void onSaveClicked(View view) {
        // Sticker selection is cleared before the save starts, so the canvas is drawn with no
        // sticker selected.
        clearSticker();
        saveCakeAsync();
    }

    private void showCakeTray(View view) {
        cakeTray.setVisibility(View.VISIBLE);
        bottomTray.setVisibility(View.GONE);
        tempIndex = cakeIndex;
    }

    private void onCakeConfirmed(View view) {
        mode = 1;
        pendingIndex = 0;
        // The tray choice becomes current only on confirm. The cake file is looked up in app
        // storage by 1-based number: cakeIndex 0 loads NameOnAnniversaryCake/Cakes/1.png, and a
        // missing file leaves the photo unchanged.
        cakeIndex = tempIndex;
        cakeTray.setVisibility(View.VISIBLE);
        File cakeFile = new File(this.getFilesDir() + "/NameOnAnniversaryCake/Cakes/" + (cakeIndex + 1) + ".png");
        if (cakeFile.exists()) {
            Glide.with(this.getApplicationContext()).load(cakeFile.getAbsolutePath()).into(cakeImage);
        }
        bottomTray.setVisibility(View.GONE);
    }

    private void pickPhoto(View view) {
        // On Android 14+ the system photo picker returns a single image URI without needing
        // storage access; older versions use the pickLauncher intent path.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            photoPickerLauncher.launch(new PickVisualMediaRequest.Builder()
                    .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                    .build());
        } else {
            // If the ACTION_PICK launch throws, for example when no app handles it, the broader
            // ACTION_GET_CONTENT request for any image type is tried instead.
            try {
                android.content.Intent pickIntent = new android.content.Intent(android.content.Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                pickLauncher.launch(pickIntent);
            } catch (Exception e) {
                android.content.Intent pickIntent = new android.content.Intent();
                pickIntent.setType("image/*");
                pickIntent.setAction(android.content.Intent.ACTION_GET_CONTENT);
                pickLauncher.launch(pickIntent);
            }
        }
    }

    /**
     * The second call replaces the first, so the full frame from cakeImageIds is what shows.
     */
    private void selectFrame(int index) {
        frameImage.setImageResource(cakeIds[index]);
        frameImage.setImageResource(cakeImageIds[index]);
        // Stored so the selected frame is known; onCreate uses a local of the same name, so the
        // frame from the "val" extra is not written here.
        frameIndex = index;
    }

    private void toggleTray(View view) {
        if (bottomTray.getVisibility() == View.VISIBLE) {
            bottomTray.setVisibility(View.GONE);
        } else {
            bottomTray.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Also registered during construction; its callback gets the chosen URI, or null when nothing
     * was picked.
     */
    ActivityResultLauncher<PickVisualMediaRequest> photoPickerLauncher = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(),
            uri -> loadPickedImage(uri));

    private void onStickerResult(ActivityResult result) {
        if (result.getData() != null) {
            android.content.Intent stickerIntent = result.getData();
            // The "position" extra, default 0, indexes stickerIds, so it must lie in 0 to 82 for
            // the 83 ids listed.
            int stickerIndex = stickerIntent.getIntExtra("position", 0);
            android.graphics.Bitmap stickerBitmap = BitmapFactory.decodeResource(this.getResources(), stickerIds[stickerIndex]);
            addStickerBitmap(stickerBitmap);
        }
    }

    private void launchStickerPicker() {
        android.content.Intent stickerIntent = new android.content.Intent(this.getApplicationContext(), SelectSticker.class);
        stickerIntent.putExtra("neon", false);
        // The result comes back through the CallbackLauncher lambda rather than a dedicated
        // registered launcher.
        activityLauncher.launch(stickerIntent, result -> onStickerResult((ActivityResult) result));
    }

    private void onStickerClicked(View view) {
        // The picker opens only through the callback given to adManager.showAd.
        adManager.showAd(() -> launchStickerPicker());
    }

    private void onTextResult(ActivityResult result) {
        // Only a result whose "text" extra is true adds a sticker; a back-out or false adds
        // nothing.
        if (result.getData() != null && result.getData().getBooleanExtra("text", false)) {
            TextSticker textDrawable = new TextSticker(this.getApplicationContext());
            textDrawable.setText(AddText.previewText.getText());
            // A gradient shader takes precedence: the shadow is copied only when the preview text
            // has no shader.
            if (AddText.previewText.getPaint().getShader() != null) {
                textDrawable.setShader(AddText.previewText.getPaint().getShader());
            } else {
                try {
                    int shadowColor = AddText.previewText.getShadowColor();
                    float shadowDx = AddText.previewText.getShadowDx();
                    float shadowDy = AddText.previewText.getShadowDy();
                    float shadowRadius = AddText.previewText.getShadowRadius();
                    textDrawable.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            textDrawable.setTypeface(AddText.previewText.getTypeface());
            // After the typeface and alpha are copied, resizeText runs before the sticker is added
            // under the "text" tag, and the view is left unlocked so the new text can be moved.
            stickerView.setConstrained(true);
            textDrawable.setAlpha(AddText.previewText.getAlpha());
            textDrawable.resizeText();
            stickerView.addSticker(textDrawable, "text");
            stickerView.setLocked(false);
        }
    }

    private void openTextEditor(View view) {
        android.content.Intent textIntent = new android.content.Intent(this.getApplicationContext(), AddText.class);
        activityLauncher.launch(textIntent, result -> onTextResult((ActivityResult) result));
    }

    private static void logScanResult(String path, android.net.Uri uri) {
        android.util.Log.i("ExternalStorage", "Scanned " + path + ":");
        android.util.Log.i("ExternalStorage", "-> uri=" + uri);
    }

    private void shareImage() {
        android.content.Intent shareIntent = new android.content.Intent(this.getApplicationContext(), GalleryShare.class);
        android.net.Uri uri;
        // From Android M a content URI from the app's FileProvider authority is used; older
        // versions pass a plain file URI.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            uri = FileProvider.getUriForFile(this.getApplicationContext(),
                    "best.live_wallpapers.name_on_anniversary_cake.fileProvider",
                    savedFile);
        } else {
            uri = android.net.Uri.fromFile(savedFile);
        }
        java.util.List<android.content.pm.ResolveInfo> resInfoList = this.getPackageManager().queryIntentActivities(shareIntent, android.content.pm.PackageManager.MATCH_DEFAULT_ONLY);
        // Read and write access to the URI is granted to each package whose activity resolves
        // shareIntent.
        for (android.content.pm.ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            this.grantUriPermission(packageName, uri, android.content.Intent.FLAG_GRANT_WRITE_URI_PERMISSION | android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // The URI travels as a string in the "uri_path" extra.
        shareIntent.putExtra("uri_path", uri.toString());
        this.startActivity(shareIntent);
    }

    private void onSaveFinished(ProgressDialog dialog) {
        // Once the screen is destroyed its dialog's window is gone and nothing is to be shared.
        if (this.isDestroyed()) return;
        dialog.dismiss();
        // A failed write cleared saving: the failure is shown and nothing is shared.
        if (!saving) {
            android.widget.Toast.makeText(this.getApplicationContext(), "Could not save the image", android.widget.Toast.LENGTH_SHORT).show();
            return;
        }
        // After a successful save, sharing runs only through the adManager callback.
        adManager.showAd(() -> shareImage());
    }

    private void renderAndSave(android.os.Handler handler, ProgressDialog dialog) {
        // The output matches canvasLayout's current size, so the layout must already be measured;
        // a zero width or height makes createBitmap throw.
        android.graphics.Bitmap outputBitmap = android.graphics.Bitmap.createBitmap(canvasLayout.getWidth(), canvasLayout.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        android.graphics.Canvas outputCanvas = new android.graphics.Canvas(outputBitmap);
        // The background, or plain white when there is none, is painted first so transparent areas
        // do not stay transparent; canvasLayout.draw then paints the photo, frame and stickers
        // over it.
        android.graphics.drawable.Drawable background = canvasLayout.getBackground();
        if (background != null) {
            background.draw(outputCanvas);
        } else {
            outputCanvas.drawColor(android.graphics.Color.WHITE);
        }
        canvasLayout.draw(outputCanvas);
        // Files go to the public Pictures folder under NameOnAnniversaryCake/Cakes.
        File outputDir = new File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES) + "/NameOnAnniversaryCake/Cakes/");
        // mkdirs returns false when the folder already exists, so the result is only printed.
        boolean dirCreated = outputDir.mkdirs();
        System.out.println(dirCreated);
        // The suffix is 0 to 9999, so names can repeat. A name that an older file holds is drawn
        // again, so no older picture is replaced.
        String fileName = "Happy Anniversary" + "-" + (new Random().nextInt(10000)) + ".jpg";
        savedFile = new File(outputDir, fileName);
        while (savedFile.exists()) {
            savedFile = new File(outputDir, "Happy Anniversary" + "-" + (new Random().nextInt(10000)) + ".jpg");
        }
        try {
            java.io.FileOutputStream fileOutputStream = new FileOutputStream(savedFile);
            // JPEG at quality 90. After a write failure nothing is scanned, and onSaveFinished shows
            // the failure instead of sharing.
            if (!outputBitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, fileOutputStream)) throw new java.io.IOException("JPEG not written");
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            saving = false;
            handler.post(() -> onSaveFinished(dialog));
            return;
        }
        // Only reached after a successful write; the scan lists the file in the media store, and
        // its callback only logs the path and URI.
        android.media.MediaScannerConnection.scanFile(this.getApplicationContext(), new String[]{savedFile.toString()}, null,
                (path, uri) -> logScanResult(path, uri));
        // Posted through the main-thread Handler, because onSaveFinished touches the dialog and
        // starts activities.
        handler.post(() -> onSaveFinished(dialog));
    }

    public void clearSticker() {
        // A null check lets this run before the sticker view is set.
        if (stickerView != null) {
            stickerView.setLocked(false);
            stickerView.clearSelection();
        }
    }

    public void addStickerBitmap(android.graphics.Bitmap bitmap) {
        stickerView.setLocked(false);
        BitmapSticker sticker = new BitmapSticker(bitmap);
        // The view is unlocked before and after adding, so the new sticker can be selected and
        // moved; it is tagged "stickerSymbol".
        stickerView.addSticker(sticker, "stickerSymbol");
        stickerView.setLocked(false);
    }

    /**
     * Eighty-three drawable ids (54, then 14, then 15); onStickerResult decodes the entry at the
     * returned position.
     */
    int[] stickerIds = new int[]
            {Stickers.sticker_1, Stickers.sticker_2,
                    Stickers.sticker_3, Stickers.sticker_4,
                    Stickers.sticker_5, Stickers.sticker_6, Stickers.sticker_7,
                    Stickers.sticker_8, Stickers.sticker_9, Stickers.sticker_10, Stickers.sticker_11, Stickers.sticker_12,
                    Stickers.sticker_13, Stickers.sticker_14, Stickers.sticker_15, Stickers.sticker_16,
                    Stickers.sticker_17, Stickers.sticker_18, Stickers.sticker_19, Stickers.sticker_20,
                    Stickers.sticker_21, Stickers.sticker_22, Stickers.sticker_23, Stickers.sticker_24, Stickers.sticker_25,
                    Stickers.sticker_26, Stickers.sticker_27, Stickers.sticker_28, Stickers.sticker_29,
                    Stickers.sticker_30, Stickers.sticker_31, Stickers.sticker_32, Stickers.sticker_33,
                    Stickers.sticker_34, Stickers.sticker_35, Stickers.sticker_36, Stickers.sticker_37,
                    Stickers.sticker_38,
                    Stickers.sticker_39, Stickers.sticker_40, Stickers.sticker_41, Stickers.sticker_42, Stickers.sticker_43,
                    Stickers.sticker_44, Stickers.sticker_45, Stickers.sticker_46, Stickers.sticker_47,
                    Stickers.sticker_48, Stickers.sticker_49, Stickers.sticker_50, Stickers.sticker_51,
                    Stickers.sticker_52, Stickers.sticker_53,
                    Stickers.sticker_54,

                    Drawables.sticker_a_1, Drawables.sticker_a_2, Drawables.sticker_a_3,
                    Drawables.sticker_a_4, Drawables.sticker_a_5,
                    Drawables.sticker_a_6, Drawables.sticker_a_7, Drawables.sticker_a_8,
                    Drawables.sticker_a_9,

                    Drawables.sticker_a_10, Drawables.sticker_a_11, Drawables.sticker_a_12,
                    Drawables.sticker_a_13, Drawables.sticker_a_14,

                    Drawables.sticker_b_1,
                    Drawables.sticker_b_2, Drawables.sticker_b_3, Drawables.sticker_b_4,
                    Drawables.sticker_b_5, Drawables.sticker_b_6,
                    Drawables.sticker_b_7, Drawables.sticker_b_8,
                    Drawables.sticker_b_9, Drawables.sticker_b_10,
                    Drawables.sticker_b_11,
                    Drawables.sticker_b_12, Drawables.sticker_b_13,
                    Drawables.sticker_b_14,
                    Drawables.sticker_b_15

            };

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.activity_photo_anniversary);




        pickPhotoButton = this.findViewById(Ids.pick_photo);

        confirmButton = this.findViewById(Ids.cake_confirm);
        cakeSelectButton = this.findViewById(Ids.cake_select);
        toggleTrayButton = this.findViewById(Ids.toggle_tray);
        saveButton = this.findViewById(Ids.save);
        textButton = this.findViewById(Ids.add_text);
        stickerButton = this.findViewById(Ids.add_sticker);

        cakeImage = this.findViewById(Ids.main_image);

        frameImage = this.findViewById(Ids.frame_image);



        cakeList = this.findViewById(Ids.frame_list);
        closeButton = this.findViewById(Ids.close);
        cakeTray = this.findViewById(Ids.cake_tray);
        bottomTray = this.findViewById(Ids.bottom_tray);
        canvasLayout = this.findViewById(Ids.canvas_layout);
        stickerList = this.findViewById(Ids.sticker_list);

        stickerView = this.findViewById(Ids.sticker_view);
        stickerView.setLocked(false);

        closeButton.setOnClickListener(v -> onCloseClicked(v));
        // The "image" extra is required: Uri.parse on a missing value throws before anything is
        // shown.
        android.net.Uri imageUri = android.net.Uri.parse(this.getIntent().getStringExtra("image"));
        try {
            // Decoding straight from the content resolver comes first; if opening or decoding
            // throws, Glide loads the same URI.
            android.graphics.Bitmap bitmap = BitmapFactory.decodeStream(this.getContentResolver().openInputStream(imageUri));
            cakeImage.setImageBitmap(bitmap);
        } catch (Exception e) {
            Glide.with(this.getApplicationContext()).load(imageUri).into(cakeImage);
        }
        int frameIndex = this.getIntent().getIntExtra("val", 0);
        // The "val" extra, default 0, must be a valid index into the twenty frames.
        frameImage.setImageResource(cakeImageIds[frameIndex]);

        // Touches on a sticker are handed to the sticker view; other touches move the photo.
        cakeImage.setOnTouchListener(new PhotoTouchListener(stickerView));
        pickPhotoButton.setOnClickListener(v -> pickPhoto(v));

        LinearLayoutManager bottomLayoutManager = new LinearLayoutManager(this.getApplicationContext(), RecyclerView.HORIZONTAL, false);
        FrameAdapter frameAdapter = new FrameAdapter(this.getApplicationContext(), cakeIds,
                index -> selectFrame(index));
        cakeList.setAdapter(frameAdapter);
        cakeList.setLayoutManager(bottomLayoutManager);
        toggleTrayButton.setOnClickListener(v -> toggleTray(v));
        stickerButton.setOnClickListener(v -> onStickerClicked(v));
        textButton.setOnClickListener(v -> openTextEditor(v));
        saveButton.setOnClickListener(v -> onSaveClicked(v));
        cakeSelectButton.setOnClickListener(v -> showCakeTray(v));
        confirmButton.setOnClickListener(v -> onCakeConfirmed(v));
    }

}
