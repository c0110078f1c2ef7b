/*
 * Lets the user place a photo behind a chosen mask-and-frame pair and produces one combined
 * bitmap. onCreate loads the photo from the "mask_path" URI and builds three parallel resource
 * arrays (thumbnail, mask, frame) whose order depends on the "neon" extra. It shows the first
 * pair, and MaskAdapter swaps the mask and frame views when a thumbnail is tapped. Save shows a
 * blocking dialog and snapshots the photo, mask and frame views on a worker thread. It combines
 * them with Porter-Duff modes, stores the bitmap in the static result field and finishes with
 * RESULT_OK on the main thread; cancel clears result and finishes.
 */
package best.live_wallpapers.name_on_anniversary_cake.anniversary_greetings;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.BitmapLoader;
import app.anniversary.ColorIds;
import app.anniversary.IdRes;
import app.anniversary.LayoutRes;
import app.anniversary.ResourceIds;
import app.anniversary.StyleRes;

import gesture.PhotoTouchListener;

import com.bumptech.glide.request.transition.Transition;

public class FrameMask extends AppCompatActivity {
    /**
     * Shows the user's photo; its drawn pixels become the bottom layer of the saved image.
     */
    ImageView photoView;
    private ImageView maskView;
    private ImageView frameView, closeButton;
    private int screenHeight, screenWidth;
    /**
     * frameResIds, maskResIds and thumbnailResIds are parallel: one adapter position picks the
     * entry at the same index in all three, so they must keep equal length and matching order (24
     * each as filled in onCreate).
     */
    private int[] frameResIds;
    private int[] maskResIds;
    private int[] thumbnailResIds;
    /**
     * First mask/frame pair shown before any thumbnail is tapped; maskBitmap already holds the
     * processed overlay from applyMaskToBitmap.
     */
    private Bitmap frameBitmap;
    private Bitmap maskBitmap;
    /**
     * Created in startProcessing and dismissed in finishWithResult, so finishWithResult must only
     * run after startProcessing has set it.
     */
    private Dialog loadingDialog;

    public Matrix matrix = new Matrix();

    /**
     * Static hand-off of the composed image to the caller: set by composeAndFinish before
     * RESULT_OK is reported, set to null on cancel, and left unchanged by the close button.
     */
    public static Bitmap result;

    /**
     * Weak reference to this activity, cast back to Activity or Context when passed to
     * BitmapLoader and ProgressDialog.
     */
    WeakReference activityRef = new WeakReference(this);

    /**
     * Renders the view's current drawing at its measured size into a new ARGB_8888 bitmap. Returns
     * null when view is null or when creation or drawing throws; createBitmap rejects a zero width
     * or height, as before layout. The failure is only logged.
     */
    private Bitmap captureView(View view) {
        Bitmap screenshot = null;
        try {
            if (view != null) {
                screenshot = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(screenshot);
                view.draw(canvas);
            }
        } catch (Exception e) {
            Log.e("FAIL", "Failed to capture screenshot because:" + e.getMessage());
        }
        return screenshot;
    }

    /**
     * Runs on the main thread through the handler built in startProcessing: dismisses the loading
     * dialog, reports RESULT_OK and closes the activity.
     */
    private void finishWithResult() {
        loadingDialog.dismiss();
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Worker-thread body: the image is composed first and only then is finishWithResult posted, so
     * result is already set when the caller sees RESULT_OK.
     */
    private void composeAndFinish(final Handler handler) {
        result = composeResult();
        handler.post(this::finishWithResult);
    }

    private void onSaveClicked(View view) {
        startProcessing();
    }

    private void onCancelClicked(View view) {
        // Clearing result keeps a caller from picking up an image from an earlier save; no result
        // code is set, so the caller receives RESULT_CANCELED.
        result = null;
        finish();
    }

    /**
     * Horizontal thumbnail list: tapping item i shows frameResIds[i] in frameView and
     * maskResIds[i], after applyMaskToBitmap, in maskView.
     */
    public class MaskAdapter extends RecyclerView.Adapter<MaskAdapter.MaskViewHolder> {
        /**
         * Both resources are decoded at full size on every tap; notifyDataSetChanged then rebinds
         * every item.
         */
        private void selectFrame(int position, View holder) {
            Bitmap frameImage = BitmapFactory.decodeResource(getResources(), frameResIds[position]);
            frameView.setImageBitmap(frameImage);
            Bitmap maskImage = applyMaskToBitmap(BitmapFactory.decodeResource(getResources(), maskResIds[position]));
            maskView.setImageBitmap(maskImage);
            notifyDataSetChanged();
        }

        public class MaskViewHolder extends RecyclerView.ViewHolder {
            public ImageView thumbnail;

            public MaskViewHolder(View view) {
                super(view);
                thumbnail = view.findViewById(IdRes.thumbnail);
                // Square thumbnails a fifth of the screen width: for 1080 px that is 216 by 216,
                // so about five fit across.
                thumbnail.getLayoutParams().width = screenWidth / 5;
                thumbnail.getLayoutParams().height = screenWidth / 5;
            }
        }

        @Override
        public MaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View itemView = LayoutInflater
                    .from(parent.getContext())
                    .inflate(LayoutRes.maskItem, parent, false);
            return new MaskViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MaskViewHolder holder, int position) {
            bindThumbnail(holder, position);
        }

        public void bindThumbnail(MaskViewHolder holder, final int position) {
            holder.thumbnail.setImageResource(thumbnailResIds[position]);
            // The click listener captures this bind's position, which indexes the same slot of the
            // mask and frame arrays.
            holder.itemView.setOnClickListener(view -> selectFrame(position, view));
        }

        @Override
        public int getItemCount() {
            // The count comes from the thumbnail array alone, so maskResIds and frameResIds must
            // be at least as long or a tap on a later item throws ArrayIndexOutOfBoundsException.
            return thumbnailResIds.length;
        }
    }

    // Scales the mask to the screen width and cuts its opaque area out of a solid color layer.
    public Bitmap applyMaskToBitmap(Bitmap originalBitmap) {
        try {
            // Width and height are both screenWidth, since (int)(screenWidth * 1.f) equals
            // screenWidth: for 1080 px the mask becomes 1080 by 1080 whatever the resource's own
            // aspect.
            originalBitmap = Bitmap.createScaledBitmap(originalBitmap, screenWidth, (int) (screenWidth * 1.f), true);
            Bitmap resultBitmap = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas mCanvas = new Canvas(resultBitmap);
            Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mPaint.setAntiAlias(true);
            mPaint.setFilterBitmap(true);
            mPaint.setDither(true);
            // Under DST_OUT the result alpha is the color alpha times (1 minus the mask alpha). A
            // mask pixel of alpha 1 leaves a fully clear hole, and one of alpha 0 leaves maskColor
            // untouched.
            mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            // The color fill must be drawn before the mask: DST_OUT only removes from what is
            // already on the canvas.
            mCanvas.drawColor(getResources().getColor(ColorIds.maskColor));
            mCanvas.drawBitmap(originalBitmap, 0, 0, mPaint);
            mPaint.setXfermode(null);
            return resultBitmap;
        } catch (Exception e) {
            // If any step in the try throws, the scaling is repeated and DST_IN over white is used
            // instead. That keeps white only where the mask is opaque, the inverse of the DST_OUT
            // layer. An exception here is not caught.
            originalBitmap = Bitmap.createScaledBitmap(originalBitmap, screenWidth, (int) (screenWidth * 1.f), true);
            Bitmap resultBitmap = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas mCanvas = new Canvas(resultBitmap);
            Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mPaint.setAntiAlias(true);
            mPaint.setFilterBitmap(true);
            mPaint.setDither(true);
            mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            mCanvas.drawColor(getResources().getColor(android.R.color.white));
            mCanvas.drawBitmap(originalBitmap, 0, 0, mPaint);
            mPaint.setXfermode(null);
            return resultBitmap;
        }
    }

    // Cuts the mask shape out of the photo, then draws the frame on top.
    public Bitmap composeResult() {
        // The three views share one size and origin (set by the layout listener in onCreate), so
        // drawing each capture at 0,0 lines them up pixel for pixel. The output takes the mask
        // view's size.
        Bitmap bgImage = captureView(photoView);
        Bitmap maskImage = captureView(maskView);
        Bitmap frameImage = captureView(frameView);
        Bitmap cropedImage;
        Bitmap finalImage = Bitmap.createBitmap(maskImage.getWidth(), maskImage.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(finalImage);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // With DST_OUT the photo survives only where the captured mask layer is transparent, that
        // is inside the hole. Where that layer is solid maskColor, the photo is erased to
        // transparency.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        canvas.drawBitmap(bgImage, 0, 0, null);
        canvas.drawBitmap(maskImage, 0, 0, paint);
        paint.setXfermode(null);
        // A second bitmap takes the cut photo and then the frame, so the frame's opaque pixels are
        // drawn over the photo's edges.
        cropedImage = Bitmap.createBitmap(maskImage.getWidth(), maskImage.getHeight(), Bitmap.Config.ARGB_8888);
        canvas = new Canvas(cropedImage);
        canvas.drawBitmap(finalImage, 0, 0, null);
        canvas.drawBitmap(frameImage, 0, 0, null);
        return cropedImage;
    }

    public void startProcessing() {
        // The dialog cannot be cancelled by the user, so it blocks the screen until
        // finishWithResult dismisses it.
        loadingDialog = new Dialog(this);
        loadingDialog.setCancelable(false);
        if (loadingDialog.getWindow() != null) {
            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            loadingDialog.getWindow().setGravity(Gravity.CENTER);
        }
        loadingDialog.setContentView(LayoutRes.loadingDialog);
        loadingDialog.show();
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // A no-argument Handler binds to the calling thread's looper. Called from the save click,
        // that is the main thread, and finishWithResult runs there.
        Handler handler = new Handler();
        executor.execute(() -> composeAndFinish(handler));
        // shutdown accepts no further tasks but lets the one queued task finish before the
        // executor's thread ends.
        executor.shutdown();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.frameMask);

        closeButton = findViewById(IdRes.close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FrameMask.this.finish();
            }
        });

        Uri imageUri;

        Intent intent = getIntent();
        // The "mask_path" extra is a URI string for the photo and is passed straight to Uri.parse.
        String imagePath = getIntent().getStringExtra("mask_path");
        imageUri = Uri.parse(imagePath);
        // neon decides which resource set comes first in the arrays and which pair is shown
        // initially; it defaults to false.
        boolean neon = intent.getBooleanExtra("neon", false);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        screenHeight = metrics.heightPixels;
        // screenWidth sizes both the processed masks and the thumbnails.
        screenWidth = metrics.widthPixels;

        photoView = findViewById(IdRes.photo);
        maskView = findViewById(IdRes.mask);
        frameView = findViewById(IdRes.frame);
        try {
            // BitmapLoader is tried first; any exception falls through to the Glide path below.
            Bitmap selectedImageBitmap = BitmapLoader.load((Activity) activityRef.get(), imageUri, 1000, 1000);
            photoView.setImageBitmap(selectedImageBitmap);
        } catch (Exception e) {
            // This spinner cannot be cancelled by the user and stays up until Glide reports
            // success or failure.
            final ProgressDialog progressDialog = new ProgressDialog((Context) activityRef.get());
            progressDialog.setCancelable(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(getString(StyleRes.loadingMessage));
            progressDialog.show();

            // Glide loads with a 1000 by 1000 target size and both disk and memory caching turned
            // off, so every open decodes the URI afresh.
            com.bumptech.glide.Glide.with(getApplicationContext())
                    .asBitmap()
                    .load(imageUri)
                    .override(1000, 1000)
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(new com.bumptech.glide.request.target.CustomTarget<Bitmap>() {
                        @Override
                        public void onLoadCleared(Drawable placeholder) { }

                        @Override
                        public void onResourceReady(Bitmap resource, Transition transition) {
                            photoView.setImageBitmap(resource);
                            progressDialog.dismiss();
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            // On failure the spinner is dismissed and a short toast is shown;
                            // photoView keeps whatever it already showed.
                            super.onLoadFailed(errorDrawable);
                            progressDialog.dismiss();
                            Toast.makeText(FrameMask.this.getApplicationContext(), "Photo Error", Toast.LENGTH_SHORT).show();
                        }
                    });
        }

        // Both branches fill 24 entries per array at matching indices. The neon branch puts its 10
        // neon entries first and the other branch puts its 14 standard ones first, so index 0
        // always matches the initial pair chosen below.
        if (neon) {
            thumbnailResIds = new int[]{
                    ResourceIds.neonThumb1,
                    ResourceIds.neonThumb2,
                    ResourceIds.neonThumb3,
                    ResourceIds.neonThumb4,
                    ResourceIds.neonThumb5,
                    ResourceIds.neonThumb6,
                    ResourceIds.neonThumb7,
                    ResourceIds.neonThumb8,
                    ResourceIds.neonThumb9,
                    ResourceIds.neonThumb10,
                    ResourceIds.thumb1,
                    ResourceIds.thumb2,
                    ResourceIds.thumb3,
                    ResourceIds.thumb4,
                    ResourceIds.thumb5,
                    ResourceIds.thumb6,
                    ResourceIds.thumb7,
                    ResourceIds.thumb8,
                    ResourceIds.thumb9,
                    ResourceIds.thumb10,
                    ResourceIds.thumb11,
                    ResourceIds.thumb12,
                    ResourceIds.thumb13,
                    ResourceIds.thumb14
            };
            maskResIds = new int[]{
                    ResourceIds.neonMask1,
                    ResourceIds.neonMask2,
                    ResourceIds.neonMask3,
                    ResourceIds.neonMask4,
                    ResourceIds.neonMask5,
                    ResourceIds.neonMask6,
                    ResourceIds.neonMask7,
                    ResourceIds.neonMask8,
                    ResourceIds.neonMask9,
                    ResourceIds.neonMask10,
                    ResourceIds.mask1,
                    ResourceIds.mask2,
                    ResourceIds.mask3,
                    ResourceIds.mask4,
                    ResourceIds.mask5,
                    ResourceIds.mask6,
                    ResourceIds.mask7,
                    ResourceIds.mask8,
                    ResourceIds.mask9,
                    ResourceIds.mask10,
                    ResourceIds.mask11,
                    ResourceIds.mask12,
                    ResourceIds.mask13,
                    ResourceIds.mask14
            };
            frameResIds = new int[]{
                    ResourceIds.neonFrame1,
                    ResourceIds.neonFrame2,
                    ResourceIds.neonFrame3,
                    ResourceIds.neonFrame4,
                    ResourceIds.neonFrame5,
                    ResourceIds.neonFrame6,
                    ResourceIds.neonFrame7,
                    ResourceIds.neonFrame8,
                    ResourceIds.neonFrame9,
                    ResourceIds.neonFrame10,
                    ResourceIds.frame1,
                    ResourceIds.frame2,
                    ResourceIds.frame3,
                    ResourceIds.frame4,
                    ResourceIds.frame5,
                    ResourceIds.frame6,
                    ResourceIds.frame7,
                    ResourceIds.frame8,
                    ResourceIds.frame9,
                    ResourceIds.frame10,
                    ResourceIds.frame11,
                    ResourceIds.frame12,
                    ResourceIds.frame13,
                    ResourceIds.frame14
            };
        } else {
            thumbnailResIds = new int[]{
                    ResourceIds.thumb1,
                    ResourceIds.thumb2,
                    ResourceIds.thumb3,
                    ResourceIds.thumb4,
                    ResourceIds.thumb5,
                    ResourceIds.thumb6,
                    ResourceIds.thumb7,
                    ResourceIds.thumb8,
                    ResourceIds.thumb9,
                    ResourceIds.thumb10,
                    ResourceIds.thumb11,
                    ResourceIds.thumb12,
                    ResourceIds.thumb13,
                    ResourceIds.thumb14,
                    ResourceIds.neonThumb1,
                    ResourceIds.neonThumb2,
                    ResourceIds.neonThumb3,
                    ResourceIds.neonThumb4,
                    ResourceIds.neonThumb5,
                    ResourceIds.neonThumb6,
                    ResourceIds.neonThumb7,
                    ResourceIds.neonThumb8,
                    ResourceIds.neonThumb9,
                    ResourceIds.neonThumb10
            };
            maskResIds = new int[]{
                    ResourceIds.mask1,
                    ResourceIds.mask2,
                    ResourceIds.mask3,
                    ResourceIds.mask4,
                    ResourceIds.mask5,
                    ResourceIds.mask6,
                    ResourceIds.mask7,
                    ResourceIds.mask8,
                    ResourceIds.mask9,
                    ResourceIds.mask10,
                    ResourceIds.mask11,
                    ResourceIds.mask12,
                    ResourceIds.mask13,
                    ResourceIds.mask14,
                    ResourceIds.neonMask1,
                    ResourceIds.neonMask2,
                    ResourceIds.neonMask3,
                    ResourceIds.neonMask4,
                    ResourceIds.neonMask5,
                    ResourceIds.neonMask6,
                    ResourceIds.neonMask7,
                    ResourceIds.neonMask8,
                    ResourceIds.neonMask9,
                    ResourceIds.neonMask10
            };
            frameResIds = new int[]{
                    ResourceIds.frame1,
                    ResourceIds.frame2,
                    ResourceIds.frame3,
                    ResourceIds.frame4,
                    ResourceIds.frame5,
                    ResourceIds.frame6,
                    ResourceIds.frame7,
                    ResourceIds.frame8,
                    ResourceIds.frame9,
                    ResourceIds.frame10,
                    ResourceIds.frame11,
                    ResourceIds.frame12,
                    ResourceIds.frame13,
                    ResourceIds.frame14,
                    ResourceIds.neonFrame1,
                    ResourceIds.neonFrame2,
                    ResourceIds.neonFrame3,
                    ResourceIds.neonFrame4,
                    ResourceIds.neonFrame5,
                    ResourceIds.neonFrame6,
                    ResourceIds.neonFrame7,
                    ResourceIds.neonFrame8,
                    ResourceIds.neonFrame9,
                    ResourceIds.neonFrame10
            };
        }

        // Once the frame is laid out, give the photo and mask views the same size and position.
        frameView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so the resize runs once; setting new layout params starts another
                // layout pass that would call this listener again.
                frameView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int width = frameView.getMeasuredWidth();
                int height = frameView.getMeasuredHeight();
                // One params object, sized to the frame's measured size, is shared by all three
                // views, so photo, mask and frame occupy the same rectangle, which composeResult
                // relies on.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
                layoutParams.addRule(RelativeLayout.ALIGN_TOP);
                photoView.setLayoutParams(layoutParams);
                maskView.setLayoutParams(layoutParams);
                frameView.setLayoutParams(layoutParams);
            }
        });

        TextView cancelButton = findViewById(IdRes.cancel),
                saveButton = findViewById(IdRes.save);
        RecyclerView thumbnailsRecyclerView = findViewById(IdRes.list);
        thumbnailsRecyclerView.setHasFixedSize(true);
        thumbnailsRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        MaskAdapter mAdapter = new MaskAdapter();
        thumbnailsRecyclerView.setAdapter(mAdapter);

        // The initial pair is index 0 of the arrays built above, so it matches the first
        // thumbnail.
        if (!neon) {
            // The mask is processed by applyMaskToBitmap just as in selectFrame; the frame is
            // shown as decoded.
            maskBitmap = applyMaskToBitmap(BitmapFactory.decodeResource(getResources(), ResourceIds.mask1));
            frameBitmap = BitmapFactory.decodeResource(getResources(), ResourceIds.frame1);
        } else {
            maskBitmap = applyMaskToBitmap(BitmapFactory.decodeResource(getResources(), ResourceIds.neonMask1));
            frameBitmap = BitmapFactory.decodeResource(getResources(), ResourceIds.neonFrame1);
        }

        frameView.setImageBitmap(frameBitmap);
        maskView.setImageBitmap(maskBitmap);

        // Touch gestures on the photo go to PhotoTouchListener; captureView records whatever the
        // photo view draws at save time.
        photoView.setOnTouchListener(new PhotoTouchListener());
        saveButton.setOnClickListener(view -> onSaveClicked(view));
        cancelButton.setOnClickListener(view -> onCancelClicked(view));
    }
}
