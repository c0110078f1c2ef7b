/*
 * Runs a two-photo anniversary frame editor: one of 14 frame overlays sits over two photo holders
 * whose margins come from per-frame tables, the two photos named in the launching intent fill
 * them, and the user can replace either photo, switch frames, add text or image stickers, and
 * save. selectedIndex is the shared state that picks the overlay and the margins of both holders
 * in selectFrame, in onCreate and in every load callback, while mode records which holder a
 * pending photo pick will fill. A pick flows from pickPhoto through pickMediaLauncher or
 * pickContentLauncher into a Glide load, whose callback calls placeLeftPhoto or placeRightPhoto
 * before setting the bitmap. Saving draws the collage on a worker thread into a JPEG under
 * Pictures, scans it into the media store, and back on the main thread shares it through
 * GalleryShare once the ad manager calls back.
 */
package best.live_wallpapers.name_on_anniversary_cake.photo_frames;

import android.app.Dialog;
import android.app.ProgressDialog;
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
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import app.anniversary.CallbackLauncher;
import app.anniversary.DrawableRes;
import app.anniversary.IdRes;
import app.anniversary.ImageRes;
import app.anniversary.LayoutRes;
import app.anniversary.StyleRes;

import best.live_wallpapers.name_on_anniversary_cake.AddText;
import best.live_wallpapers.name_on_anniversary_cake.GalleryShare;
import best.live_wallpapers.name_on_anniversary_cake.MyApplication;
import best.live_wallpapers.name_on_anniversary_cake.SelectSticker;
import best.live_wallpapers.name_on_anniversary_cake.new_sticker_view.StickerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.button.MaterialButton;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import stickers.BitmapSticker;
import stickers.TextSticker;

public class DualPhotoAnniversary extends AppCompatActivity {
    /**
     * Index into arrShape and arrPreview and the case chosen in every margin switch; valid values
     * are 0 to 13, matching the 14 entries of each array, and a larger value makes the arrPreview
     * lookup throw.
     */
    int selectedIndex;
    int previousIndex;
    int lastIndex;
    /**
     * Frame remembered when the frame panel is closed with done and restored by cancel; it starts
     * as the launching intent's pos, so a cancel before any done returns to the opening frame.
     */
    int savedIndex;
    LinearLayout addPhotosBtn;
    LinearLayout menuBtn;
    LinearLayout textFragmentBtn;
    LinearLayout photoSticker;
    ConstraintLayout rootLayout;
    FrameLayout cancelButton;
    FrameLayout doneButton;
    LinearLayout frameShape;
    LinearLayout photosStrip;
    TextView saveButton;
    ImageView img1;
    ImageView img2;
    ImageView img1Selected;
    ImageView img2Selected;
    /**
     * JPEG most recently written by saveCollage; shareSavedImage builds its uri from this field,
     * so it has to be assigned before a share starts.
     */
    File file;
    String category;
    /**
     * Photo sources from the intent extra values: entry 0 fills the left holder and entry 1 the
     * right, so the list needs at least two entries or onCreate throws.
     */
    ArrayList<String> values;
    Intent pickIntent;
    AppCompatImageView ivTemplateShape;
    /**
     * Each listener is built with its photo and that photo's selection marker; every placement or
     * scale change clears its initialized flag.
     */
    MultiTouchListener img1TouchListener;
    MultiTouchListener img2TouchListener;
    RecyclerView recyclerPhotoStrip;
    RecyclerView recyclerview;
    ImageView imgCancel;
    StickerView iv_sticker;
    RelativeLayout l1;
    RelativeLayout l2;
    RelativeLayout l1_bg;
    RelativeLayout l2_bg;
    RelativeLayout collage;

    /**
     * Thumbnails given to FrameAdapter; the position it reports indexes both this array and
     * arrPreview, so the two must keep the same order and length.
     */
    int[] arrShape = {DrawableRes.frameThumb1, DrawableRes.frameThumb2, DrawableRes.frameThumb3,
            DrawableRes.frameThumb4, DrawableRes.frameThumb5, DrawableRes.frameThumb6, DrawableRes.frameThumb7,
            DrawableRes.frameThumb8, DrawableRes.frameThumb9, DrawableRes.frameThumb10, DrawableRes.frameThumb11,
            DrawableRes.frameThumb12, DrawableRes.frameThumb13, DrawableRes.frameThumb14};
    /**
     * Overlay images shown in ivTemplateShape for each frame index.
     */
    int[] arrPreview = {DrawableRes.framePreview1, DrawableRes.framePreview2, DrawableRes.framePreview3,
            DrawableRes.framePreview4, DrawableRes.framePreview5, DrawableRes.framePreview6,
            DrawableRes.framePreview7, DrawableRes.framePreview8, DrawableRes.framePreview9,
            DrawableRes.framePreview10, DrawableRes.framePreview11, DrawableRes.framePreview12,
            DrawableRes.framePreview13, DrawableRes.framePreview14};
    /**
     * Holder a pending pick fills: 0 loads into img1 (left), 1 into img2 (right); pickPhoto sets 5
     * when no marker is shown and then launches no picker.
     */
    int mode = 5;

    /**
     * Set as soon as a save starts, not when it finishes, so the back button skips the exit dialog
     * after a save; a failed write clears it again.
     */
    boolean isSaved = false;
    /**
     * Used for the text editor and sticker picker; each launch passes its own result callback.
     */
    CallbackLauncher activityLauncher = CallbackLauncher.create(this);
    AdManager adManager = MyApplication.getInstance().getAdManager();

    /**
     * Images the sticker picker's result can add: its position extra indexes this 83-entry array,
     * so the picker's positions must run 0 to 82 in this order.
     */
    int[] arrSticker = {ImageRes.sticker1, ImageRes.sticker2, ImageRes.sticker3, ImageRes.sticker4,
            ImageRes.sticker5, ImageRes.sticker6, ImageRes.sticker7, ImageRes.sticker8, ImageRes.sticker9,
            ImageRes.sticker10, ImageRes.sticker11, ImageRes.sticker12, ImageRes.sticker13, ImageRes.sticker14,
            ImageRes.sticker15, ImageRes.sticker16, ImageRes.sticker17, ImageRes.sticker18, ImageRes.sticker19,
            ImageRes.sticker20, ImageRes.sticker21, ImageRes.sticker22, ImageRes.sticker23, ImageRes.sticker24,
            ImageRes.sticker25, ImageRes.sticker26, ImageRes.sticker27, ImageRes.sticker28, ImageRes.sticker29,
            ImageRes.sticker30, ImageRes.sticker31, ImageRes.sticker32, ImageRes.sticker33, ImageRes.sticker34,
            ImageRes.sticker35, ImageRes.sticker36, ImageRes.sticker37, ImageRes.sticker38, ImageRes.sticker39,
            ImageRes.sticker40, ImageRes.sticker41, ImageRes.sticker42, ImageRes.sticker43, ImageRes.sticker44,
            ImageRes.sticker45, ImageRes.sticker46, ImageRes.sticker47, ImageRes.sticker48, ImageRes.sticker49,
            ImageRes.sticker50, ImageRes.sticker51, ImageRes.sticker52, ImageRes.sticker53, ImageRes.sticker54,
            DrawableRes.sticker55, DrawableRes.sticker56, DrawableRes.sticker57, DrawableRes.sticker58,
            DrawableRes.sticker59, DrawableRes.sticker60, DrawableRes.sticker61, DrawableRes.sticker62,
            DrawableRes.sticker63, DrawableRes.sticker64, DrawableRes.sticker65, DrawableRes.sticker66,
            DrawableRes.sticker67, DrawableRes.sticker68,
            DrawableRes.sticker69, DrawableRes.sticker70, DrawableRes.sticker71, DrawableRes.sticker72,
            DrawableRes.sticker73, DrawableRes.sticker74, DrawableRes.sticker75, DrawableRes.sticker76,
            DrawableRes.sticker77, DrawableRes.sticker78, DrawableRes.sticker79, DrawableRes.sticker80,
            DrawableRes.sticker81, DrawableRes.sticker82, DrawableRes.sticker83};
    /**
     * System photo picker used from Android 14 on; it hands loadPhoto the chosen uri, or null when
     * the user backs out.
     */
    ActivityResultLauncher<PickVisualMediaRequest> pickMediaLauncher =
            registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), uri -> {
                loadPhoto(uri);
            });
    /**
     * Result path for ACTION_PICK or ACTION_GET_CONTENT on older versions; handleResult repeats
     * loadPhoto's steps with inline Glide targets instead of LeftPhotoTarget and RightPhotoTarget.
     */
    ActivityResultLauncher<Intent> pickContentLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult obj) {
            handleResult(obj);
        }

        public void handleResult(ActivityResult result) {
            // Both photos are hidden while a load is pending. placeLeftPhoto or placeRightPhoto
            // shows them again, and so do a failed load and the cancel branch below.
            img1.setVisibility(View.GONE);
            img2.setVisibility(View.GONE);
            // No data means the picker was cancelled, and the else branch makes both photos
            // visible again.
            if (result.getData() != null) {
                // mode 0 replaces the left photo in img1; mode 1 below replaces the right photo in
                // img2.
                if (mode == 0) {
                    Uri selectedImageUri = result.getData().getData();
                    System.out.println("imagesss" + selectedImageUri);
                    // The picked photo is kept out of both Glide caches and requested at an 800 by
                    // 800 target size.
                    com.bumptech.glide.Glide.with(getApplicationContext())
                            .asBitmap()
                            .load(selectedImageUri)
                            .override(800, 800)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .into(new CustomTarget<Bitmap>() {
                                @Override
                                public void onLoadFailed(Drawable errorDrawable) {
                                    super.onLoadFailed(errorDrawable);
                                    img1.setVisibility(View.VISIBLE);
                                    img2.setVisibility(View.VISIBLE);

                                    Toast.makeText(getApplicationContext(), "Photo Error", Toast.LENGTH_SHORT).show();
                                }


                                @Override
                                public void onLoadCleared(Drawable placeholder) {
                                }

                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    placeLeftBitmap(resource, transition);

                                }

                                public void placeLeftBitmap(Bitmap resource, Transition<? super Bitmap> transition) {
                                    // The left holder is moved to the current frame's margins
                                    // first; placeLeftPhoto also makes both photos visible, ending
                                    // the hidden state set at the top of handleResult.
                                    switch (selectedIndex) {
                                        case 0:
                                            placeLeftPhoto(160, 206, 12, 309);
                                            break;
                                        case 1:
                                            placeLeftPhoto(31, 82, 150, 445);
                                            break;
                                        case 2:
                                            placeLeftPhoto(25, 45, 254, 492);
                                            break;
                                        case 3:
                                            placeLeftPhoto(145, 34, 58, 497);
                                            break;
                                        case 4:
                                            placeLeftPhoto(35, 40, 211, 431);
                                            break;
                                        case 5:
                                            placeLeftPhoto(11, 31, 172, 478);
                                            break;
                                        case 6:
                                            placeLeftPhoto(50, 49, 182, 501);
                                            break;
                                        case 7:
                                            placeLeftPhoto(185, 27, 37, 515);
                                            break;
                                        case 8:
                                            placeLeftPhoto(154, 16, 24, 500);
                                            break;
                                        case 9:
                                            placeLeftPhoto(40, 28, 175, 507);
                                            break;
                                        case 10:
                                            placeLeftPhoto(27, 33, 133, 430);
                                            break;
                                        case 11:
                                            placeLeftPhoto(46, 40, 223, 485);
                                            break;
                                        case 12:
                                            placeLeftPhoto(201, 25, 27, 426);
                                            break;
                                        case 13:
                                            placeLeftPhoto(20, 19, 167, 490);
                                            break;
                                        default:

                                            break;

                                    }

                                    // placeLeftPhoto leaves both photos in MATRIX; this returns
                                    // only img1 to CENTER_CROP and clears its listener flag before
                                    // the new bitmap is set.
                                    img1.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                    img1TouchListener.initialized = false;
                                    img1.setImageBitmap(resource);

                                }


                            });


                } else if (mode == 1) {

                    // Same steps as the mode 0 branch, but for the right holder and img2.
                    Uri selectedImageUri1 = result.getData().getData();
                    System.out.println("imagesss 1" + selectedImageUri1);

                    com.bumptech.glide.Glide.with(getApplicationContext())
                            .asBitmap()
                            .load(selectedImageUri1)

                            .override(800, 800)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .into(new CustomTarget<Bitmap>() {
                                @Override
                                public void onLoadFailed(Drawable errorDrawable) {
                                    super.onLoadFailed(errorDrawable);
                                    img1.setVisibility(View.VISIBLE);
                                    img2.setVisibility(View.VISIBLE);

                                    Toast.makeText(getApplicationContext(), "Photo Error", Toast.LENGTH_SHORT).show();
                                }


                                @Override
                                public void onLoadCleared(Drawable placeholder) {
                                }

                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    placeRightBitmap(resource, transition);

                                }

                                public void placeRightBitmap(Bitmap resource, Transition<? super Bitmap> transition) {
                                    // Right-column margins of the same frame table; an index
                                    // outside 0 to 13 keeps the holder's current margins, but
                                    // placeRightPhoto is then not called, so the photos stay
                                    // hidden.
                                    switch (selectedIndex) {
                                        case 0:
                                            placeRightPhoto(13, 505, 161, 15);
                                            break;
                                        case 1:
                                            placeRightPhoto(155, 387, 30, 140);
                                            break;
                                        case 2:
                                            placeRightPhoto(202, 327, 76, 212);
                                            break;
                                        case 3:
                                            placeRightPhoto(13, 335, 161, 198);
                                            break;
                                        case 4:
                                            placeRightPhoto(209, 399, 37, 69);
                                            break;
                                        case 5:
                                            placeRightPhoto(168, 357, 15, 144);
                                            break;
                                        case 6:
                                            placeRightPhoto(182, 336, 49, 214);
                                            break;
                                        case 7:
                                            placeRightPhoto(40, 338, 184, 206);
                                            break;
                                        case 8:
                                            placeRightPhoto(45, 325, 132, 190);
                                            break;
                                        case 9:
                                            placeRightPhoto(195, 345, 18, 190);
                                            break;
                                        case 10:
                                            placeRightPhoto(122, 423, 34, 36);
                                            break;
                                        case 11:
                                            placeRightPhoto(225, 478, 45, 48);
                                            break;
                                        case 12:
                                            placeRightPhoto(27, 384, 204, 67);
                                            break;
                                        case 13:
                                            placeRightPhoto(164, 343, 25, 164);
                                            break;
                                        default:

                                            break;

                                    }

                                    // placeRightPhoto also set img1 to MATRIX; only img2 is
                                    // returned to CENTER_CROP here.
                                    img2.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                    img2TouchListener.initialized = false;
                                    img2.setImageBitmap(resource);

                                }


                            });
                }
            } else {

                img1.setVisibility(View.VISIBLE);
                img2.setVisibility(View.VISIBLE);

            }

        }
    });

    /**
     * Passes the saved file to GalleryShare as a string in the uri_path extra; from Android 6 on
     * the uri comes from the app's FileProvider authority, which has to match the provider
     * declared in the manifest, and before that a plain file uri is used.
     */
    private void shareSavedImage() {
        Intent intent = new Intent(getApplicationContext(), GalleryShare.class);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            uri = FileProvider.getUriForFile(getApplicationContext(),
                    "best.live_wallpapers.name_on_anniversary_cake.fileProvider", file);
        } else {
            uri = Uri.fromFile(file);
        }


        // Read and write access to the content uri is granted to every activity that resolves the
        // GalleryShare intent, so the share screen can open the file.
        List<ResolveInfo> resInfoList =
                getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {


            grantUriPermission(resolveInfo.activityInfo.packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        }
        intent.putExtra("uri_path", uri.toString());
        startActivity(intent);

    }

    /**
     * Runs on the main thread, posted by saveCollage through the Handler made in saveWithProgress;
     * it ends the save flow either with a failure toast or with a share.
     */
    private void dismissAndShare(ProgressDialog pDialog) {
        // Once the screen is destroyed its dialog's window is gone and nothing is to be shared.
        if (isDestroyed()) return;
        pDialog.dismiss();
        // A failed write cleared isSaved: the failure is shown and nothing is shared.
        if (!isSaved) {
            Toast.makeText(getApplicationContext(), "Could not save the image", Toast.LENGTH_SHORT).show();
            return;
        }
        // Sharing starts only when the ad manager calls back, not right after the dialog closes.
        adManager.showAd(this::shareSavedImage);
    }

    /**
     * Runs on the worker thread started by saveWithProgress; the failure path and the success path
     * both post dismissAndShare back to the main thread so the progress dialog is dismissed there.
     */
    private void saveCollage(Handler ui, ProgressDialog pDialog) {
        // The bitmap takes the collage's current pixel size, and whatever the collage draws onto
        // the canvas is what ends up in the file.
        Bitmap bm = Bitmap.createBitmap(collage.getWidth(), collage.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bm);
        Drawable bgDrawable = collage.getBackground();
        // JPEG has no alpha channel, so when the collage has no background the canvas is filled
        // white first; transparent areas would otherwise be written as black.
        if (bgDrawable != null)
            bgDrawable.draw(canvas);
        else
            canvas.drawColor(Color.WHITE);
        collage.draw(canvas);
        // Folder Pictures/NameOnAnniversaryCake/Cakes on shared storage; mkdirs returns false when
        // it already exists, and that result is only printed, not treated as an error.
        File myDir = new File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                        + "/NameOnAnniversaryCake/Cakes/"
        );
        System.out.println(myDir.mkdirs());

        Random generator = new Random();
        int n = 10000;

        // nextInt(10000) yields 0 to 9999, so a name looks like Happy Anniversary-4821.jpg.
        n = generator.nextInt(n);

        String fname = "Happy Anniversary-" + n + ".jpg";
        file = new File(myDir, fname);
        // A number that an earlier save holds is drawn again, so no earlier picture is replaced.
        while (file.exists()) {
            file = new File(myDir, "Happy Anniversary-" + generator.nextInt(10000) + ".jpg");
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            // Written as JPEG at quality 90. After an exception nothing is scanned, and
            // dismissAndShare shows the failure instead of sharing.
            if (!bm.compress(Bitmap.CompressFormat.JPEG, 90, out)) throw new IOException("JPEG not written");


            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            isSaved = false;
            ui.post(() -> dismissAndShare(pDialog));
            return;
        }
        // Scanning adds the new file to the media store so gallery apps list it; the callback only
        // logs the path and uri.
        MediaScannerConnection.scanFile(getApplicationContext(),
                new String[]{file.toString()}, null,
                (path, uri) -> {
                    logScanResult(path, uri);
                });
        ui.post(() ->
                dismissAndShare(pDialog));
    }

    /**
     * isSaved is set before the worker starts; the non-cancelable dialog stays up until
     * dismissAndShare dismisses it on the main thread.
     */
    private void saveWithProgress() {
        isSaved = true;
        ProgressDialog pDialog = new ProgressDialog(DualPhotoAnniversary.this);
        pDialog.setMessage("Loading...");
        pDialog.setCancelable(false);
        pDialog.show();

        ExecutorService bg = Executors.newSingleThreadExecutor();
        // Created on the main thread, so the posts saveCollage makes through it run
        // dismissAndShare there.
        Handler ui = new Handler();

        bg.execute(() -> {
            saveCollage(ui, pDialog);
        });
        // shutdown lets the one queued save run to the end and then lets the worker thread finish.
        bg.shutdown();
    }

    /**
     * Photo picker path: the same hiding, null check and mode choice as handleResult, with the
     * bitmap handed to LeftPhotoTarget or RightPhotoTarget, whose callbacks show the photos again.
     */
    private void loadPhoto(Uri uri) {
        img1.setVisibility(View.GONE);
        img2.setVisibility(View.GONE);

        if (uri != null) {
            if (mode == 0) {
                System.out.println("imagesss" + uri);
                com.bumptech.glide.Glide.with(getApplicationContext())
                        .asBitmap()
                        .load(uri)
                        .override(800, 800)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .into(new LeftPhotoTarget(this));


            } else if (mode == 1) {
                System.out.println("imagesss 1" + uri);

                com.bumptech.glide.Glide.with(getApplicationContext())
                        .asBitmap()
                        .load(uri)
                        .override(800, 800)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .into(new RightPhotoTarget(this));
            }
        } else {
            // A null uri means the picker was dismissed, so both photos are shown again and
            // nothing is loaded.
            img1.setVisibility(View.VISIBLE);
            img2.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Cancel button of the exit dialog; closes the dialog and leaves the editor open.
     */
    private static void dismissDialog(Dialog d, View v) {
        d.dismiss();
    }

    /**
     * Confirm button of the exit dialog; finishes the activity without saving.
     */
    private void confirmExit(View v) {
        finish();
    }


    /**
     * Top back icon; finishes right away, without the exit dialog that onBackPressed shows.
     */
    private void closeActivity(View v) {
        finish();
    }

    /**
     * Save button. Selection markers and sticker selection are cleared first because saveCollage
     * draws whatever the collage shows at that moment.
     */
    private void onSaveClicked(View v) {
        img1Selected.setVisibility(View.GONE);
        img2Selected.setVisibility(View.GONE);
        resetStickerView();
        saveWithProgress();
    }

    /**
     * Done button of the frame panel: keeps the current frame as savedIndex, so a later cancel
     * returns to it, and swaps the panel for the bottom bar.
     */
    private void saveLayoutState(View v) {
        photosStrip.setVisibility(View.VISIBLE);
        frameShape.setVisibility(View.GONE);
        savedIndex = selectedIndex;
    }

    /**
     * Closes the frame panel and puts back the frame recorded by saveLayoutState.
     */
    private void restoreLayoutState(View v) {
        // Apart from the holders and overlay, this puts the bottom bar back in place of the frame
        // panel, as done does.
        lastIndex = 1;
        previousIndex = 0;
        selectFrame(savedIndex);
        photosStrip.setVisibility(View.VISIBLE);
        frameShape.setVisibility(View.GONE);
    }

    /**
     * The visible selection marker decides the target holder: img1Selected gives mode 0, otherwise
     * mode 1; with neither marker shown no picker opens and the user is asked to touch a photo
     * first.
     */
    private void pickPhoto(View v) {

        if (img1Selected.isShown() || img2Selected.isShown()) {
            if (img1Selected.isShown()) {
                mode = 0;
            } else {
                mode = 1;
            }

            // Sticker selection is cleared and the sticker view's child views removed before the
            // picker opens.
            clearStickerView();
            iv_sticker.removeAllViews();
            // Markers are hidden here, so tapping add photos again shows the toast until a photo
            // is touched again.
            img1Selected.setVisibility(View.GONE);
            img2Selected.setVisibility(View.GONE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                pickMediaLauncher.launch(new PickVisualMediaRequest.Builder()
                        .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                        .build());
            } else {
                try {
                    pickIntent = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    System.out.println("intentsss 2" + pickIntent);

                    pickContentLauncher.launch(pickIntent);
                } catch (Exception e) {
                    Intent intent1 = new Intent();
                    System.out.println("intentsss 3" + intent1);

                    intent1.setType("image/*");
                    intent1.setAction(Intent.ACTION_GET_CONTENT);
                    pickContentLauncher.launch(intent1);
                }


            }
        } else {
            mode = 5;
            Toast.makeText(getApplicationContext(), "Touch any Image.? You want to replace", Toast.LENGTH_SHORT).show();

        }


    }

    /**
     * Called by FrameAdapter when a thumbnail is tapped and by restoreLayoutState; sets
     * selectedIndex, shows the frame's arrPreview overlay and moves both holders to that frame's
     * margins.
     */
    private void selectFrame(int position) {

        // Markers are hidden, so a replace after a frame change needs a photo to be touched again.
        img1Selected.setVisibility(View.GONE);
        img2Selected.setVisibility(View.GONE);
        selectedIndex = position;
        ivTemplateShape.setImageResource(arrShape[position]);
        ivTemplateShape.setImageResource(arrPreview[selectedIndex]);

        // Each case pairs the left and right margins in 480-unit frame coordinates, for example
        // case 0 on a 1080-wide collage gives the left holder margins 360, 463, 27 and 695; the
        // same table appears in onCreate, handleResult, LeftPhotoTarget and RightPhotoTarget, so a
        // frame change has to be made in all of them.
        switch (selectedIndex) {
            case 0:
                placeLeftPhoto(160, 206, 12, 309);
                placeRightPhoto(13, 505, 161, 15);
                break;
            case 1:
                placeLeftPhoto(31, 82, 150, 445);
                placeRightPhoto(155, 387, 30, 140);
                break;
            case 2:
                placeLeftPhoto(25, 45, 254, 492);
                placeRightPhoto(202, 327, 76, 212);
                break;
            case 3:
                placeLeftPhoto(145, 34, 58, 497);
                placeRightPhoto(13, 335, 161, 198);
                break;
            case 4:
                placeLeftPhoto(35, 40, 211, 431);
                placeRightPhoto(209, 399, 37, 69);
                break;
            case 5:
                placeLeftPhoto(11, 31, 172, 478);
                placeRightPhoto(168, 357, 15, 144);
                break;
            case 6:
                placeLeftPhoto(50, 49, 182, 501);
                placeRightPhoto(182, 336, 49, 214);
                break;
            case 7:
                placeLeftPhoto(185, 27, 37, 515);
                placeRightPhoto(40, 338, 184, 206);
                break;
            case 8:
                placeLeftPhoto(154, 16, 24, 500);
                placeRightPhoto(45, 325, 132, 190);
                break;
            case 9:
                placeLeftPhoto(40, 28, 175, 507);
                placeRightPhoto(195, 345, 18, 190);
                break;
            case 10:
                placeLeftPhoto(27, 33, 133, 430);
                placeRightPhoto(122, 423, 34, 36);
                break;
            case 11:
                placeLeftPhoto(46, 40, 223, 485);
                placeRightPhoto(225, 478, 45, 48);
                break;
            case 12:
                placeLeftPhoto(201, 25, 27, 426);
                placeRightPhoto(27, 384, 204, 67);
                break;
            case 13:
                placeLeftPhoto(20, 19, 167, 490);
                placeRightPhoto(164, 343, 25, 164);
                break;

            default:
                break;

        }
        // The place calls left both photos in MATRIX; both go back to CENTER_CROP here and their
        // listener flags are cleared, so each fits its moved holder.
        img1.setScaleType(ImageView.ScaleType.CENTER_CROP);
        img1TouchListener.initialized = false;
        img2.setScaleType(ImageView.ScaleType.CENTER_CROP);
        img2TouchListener.initialized = false;
    }

    /**
     * Shows or hides the frame list; savedIndex is untouched, so cancel still returns to the frame
     * kept by the last done.
     */
    private void toggleMenu(View v) {
        if (frameShape.getVisibility() == View.VISIBLE) {
            frameShape.setVisibility(View.GONE);
        } else {
            frameShape.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A missing position extra falls back to sticker 0; any position outside 0 to 82 throws on the
     * array lookup. The resource is decoded at full size before being wrapped as a sticker.
     */
    private void addStickerFromResult(ActivityResult result) {
        if (result.getData() != null) {
            int pos = result.getData().getIntExtra("position", 0);
            addBitmapSticker(BitmapFactory.decodeResource(getResources(), arrSticker[pos]));
        }
    }

    /**
     * The neon extra is sent as false to the sticker picker.
     */
    private void openStickerPicker() {
        Intent it = new Intent(getApplicationContext(), SelectSticker.class);
        it.putExtra("neon", false);
        activityLauncher.launch(it, result -> addStickerFromResult((ActivityResult) result));
    }

    /**
     * The sticker picker is opened through adManager.showAd, not immediately.
     */
    private void onStickerButtonClick(View v) {
        adManager.showAd(this::openStickerPicker);
    }

    /**
     * Builds a text sticker from AddText's static previewText, so it relies on that view still
     * holding the edited text when the result arrives; nothing is added unless the result carries
     * text set to true.
     */
    private void addTextSticker(ActivityResult result) {
        if (result.getData() != null && result.getData().getBooleanExtra("text", false)) {
            TextSticker stickerable = new TextSticker(getApplicationContext());

            stickerable.setText(AddText.previewText.getText());
            // A shader takes priority: when the preview paint has one, its shadow settings are not
            // copied onto the sticker.
            if (AddText.previewText.getPaint().getShader() != null) {
                stickerable.setShader(AddText.previewText.getPaint().getShader());
            } else {
                // Shadow radius, offsets and color are copied as one layer; an exception here is
                // printed and the sticker is still added without a shadow.
                try {
                    int color = AddText.previewText.getShadowColor();
                    float dx = AddText.previewText.getShadowDx();
                    float dy = AddText.previewText.getShadowDy();
                    float shadowRadius = AddText.previewText.getShadowRadius();
                    stickerable.setShadowLayer(shadowRadius, dx, dy, color);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            stickerable.setTypeface(AddText.previewText.getTypeface());
            iv_sticker.setConstrained(true);
            stickerable.setAlpha(AddText.previewText.getAlpha());
            // resizeText runs after the text, typeface and alpha have been copied.
            stickerable.resizeText();
            iv_sticker.addSticker(stickerable, "text");
            iv_sticker.setLocked(false);
        }
    }

    /**
     * Opens AddText; its result is handled by addTextSticker.
     */
    private void openTextEditor(View v) {
        Intent it = new Intent(getApplicationContext(), AddText.class);
        activityLauncher.launch(it, result -> addTextSticker((ActivityResult) result));
    }

    /**
     * MediaScannerConnection callback from saveCollage; logs only.
     */
    private static void logScanResult(String path, Uri uri) {
        Log.i("ExternalStorage", "Scanned " + path + ":");
        Log.i("ExternalStorage", "-> uri=" + uri);
    }

    // Margins are given for a 480-unit wide frame and scaled to the collage width.
    public void placeLeftPhoto(int left, int top, int right, int bottom) {
        // MATCH_PARENT both ways, so the margins alone decide the holder's area.
        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Holder and background get the same params object, so both always cover the same area;
        // both photos are made visible and set to MATRIX whichever holder moved, and callers
        // switch to CENTER_CROP afterwards where they need it.
        try {
            System.out.println("leftss" + collage.getWidth());

            System.out.println("leftss 1" + collage.getHeight());


            // Each side multiplies before dividing, and integer division truncates, e.g. bottom
            // 309 on a 1080-wide collage gives 333720 / 480 = 695.
            params.setMargins(
                    (collage.getWidth() * left) / 480,
                    (collage.getWidth() * top) / 480,
                    (collage.getWidth() * right) / 480,
                    (collage.getWidth() * bottom) / 480);
            l1.setLayoutParams(params);
            l1_bg.setLayoutParams(params);
            img1.setVisibility(View.VISIBLE);
            img2.setVisibility(View.VISIBLE);

            img1.setScaleType(ImageView.ScaleType.MATRIX);
            img1TouchListener.initialized = false;
            img2.setScaleType(ImageView.ScaleType.MATRIX);
            img2TouchListener.initialized = false;

        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Mirror of placeLeftPhoto for l2 and l2_bg with the same scaling by collage width over 480;
     * it also shows both photos and sets both to MATRIX.
     */
    public void placeRightPhoto(int left, int top, int right, int bottom) {

        System.out.println("yryruyu");
        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        try {
            System.out.println("leftss 2" + collage.getWidth());

            System.out.println("leftss 3" + collage.getHeight());


            params.setMargins(
                    (collage.getWidth() * left) / 480,
                    (collage.getWidth() * top) / 480,
                    (collage.getWidth() * right) / 480,
                    (collage.getWidth() * bottom) / 480);
            l2.setLayoutParams(params);
            l2_bg.setLayoutParams(params);
            img1.setVisibility(View.VISIBLE);
            img2.setVisibility(View.VISIBLE);
            System.out.println("yryruyu 2" + l2);

            img1.setScaleType(ImageView.ScaleType.MATRIX);
            img1TouchListener.initialized = false;
            img2.setScaleType(ImageView.ScaleType.MATRIX);
            img2TouchListener.initialized = false;

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Unlocks the sticker view and clears its selection; does nothing while iv_sticker is still
     * null.
     */
    public void resetStickerView() {
        if (iv_sticker != null) {
            iv_sticker.setLocked(false);
            iv_sticker.clearSelection();

        }
    }

    /**
     * Same steps as resetStickerView; pickPhoto calls it just before removing the sticker view's
     * child views.
     */
    public void clearStickerView() {
        if (iv_sticker != null) {
            iv_sticker.setLocked(false);
            iv_sticker.clearSelection();

        }
    }

    /**
     * Adds the bitmap under the tag stickerSymbol, with the view unlocked before and after adding.
     */
    public void addBitmapSticker(Bitmap bitmap) {
        iv_sticker.setLocked(false);
        BitmapSticker sticker = new BitmapSticker(bitmap);
        iv_sticker.addSticker(sticker, "stickerSymbol");
        iv_sticker.setLocked(false);
    }

    /**
     * Back first closes an open frame panel without restoring savedIndex; once a save has started
     * it leaves directly; otherwise it shows a non-cancelable exit dialog that only its two
     * buttons close.
     */
    @Override
    public void onBackPressed() {
        if (frameShape.getVisibility() == View.VISIBLE) {
            frameShape.setVisibility(View.GONE);
        } else if (isSaved) {
            super.onBackPressed();
        } else {
            Dialog d = new Dialog(this, StyleRes.dialogTheme);
            d.setContentView(LayoutRes.exitDialog);
            d.setCancelable(false);
            MaterialButton cancel = d.findViewById(IdRes.exitCancel);
            MaterialButton confirm = d.findViewById(IdRes.exitConfirm);
            cancel.setOnClickListener(vd -> dismissDialog(d, vd));
            confirm.setOnClickListener(this::confirmExit);
            d.show();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every findViewById below depends on ids in this layout; iv_sticker is used right after,
        // so the layout has to contain the sticker view.
        setContentView(LayoutRes.dualPhotoAnniversary);

        addPhotosBtn = findViewById(IdRes.addPhotos);
        collage = findViewById(IdRes.collage);
        rootLayout = findViewById(IdRes.root);
        l1 = findViewById(IdRes.photoOneHolder);
        l2 = findViewById(IdRes.photoTwoHolder);
        l1_bg = findViewById(IdRes.photoOneBackground);
        l2_bg = findViewById(IdRes.photoTwoBackground);
        cancelButton = findViewById(IdRes.cancel);
        doneButton = findViewById(IdRes.done);
        menuBtn = findViewById(IdRes.frames);
        saveButton = findViewById(IdRes.save);
        textFragmentBtn = findViewById(IdRes.addText);
        photoSticker = findViewById(IdRes.addSticker);
        img1 = findViewById(IdRes.photoOne);
        ivTemplateShape = findViewById(IdRes.frameOverlay);
        img2 = findViewById(IdRes.photoTwo);
        img1Selected = findViewById(IdRes.photoOneSelected);
        img2Selected = findViewById(IdRes.photoTwoSelected);
        recyclerview = findViewById(IdRes.frameList);
        imgCancel = findViewById(IdRes.back);
        photosStrip = findViewById(IdRes.bottomBar);
        frameShape = findViewById(IdRes.framePanel);
        recyclerPhotoStrip = findViewById(IdRes.photoList);
        iv_sticker = findViewById(IdRes.stickerView);
        iv_sticker.setLocked(false);
        imgCancel.setOnClickListener(this::closeActivity);
        // cate, values and pos come from the launching intent; only values and pos are used in the
        // code below.
        category = getIntent().getStringExtra("cate");
        values = getIntent().getStringArrayListExtra("values");
        // pos sets both the starting frame and the frame cancel returns to, and must be 0 to 13
        // for the arrPreview lookup.
        savedIndex = selectedIndex = getIntent().getIntExtra("pos", 0);
        System.out.println("ttttt 1" + selectedIndex);
        ivTemplateShape.setImageResource(arrPreview[selectedIndex]);
        // Listeners are created before the margin switch because placeLeftPhoto and
        // placeRightPhoto write their initialized flags.
        img1TouchListener = new MultiTouchListener(img1, img1Selected);
        img2TouchListener = new MultiTouchListener(img2, img2Selected);
        img1.setOnTouchListener(img1TouchListener);
        img2.setOnTouchListener(img2TouchListener);
        // Strings handed to Glide as they are, as the starting left and right photos.
        String left = values.get(0);
        String right = values.get(1);


        // The collage has not been laid out yet, so getWidth() is 0 and these margins are all 0.
        // The loads below start once it is laid out (posted), and their callbacks place the holders.
        switch (selectedIndex) {
            case 0:
                placeLeftPhoto(160, 206, 12, 309);
                placeRightPhoto(13, 505, 161, 15);
                break;
            case 1:
                placeLeftPhoto(31, 82, 150, 445);
                placeRightPhoto(155, 387, 30, 140);
                break;
            case 2:
                placeLeftPhoto(25, 45, 254, 492);
                placeRightPhoto(202, 327, 76, 212);
                break;
            case 3:
                placeLeftPhoto(145, 34, 58, 497);
                placeRightPhoto(13, 335, 161, 198);
                break;
            case 4:
                placeLeftPhoto(35, 40, 211, 431);
                placeRightPhoto(209, 399, 37, 69);
                break;
            case 5:
                placeLeftPhoto(11, 31, 172, 478);
                placeRightPhoto(168, 357, 15, 144);
                break;
            case 6:
                placeLeftPhoto(50, 49, 182, 501);
                placeRightPhoto(182, 336, 49, 214);
                break;
            case 7:
                placeLeftPhoto(185, 27, 37, 515);
                placeRightPhoto(40, 338, 184, 206);
                break;
            case 8:
                placeLeftPhoto(154, 16, 24, 500);
                placeRightPhoto(45, 325, 132, 190);
                break;
            case 9:
                placeLeftPhoto(40, 28, 175, 507);
                placeRightPhoto(195, 345, 18, 190);
                break;
            case 10:
                placeLeftPhoto(27, 33, 133, 430);
                placeRightPhoto(122, 423, 34, 36);
                break;
            case 11:
                placeLeftPhoto(46, 40, 223, 485);
                placeRightPhoto(225, 478, 45, 48);
                break;
            case 12:
                placeLeftPhoto(201, 25, 27, 426);
                placeRightPhoto(27, 384, 204, 67);
                break;
            case 13:
                placeLeftPhoto(20, 19, 167, 490);
                placeRightPhoto(164, 343, 25, 164);
                break;

            default:
                break;

        }

        collage.post(() -> {
        // These two starting loads skip only Glide's memory cache, unlike picked photos, which
        // bypass the disk cache too.
        com.bumptech.glide.Glide
                .with(getApplicationContext())
                .asBitmap()
                .load(left)
                .skipMemoryCache(true)
                .override(800, 800)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        placeLeftBitmap(resource, transition);

                    }


                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }

                    public void placeLeftBitmap(Bitmap resource, Transition<? super Bitmap> transition) {
                        switch (selectedIndex) {
                            case 0:
                                placeLeftPhoto(160, 206, 12, 309);
                                break;
                            case 1:
                                placeLeftPhoto(31, 82, 150, 445);
                                break;
                            case 2:
                                placeLeftPhoto(25, 45, 254, 492);
                                break;
                            case 3:
                                placeLeftPhoto(145, 34, 58, 497);
                                break;
                            case 4:
                                placeLeftPhoto(35, 40, 211, 431);
                                break;
                            case 5:
                                placeLeftPhoto(11, 31, 172, 478);
                                break;
                            case 6:
                                placeLeftPhoto(50, 49, 182, 501);
                                break;
                            case 7:
                                placeLeftPhoto(185, 27, 37, 515);
                                break;
                            case 8:
                                placeLeftPhoto(154, 16, 24, 500);
                                break;
                            case 9:
                                placeLeftPhoto(40, 28, 175, 507);
                                break;
                            case 10:
                                placeLeftPhoto(27, 33, 133, 430);
                                break;
                            case 11:
                                placeLeftPhoto(46, 40, 223, 485);
                                break;
                            case 12:
                                placeLeftPhoto(201, 25, 27, 426);
                                break;
                            case 13:
                                placeLeftPhoto(20, 19, 167, 490);
                                break;

                            default:
                                break;

                        }

                        // placeLeftPhoto left both photos in MATRIX; only img1 is returned to
                        // CENTER_CROP before its bitmap is set.
                        img1.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        img1TouchListener.initialized = false;

                        img1.setImageBitmap(resource);
                    }
                });


        // Started in the same posted block as the left load, so the two callbacks can arrive in
        // either order; each places only its own holder.
        com.bumptech.glide.Glide.with(getApplicationContext())
                .asBitmap()
                .load(right)
                .skipMemoryCache(true)
                .override(800, 800)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        placeRightBitmap(resource, transition);

                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }

                    public void placeRightBitmap(Bitmap resource, Transition<? super Bitmap> transition) {
                        switch (selectedIndex) {
                            case 0:
                                placeRightPhoto(13, 505, 161, 15);
                                break;
                            case 1:
                                placeRightPhoto(155, 387, 30, 140);
                                break;
                            case 2:
                                placeRightPhoto(202, 327, 76, 212);
                                break;
                            case 3:
                                placeRightPhoto(13, 335, 161, 198);
                                break;
                            case 4:
                                placeRightPhoto(209, 399, 37, 69);
                                break;
                            case 5:
                                placeRightPhoto(168, 357, 15, 144);
                                break;
                            case 6:
                                placeRightPhoto(182, 336, 49, 214);
                                break;
                            case 7:
                                placeRightPhoto(40, 338, 184, 206);
                                break;
                            case 8:
                                placeRightPhoto(45, 325, 132, 190);
                                break;
                            case 9:
                                placeRightPhoto(195, 345, 18, 190);
                                break;
                            case 10:
                                placeRightPhoto(122, 423, 34, 36);
                                break;
                            case 11:
                                placeRightPhoto(225, 478, 45, 48);
                                break;
                            case 12:
                                placeRightPhoto(27, 384, 204, 67);
                                break;
                            case 13:
                                placeRightPhoto(164, 343, 25, 164);
                                break;

                            default:
                                break;

                        }


                        // img2 is returned to CENTER_CROP after placeRightPhoto set both photos to
                        // MATRIX.
                        img2.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        img2TouchListener.initialized = false;
                        img2.setImageBitmap(resource);

                    }
                });
        });


        // FrameAdapter reports taps on the arrShape thumbnails to selectFrame; done and cancel on
        // the frame panel keep or undo that change through savedIndex.
        addPhotosBtn.setOnClickListener(this::pickPhoto);
        LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext(), RecyclerView.HORIZONTAL, false);
        FrameAdapter frameAdapter = new FrameAdapter(getApplicationContext(), arrShape, this::selectFrame);
        recyclerview.setAdapter(frameAdapter);
        recyclerview.setLayoutManager(manager);
        menuBtn.setOnClickListener(this::toggleMenu);
        photoSticker.setOnClickListener(this::onStickerButtonClick);
        textFragmentBtn.setOnClickListener(this::openTextEditor);
        saveButton.setOnClickListener(this::onSaveClicked);
        doneButton.setOnClickListener(this::saveLayoutState);
        cancelButton.setOnClickListener(this::restoreLayoutState);


    }
}
