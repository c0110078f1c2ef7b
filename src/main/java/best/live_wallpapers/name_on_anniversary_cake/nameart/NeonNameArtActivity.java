/*
 * Composes a square picture from a chosen background image and movable stickers: text stickers
 * styled by font, gradient, solid color and shadow; bitmap stickers from a sticker picker or from
 * a photo passed through the mask editor; and word images built from per-letter drawables. Click
 * handlers and sticker callbacks switch which panels are visible, and a sticker's tag picks the
 * layout: "text" brings up the text tools, and any other tag brings up the main tools. Saving runs
 * the click animation, AnimationEndListener and saveInBackground, then saveCapture on a worker
 * thread, then onSaveComplete on the main thread, an ad and the share screen. The parts of the
 * letter-art dialog share textString, hasText and selectedMaskIndex.
 */
package best.live_wallpapers.name_on_anniversary_cake.nameart;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import common.Anims;
import app.anniversary.CallbackLauncher;
import common.Colors;
import common.Drawables;
import common.ExtraDrawables;
import common.Ids;
import common.Layouts;
import common.Styles;

import best.live_wallpapers.name_on_anniversary_cake.GalleryShare;
import best.live_wallpapers.name_on_anniversary_cake.MyApplication;
import best.live_wallpapers.name_on_anniversary_cake.SelectSticker;
import best.live_wallpapers.name_on_anniversary_cake.anniversary_greetings.FrameMask;
import best.live_wallpapers.name_on_anniversary_cake.new_sticker_view.StickerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.button.MaterialButton;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import data.LetterSets;

import stickers.BitmapSticker;
import stickers.Sticker;
import stickers.TextSticker;

/**
 * onCreate registers this instance with stickerView as both edit interface and sticker listener,
 * so selection, touch and deselection events arrive in the sticker callbacks further down.
 */
public class NeonNameArtActivity extends AppCompatActivity implements StickerView.EditInterface, StickerView.StickerListener {
    /**
     * renderTextBitmap picks this set from selectedMaskIndex and indexes it by a letter's offset
     * from 'A', so each set must list its drawables in A to Z order, at least 26 deep; it is null
     * until the first render.
     */
    private int[] letterImageIds;
    private BitmapSticker customSticker;
    /**
     * Position in the style list of the letter-art dialog. renderTextBitmap maps 0 to 10 onto a
     * letter set, and confirm or cancel resets it to 0, so every new dialog opens on the first
     * style.
     */
    private int selectedMaskIndex = 0;
    /**
     * True only when textString holds at least one non-space letter; while it is false the confirm
     * button refuses to add a sticker and the preview is not redrawn.
     */
    private boolean hasText = false;
    /**
     * Filtered dialog text: uppercase letters and spaces only, with underscores and periods
     * stripped out. It is null when the field is empty, holds other characters, or the dialog was
     * closed.
     */
    private String textString;
    /**
     * Paint with default settings, used only to draw the letter bitmaps side by side.
     */
    private final Paint textPaint = new Paint();
    /**
     * Written on the save worker thread from the container's drawing cache, then handed to
     * saveBitmapToGallery.
     */
    private Bitmap capturedBitmap;
    /**
     * Scratch list reused by renderTextBitmap. It is emptied at the start of each render and then
     * holds one bitmap per character, letters and space gaps alike.
     */
    private ArrayList letterBitmaps;
    private ImageView backgroundPreview;
    /**
     * Starts at 1 to match the preview set from backgroundResIds[1] in onCreate. Change both together.
     */
    private int selectedBackground = 1;
    /**
     * saveBitmapToGallery sets this to a name no existing file holds; startGalleryShare then reads
     * it to build the URI it passes to the share screen.
     */
    private File savedFile;
    private StickerView stickerView;
    /**
     * Display width in pixels, read once in onCreate. It sizes the square sticker container and
     * sets each background thumbnail to a fifth of it.
     */
    private int screenWidth;
    /**
     * The order matches BackgroundAdapter positions, so selectedBackground indexes this array.
     */
    private final int[] backgroundResIds = {Drawables.background_1, Drawables.background_2, Drawables.background_3, Drawables.background_4,
            Drawables.background_5, Drawables.background_6, Drawables.background_7, Drawables.background_8,
            Drawables.background_9, Drawables.background_10, Drawables.background_11, Drawables.background_12};
    /**
     * Black until the shadow color bar changes it; passed along with the three shadow values to
     * every setShadowLayer call.
     */
    private int shadowColor = Color.BLACK;
    private EditText textInput;
    /**
     * Shared by the shadow seek bars and the shadow color bar. All three start at 0, which the
     * color listener reads as first use and replaces with its defaults.
     */
    private int shadowDx, shadowDy, shadowRadius;
    /**
     * Position in the font list that is drawn with the highlight border; it stays at 0, the first
     * asset, until a font item is tapped.
     */
    private int selectedFont;
    /**
     * Shared between the save worker and the main thread: saveBitmapToGallery sets and clears it,
     * and onSaveComplete and onBackPressed read it.
     */
    boolean saved = false;
    /**
     * Latest text sticker made by the text dialog. The shadow radius and offset seek bars apply to
     * it rather than to the selected sticker, and they do nothing while it is null.
     */
    private TextSticker textSticker;
    /**
     * The view captured into the saved image; onCreate resizes it to a square as wide as the
     * screen.
     */
    private FrameLayout stickerContainer;
    private LinearLayout mainToolPanel, textToolPanel;
    /**
     * File names listed under the "fonts" asset folder, in the order the asset manager returns
     * them; the list stays empty if that listing throws.
     */
    private List fontNames;
    RecyclerView fontRecycler;
    private RecyclerView styleRecycler, backgroundRecycler;
    private ColorSeekBar colorSeekBar;
    /**
     * maskPreview belongs to the letter-art dialog and is reassigned each time showMaskPicker
     * builds one. textOptionsPanel is an image whose tap returns to the main tools.
     */
    private ImageView maskPreview, textOptionsPanel;
    /**
     * The sticker picker returns a position into this array of 83 entries, so the picker's items
     * must follow the same order.
     */
    int[] stickerResIds = {Drawables.sticker_1, Drawables.sticker_2, Drawables.sticker_3, Drawables.sticker_4,
            Drawables.sticker_5, Drawables.sticker_6, Drawables.sticker_7, Drawables.sticker_8, Drawables.sticker_9,
            Drawables.sticker_10, Drawables.sticker_11, Drawables.sticker_12, Drawables.sticker_13, Drawables.sticker_14,
            Drawables.sticker_15, Drawables.sticker_16, Drawables.sticker_17, Drawables.sticker_18, Drawables.sticker_19,
            Drawables.sticker_20, Drawables.sticker_21, Drawables.sticker_22, Drawables.sticker_23, Drawables.sticker_24,
            Drawables.sticker_25, Drawables.sticker_26, Drawables.sticker_27, Drawables.sticker_28, Drawables.sticker_29,
            ExtraDrawables.sticker_30, ExtraDrawables.sticker_31, ExtraDrawables.sticker_32, ExtraDrawables.sticker_33,
            ExtraDrawables.sticker_34, ExtraDrawables.sticker_35, ExtraDrawables.sticker_36, ExtraDrawables.sticker_37,
            ExtraDrawables.sticker_38, ExtraDrawables.sticker_39, ExtraDrawables.sticker_40, ExtraDrawables.sticker_41,
            ExtraDrawables.sticker_42, ExtraDrawables.sticker_43, ExtraDrawables.sticker_44, ExtraDrawables.sticker_45,
            ExtraDrawables.sticker_46, ExtraDrawables.sticker_47, ExtraDrawables.sticker_48, ExtraDrawables.sticker_49,
            ExtraDrawables.sticker_50, ExtraDrawables.sticker_51, ExtraDrawables.sticker_52, ExtraDrawables.sticker_53,
            ExtraDrawables.sticker_54, ExtraDrawables.sticker_55, ExtraDrawables.sticker_56, ExtraDrawables.sticker_57,
            ExtraDrawables.sticker_58, ExtraDrawables.sticker_59, ExtraDrawables.sticker_60, ExtraDrawables.sticker_61,
            ExtraDrawables.sticker_62, ExtraDrawables.sticker_63, ExtraDrawables.sticker_64, ExtraDrawables.sticker_65,
            ExtraDrawables.sticker_66, ExtraDrawables.sticker_67, ExtraDrawables.sticker_68, ExtraDrawables.sticker_69,
            ExtraDrawables.sticker_70, ExtraDrawables.sticker_71, ExtraDrawables.sticker_72, ExtraDrawables.sticker_73,
            ExtraDrawables.sticker_74, ExtraDrawables.sticker_75, ExtraDrawables.sticker_76, ExtraDrawables.sticker_77,
            ExtraDrawables.sticker_78, ExtraDrawables.sticker_79, ExtraDrawables.sticker_80, ExtraDrawables.sticker_81,
            ExtraDrawables.sticker_82, ExtraDrawables.sticker_83};
    /**
     * Launches an intent and hands its result to a callback; used for the sticker picker, the
     * gallery pick and both mask editor routes.
     */
    CallbackLauncher activityLauncher = CallbackLauncher.create(this);
    /**
     * Taken from the application when the activity is constructed and set to null in onDestroy,
     * which is why onSaveComplete returns early once the activity is destroyed.
     */
    AdManager adManager = MyApplication.getInstance().getAdManager();

    /**
     * The text dialog, the letter-art dialog and the progress dialog take their context from this
     * reference.
     */
    WeakReference contextRef = new WeakReference<>(this);

    /**
     * Registered as a field initializer because androidx requires result launchers to be
     * registered before the activity is started. The picked URI, or null when nothing is picked,
     * goes to openMaskEditor.
     */
    private final ActivityResultLauncher<PickVisualMediaRequest> pickImageLauncher =
            registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), maskUri -> openMaskEditor(maskUri));

    /**
     * Called when the mask editor started from the photo picker returns.
     */
    private void onPhotoPickerMaskResult(@NonNull ActivityResult result) {
        // The ActivityResult is ignored; the mask editor's bitmap is read from the static
        // FrameMask.result. Clearing that field before use keeps a later return without new output
        // from adding the same bitmap twice.
        try {
            System.out.println("urisss");
            Bitmap bitmap = FrameMask.result;
            if (bitmap != null) {
                FrameMask.result = null;
                addBitmapSticker(bitmap);
            }
        } catch (Exception e) {
            // Any exception while reading or adding the bitmap is swallowed; the user sees a short
            // "Low memory" toast and no sticker is added.
            Toast.makeText(getApplicationContext(), "Low memory", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Called when the mask editor intent returns from the activity result callback.
     */
    private void onMaskEditorResult(@NonNull ActivityResult pickResult) {
        // Same static handoff as the photo picker route. Neither the result code nor the data is
        // read, so what gets added depends only on FrameMask.result being non-null.
        try {
            Bitmap result = FrameMask.result;
            if (result != null) {
                FrameMask.result = null;
                addBitmapSticker(result);
            }
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Low memory", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the font selector RecyclerView and hides the other panels.
     */
    private void fontPanel(View view) {
        // fontPanel, colorPanel, stylePanel and onFontPanelClick each leave exactly one of
        // fontRecycler, colorSeekBar, styleRecycler and panel_2 visible; each check changes a view
        // only when its state differs.
        if (fontRecycler.getVisibility() == View.GONE) {
            fontRecycler.setVisibility(View.VISIBLE);
        }
        if (findViewById(Ids.panel_2).getVisibility() == View.VISIBLE) {
            findViewById(Ids.panel_2).setVisibility(View.GONE);
        }
        if (colorSeekBar.getVisibility() == View.VISIBLE) {
            colorSeekBar.setVisibility(View.GONE);
        }
        if (styleRecycler.getVisibility() == View.VISIBLE) {
            styleRecycler.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the color seek bar and hides the other panels.
     */
    private void colorPanel(View view) {
        // The color bar's listener in onCreate removes any gradient from the selected text sticker
        // before setting a solid color.
        if (colorSeekBar.getVisibility() == View.GONE) {
            colorSeekBar.setVisibility(View.VISIBLE);
        }
        if (styleRecycler.getVisibility() == View.VISIBLE) {
            styleRecycler.setVisibility(View.GONE);
        }
        if (fontRecycler.getVisibility() == View.VISIBLE) {
            fontRecycler.setVisibility(View.GONE);
        }
        if (findViewById(Ids.panel_2).getVisibility() == View.VISIBLE) {
            findViewById(Ids.panel_2).setVisibility(View.GONE);
        }
    }

    /**
     * Shows the second options panel and hides the other panels.
     */
    private void stylePanel(View view) {
        // This is the only handler that makes panel_2 visible; every other panel switch, back
        // handler and sticker callback hides it.
        if (colorSeekBar.getVisibility() == View.VISIBLE) {
            colorSeekBar.setVisibility(View.GONE);
        }
        if (styleRecycler.getVisibility() == View.VISIBLE) {
            styleRecycler.setVisibility(View.GONE);
        }
        if (fontRecycler.getVisibility() == View.VISIBLE) {
            fontRecycler.setVisibility(View.GONE);
        }
        if (findViewById(Ids.panel_2).getVisibility() == View.GONE) {
            findViewById(Ids.panel_2).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Restores the main toolbar view and hides any open sub-panels.
     */
    private void showMainPanel(View view) {
        // Bound to taps on the sticker container. It leaves the main tools as the only toolbar,
        // closes every text sub-panel and then clears the sticker selection.
        if (findViewById(Ids.card_text).getVisibility() == View.VISIBLE) {
            findViewById(Ids.card_text).setVisibility(View.GONE);
        }
        if (mainToolPanel.getVisibility() == View.GONE) {
            mainToolPanel.setVisibility(View.VISIBLE);
        }
        if (textToolPanel.getVisibility() == View.VISIBLE) {
            textToolPanel.setVisibility(View.GONE);
        }
        if (textOptionsPanel.getVisibility() == View.VISIBLE) {
            textOptionsPanel.setVisibility(View.GONE);
        }
        if (fontRecycler.getVisibility() == View.VISIBLE) {
            fontRecycler.setVisibility(View.GONE);
        }
        if (colorSeekBar.getVisibility() == View.VISIBLE) {
            colorSeekBar.setVisibility(View.GONE);
        }
        if (styleRecycler.getVisibility() == View.VISIBLE) {
            styleRecycler.setVisibility(View.GONE);
        }
        if (findViewById(Ids.panel_2).getVisibility() == View.VISIBLE) {
            findViewById(Ids.panel_2).setVisibility(View.GONE);
        }
        hideStickerControls();
    }

    /**
     * Hides the background panel and sticker controls, then opens the text input dialog.
     */
    private void onTextOptionsClick(View view) {
        // The background list is closed and the selection cleared before the text dialog opens; a
        // confirmed entry then adds a fresh text sticker.
        if (backgroundRecycler.getVisibility() == View.VISIBLE) {
            backgroundRecycler.setVisibility(View.GONE);
        }
        hideStickerControls();
        showTextInputDialog();
    }

    /**
     * Called when a sticker is picked from the sticker picker activity.
     * Adds the selected sticker bitmap to the sticker view.
     */
    private void onStickerPicked(@NonNull ActivityResult pickResult) {
        // A result that carries no intent adds nothing. A missing "position" extra reads as 0, so
        // the first entry of stickerResIds is added.
        Intent data = pickResult.getData();
        if (data != null) {
            int position = data.getIntExtra("position", 0);
            // Decoded on the main thread. addBitmapSticker wraps it in a sticker tagged
            // "stickerSymbol", so selecting it keeps the main tools up.
            Bitmap stickerBitmap = BitmapFactory.decodeResource(getResources(), stickerResIds[position]);
            addBitmapSticker(stickerBitmap);
        }
    }

    /**
     * Hides the background panel and sticker controls, then opens the sticker picker after the ad.
     */
    private void onStickerPanelClick(View view) {
        if (backgroundRecycler.getVisibility() == View.VISIBLE) {
            backgroundRecycler.setVisibility(View.GONE);
        }
        hideStickerControls();
        // The picker opens only from the callback handed to showAd, so its launch waits on the ad
        // manager.
        adManager.showAd(() -> launchStickerPicker());
    }

    /**
     * Opens the sticker picker activity.
     */
    private void launchStickerPicker() {
        Intent intent = new Intent(getApplicationContext(), SelectSticker.class);
        // Passes "neon" as true; the picked position comes back in the "position" extra that
        // onStickerPicked reads.
        intent.putExtra("neon", true);
        activityLauncher.launch(intent, res -> onStickerPicked((ActivityResult) res));
    }

    /**
     * Called when a gallery image is picked for the frame mask.
     * Extracts the URI and launches the frame mask editor.
     */
    private void onMaskImagePicked(@NonNull ActivityResult pickResult) {
        // Clears the showing flag that onPickerPanelClick set before leaving for the gallery,
        // whatever the pick returned.
        adManager.setShowing(false);
        // Both the result intent and its data URI must be present; otherwise no editor opens.
        if (pickResult.getData() != null && pickResult.getData().getData() != null) {
            Uri imageUri = pickResult.getData().getData();
            Intent maskIntent = new Intent(getApplicationContext(), FrameMask.class);
            maskIntent.putExtra("mask_path", imageUri.toString());
            // This gallery route passes "neon" as true and sends its result to onMaskEditorResult.
            // The photo picker route passes false and goes to onPhotoPickerMaskResult. Both read
            // FrameMask.result.
            maskIntent.putExtra("neon", true);
            activityLauncher.launch(maskIntent, res -> onMaskEditorResult((ActivityResult) res));
        }
    }

    /**
     * Opens the mask editor activity with the URI returned by the photo picker.
     */
    private void openMaskEditor(@Nullable Uri uri) {
        // Same flag reset as onMaskImagePicked. When nothing is picked the URI is null and no
        // editor opens.
        adManager.setShowing(false);
        if (uri != null) {
            Intent intent = new Intent(getApplicationContext(), FrameMask.class);
            intent.putExtra("mask_path", uri.toString());
            intent.putExtra("neon", false);
            activityLauncher.launch(intent, res -> onPhotoPickerMaskResult((ActivityResult) res));
        }
    }

    /**
     * Opens the system photo picker on API 34+, otherwise a gallery pick intent.
     */
    private void onPickerPanelClick(View view) {
        // Marks the ad manager as showing before leaving for a picker; onMaskImagePicked,
        // openMaskEditor and onResume set it back to false.
        adManager.setShowing(true);
        if (backgroundRecycler.getVisibility() == View.VISIBLE) {
            backgroundRecycler.setVisibility(View.GONE);
        }
        hideStickerControls();
        // Both branches end in the mask editor: this one through openMaskEditor, the older one
        // through onMaskImagePicked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            pickImageLauncher.launch(new PickVisualMediaRequest.Builder()
                    .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build());
        } else {
            // ACTION_PICK on the external image collection is tried first. If that launch throws
            // ActivityNotFoundException, a GET_CONTENT request for any image type is sent instead,
            // with the same result handler.
            try {
                Intent imagePickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                activityLauncher.launch(imagePickIntent, res -> onMaskImagePicked((ActivityResult) res));
            } catch (ActivityNotFoundException e) {
                Intent documentPickIntent = new Intent();
                documentPickIntent.setType("image/*");
                documentPickIntent.setAction(Intent.ACTION_GET_CONTENT);
                Intent.createChooser(documentPickIntent, "Select Picture");
                activityLauncher.launch(documentPickIntent, res -> onMaskImagePicked((ActivityResult) res));
            }
        }
    }

    /**
     * Toggles visibility of the background style selector panel.
     */
    private void onStylePanelClick(View view) {
        // A plain toggle of the background list; the other panels stay as they are.
        if (backgroundRecycler.getVisibility() == View.GONE) {
            backgroundRecycler.setVisibility(View.VISIBLE);
        } else {
            backgroundRecycler.setVisibility(View.GONE);
        }
    }

    /**
     * Handles back navigation within the panel UI.
     * Progressively closes opened sub-panels before finishing the activity.
     */
    private void onBackClick(View view) {
        // Closes one layer per press, in this order: text options image, color bar, font list,
        // background list, panel_2; after those, hidden main tools are restored in place of the
        // text tools. Only when none of these applies does the screen finish, with no exit dialog.
        // Example: with the options image and font list showing over the text tools, presses hide
        // the options, then the fonts, then restore the main tools, and the fourth press finishes.
        if (textOptionsPanel.getVisibility() == View.VISIBLE) {
            textOptionsPanel.setVisibility(View.GONE);
        } else if (colorSeekBar.getVisibility() == View.VISIBLE) {
            colorSeekBar.setVisibility(View.GONE);
        } else if (fontRecycler.getVisibility() == View.VISIBLE) {
            fontRecycler.setVisibility(View.GONE);
        } else if (backgroundRecycler.getVisibility() == View.VISIBLE) {
            backgroundRecycler.setVisibility(View.GONE);
        } else if (findViewById(Ids.panel_2).getVisibility() == View.VISIBLE) {
            findViewById(Ids.panel_2).setVisibility(View.GONE);
        } else if (mainToolPanel.getVisibility() == View.GONE) {
            mainToolPanel.setVisibility(View.VISIBLE);
            if (textToolPanel.getVisibility() == View.VISIBLE) {
                textToolPanel.setVisibility(View.GONE);
            }
        } else {
            finish();
        }
    }

    /**
     * Shows the gradient style panel and hides the other panels.
     */
    private void onFontPanelClick(View view) {
        // Bound to the sticker_back view in onCreate. styleRecycler holds the ColorAdapter
        // gradients, and the font list, color bar and panel_2 are closed so only the gradients
        // show.
        if (fontRecycler.getVisibility() == View.VISIBLE) {
            fontRecycler.setVisibility(View.GONE);
        }
        if (colorSeekBar.getVisibility() == View.VISIBLE) {
            colorSeekBar.setVisibility(View.GONE);
        }
        if (findViewById(Ids.panel_2).getVisibility() == View.VISIBLE) {
            findViewById(Ids.panel_2).setVisibility(View.GONE);
        }
        if (styleRecycler.getVisibility() == View.GONE) {
            styleRecycler.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Resets to the main tool panel and hides all sub-panels.
     */
    private void onTextButtonClick(View view) {
        // Bound to the text options image; it gives the same end state as showMainPanel, closing
        // the text tools entirely and clearing the selection.
        if (textOptionsPanel.getVisibility() == View.VISIBLE) {
            textOptionsPanel.setVisibility(View.GONE);
        }
        if (textToolPanel.getVisibility() == View.VISIBLE) {
            textToolPanel.setVisibility(View.GONE);
        }
        if (mainToolPanel.getVisibility() == View.GONE) {
            mainToolPanel.setVisibility(View.VISIBLE);
        }
        if (findViewById(Ids.card_text).getVisibility() == View.VISIBLE) {
            findViewById(Ids.card_text).setVisibility(View.GONE);
        }
        if (fontRecycler.getVisibility() == View.VISIBLE) {
            fontRecycler.setVisibility(View.GONE);
        }
        if (colorSeekBar.getVisibility() == View.VISIBLE) {
            colorSeekBar.setVisibility(View.GONE);
        }
        if (styleRecycler.getVisibility() == View.VISIBLE) {
            styleRecycler.setVisibility(View.GONE);
        }
        if (findViewById(Ids.panel_2).getVisibility() == View.VISIBLE) {
            findViewById(Ids.panel_2).setVisibility(View.GONE);
        }
        hideStickerControls();
    }

    /**
     * Opens the custom letter sticker dialog.
     */
    private void onMaskPanelClick(View view) {
        // Closes the background list and clears the selection before the letter-art dialog opens.
        if (backgroundRecycler.getVisibility() == View.VISIBLE) {
            backgroundRecycler.setVisibility(View.GONE);
        }
        hideStickerControls();
        showMaskPicker();
    }

    /**
     * Hides sticker controls and plays the click animation; the canvas is saved when it ends.
     */
    private void onClickSave(View view) {
        // The selection is cleared before the animation starts, so the capture that follows its
        // end runs with no sticker selected.
        hideStickerControls();
        Animation fadeAnimation = AnimationUtils.loadAnimation(getApplicationContext(), Anims.save_click);
        // Saving starts only in onAnimationEnd, so the capture waits for the click animation to
        // finish.
        fadeAnimation.setAnimationListener(new AnimationEndListener(NeonNameArtActivity.this));
        view.startAnimation(fadeAnimation);
    }

    /**
     * Opens the gallery / share activity and grants the resolving apps access to the saved file.
     */
    private void startGalleryShare() {
        Intent shareIntent = new Intent(getApplicationContext(), GalleryShare.class);
        Uri fileUri;
        // Above LOLLIPOP_MR1 the file is shared as a FileProvider content URI; older versions pass
        // a plain file URI. The authority must match a provider declared for this app whose paths
        // cover the pictures folder, or getUriForFile throws IllegalArgumentException.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            fileUri = FileProvider.getUriForFile(getApplicationContext(),
                    "best.live_wallpapers.name_on_anniversary_cake.fileProvider",
                    savedFile);
        } else {
            fileUri = Uri.fromFile(savedFile);
        }
        // The intent names GalleryShare directly, so the query resolves to this app's activity;
        // read and write access is granted to each package it returns.
        List<ResolveInfo> list = getPackageManager().queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : list) {
            String packageName = resolveInfo.activityInfo.packageName;
            grantUriPermission(packageName, fileUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        // The share screen receives the URI as a string under "uri_path".
        shareIntent.putExtra("uri_path", fileUri.toString());
        startActivity(shareIntent);
    }

    /**
     * saveCapture posts this to the main thread once the write has finished or failed. It closes
     * the progress dialog and then either reports the failure or hands control to the ad manager.
     */
    private void onSaveComplete(ProgressDialog progressDialog) {
        // Once the screen is destroyed its dialog's window is gone and adManager is null.
        if (isDestroyed()) return;
        progressDialog.dismiss();
        // A failed write cleared saved: the failure is shown and nothing is shared.
        if (!saved) {
            Toast.makeText(getApplicationContext(), "Could not save the image", Toast.LENGTH_SHORT).show();
            return;
        }
        // startGalleryShare runs only from the ad callback, so sharing comes after the ad.
        adManager.showAd(() -> startGalleryShare());
    }

    /**
     * Background task that draws the sticker container onto a bitmap, saves it to the gallery,
     * then posts the completion callback on the main thread.
     */
    private void saveCapture(Handler mainHandler, ProgressDialog progressDialog) {
        // Runs on the executor thread that saveInBackground starts. Enabling and building the
        // drawing cache yields a bitmap of the container's current content, which is then written
        // out.
        stickerContainer.setDrawingCacheEnabled(true);
        stickerContainer.buildDrawingCache();
        capturedBitmap = Bitmap.createBitmap(stickerContainer.getDrawingCache());
        saveBitmapToGallery(capturedBitmap);
        // The completion step goes through the main-looper handler because it dismisses a dialog
        // and shows toasts or the ad.
        mainHandler.post(() -> onSaveComplete(progressDialog));
    }

    /**
     * Shows a dialog for typing text and adds it as a text sticker on confirmation.
     */
    private void showTextInputDialog() {

        // Built on the activity from contextRef rather than the application context, with no title
        // and a transparent, centered window.
        Dialog builder = new Dialog((Context) contextRef.get(), Styles.dialog_theme);
        // requestFeature has to come before setContentView; the framework rejects feature requests
        // once content has been added.
        builder.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so only the cancel or OK button closes it.
        builder.setCancelable(false);
        builder.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        builder.getWindow().setGravity(Gravity.CENTER);
        builder.setContentView(Layouts.text_field);
        // Stored in the field, so the shadow listeners later clear this input's paint shader;
        // before the first text dialog the field is null.
        textInput = builder.findViewById(Ids.ed_textInput);
        textInput.requestFocus();
        builder.show();
        builder.findViewById(Ids.tv_cancel).setOnClickListener(view -> builder.dismiss());
        builder.findViewById(Ids.tv_ok).setOnClickListener(view -> {
            // Only an empty field is refused; text made only of spaces passes and becomes a
            // sticker.
            if (textInput.getText().toString().equals("") ) {
                Toast.makeText(getApplicationContext(), "Please Enter Text..", Toast.LENGTH_LONG).show();
            } else {
                ((InputMethodManager) getSystemService(android.content.Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(textInput.getWindowToken(), 0);
                builder.dismiss();
                // Switches to the text layout: options image, text card and font list visible,
                // main tools hidden and text tools shown.
                if (textOptionsPanel.getVisibility() == View.GONE) textOptionsPanel.setVisibility(View.VISIBLE);
                if (findViewById(Ids.card_text).getVisibility() == View.GONE) findViewById(Ids.card_text).setVisibility(View.VISIBLE);
                if (fontRecycler.getVisibility() == View.GONE) fontRecycler.setVisibility(View.VISIBLE);
                if (mainToolPanel.getVisibility() == View.VISIBLE) mainToolPanel.setVisibility(View.GONE);
                if (textToolPanel.getVisibility() == View.GONE) textToolPanel.setVisibility(View.VISIBLE);
                // A new sticker each time. textSticker now points at it, so later shadow seek bar
                // moves affect this one even when another text sticker is selected.
                textSticker = new TextSticker(getApplicationContext());
                textSticker.setText(textInput.getText());
                // Every new text sticker starts with fonts/action.ttf; createFromAsset throws if
                // that asset is missing, which ends the OK handler before the sticker is added.
                Typeface customFont = Typeface.createFromAsset(getAssets(), "fonts/" + "action.ttf");
                textSticker.setTypeface(customFont);
                // The "text" tag is what the selection and touch callbacks test to bring up the
                // text tools.
                textSticker.setTag("text");
                textSticker.setTextColor(getResources().getColor(Colors.default_text_color));
                stickerView.setAlpha(textInput.getAlpha());
               textSticker.resizeText();
                stickerView.setConstrained(true);
               stickerView.addSticker(textSticker, "text");
               // Left unlocked after the add, as addBitmapSticker also does, so the new sticker
               // stays editable.
               stickerView.setLocked(false);
            }
        });
    }

    /**
     * Refuses in three cases, each with a toast: null text (empty or invalid field), an empty
     * string, or spaces only. Example: an entry of "_." strips to "" and fails the length check; "
     * " leaves hasText false and shows "Please Enter The Text"; "AB" is rendered, added as a
     * "Custom-Sticker" and the dialog state is reset.
     */
    private void onCustomStickerConfirmed(Dialog builder,MaskAdapter adapter){
        if (textString != null) {
            if (textString.length() == 0) {
                Toast.makeText(getApplicationContext(), "Please Enter Alphabets", Toast.LENGTH_SHORT).show();
            } else {
                if (hasText) {
                // Rendered at confirm time with the currently selected style, not copied from the
                // preview image.
                customSticker = new BitmapSticker(renderTextBitmap());
                customSticker.setTag("Custom-Sticker");

                            stickerView.addSticker(customSticker,"Custom-Sticker");
                    // Reset so the next dialog starts with no text and the first style;
                    // notifyDataSetChanged moves the highlight back before the dialog is
                    // dismissed.
                    textString = null;
                    hasText = false;
                    selectedMaskIndex = 0;
                    adapter.notifyDataSetChanged();
                    builder.dismiss();
                } else
                    Toast.makeText(getApplicationContext(), "Please Enter The Text", Toast.LENGTH_SHORT).show();
            }
        } else Toast.makeText(getApplicationContext(), "Please Enter Alphabets", Toast.LENGTH_SHORT).show();
    }


    /**
     * Cancel discards the entry and resets the same shared state a successful confirm resets, so a
     * later dialog starts clean.
     */
    private void onCustomStickerCancelled(Dialog builder,MaskAdapter adapter){
        textString = null;
        hasText = false;
        selectedMaskIndex = 0;
        adapter.notifyDataSetChanged();
        builder.dismiss();
    }

    /**
     * Shows a dialog for the user to type custom text, pick a letter style,
     * preview the rendered text bitmap, and confirm to add it as a sticker.
     */
    private void showMaskPicker() {
        // Each call builds a new dialog with its own adapter; the state shared with the confirm
        // and cancel handlers lives in textString, hasText and selectedMaskIndex.
        final Dialog builder = new Dialog((Context) contextRef.get(), Styles.dialog_theme);
        builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
        builder.setContentView(Layouts.mask_picker_layout);
        builder.setCancelable(false);
        builder.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        builder.getWindow().setGravity(Gravity.CENTER_HORIZONTAL);

        RecyclerView maskRecycler = builder.findViewById(Ids.mask_recycler);
        maskRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.HORIZONTAL, false));
        // Preview images from LetterSets.stylePreviews. A tapped position becomes
        // selectedMaskIndex, which renderTextBitmap maps through cases 0 to 10, so each position
        // must line up with the same case of that switch.
        ArrayList maskList = new ArrayList(Arrays.asList(LetterSets.stylePreviews));
        MaskAdapter maskAdapter = new MaskAdapter(getApplicationContext(), maskList);
        maskRecycler.setAdapter(maskAdapter);

        // Assigned to the field so MaskAdapter can redraw the preview when a style is tapped.
        maskPreview = builder.findViewById(Ids.custom_maskPreview);
        // A local input that hides the textInput field; the shadow listeners never touch this one.
        final EditText textInput = builder.findViewById(Ids.ed_mask_text);
        textInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Accepts one or more letters, underscores, periods or spaces, and then drops the
                // underscores and periods. Example: "a_b c." matches, uppercases to "A_B C." and
                // is stored as "AB C".
                if (editable.toString().toUpperCase().matches("[a-zA-Z_. ]+")) {
                    textString = editable.toString().toUpperCase();
                    textString = textString.replaceAll("[^a-zA-Z ]", "");
                    // Any non-space character turns hasText on; text of spaces only leaves it off.
                    hasText = false;
                    for (int i = 0; i < textString.length(); i++) {
                        if (textString.charAt(i) != ' ') {
                            hasText = true;
                        }
                    }

                    // The preview is redrawn only when there is a letter; text made only of spaces
                    // leaves the previous image in place.
                    if (hasText) {
                        if (maskPreview.getVisibility() == View.GONE) {
                            maskPreview.setVisibility(View.VISIBLE);
                        }
                        maskPreview.setImageBitmap(renderTextBitmap());
                    }
                } else {
                    // An empty field clears textString and hides the preview. Example: deleting
                    // the last character gives "", which fails the pattern and lands here.
                    if (textInput.getText().toString().trim().isEmpty()) {
                        textString = null;
                        if (maskPreview.getVisibility() == View.VISIBLE) {
                            maskPreview.setVisibility(View.GONE);
                        }
                        maskPreview.setImageBitmap(null);
                    }
                    // Any other character, as in "ab1", nulls textString and shows a toast; the
                    // last preview stays on screen until the text changes again.
                    if (textInput.getText().toString().length() > 0 && !textInput.getText().toString().matches("[a-zA-Z_. ]+")) {
                        textString = null;
                        Toast.makeText(getApplicationContext(), "Please Enter Alphabets", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        TextView confirmButton = builder.findViewById(Ids.tv_ok);
        TextView cancelButton = builder.findViewById(Ids.tv_cancel);

        cancelButton.setOnClickListener(view -> onCustomStickerCancelled(builder,maskAdapter));
        confirmButton.setOnClickListener(view -> onCustomStickerConfirmed(builder,maskAdapter));
        builder.show();
    }

    /**
     * Renders the current {@link #textString} as a bitmap using the selected style's letter drawables.
     * Each letter is looked up in the style's resource array, spaces become empty gaps,
     * and the bitmaps are composed horizontally.
     */
    private Bitmap renderTextBitmap() {
        // Only indexes 0 to 10 pick a letter set; any other index keeps the set chosen by the
        // previous call.
        switch (selectedMaskIndex) {
            case 0:
                this.letterImageIds = LetterSets.letters0;
                break;
            case 1:
                this.letterImageIds = LetterSets.letters1;
                break;
            case 2:
                this.letterImageIds = LetterSets.letters2;
                break;
            case 3:
                this.letterImageIds = LetterSets.letters3;
                break;
            case 4:
                this.letterImageIds = LetterSets.letters4;
                break;
            case 5:
                this.letterImageIds = LetterSets.letters5;
                break;
            case 6:
                this.letterImageIds = LetterSets.letters6;
                break;
            case 7:
                this.letterImageIds = LetterSets.letters7;
                break;
            case 8:
                this.letterImageIds = LetterSets.letters8;
                break;
            case 9:
                this.letterImageIds = LetterSets.letters9;
                break;
            case 10:
                this.letterImageIds = LetterSets.letters10;
                break;
        }
        // The list is shared across calls, so it is emptied before this text's bitmaps are added.
        letterBitmaps.clear();
        int width = 0;
        int height = 0;

        // Width is the sum of all piece widths. Height is reset by each letter and ends as the
        // last letter's height, or stays 40 when no letter follows a leading space.
        for (int i = 0; i < textString.length(); i++) {
            if (textString.charAt(i) != ' ') {
                // textString holds only A to Z and spaces here, so the index runs 0 to 25; for 'C'
                // it is 'C' - 'A' = 2.
                int letterIndex = textString.charAt(i) - 'A';
                Bitmap letterBitmap = BitmapFactory.decodeResource(getResources(), letterImageIds[letterIndex]);
                letterBitmaps.add(letterBitmap);
                width += letterBitmap.getWidth();
                height = letterBitmap.getHeight();
            } else if (letterBitmaps.size() > 0) {
                // A space after any piece adds a blank half as wide as the first piece and as
                // tall. Example: with 100-pixel letters, "AB C" gives a width of 100 + 100 + 50 +
                // 100 = 350.
                width += ((Bitmap) letterBitmaps.get(0)).getWidth() / 2;
                Bitmap transparentBitmap = Bitmap.createBitmap(((Bitmap) letterBitmaps.get(0)).getWidth() / 2, ((Bitmap) letterBitmaps.get(0)).getHeight(), Bitmap.Config.ARGB_8888);
                letterBitmaps.add(transparentBitmap);
            } else {
                // Reached only for a leading space, while width is still 0, so the blank is 40 by
                // 40 and height starts at 40. A second leading space then takes the half-width
                // branch and adds 20 more.
                width += 40;
                Bitmap transparentBitmap = Bitmap.createBitmap(width, 40, Bitmap.Config.ARGB_8888);
                letterBitmaps.add(transparentBitmap);
                height = 40;
            }
        }

        Bitmap composed;
        // createBitmap throws IllegalArgumentException for a zero width or height, as with text
        // "_" filtered down to ""; in that case a blank 300 by 300 bitmap is returned instead.
        try {
            composed = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } catch (Exception e) {
            e.printStackTrace();
            composed = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(composed);
        int offset = 0;
        // Pieces are drawn left to right along the top edge, each offset by the widths before it,
        // so spaces show as transparent gaps.
        for (int j = 0; j < letterBitmaps.size(); j++) {
            canvas.drawBitmap((Bitmap) letterBitmaps.get(j), offset, 0, textPaint);
            offset += ((Bitmap) letterBitmaps.get(j)).getWidth();
        }
        return composed;
    }

    /**
     * Callback for the media scan; it only logs the path and the URI the media store gave the
     * file.
     */
    private static void logScan(String path, Uri uri) {
        Log.i("ExternalStorage", "Scanned " + path + ":");
        Log.i("ExternalStorage", "-> uri=" + uri);
    }

    /**
     * Saves the given bitmap as a JPEG in the app's pictures directory and
     * notifies the media scanner so it appears in the gallery.
     */
    private void saveBitmapToGallery(Bitmap bitmap) {
        // Set before the write and cleared again if it fails. While set, back press finishes
        // without the exit dialog.
        saved = true;
        // The file goes under the public Pictures folder in NameOnAnniversaryCake/Cakes, which is
        // created on first save. A failed mkdirs is only printed, and the write below then fails
        // into the catch.
        File stickersDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/NameOnAnniversaryCake/Cakes/");
        if (!stickersDir.exists()) {
            boolean created = stickersDir.mkdirs();
            System.out.println("isDir  " + created);
        }
        // The name ends in a random number from 0 to 9999, so names can repeat. A name that an
        // existing file holds is drawn again, so no earlier file is replaced.
        String fileName = "neon_text-" + new Random().nextInt(10000) + ".jpg";

        savedFile = new File(stickersDir.getAbsolutePath(), fileName);
        while (savedFile.exists()) {
            savedFile = new File(stickersDir.getAbsolutePath(), "neon_text-" + new Random().nextInt(10000) + ".jpg");
        }
        // try-with-resources closes the stream on every path. A compress call that returns false
        // is turned into an IOException, so it takes the same failure path.
        try (FileOutputStream fos = new FileOutputStream(savedFile)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos)) throw new IOException("JPEG not written");
            fos.flush();
        } catch (Exception e2) {
            e2.printStackTrace();
            // Nothing is scanned; onSaveComplete shows the failure instead of sharing.
            saved = false;
            return;
        }
        // Scanning starts only after a complete write, so the gallery learns of the file once it
        // holds the JPEG.
        MediaScannerConnection.scanFile(getApplicationContext(), new String[]{savedFile.toString()}, null, (path, uri) -> logScan(path, uri));
    }

    /**
     * Adapter for the background images behind the sticker canvas.
     */
    private class BackgroundAdapter extends RecyclerView.Adapter {
        Context context;
        int[] backgroundIds;

        /**
         * Shows the tapped background behind the stickers, records its position and rebinds every
         * item so only that one shows the check mark.
         */
        private void onBackgroundSelected(final int position, View view) {
            NeonNameArtActivity.this.backgroundPreview.setImageResource(backgroundIds[position]);
            NeonNameArtActivity.this.selectedBackground = position;
            notifyDataSetChanged();
        }

        public BackgroundAdapter(Context context, int[] backgroundIds) {
            this.context = context;
            this.backgroundIds = backgroundIds;
        }

        @NonNull
        @Override
        public BackgroundAdapter.BackgroundViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with the adapter's context, which onCreate passes as the application
            // context.
            View view = LayoutInflater.from(context).inflate(Layouts.item_background_layout, parent, false);
            return new BackgroundViewHolder(view);
        }

        /**
         * The click listener captures the position at bind time; the notifyDataSetChanged after
         * each selection rebinds every item, so captured positions stay current.
         */
        public void bindBackgroundItem(BackgroundViewHolder holder, final int position) {
            Glide.with(context).load(backgroundIds[position]).into(holder.backgroundImage);

            holder.backgroundImage.setOnClickListener(view -> onBackgroundSelected(position, view));
            // The selected item shows its mark; the others use INVISIBLE, so the row keeps the
            // same layout.
            if (selectedBackground == position) {
                holder.selectedMark.setVisibility(View.VISIBLE);
            } else {
                holder.selectedMark.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindBackgroundItem((BackgroundViewHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            return backgroundIds.length;
        }

        public class BackgroundViewHolder extends RecyclerView.ViewHolder {
            ImageView backgroundImage, selectedMark;
            CardView cardView;

            public BackgroundViewHolder(View itemView) {
                super(itemView);
                backgroundImage = itemView.findViewById(Ids.background_image);
                selectedMark = itemView.findViewById(Ids.select);
                cardView = itemView.findViewById(Ids.cardView_3);
                // Each card is square at a fifth of the screen width, for example 216 by 216
                // pixels on a screen 1080 pixels wide.
                cardView.getLayoutParams().height = NeonNameArtActivity.this.screenWidth / 5;
                cardView.getLayoutParams().width = NeonNameArtActivity.this.screenWidth / 5;
            }
        }
    }

    /**
     * Gradient choices for text stickers: item i runs from startColors[i] to endColors[i].
     */
    public class ColorAdapter extends RecyclerView.Adapter {
        Context context;
        /**
         * Parallel lists of hex strings, 53 each. The item count comes from endColors and each
         * item reads both lists at one index, so the two must stay the same length.
         */
        private ArrayList startColors, endColors, extraColors;

        /**
         * -1 means no item carries the highlight border until one is tapped.
         */
        int selectedIndex = -1;

        public ColorAdapter(Context context) {
            this.context = context;
            startColors = new ArrayList();
            endColors = new ArrayList();
            extraColors = new ArrayList();
            startColors.add("#D7A456");
            startColors.add("#e65245");
            startColors.add("#b29f94");
            startColors.add("#3A4750");
            startColors.add("#113A5D");
            startColors.add("#A0FE65");
            startColors.add("#52ACFF");
            startColors.add("#6284FF");
            startColors.add("#fc2f00");
            startColors.add("#ff499e");
            startColors.add("#133c55");
            startColors.add("#25ced1");
            startColors.add("#247ba0");
            startColors.add("#03071e");
            startColors.add("#7400b8");
            startColors.add("#00416A");
            startColors.add("#833ab4");

            startColors.add("#40E0D0");
            startColors.add("#FC354C");

            startColors.add("#FF4E50");
            startColors.add("#000000");

            startColors.add("#FFA69E");
            startColors.add("#5F0A87");
            startColors.add("#20BF55");
            startColors.add("#74F2CE");
            startColors.add("#A40606");
            startColors.add("#380036");
            startColors.add("#E58C8A");
            startColors.add("#80FF72");

            startColors.add("#7EE8FA");
            startColors.add("#EC9F05");

            startColors.add("#9FA4C4");
            startColors.add("#9E768F");
            startColors.add("#8693AB");
            startColors.add("#B279A7");

            startColors.add("#D387AB");
            startColors.add("#0D324D");
            startColors.add("#B91372");
            startColors.add("#F2A65A");

            startColors.add("#A7ACD9");
            startColors.add("#E7A977");
            startColors.add("#FF928B");
            startColors.add("#233329");
            startColors.add("#29524A");

            startColors.add("#FC575E");
            startColors.add("#F1A7F1");
            startColors.add("#FF8489");
            startColors.add("#F9D976");
            startColors.add("#00FFFF");
            startColors.add("#F53844");
            startColors.add("#19A186");
            startColors.add("#55D284");
            startColors.add("#1E9AFE");


            endColors.add("#F0BE72");
            endColors.add("#e43a15");
            endColors.add("#603813");
            endColors.add("#F6C90E");
            endColors.add("#FF7A8A");

            endColors.add("#FA016D");
            endColors.add("#FFE32C");

            endColors.add("#FF0000");

            endColors.add("#054a29");

            endColors.add("#49b6ff");
            endColors.add("#91e5f6");
            endColors.add("#ea526f");
            endColors.add("#b2dbbf");
            endColors.add("#ffba08");
            endColors.add("#80ffdb");
            endColors.add("#FFE000");
            endColors.add("#fcb045");
            endColors.add("#FF0080");
            endColors.add("#0ABFBC");
            endColors.add("#F9D423");
            endColors.add("#e74c3c");
            endColors.add("#861657");
            endColors.add("#A4508B");
            endColors.add("#01BAEF");
            endColors.add("#7CFFCB");
            endColors.add("#D98324");
            endColors.add("#0CBABA");
            endColors.add("#EEC0C6");
            endColors.add("#7EE8FA");
            endColors.add("#EEC0C6");
            endColors.add("#FF4E00");
            endColors.add("#B3CDD1");
            endColors.add("#9FA4C4");
            endColors.add("#BDD4E7");

            endColors.add("#D387AB");
            endColors.add("#E899DC");
            endColors.add("#7F5A83");
            endColors.add("#6B0F1A");
            endColors.add("#772F1A");
            endColors.add("#9E8FB2");
            endColors.add("#EBBE9B");
            endColors.add("#FFAC81");
            endColors.add("#63D471");
            endColors.add("#E9BCB7");
            endColors.add("#90D5EC");
            endColors.add("#FAD0C4");
            endColors.add("#D5ADC8");
            endColors.add("#F39F86");
            endColors.add("#008000");
            endColors.add("#42378F");
            endColors.add("#F2CF43");
            endColors.add("#F2CF07");
            endColors.add("#60DFCD");
        }

        @NonNull
        @Override
        public ColorAdapter.ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(Layouts.item_text_layout, parent, false);
            return new ColorViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return endColors.size();
        }


        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindColorItem((ColorViewHolder) holder, position);
        }

        /**
         * The cast happens before selectedIndex changes, so when a non-text sticker is selected
         * the ClassCastException leaves the highlight where it was. With no selection the index
         * moves but nothing is shaded. In every case the view is redrawn and the list rebound.
         */
        private void applyGradientColor(final int position, View view) {
            try {
                TextSticker sticker = (TextSticker) stickerView.getCurrentSticker();
                selectedIndex = position;
                if (sticker != null) {
                    // A vertical gradient from the sticker's top to its height, mirrored beyond
                    // that; the color bar's listener clears it when a solid color is chosen.
                    sticker.setShader(new LinearGradient(
                        0, 0, 0, sticker.getHeight(),
                        Color.parseColor(((String) startColors.get(position))),
                        Color.parseColor(((String) endColors.get(position))),
                        Shader.TileMode.MIRROR));
                }
            } catch (Exception e) {
                System.out.println(e.getMessage());
            }

            stickerView.invalidate();
            notifyDataSetChanged();
        }

        public void bindColorItem(ColorViewHolder holder, final int position) {
            try {
                // The swatch shows the same pair as a gradient over one text size of height; an
                // unparsable color string is only printed.
                holder.colorText.getPaint().setShader(new LinearGradient(0, 0, 0, holder.colorText.getTextSize(), Color.parseColor((String) startColors.get(position)), Color.parseColor((String) endColors.get(position)), Shader.TileMode.MIRROR));
            } catch (Exception e) {
                System.out.println(e.getMessage());
            }
            if (selectedIndex == position) {
                holder.colorText.setBackgroundResource(Drawables.circular_border);
            } else {
                holder.colorText.setBackgroundColor(Color.TRANSPARENT);
            }

            holder.itemView.setOnClickListener(view -> applyGradientColor(position, view));
        }

        public class ColorViewHolder extends RecyclerView.ViewHolder {
            public TextView colorText;

            public ColorViewHolder(View itemView) {
                super(itemView);
                colorText = itemView.findViewById(Ids.tv_color);
            }
        }
    }

    /**
     * Font choices, one item for each asset file name in fontNames.
     */
    public class FontAdapter extends RecyclerView.Adapter {
        Context context;
        List fontFileNames;

        public FontAdapter(Context context, List fontFileNames) {
            this.context = context;
            this.fontFileNames = fontFileNames;
        }

        /**
         * selectedFont is set before the sticker is fetched, so the highlight moves even when the
         * typeface step throws: a ClassCastException for a bitmap sticker, or a
         * NullPointerException at setTypeface when nothing is selected.
         */
        private void onFontSelected(final int position, View view) {
            try {
                AssetManager assetManager = context.getAssets();
                selectedFont = position;
                String fontFileName = ((String) fontFileNames.get(position));
                TextSticker sticker = (TextSticker) stickerView.getCurrentSticker();
                Typeface customTypeface = Typeface.createFromAsset(assetManager, "fonts/" + fontFileName);
                sticker.setTypeface(customTypeface);
                // Retagged "text" so the selection callbacks keep treating it as text.
                sticker.setTag("text");
                stickerView.invalidate();
            } catch (Exception e) {
                e.printStackTrace();
            }
            notifyDataSetChanged();
        }

        @Override
        public FontViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(Layouts.font_item_layout, parent, false);
            return new FontViewHolder(view);
        }

        /**
         * Each bind loads the font asset so the label is drawn in its own typeface.
         */
        public void bindFontItem(FontViewHolder holder, final int position) {
            AssetManager assetManager = context.getAssets();
            String fontFileName = (String) fontFileNames.get(position);
            Typeface fontTypeface = Typeface.createFromAsset(assetManager, "fonts/" + fontFileName);
            holder.fontLabel.setTypeface(fontTypeface);
            if (selectedFont == position) {
                holder.fontLabel.setBackgroundResource(Drawables.circular_border);
            } else {
                holder.fontLabel.setBackgroundColor(Color.TRANSPARENT);
            }
            holder.fontLabel.setOnClickListener(view -> onFontSelected(position, view));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindFontItem((FontViewHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            return fontFileNames.size();
        }

        public class FontViewHolder extends RecyclerView.ViewHolder {
            TextView fontLabel;

            public FontViewHolder(View itemView) {
                super(itemView);
                fontLabel = itemView.findViewById(Ids.font_text);
            }
        }
    }

    /**
     * Adapter listing the letter styles in {@link #showMaskPicker}.
     */
    public class MaskAdapter extends RecyclerView.Adapter {
        Context context;
        ArrayList maskIds;

        /**
         * Uses the holder's current adapter position. The preview is redrawn only when textString
         * is set, so choosing a style before typing only moves the highlight.
         */
        private void onMaskSelected(MaskViewHolder holder, View view) {
            selectedMaskIndex = holder.getAdapterPosition();
            if (textString != null) {
                maskPreview.setImageBitmap(renderTextBitmap());
            }
            notifyDataSetChanged();
        }

        public MaskAdapter(Context context, ArrayList maskIds) {
            this.context = context;
            this.maskIds = maskIds;
        }

        @NonNull
        @Override
        public MaskAdapter.MaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(Layouts.item_mask_layout, parent, false);
            return new MaskViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindMaskItem((MaskViewHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            return maskIds.size();
        }

        public void bindMaskItem(MaskViewHolder holder, int position) {
            // Loads the style preview resource center-cropped, with a thumbnail at a tenth of its
            // size shown first.
            RequestBuilder requestBuilder = Glide.with(context).load((Integer) maskIds.get(holder.getAdapterPosition())).centerCrop().thumbnail(0.1F);
            requestBuilder.into(holder.maskImage);
            holder.maskImage.setOnClickListener(view -> onMaskSelected(holder, view));
            // The check mark appears on the item whose position equals selectedMaskIndex; the
            // notifyDataSetChanged after a tap rebinds every item to move it.
            if (selectedMaskIndex == holder.getAdapterPosition()) {
                holder.selectedMark.setVisibility(View.VISIBLE);
            } else {
                holder.selectedMark.setVisibility(View.INVISIBLE);
            }
        }

        public class MaskViewHolder extends RecyclerView.ViewHolder {
            ImageView maskImage;
            ImageView selectedMark;

            public MaskViewHolder(View itemView) {
                super(itemView);
                maskImage = itemView.findViewById(Ids.maskImage);
                selectedMark = itemView.findViewById(Ids.mask_select);
            }
        }
    }

    /*==========================================
        Sticker Callbacks
        ======================================*/

    @Override
    public void onStickerAdded(Sticker sticker) {
    }

    @Override
    public void onStickerDeleted(Sticker sticker) {

    }

    @Override
    public void onStickerDragFinished(Sticker sticker) {

    }

    @Override
    public void onStickerClicked(Sticker sticker) {

    }

    /**
     * The tag decides the layout. "text" shows the text tools with the font list and closes the
     * other panels, including the background list. Any other tag, such as "Custom-Sticker" or
     * "stickerSymbol", gets the main tools, and those two branches do the same thing. Every
     * sticker added in this class carries a tag for equals() to test.
     */
    @Override
    public void onStickerTouchedDown(Sticker sticker) {
        System.out.println("sdc  jhc " + sticker.getTag());
        if (sticker.getTag().equals("text")) {
            if (textToolPanel.getVisibility() == View.GONE) {
                textToolPanel.setVisibility(View.VISIBLE);
            }
            if (mainToolPanel.getVisibility() == View.VISIBLE) {
                mainToolPanel.setVisibility(View.GONE);
            }
            if (textOptionsPanel.getVisibility() == View.GONE) {
                textOptionsPanel.setVisibility(View.VISIBLE);
            }
            if (findViewById(Ids.card_text).getVisibility() == View.GONE) {
                findViewById(Ids.card_text).setVisibility(View.VISIBLE);
            }
            if (fontRecycler.getVisibility() == View.GONE) {
                fontRecycler.setVisibility(View.VISIBLE);
            }
            if (backgroundRecycler.getVisibility() == View.VISIBLE) {
                backgroundRecycler.setVisibility(View.GONE);
            }
            if (colorSeekBar.getVisibility() == View.VISIBLE) {
                colorSeekBar.setVisibility(View.GONE);
            }
            if (styleRecycler.getVisibility() == View.VISIBLE) {
                styleRecycler.setVisibility(View.GONE);
            }
            if (findViewById(Ids.panel_2).getVisibility() == View.VISIBLE) {
                findViewById(Ids.panel_2).setVisibility(View.GONE);
            }
        } else {
            if (sticker.getTag().equals("Custom-Sticker")) {
                if (textToolPanel.getVisibility() == View.VISIBLE) {
                    textToolPanel.setVisibility(View.GONE);
                }
                if (mainToolPanel.getVisibility() == View.GONE) {
                    mainToolPanel.setVisibility(View.VISIBLE);
                }
                if (textOptionsPanel.getVisibility() == View.VISIBLE) {
                    textOptionsPanel.setVisibility(View.GONE);
                }
                if (findViewById(Ids.card_text).getVisibility() == View.VISIBLE) {
                    findViewById(Ids.card_text).setVisibility(View.GONE);
                }
                if (fontRecycler.getVisibility() == View.VISIBLE) {
                    fontRecycler.setVisibility(View.GONE);
                }
                if (colorSeekBar.getVisibility() == View.VISIBLE) {
                    colorSeekBar.setVisibility(View.GONE);
                }
                if (styleRecycler.getVisibility() == View.VISIBLE) {
                    styleRecycler.setVisibility(View.GONE);
                }
                if (findViewById(Ids.panel_2).getVisibility() == View.VISIBLE) {
                    findViewById(Ids.panel_2).setVisibility(View.GONE);
                }
            } else {
                if (textToolPanel.getVisibility() == View.VISIBLE) {
                    textToolPanel.setVisibility(View.GONE);
                }
                if (mainToolPanel.getVisibility() == View.GONE) {
                    mainToolPanel.setVisibility(View.VISIBLE);
                }
                if (textOptionsPanel.getVisibility() == View.VISIBLE) {
                    textOptionsPanel.setVisibility(View.GONE);
                }
                if (findViewById(Ids.card_text).getVisibility() == View.VISIBLE) {
                    findViewById(Ids.card_text).setVisibility(View.GONE);
                }
                if (fontRecycler.getVisibility() == View.VISIBLE) {
                    fontRecycler.setVisibility(View.GONE);
                }
                if (colorSeekBar.getVisibility() == View.VISIBLE) {
                    colorSeekBar.setVisibility(View.GONE);
                }
                if (styleRecycler.getVisibility() == View.VISIBLE) {
                    styleRecycler.setVisibility(View.GONE);
                }
                if (findViewById(Ids.panel_2).getVisibility() == View.VISIBLE) {
                    findViewById(Ids.panel_2).setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Same tag test and layouts as onStickerTouchedDown; the boolean is not read, and a null
     * sticker changes nothing.
     */
    @Override
    public void onStickerSelected(boolean b, Sticker sticker) {

        if (sticker != null) {
            if (sticker.getTag().equals("text")) {
                if (textToolPanel.getVisibility() == View.GONE) {
                    textToolPanel.setVisibility(View.VISIBLE);
                }
                if (mainToolPanel.getVisibility() == View.VISIBLE) {
                    mainToolPanel.setVisibility(View.GONE);
                }
                if (textOptionsPanel.getVisibility() == View.GONE) {
                    textOptionsPanel.setVisibility(View.VISIBLE);
                }
                if (findViewById(Ids.card_text).getVisibility() == View.GONE) {
                    findViewById(Ids.card_text).setVisibility(View.VISIBLE);
                }
                if (fontRecycler.getVisibility() == View.GONE) {
                    fontRecycler.setVisibility(View.VISIBLE);
                }
                if (backgroundRecycler.getVisibility() == View.VISIBLE) {
                    backgroundRecycler.setVisibility(View.GONE);
                }
                if (colorSeekBar.getVisibility() == View.VISIBLE) {
                    colorSeekBar.setVisibility(View.GONE);
                }
                if (styleRecycler.getVisibility() == View.VISIBLE) {
                    styleRecycler.setVisibility(View.GONE);
                }
                if (findViewById(Ids.panel_2).getVisibility() == View.VISIBLE) {
                    findViewById(Ids.panel_2).setVisibility(View.GONE);
                }
            } else {
                if (sticker.getTag().equals("Custom-Sticker")) {
                    if (textToolPanel.getVisibility() == View.VISIBLE) {
                        textToolPanel.setVisibility(View.GONE);
                    }
                    if (mainToolPanel.getVisibility() == View.GONE) {
                        mainToolPanel.setVisibility(View.VISIBLE);
                    }
                    if (textOptionsPanel.getVisibility() == View.VISIBLE) {
                        textOptionsPanel.setVisibility(View.GONE);
                    }
                    if (findViewById(Ids.card_text).getVisibility() == View.VISIBLE) {
                        findViewById(Ids.card_text).setVisibility(View.GONE);
                    }
                    if (fontRecycler.getVisibility() == View.VISIBLE) {
                        fontRecycler.setVisibility(View.GONE);
                    }
                    if (colorSeekBar.getVisibility() == View.VISIBLE) {
                        colorSeekBar.setVisibility(View.GONE);
                    }
                    if (styleRecycler.getVisibility() == View.VISIBLE) {
                        styleRecycler.setVisibility(View.GONE);
                    }
                    if (findViewById(Ids.panel_2).getVisibility() == View.VISIBLE) {
                        findViewById(Ids.panel_2).setVisibility(View.GONE);
                    }
                } else {
                    if (textToolPanel.getVisibility() == View.VISIBLE) {
                        textToolPanel.setVisibility(View.GONE);
                    }
                    if (mainToolPanel.getVisibility() == View.GONE) {
                        mainToolPanel.setVisibility(View.VISIBLE);
                    }
                    if (textOptionsPanel.getVisibility() == View.VISIBLE) {
                        textOptionsPanel.setVisibility(View.GONE);
                    }
                    if (findViewById(Ids.card_text).getVisibility() == View.VISIBLE) {
                        findViewById(Ids.card_text).setVisibility(View.GONE);
                    }
                    if (fontRecycler.getVisibility() == View.VISIBLE) {
                        fontRecycler.setVisibility(View.GONE);
                    }
                    if (colorSeekBar.getVisibility() == View.VISIBLE) {
                        colorSeekBar.setVisibility(View.GONE);
                    }
                    if (styleRecycler.getVisibility() == View.VISIBLE) {
                        styleRecycler.setVisibility(View.GONE);
                    }
                    if (findViewById(Ids.panel_2).getVisibility() == View.VISIBLE) {
                        findViewById(Ids.panel_2).setVisibility(View.GONE);
                    }
                }
            }


        }

    }

    /**
     * Restores the main tools and closes every text panel, whatever sticker was deselected; the
     * background list is left as it is.
     */
    @Override
    public void onStickerDeselected(Sticker sticker) {
        if (textToolPanel.getVisibility() == View.VISIBLE) {
            textToolPanel.setVisibility(View.GONE);
        }
        if (mainToolPanel.getVisibility() == View.GONE) {
            mainToolPanel.setVisibility(View.VISIBLE);
        }
        if (textOptionsPanel.getVisibility() == View.VISIBLE) {
            textOptionsPanel.setVisibility(View.GONE);
        }
        if (findViewById(Ids.card_text).getVisibility() == View.VISIBLE) {
            findViewById(Ids.card_text).setVisibility(View.GONE);
        }
        if (fontRecycler.getVisibility() == View.VISIBLE) {
            fontRecycler.setVisibility(View.GONE);
        }
        if (colorSeekBar.getVisibility() == View.VISIBLE) {
            colorSeekBar.setVisibility(View.GONE);
        }
        if (styleRecycler.getVisibility() == View.VISIBLE) {
            styleRecycler.setVisibility(View.GONE);
        }
        if (findViewById(Ids.panel_2).getVisibility() == View.VISIBLE) {
            findViewById(Ids.panel_2).setVisibility(View.GONE);
        }
    }

    @Override
    public void onStickerFlipped(Sticker sticker) {

    }

    /**
     * Unlocks the sticker view and clears its selection; the null check lets it run before
     * onCreate has found the view.
     */
    public void hideStickerControls() {
        StickerView view = stickerView;
        if (view != null) {
            view.setLocked(false);
            stickerView.clearSelection();
        }
    }

    /**
     * Tagged "stickerSymbol", so selecting it brings up the main tools; used for picker stickers
     * and for mask editor output.
     */
    public void addBitmapSticker(Bitmap bitmap) {
        stickerView.setLocked(false);
        Sticker sticker = new BitmapSticker(bitmap);
        sticker.setTag("stickerSymbol");
        stickerView.addSticker(sticker, "stickerSymbol");
        stickerView.setLocked(false);
    }

    /*========================
        Lifecycle
        ======================*/

    @Override
    public void onBackPressed() {
        // Unlike onBackClick, this closes every sub-panel in one press. It then restores hidden
        // main tools; if those were already showing, it leaves the screen directly after a save or
        // asks through the exit dialog.
        if (textOptionsPanel.getVisibility() == View.VISIBLE) {
            textOptionsPanel.setVisibility(View.GONE);
        }
        if (colorSeekBar.getVisibility() == View.VISIBLE) {
            colorSeekBar.setVisibility(View.GONE);
        }
        if (fontRecycler.getVisibility() == View.VISIBLE) {
            fontRecycler.setVisibility(View.GONE);
        }
        if (findViewById(Ids.panel_2).getVisibility() == View.VISIBLE) {
            findViewById(Ids.panel_2).setVisibility(View.GONE);
        }
        if (styleRecycler.getVisibility() == View.VISIBLE) {
            styleRecycler.setVisibility(View.GONE);
        }
        if (textToolPanel.getVisibility() == View.VISIBLE) {
            textToolPanel.setVisibility(View.GONE);
        }
        if (mainToolPanel.getVisibility() == View.GONE) {
            mainToolPanel.setVisibility(View.VISIBLE);
        } else if (saved) {
            super.onBackPressed();
        } else {
            // Not cancelable: yes_button only closes the dialog and stays on this screen, while
            // no_button finishes the activity.
            Dialog dialog = new Dialog(this, Styles.exit_dialog_theme);
            dialog.setContentView(Layouts.custom_dialog_box);
            dialog.setCancelable(false);
            MaterialButton yes_button = dialog.findViewById(Ids.yes_button);
            MaterialButton no_button = dialog.findViewById(Ids.no_button);
            yes_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.cancel();
                }
            });
            no_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            dialog.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.activity_neon_name_art);
        stickerView = findViewById(Ids.sticker_view);
        stickerView.setLocked(false);
        // Read before the container resize is posted and before any background holder is created,
        // since both use it.
        screenWidth = getResources().getDisplayMetrics().widthPixels;

        // Initialize letter bitmap list
        letterBitmaps = new ArrayList();

        // Sticker container setup: a centered square as wide as the screen
        stickerContainer = findViewById(Ids.ll_global_container);
        backgroundPreview = findViewById(Ids.background_preview);
        // Posted so it runs after the view is attached. It replaces the container's params with a
        // centered square as wide as the screen, which requires the container's parent to be a
        // RelativeLayout.
        stickerContainer.post(() -> {
            int size = screenWidth;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            stickerContainer.setLayoutParams(params);
        });
        backgroundPreview.setImageResource(backgroundResIds[1]);

        textOptionsPanel = findViewById(Ids.tv_text_options);
        // The view with id save_button, held in textButton, is the save trigger bound below to
        // onClickSave.
        TextView textButton = findViewById(Ids.save_button);
        textToolPanel = findViewById(Ids.text_tool_panel);
        mainToolPanel = findViewById(Ids.main_tool_panel);
        colorSeekBar = findViewById(Ids.color_seek_bar);
        fontRecycler = findViewById(Ids.fontRecycler);
        styleRecycler = findViewById(Ids.recycler_style);
        // styleRecycler carries the gradient list from ColorAdapter.
        styleRecycler.setLayoutManager(new LinearLayoutManager(this.getApplicationContext(), RecyclerView.HORIZONTAL, false));
        ColorAdapter colorAdapter = new ColorAdapter(getApplicationContext());
        styleRecycler.setAdapter(colorAdapter);

        ImageView backButton = findViewById(Ids.back_space);

        backgroundRecycler = findViewById(Ids.recycler_background);
        backgroundRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.HORIZONTAL, false));
        BackgroundAdapter backgroundAdapter = new BackgroundAdapter(getApplicationContext(), backgroundResIds);
        backgroundRecycler.setAdapter(backgroundAdapter);

        // iv_back_style toggles the background list. The back_space image steps back one layer per
        // tap through onBackClick, while the system back key goes to onBackPressed.
        findViewById(Ids.iv_back_style).setOnClickListener(container -> onStylePanelClick(container));
        backButton.setOnClickListener(container -> onBackClick(container));

        // Shadow controls
        ColorSeekBar shadowColorSeek = findViewById(Ids.colorSeekBar);
        SeekBar shadowRadiusSeek = findViewById(Ids.et_shadow_radius);
        SeekBar shadowDxSeek = findViewById(Ids.et_dx);
        SeekBar shadowDySeek = findViewById(Ids.sb_dy);

        findViewById(Ids.sticker_back).setOnClickListener(container -> onFontPanelClick(container));
        textOptionsPanel.setOnClickListener(container -> onTextButtonClick(container));
        findViewById(Ids.btn_effects).setOnClickListener(container -> onMaskPanelClick(container));
        textButton.setOnClickListener(container -> onClickSave(container));

        // Sets a solid color on the selected text sticker, clearing the gradient shader first so
        // the color shows. A non-text sticker or an empty selection throws, and the exception is
        // only printed.
        colorSeekBar.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
            @Override
            public void onStateChanged(boolean changed) {

            }

            @Override
            public void onColorChange(int colorId, int alpha, int color) {
                try {
                    TextSticker sticker =
                            (TextSticker) stickerView.getCurrentSticker();
                    sticker.setShader(null);
                    sticker.setTextColor(color);
                    sticker.setTag("text");
                    stickerView.invalidate();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        fontRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.HORIZONTAL, false));

        try {
            fontNames = new ArrayList();
            // Lists the asset files under "fonts"; this has to run before the FontAdapter below is
            // created, since the adapter keeps this list.
            fontNames.addAll(Arrays.asList(getAssets().list("fonts")));
        } catch (IOException e) {
            e.printStackTrace();
        }

        // tv_button_done opens the font list, the color picker row opens the color bar, and the
        // style picker row opens panel_2.
        findViewById(Ids.tv_button_done).setOnClickListener(container -> fontPanel(container));
        findViewById(Ids.rl_color_picker).setOnClickListener(container -> colorPanel(container));
        findViewById(Ids.rl_style_picker).setOnClickListener(container -> stylePanel(container));

        // Applies to textSticker, the last sticker the text dialog made, together with the current
        // offsets and color. Before any text sticker exists, moves are ignored and the radius is
        // not stored.
        shadowRadiusSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (textSticker != null) {
                    shadowRadius = progress;
                    textSticker.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
                    stickerView.invalidate();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        // Treats any zero among color, dx, dy and radius as first use: the picked color is ignored
        // and the shadow becomes radius 1, black, offset 2 and 2. Since dx and dy start at 0, the
        // first change always takes these defaults, and later changes take the picked color. A
        // later offset of 0, with a seek bar at 10, sends the next color change back to the
        // defaults.
        shadowColorSeek.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
            @Override
            public void onStateChanged(boolean changed) {

            }

            @Override
            public void onColorChange(int colorId, int alpha, int color) {

                TextSticker sticker =
                        (TextSticker) stickerView.getCurrentSticker();

                // On first use fall back to a default black shadow
                if (shadowColor != 0 && shadowDx != 0 && shadowDy != 0 && shadowRadius != 0) {
                    textInput.getPaint().setShader(null);
                    shadowColor = color;
                } else {
                    shadowRadius = 1;
                    shadowColor =
                            Color.BLACK;
                    shadowDx = 2;
                    shadowDy = 2;
                }
                try {

                    // Unlike the seek bars, this applies to the currently selected sticker, not to
                    // textSticker.
                    sticker.setShader(null);
                    sticker.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                stickerView.invalidate();
            }
        });

        // Maps progress 0 to 20 onto offsets from -11 to 10: 0 gives -11, 3 gives -8, 4 gives -6,
        // 10 gives 0 and 20 gives 10; any other progress is used as is. The offset is stored even
        // when there is no text sticker, but it is applied only when textSticker exists.
        shadowDxSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (textInput != null) {
                    textInput.getPaint().setShader(null);
                }
                shadowDx = progress;
                switch (progress) {
                    case 0:
                        shadowDx = -11;
                        break;
                    case 1:
                        shadowDx = -10;
                        break;
                    case 2:
                        shadowDx = -9;
                        break;
                    case 3:
                        shadowDx = -8;
                        break;
                    case 4:
                        shadowDx = -6;
                        break;
                    case 5:
                        shadowDx = -5;
                        break;
                    case 6:
                        shadowDx = -4;
                        break;
                    case 7:
                        shadowDx = -3;
                        break;
                    case 8:
                        shadowDx = -2;
                        break;
                    case 9:
                        shadowDx = -1;
                        break;
                    case 10:
                        shadowDx = 0;
                        break;
                    case 11:
                        shadowDx = 1;
                        break;
                    case 12:
                        shadowDx = 2;
                        break;
                    case 13:
                        shadowDx = 3;
                        break;
                    case 14:
                        shadowDx = 4;
                        break;
                    case 15:
                        shadowDx = 5;
                        break;
                    case 16:
                        shadowDx = 6;
                        break;
                    case 17:
                        shadowDx = 7;
                        break;
                    case 18:
                        shadowDx = 8;
                        break;
                    case 19:
                        shadowDx = 9;
                        break;
                    case 20:
                        shadowDx = 10;
                        break;
                }
                if (textSticker != null) {
                    textSticker.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
                    stickerView.invalidate();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Same mapping as the horizontal offset, applied to dy; for example, progress 12 gives 2.
        shadowDySeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (textInput != null) {
                    textInput.getPaint().setShader(null);
                }
                shadowDy = progress;
                switch (progress) {
                    case 0:
                        shadowDy = -11;
                        break;
                    case 1:
                        shadowDy = -10;
                        break;
                    case 2:
                        shadowDy = -9;
                        break;
                    case 3:
                        shadowDy = -8;
                        break;
                    case 4:
                        shadowDy = -6;
                        break;
                    case 5:
                        shadowDy = -5;
                        break;
                    case 6:
                        shadowDy = -4;
                        break;
                    case 7:
                        shadowDy = -3;
                        break;
                    case 8:
                        shadowDy = -2;
                        break;
                    case 9:
                        shadowDy = -1;
                        break;
                    case 10:
                        shadowDy = 0;
                        break;
                    case 11:
                        shadowDy = 1;
                        break;
                    case 12:
                        shadowDy = 2;
                        break;
                    case 13:
                        shadowDy = 3;
                        break;
                    case 14:
                        shadowDy = 4;
                        break;
                    case 15:
                        shadowDy = 5;
                        break;
                    case 16:
                        shadowDy = 6;
                        break;
                    case 17:
                        shadowDy = 7;
                        break;
                    case 18:
                        shadowDy = 8;
                        break;
                    case 19:
                        shadowDy = 9;
                        break;
                    case 20:
                        shadowDy = 10;
                        break;
                }
                if (textSticker != null) {
                    textSticker.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
                    stickerView.invalidate();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // A tap on the container returns to the main tools and clears the sticker selection.
        stickerContainer.setOnClickListener(container -> showMainPanel(container));
        stickerView.setEditInterface(this);
        stickerView.setStickerListener(this);
        // Created after the fonts are listed, so it shows every name that was found.
        FontAdapter fontAdapter = new FontAdapter(getApplicationContext(), fontNames);
        fontRecycler.setAdapter(fontAdapter);

        // The text, sticker and picker buttons each close the background list and clear the
        // selection before opening their dialog or picker.
        findViewById(Ids.btn_text).setOnClickListener(container -> onTextOptionsClick(container));
        findViewById(Ids.btn_stickers).setOnClickListener(container -> onStickerPanelClick(container));
        findViewById(Ids.btn_picker).setOnClickListener(container -> onPickerPanelClick(container));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Drops the ad callbacks and the manager reference; later code must check isDestroyed
        // before using it, as onSaveComplete does.
        if (this.adManager != null) {
            this.adManager.clearAdsCallback();
            this.adManager = null;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Clears the showing flag whenever the screen returns to the foreground, including after a
        // picker.
        adManager.setShowing(false);
    }

    public void saveInBackground() {
        // Not cancelable; onSaveComplete dismisses it unless the activity has already been
        // destroyed.
        ProgressDialog progressDialog = new ProgressDialog((Context) contextRef.get());
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        // A fresh single-thread executor for each save; calling shutdown right after execute lets
        // the submitted capture finish and then ends the thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // A handler bound to the main looper, passed to saveCapture for the completion post.
        Handler mainHandler = new Handler(Looper.getMainLooper());

        executor.execute(() -> saveCapture(mainHandler, progressDialog));
        executor.shutdown();
    }

}
