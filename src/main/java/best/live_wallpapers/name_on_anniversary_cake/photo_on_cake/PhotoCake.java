/*
 * Lets the user compose a photo under a cake frame, add bitmap and text stickers on a StickerView,
 * and save the result as a JPEG that is then shared. onCreate reads the photo Uri, the frame index
 * and an optional reminder file path from the launching Intent, and wires each toolbar button to
 * its handler. Sticker and text results come back through CallbackLauncher callbacks, and a text
 * sticker copies its look from the static AddText.previewText. Saving runs in a fixed order:
 * saveCake renders cakeLayout on the UI thread, saveBitmap writes it on a single worker thread,
 * and onSaveComplete is posted back to dismiss the dialog and, after an ad, open GalleryShare.
 * photoSaved links saving to back navigation, which first hides the option list and asks for
 * confirmation only while nothing has been saved.
 */
package best.live_wallpapers.name_on_anniversary_cake.photo_on_cake;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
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

import gesture.PhotoTouchListener;

import best.live_wallpapers.name_on_anniversary_cake.AddText;
import best.live_wallpapers.name_on_anniversary_cake.GalleryShare;
import best.live_wallpapers.name_on_anniversary_cake.MyApplication;
import best.live_wallpapers.name_on_anniversary_cake.SelectSticker;
import best.live_wallpapers.name_on_anniversary_cake.new_sticker_view.StickerView;

import app.ads.AdManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.button.MaterialButton;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.ref.WeakReference;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.anniversary.CallbackLauncher;
import app.BitmapLoader;
import best.live_wallpapers.name_on_anniversary_cake.R;

import frame.FrameUtils;

import stickers.BitmapSticker;
import stickers.Sticker;
import stickers.TextSticker;

public class PhotoCake extends AppCompatActivity implements ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Holds the added stickers; touches on photoView are forwarded to it through
     * PhotoTouchListener, and clearStickerSelection null-checks it.
     */
    public StickerView stickerView;
    /**
     * Target of every loadImage call and of the bitmap decoded from a reminder's image_path.
     */
    ImageView photoView;
    /**
     * Horizontal strip of frame thumbnails; most toolbar actions hide it with hideAnimation before
     * they run, and the toggle button shows it again.
     */
    RecyclerView optionList;
    private Animation hideAnimation;
    private Animation showAnimation;
    /**
     * Written by saveBitmap on the worker thread and read by shareImage after onSaveComplete is
     * posted back, so sharing depends on a save having run first.
     */
    File photoFile;
    private RelativeLayout cakeLayout;
    boolean photoSaved = false;
    /**
     * 83 sticker images, indexed by the "position" extra that SelectSticker returns; 54 come from
     * mipmap resources and the remaining 29 from drawables.
     */
    int[] stickerResIds = new int[]{
            R.mipmap.sticker_1, R.mipmap.sticker_2, R.mipmap.sticker_3, R.mipmap.sticker_4, R.mipmap.sticker_5,
            R.mipmap.sticker_6, R.mipmap.sticker_7, R.mipmap.sticker_8, R.mipmap.sticker_9, R.mipmap.sticker_10,
            R.mipmap.sticker_11, R.mipmap.sticker_12, R.mipmap.sticker_13, R.mipmap.sticker_14, R.mipmap.sticker_15,
            R.mipmap.sticker_16, R.mipmap.sticker_17, R.mipmap.sticker_18, R.mipmap.sticker_19, R.mipmap.sticker_20,
            R.mipmap.sticker_21, R.mipmap.sticker_22, R.mipmap.sticker_23, R.mipmap.sticker_24, R.mipmap.sticker_25,
            R.mipmap.sticker_26, R.mipmap.sticker_27, R.mipmap.sticker_28, R.mipmap.sticker_29, R.mipmap.sticker_30,
            R.mipmap.sticker_31, R.mipmap.sticker_32, R.mipmap.sticker_33, R.mipmap.sticker_34, R.mipmap.sticker_35,
            R.mipmap.sticker_36, R.mipmap.sticker_37, R.mipmap.sticker_38, R.mipmap.sticker_39, R.mipmap.sticker_40,
            R.mipmap.sticker_41, R.mipmap.sticker_42, R.mipmap.sticker_43, R.mipmap.sticker_44, R.mipmap.sticker_45,
            R.mipmap.sticker_46, R.mipmap.sticker_47, R.mipmap.sticker_48, R.mipmap.sticker_49, R.mipmap.sticker_50,
            R.mipmap.sticker_51, R.mipmap.sticker_52, R.mipmap.sticker_53, R.mipmap.sticker_54,

            R.drawable.sticker_55, R.drawable.sticker_56, R.drawable.sticker_57, R.drawable.sticker_58, R.drawable.sticker_59,
            R.drawable.sticker_60, R.drawable.sticker_61, R.drawable.sticker_62, R.drawable.sticker_63, R.drawable.sticker_64,
            R.drawable.sticker_65, R.drawable.sticker_66, R.drawable.sticker_67, R.drawable.sticker_68, R.drawable.sticker_69,
            R.drawable.sticker_70, R.drawable.sticker_71, R.drawable.sticker_72, R.drawable.sticker_73, R.drawable.sticker_74,
            R.drawable.sticker_75, R.drawable.sticker_76, R.drawable.sticker_77, R.drawable.sticker_78, R.drawable.sticker_79,
            R.drawable.sticker_80, R.drawable.sticker_81, R.drawable.sticker_82, R.drawable.sticker_83
    };
    /**
     * Shows the chosen frame; a thumbnail tap in PhotoAdapter changes only this view, while
     * cakeLayout's frame is set once in onCreate through FrameUtils.
     */
    private ImageView previewView;
    /**
     * 19 frames in the same order as PhotoCakeSelection.imageIds, so the "image_position" index
     * passed from that screen selects the same frame here.
     */
    int[] cakeImageIds = new int[]{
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
    /**
     * Raw WeakReference to this activity, so each use casts get() to Context or Activity for
     * dialogs and BitmapLoader.
     */
    WeakReference contextRef = new WeakReference<>(this);
    CallbackLauncher launcher = CallbackLauncher.create(this);
    /**
     * Registered during construction, as the Activity Result API requires registration before the
     * activity starts; the Uri is null when the user leaves the picker without choosing.
     */
    ActivityResultLauncher<PickVisualMediaRequest> photoPicker = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), res -> handleImageUri(res));
    /**
     * Taken from the application singleton and set to null in onDestroy.
     */
    AdManager adManager = MyApplication.getInstance().getAdManager();

    /**
     * Runs on the executor thread; onSaveComplete is posted through the handler on both the
     * failure and the success path, so the wait dialog is always dismissed.
     */
    private void saveBitmap(Bitmap result, Handler handler, ProgressDialog waitDialog) {
        // Public Pictures folder with a fixed subfolder for all saved cakes.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/NameOnAnniversaryCake/Cakes/");
        PrintStream printStream = System.out;
        // mkdirs returns false when the folder already exists, so the printed value is only
        // informational; a folder that cannot be created surfaces as an exception when the stream
        // opens below.
        printStream.println(file.mkdirs());
        // The random suffix is 0 to 9999. A name that an existing file holds is drawn again, so
        // no earlier image is replaced.
        String path="Happy Anniversary-" + new Random().nextInt(10000) + ".jpg";
        photoFile=new File(file, path);
        while (photoFile.exists()){
            photoFile=new File(file, "Happy Anniversary-" + new Random().nextInt(10000) + ".jpg");
        }
        // try-with-resources closes the stream on every path, and a false result from compress is
        // turned into an exception so it reaches the same catch as an I/O failure.
        try (FileOutputStream fos = new FileOutputStream(photoFile)) {
            if (!result.compress(Bitmap.CompressFormat.JPEG, 90, fos)) throw new IOException("JPEG not written");
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
            // Nothing is scanned; onSaveComplete shows the failure instead of sharing.
            photoSaved = false;
            handler.post(() -> onSaveComplete(waitDialog));
            return;
        }

        // Scanning runs asynchronously, so the image can reach the media index after
        // onSaveComplete has run; the callback only logs.
        MediaScannerConnection.scanFile(getApplicationContext(), new String[]{photoFile.toString()}, null,
                (path1, uri) -> logScanResult(path1, uri));

        handler.post(() -> onSaveComplete(waitDialog));
    }

    private void saveCakeAsync(Bitmap result) {
        // The dialog cannot be cancelled, which keeps the screen blocked until onSaveComplete
        // dismisses it.
        ProgressDialog mProgressDialog = new ProgressDialog((Context) contextRef.get());
        mProgressDialog.setMessage("Loading...");
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();

        // A Handler built with no argument binds to the current thread's Looper; this runs on the
        // UI thread, so onSaveComplete runs there too.
        final Handler handler = new Handler();
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> saveBitmap(result, handler, mProgressDialog));
        // shutdown lets the one queued save finish and then ends the thread; each save creates its
        // own executor.
        executor.shutdown();
    }

    /**
     * First decodes through BitmapLoader, limited to 1000 by 1000; if that throws, Glide loads the
     * same Uri at the same size with disk and memory caching off, behind a spinner that is
     * dismissed on success or failure.
     */
    private void loadImage(Uri src, ImageView imageView) {
        try {
            imageView.setImageBitmap(BitmapLoader.load((Activity) contextRef.get(), src, 1000, 1000));
        } catch (Exception e) {
            ProgressDialog mProgressDialog = new ProgressDialog((Context) contextRef.get());
            mProgressDialog.setCancelable(false);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.setMessage(getString(R.string.progress_message));
            mProgressDialog.show();

            RequestBuilder<Bitmap> requestBuilder = Glide.with(getApplicationContext())
                    .asBitmap()
                    .load(src)
                    .override(1000, 1000)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true);

            requestBuilder.into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    imageView.setImageBitmap(resource);
                    mProgressDialog.dismiss();
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    mProgressDialog.dismiss();
                    Toast.makeText(PhotoCake.this.getApplicationContext(), "Photo Error", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onLoadCleared(Drawable placeholder) {
                }
            });
        }
    }

    /**
     * Callback of the system photo picker on API 34 and above.
     */
    private void handleImageUri(Uri res) {
        if (res != null) {
            Log.d("Image URI", "URI: " + res);
            loadImage(res, this.photoView);
        } else {
            Log.d("Image URI", "No image selected");
        }
    }

    /**
     * Cancelling closes the exit dialog and leaves the editor open.
     */
    private static void dismissDialog(Dialog dialog, View view) {
        dialog.cancel();
    }

    private void exitActivity(View view) {
        finish();
    }

    private void closeScreen(View view) {
       finish();
    }

    /**
     * "neon" false is passed to SelectSticker; the returned index is turned into a sticker by
     * onStickerResult.
     */
    private void launchStickerPicker() {
        Intent intent1 = new Intent(getApplication(), SelectSticker.class);
        intent1.putExtra("neon", false);
        launcher.launch(intent1, (res -> onStickerResult((ActivityResult) res)));
    }

//    Stickers
    private void onStickerClick(View view) {
        // Deselecting first keeps sticker handles off the screen while the ad and the picker are
        // in front.
        clearStickerSelection();
        if (optionList.getVisibility() == View.VISIBLE) {
            optionList.startAnimation(hideAnimation);
            optionList.setVisibility(View.INVISIBLE);
        }
        // The sticker picker opens from the ad callback, so it appears only after adManager has
        // run that callback.
        adManager.showAd(()->launchStickerPicker());
    }

    /**
     * The list is hidden and the selection cleared before saveCake renders, so the saved bitmap is
     * taken with no sticker selected.
     */
    private void onSaveClick(View view) {
        if (optionList.getVisibility() == View.VISIBLE) {
            optionList.startAnimation(hideAnimation);
            optionList.setVisibility(View.INVISIBLE);
        }
        clearStickerSelection();
        saveCake();
    }

    private void onCanvasClick(View view) {
        clearStickerSelection();
    }

    private void onImagePicked(ActivityResult result) {
        // getData() is null when the picker returns without an image, and then the current photo
        // is kept.
        if (result.getData() != null) {
            Uri selectedImage = result.getData().getData();
            loadImage(selectedImage, PhotoCake.this.photoView);
        }
    }
    private void onChooserResult(ActivityResult result1) {
        if (result1.getData() != null) {
            Uri selectedImage = result1.getData().getData();
            loadImage(selectedImage, photoView);
        }
    }

    private void onPickPhotoClick(View view) {
        if (optionList.getVisibility() == View.VISIBLE) {
            optionList.startAnimation(hideAnimation);
            optionList.setVisibility(View.INVISIBLE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            System.out.println("imagess");
            photoPicker.launch(new PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build());
        } else {
            try {
                Intent pickImageIntent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                launcher.launch(pickImageIntent, (res -> onImagePicked((ActivityResult) res)));

            } catch (Exception e) {
                Intent chooseImageIntent = new Intent();
                chooseImageIntent.setType("image/*");
                chooseImageIntent.setAction(Intent.ACTION_GET_CONTENT);
                launcher.launch(Intent.createChooser(chooseImageIntent, "Select Picture"),
                        (res -> onChooserResult((ActivityResult) res)));
            }
        }
    }

    /**
     * The "text" extra is true only when AddText applied the text; the sticker is then built from
     * the static AddText.previewText, which must still hold the composed text when this result
     * arrives.
     */
    private void onTextResult(ActivityResult result2) {
        if (result2.getData() != null) {
            boolean textApplied = result2.getData().getBooleanExtra("text", false); // Default to false if not found
            if (textApplied) {
                TextSticker textSticker = new TextSticker(getApplicationContext());
                textSticker.setText(AddText.previewText.getText());
                // A shader, such as a gradient, takes precedence: when one is set, the shadow of
                // the preview text is not copied.
                if (AddText.previewText.getPaint().getShader() != null) {
                    textSticker.setShader(AddText.previewText.getPaint().getShader());

                } else {
                    try {
                        int shadowColor = AddText.previewText.getShadowColor();
                        float shadowX = AddText.previewText.getShadowDx();
                        float shadowY = AddText.previewText.getShadowDy();
                        float shadowRadius = AddText.previewText.getShadowRadius();
                        textSticker.setShadowLayer(shadowRadius, shadowX, shadowY, shadowColor);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                textSticker.setTypeface(AddText.previewText.getTypeface());
                // Constrained mode is turned on before the text sticker is added.
                stickerView.setConstrained(true);
                textSticker.setTag("text");
                textSticker.setAlpha(AddText.previewText.getAlpha());
                textSticker.resizeText();
                stickerView.addSticker(textSticker, "text");
                stickerView.setLocked(false);
            }
        }
    }

//    Text
    private void onAddTextClick(View view) {
        if (optionList.getVisibility() == View.VISIBLE) {
            optionList.startAnimation(hideAnimation);
            optionList.setVisibility(View.INVISIBLE);
        }
        clearStickerSelection();
        Intent textIntent = new Intent(getApplicationContext(), AddText.class);
        launcher.launch(textIntent, (res -> onTextResult((ActivityResult) res)));
    }

//    Recycler
    private void onToggleListClick(View view) {
        // Showing the list plays showAnimation; hiding it here has no animation.
        clearStickerSelection();
        if (optionList.getVisibility() == View.VISIBLE) {
            optionList.setVisibility(View.INVISIBLE);

        } else {
            optionList.setVisibility(View.VISIBLE);
            optionList.startAnimation(showAnimation);
        }
    }

    private void onStickerResult(ActivityResult result3) {
        if (result3.getData() != null) {
            // A missing "position" extra defaults to 0, the first sticker.
            int position = result3.getData().getIntExtra("position", 0);

            Bitmap stickerBitmap = BitmapFactory.decodeResource(PhotoCake.this.getResources(), stickerResIds[position]);
            addStickerBitmap(stickerBitmap);
        }
    }

    private static void logScanResult(String str, Uri uri) {
        Log.i("ExternalStorage", "Scanned " + str + ":");
        Log.i("ExternalStorage", "-> uri=" + uri);
    }

    /**
     * Sharing opens this app's GalleryShare screen with the saved file's Uri as the string extra
     * "uri_path".
     */
    private void shareImage() {
        Intent shareIntent = new Intent(getApplicationContext(), GalleryShare.class);

        Uri uri;
        // LOLLIPOP_MR1 is API 22, so API 23 and above get a FileProvider content Uri under this
        // authority, while older versions get a plain file Uri.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            uri = FileProvider.getUriForFile(PhotoCake.this.getApplicationContext(), "best.live_wallpapers.name_on_anniversary_cake.fileProvider", photoFile);
        } else {
            uri = Uri.fromFile(photoFile);
        }
        // The intent is explicit, so the activities resolved here are the GalleryShare target, and
        // the Uri grant goes to its package.
        for (ResolveInfo resolveInfo : getPackageManager().queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY)) {
            // Read and write access, granted to each activity that resolves the share intent.
            grantUriPermission(resolveInfo.activityInfo.packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        shareIntent.putExtra("uri_path", uri.toString());

        PhotoCake.this.startActivity(shareIntent);

    }

    /**
     * Posted to the UI thread by saveBitmap after the write has either finished or failed.
     */
    private void onSaveComplete(ProgressDialog waitDialog) {
        // Once the screen is destroyed its dialog's window is gone and adManager is null.
        if (isDestroyed()) return;
        waitDialog.dismiss();
        // A failed write cleared photoSaved: the failure is shown and nothing is shared.
        if (!photoSaved) {
            Toast.makeText(getApplicationContext(), "Could not save the image", Toast.LENGTH_SHORT).show();
            return;
        }
        adManager.showAd(()->shareImage());
    }

    public void saveCake() {
        // Set before the file is written, so back navigation stops asking for confirmation as soon
        // as a save starts; a failed write clears it again.
        this.photoSaved = true;
        // createBitmap needs a width and a height above zero, so this must run after cakeLayout
        // has been laid out, as it does from a button click.
        Bitmap result = Bitmap.createBitmap(cakeLayout.getWidth(), cakeLayout.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Drawable bgDrawable = cakeLayout.getBackground();

        // JPEG keeps no alpha, so when the layout has no background a white fill gives transparent
        // areas a defined colour.
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        cakeLayout.draw(canvas);
        saveCakeAsync(result);
    }

    /**
     * Unlocks the sticker view as well as deselecting, so stickers stay editable afterwards.
     */
    public void clearStickerSelection() {
        if (stickerView != null) {
            stickerView.setLocked(false);
            stickerView.clearSelection();
        }
    }

    /**
     * Unlocks the sticker view before and after adding, leaving the new sticker editable.
     */
    public void addStickerBitmap(Bitmap bitmap) {
        stickerView.setLocked(false);
        Sticker sticker = new BitmapSticker(bitmap);
        sticker.setTag("stickerSymbol");
        stickerView.addSticker(sticker, "stickerSymbol");
        stickerView.setLocked(false);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open option list; only when the list is hidden does it leave
        // directly after a save, or otherwise ask for confirmation.
        if (optionList.getVisibility() == View.VISIBLE) {
            optionList.startAnimation(hideAnimation);
            optionList.setVisibility(View.INVISIBLE);
        } else if (this.photoSaved) {
            super.onBackPressed();
        } else {
            Dialog dialog=new Dialog(PhotoCake.this, R.style.DialogStyle);
            dialog.setContentView(R.layout.sure_to_exit);
            // The dialog can close only through its two buttons.
            dialog.setCancelable(false);
            MaterialButton no = dialog.findViewById(R.id.btnNo);
            MaterialButton yes = dialog.findViewById(R.id.btnYes);
            no.setOnClickListener(view -> dismissDialog(dialog, view));
            yes.setOnClickListener(view -> exitActivity(view));
            dialog.show();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_photo_cake);

        ImageView btnBack = findViewById(R.id.btnBack);
        btnBack.setOnClickListener(view -> closeScreen(view));

        Intent pickPhotoIntent = getIntent();
        String stringExtra = pickPhotoIntent.getStringExtra("photo_uri");
        // Uri.parse throws on a null string, so every launcher must supply "photo_uri", as
        // PhotoCakeSelection does.
        Uri photoUri = Uri.parse(stringExtra);

        RelativeLayout editorLayout = findViewById(R.id.editorLayout);
        hideAnimation = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.slide_down);
        showAnimation = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.slide_up);
        stickerView = findViewById(R.id.photo_stickerView);
        stickerView.setLocked(false);
        editorLayout.setOnClickListener(view -> onCanvasClick(view));

        photoView = findViewById(R.id.ivPhoto);
        previewView = findViewById(R.id.preview_view);
        TextView tvPickPhoto = findViewById(R.id.tvPickPhoto);
        TextView tvText = findViewById(R.id.tvText);
        TextView tvSticker = findViewById(R.id.tvSticker);
        TextView tvSave = findViewById(R.id.tvSave);

        TextView tvToggleList = findViewById(R.id.tvToggleList);

        cakeLayout = findViewById(R.id.cake_relative_layout);
        optionList = findViewById(R.id.rvOptionList);
        optionList.setHasFixedSize(true);
        // Horizontal layout for the frame thumbnails.
        optionList.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        PhotoAdapter photoAdapter = new PhotoAdapter();
        optionList.setAdapter(photoAdapter);
        loadImage(photoUri, this.photoView);

        // Touches on the photo are handed to the sticker view's handler instead of the photo
        // view's own.
        photoView.setOnTouchListener(new PhotoTouchListener(this.stickerView));
        tvPickPhoto.setOnClickListener(view1 -> onPickPhotoClick(view1));
        tvText.setOnClickListener(view1 -> onAddTextClick(view1));
        tvToggleList.setOnClickListener(view2 -> onToggleListClick(view2));
        tvSticker.setOnClickListener(view3 -> onStickerClick(view3));
        tvSave.setOnClickListener(view4 -> onSaveClick(view4));

        // Defaults to 1, the second frame, when "image_position" is absent.
        int framePosition = pickPhotoIntent.getIntExtra("image_position", 1);
        previewView.setImageResource(cakeImageIds[framePosition]);
        // Stored in the static FrameUtils.frameBitmap, which is shared with any other code that
        // reads it, and then applied to cakeLayout.
        FrameUtils.frameBitmap = BitmapFactory.decodeResource(getResources(), cakeImageIds[framePosition]);

        boolean fromReminder = getIntent().getBooleanExtra("fromReminder", false);
        FrameUtils.applyFrame(FrameUtils.frameBitmap, cakeLayout);
        String path = getIntent().getStringExtra("image_path");

        // When launched from a reminder, the bitmap decoded from "image_path" replaces the photo
        // set by loadImage above.
        if (fromReminder) {
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            photoView.setImageBitmap(bitmap);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adManager != null) {
            adManager.clearAdsCallback();
            adManager = null;
        }
    }

    /**
     * Lists the cakeImageIds thumbnails; a tap shows the chosen frame in previewView.
     */
    public class PhotoAdapter  extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {



        @Override
        public int getItemCount() {
            return cakeImageIds.length;
        }

        @Override
        public void onBindViewHolder(PhotoViewHolder photoViewHolder, int i) {
            bindImage(photoViewHolder, i);
        }

        public void bindImage(PhotoViewHolder holder, int i) {

            holder.imageView.setImageResource(cakeImageIds[i]);
        }

        @Override
        public PhotoViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.img_layout, viewGroup, false);

            return new PhotoViewHolder(view);
        }

        public class PhotoViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;
            CardView cardView;

            public PhotoViewHolder(View view) {
                super(view);
                imageView = view.findViewById(R.id.im);
                cardView = view.findViewById(R.id.cv);
                view.setOnClickListener(view1 -> this.onItemClick(view1));
            }

            private void onItemClick(View view) {
                // Uses the holder's current adapter position, which indexes cakeImageIds in the
                // same order as the bound thumbnails.
                previewView.setImageResource(cakeImageIds[getAdapterPosition()]);
            }

        }
    }
}
