/*
 * Lets the user place a photo inside a decorative mask over a background and save the combined
 * picture. The first photo comes from the "mask_path" intent extra, and two result callbacks can
 * replace it. Each of these loads first tries ScaledBitmapLoader and falls back to Glide behind a
 * progress dialog. Tapping a thumbnail picks one index into frameIds and backgroundIds, so the
 * three id arrays must keep the same length and order. Touches on photoView pan, pinch-zoom and
 * rotate it through transformMatrix. Saving captures the three stacked views on a worker thread,
 * stores the result in composedBitmap and finishes with RESULT_OK.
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
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.anniversary.IdRes;
import app.anniversary.LayoutRes;
import app.anniversary.ColorIds;
import app.anniversary.ResourceIds;
import common.ScaledBitmapLoader;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.contract.ActivityResultContracts;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public class MaskFrame extends AppCompatActivity implements View.OnTouchListener {
    /**
     * Dereferenced and cast to Activity or Context when calling ScaledBitmapLoader and building
     * progress dialogs.
     */
    WeakReference activityRef = new WeakReference<>(this);
    ImageView photoView;
    /**
     * Registered as a field initializer so it exists before the activity starts, which the
     * activity result API requires; results go to loadImageFromResult.
     */
    ActivityResultLauncher activityLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> loadImageFromResult(result));
    private ImageView frameView;
    private Dialog loadingDialog;
    /**
     * Frame drawables; one index into frameIds, thumbnailIds and backgroundIds describes one
     * choice, so all three hold ten entries in matching order.
     */
    Integer[] frameIds = {
        ResourceIds.mask1, ResourceIds.mask2, ResourceIds.mask3, ResourceIds.mask4,
        ResourceIds.mask5, ResourceIds.mask6, ResourceIds.mask7, ResourceIds.mask8,
        ResourceIds.mask9, ResourceIds.mask10
    };
    Integer[] thumbnailIds = {
        ResourceIds.thumbnail1, ResourceIds.thumbnail2, ResourceIds.thumbnail3, ResourceIds.thumbnail4,
        ResourceIds.thumbnail5, ResourceIds.thumbnail6, ResourceIds.thumbnail7, ResourceIds.thumbnail8,
        ResourceIds.thumbnail9, ResourceIds.thumbnail10
    };
    Integer[] backgroundIds = {
        ResourceIds.background1, ResourceIds.background2, ResourceIds.background3, ResourceIds.background4,
        ResourceIds.background5, ResourceIds.background6, ResourceIds.background7, ResourceIds.background8,
        ResourceIds.background9, ResourceIds.background10
    };
    /**
     * Display width in pixels, set in onCreate; used as both width and height of the photo, frame
     * and background views, for scaling the mask bitmap, and for sizing the thumbnails.
     */
    private int screenWidth;
    /**
     * Photo picker result; loadImageFromUri ignores a null Uri, which the picker returns when
     * nothing is chosen.
     */
    ActivityResultLauncher pickImageLauncher = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), uri -> loadImageFromUri(uri));
    private ImageView backgroundView;
    /**
     * Starts at 0 to match the pair onCreate shows; onBindViewHolder reads it to highlight the
     * chosen thumbnail.
     */
    private int selectedIndex = 0;
    /**
     * Static hand-off of the saved composition, written on the worker thread in composeAndFinish
     * before the finish call is posted back.
     */
    public static Bitmap composedBitmap;
    /**
     * Applied to photoView through setImageMatrix; savedMatrix holds its value at the start of a
     * gesture so each move is recomputed from that base instead of compounding.
     */
    public Matrix transformMatrix = new Matrix();
    Matrix savedMatrix = new Matrix();
    /**
     * Gesture state: 0 none, 1 one-finger drag, 2 two-finger zoom and rotate.
     */
    int touchMode = 0;
    PointF startPoint = new PointF();
    PointF midPoint = new PointF();
    /**
     * Finger positions stored at second-finger down as x0, x1, y0, y1; a non-null value is what
     * allows rotation during moves.
     */
    float[] pointerCoords = null;
    float currentAngle = 0;
    /**
     * Squared distance between the two fingers when the second one went down, the base for the
     * zoom ratio.
     */
    float initialSpacing = 1f;
    float initialAngle = 0f;

    /**
     * Shows a photo from pickImageLauncher, decoded to fit within 600x600. If ScaledBitmapLoader
     * returns null, Glide loads it asynchronously and UriImageTarget shows it and closes the
     * dialog. Any exception appears in a long toast with its message.
     */
    private void loadImageFromUri(Uri uri) {
        if (uri == null) return;

        try {
            Bitmap scaled = ScaledBitmapLoader.decodeScaled((Activity) activityRef.get(), uri, 600, 600);
            if (scaled != null) {
                photoView.setImageBitmap(scaled);
                return;
            }

            ProgressDialog progressDialog = new ProgressDialog((Context) activityRef.get());
            progressDialog.setMessage("Please Wait...");
            progressDialog.show();

            // The application context ties the request to the app's lifetime rather than to this
            // activity's.
            Glide.with(getApplicationContext())
                .asBitmap()
                .load(uri)
                .apply(new RequestOptions().override(600, 600))
                .into(new UriImageTarget(this, progressDialog));

        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    /**
     * Same flow as loadImageFromUri for a result Intent: a missing Intent means nothing was
     * chosen, the Intent's Uri is decoded within 600x600, IntentImageTarget is the Glide fallback,
     * and errors are shown with e.toString() instead of the message.
     */
    private void loadImageFromResult(ActivityResult result) {
        Intent data = result.getData();
        if (data == null) return;

        try {
            Uri selectedImage = data.getData();
            Bitmap scaled = ScaledBitmapLoader.decodeScaled((Activity) activityRef.get(), selectedImage, 600, 600);

            if (scaled != null) {
                photoView.setImageBitmap(scaled);
                return;
            }

            ProgressDialog progressDialog = new ProgressDialog((Context) activityRef.get());
            progressDialog.setMessage("Please Wait...");
            progressDialog.show();

            Glide.with(getApplicationContext())
                .asBitmap()
                .load(selectedImage)
                .apply(new RequestOptions().override(600, 600))
                .into(new IntentImageTarget(this, progressDialog));

        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    /**
     * Sets up the screen in order: photo load, thumbnail list, square layout, initial mask and
     * background, then touch and button listeners.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set layout
        setContentView(LayoutRes.activityMaskFrame);

        // Get screen width
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;

        // Initialize views
        photoView = findViewById(IdRes.photoImage);
        frameView = findViewById(IdRes.frameImage);
        backgroundView = findViewById(IdRes.backgroundImage);

        // Get image path from intent
        String imagePath = getIntent().getStringExtra("mask_path");
        Uri imageUri = Uri.parse(imagePath);
        // The first photo gets a larger 1000x1000 bound than later replacements, which use
        // 600x600.
        Bitmap scaled = ScaledBitmapLoader.decodeScaled((Activity) activityRef.get(), imageUri, 1000, 1000);

        if (scaled != null) {
            photoView.setImageBitmap(scaled);
        } else {
            ProgressDialog progressDialog = new ProgressDialog((Context) activityRef.get());
            progressDialog.setMessage("Please Wait...");
            progressDialog.show();
            // Fallback when ScaledBitmapLoader returns null; the anonymous target shows the bitmap
            // and closes the dialog, just as IntentImageTarget does.
            Glide.with(getApplicationContext())
                .asBitmap()
                .load(imageUri)
                .apply(new RequestOptions().override(1000, 1000))
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition transition) {
                        this.setLoadedBitmap(resource, transition);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                        progressDialog.dismiss();
                    }

                    public void setLoadedBitmap(Bitmap finalBitmap, Transition transition) {
                        photoView.setImageBitmap(finalBitmap);
                        progressDialog.dismiss();
                    }
                });
        }

        // Setup RecyclerView
        RecyclerView maskRecyclerView = findViewById(IdRes.maskList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        maskRecyclerView.setLayoutManager(layoutManager);
        // The adapter shows thumbnailIds; its click handler reads frameIds and backgroundIds at
        // the same position.
        MaskAdapter adapter = new MaskAdapter(this, thumbnailIds);
        maskRecyclerView.setAdapter(adapter);

        // Set layout parameters for all views
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenWidth, screenWidth);
        layoutParams.addRule(RelativeLayout.ALIGN_TOP);
        // One params object gives all three views the same screenWidth square, which composeLayers
        // relies on when it draws their captures at a shared origin.
        photoView.setLayoutParams(layoutParams);
        frameView.setLayoutParams(layoutParams);
        backgroundView.setLayoutParams(layoutParams);

        // Apply initial mask and background
        Bitmap frameBitmap = applyMask(BitmapFactory.decodeResource(getResources(), frameIds[0]));
        // Index 0 matches the initial selectedIndex, so the highlighted thumbnail agrees with the
        // frame and background shown.
        Bitmap backgroundBitmap = BitmapFactory.decodeResource(getResources(), backgroundIds[0]);
        backgroundView.setImageBitmap(backgroundBitmap);
        frameView.setImageBitmap(frameBitmap);

        // Set touch listener
        photoView.setOnTouchListener(this);

        // Setup button listeners
        findViewById(IdRes.backButton).setOnClickListener(v -> onCloseClicked(v));
        findViewById(IdRes.saveButton).setOnClickListener(v -> onSaveClicked(v));
    }

    private void onCloseClicked(View view) {
        finish();
    }

    private void onSaveClicked(View view) {
        startSaving();
    }

    /**
     * Each event rebuilds transformMatrix from savedMatrix, which is captured when the current
     * gesture begins, and applies the result to the touched view. Returning true keeps the
     * remaining events of the gesture coming to this listener.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        ImageView imageView = (ImageView) view;

        // Masking strips the pointer index bits, so ACTION_POINTER_DOWN and ACTION_POINTER_UP
        // match for any finger.
        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Save current matrix
                savedMatrix.set(transformMatrix);
                startPoint.set(motionEvent.getX(), motionEvent.getY());
                touchMode = 1;
                pointerCoords = null;
                break;

            // Lifting either finger ends the gesture; moves are ignored until a new ACTION_DOWN,
            // so the remaining finger does not drag the photo.
            case MotionEvent.ACTION_POINTER_UP:
                touchMode = 0;
                pointerCoords = null;
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                // Second finger down
                initialSpacing = computeSquaredSpacing(motionEvent);
                // Re-basing here keeps any pan done with one finger before the second finger went
                // down.
                savedMatrix.set(transformMatrix);

                computeMidpoint(midPoint, motionEvent);
                touchMode = 2;
                pointerCoords = new float[4];
                pointerCoords[0] = motionEvent.getX(0);
                pointerCoords[1] = motionEvent.getX(1);
                pointerCoords[2] = motionEvent.getY(0);
                pointerCoords[3] = motionEvent.getY(1);
                initialAngle = computeAngle(motionEvent);
                break;

            case MotionEvent.ACTION_MOVE:
                if (touchMode == 1) {
                    // Handle panning
                    transformMatrix.set(savedMatrix);
                    // Offset from the touch-down point, applied to the matrix as it was at
                    // touch-down; for example, down at (100,100) and now at (130,90) moves the
                    // photo by (30,-10).
                    transformMatrix.postTranslate(
                        motionEvent.getX() - startPoint.x,
                        motionEvent.getY() - startPoint.y
                    );
                } else if (touchMode == 2 && motionEvent.getPointerCount() == 2) {
                    // Handle zooming and rotating
                    float newSpacing = computeSquaredSpacing(motionEvent);

                    // Reset matrix to saved state
                    transformMatrix.set(savedMatrix);

                    // Apply zoom
                    if (newSpacing > 10f) {
                        // Both spacings are squared, so the distance ratio is their root.
                        float scaleFactor = (float) Math.sqrt(newSpacing / initialSpacing);
                        // Scaling is skipped when newSpacing is 10 or less, that is, when the
                        // fingers are under about 3.16 px apart. Example: fingers 100 px apart at
                        // start (10000) and 200 px now (40000) give sqrt(4) = 2, doubling the
                        // photo around the midpoint fixed at pointer-down.
                        transformMatrix.postScale(scaleFactor, scaleFactor, midPoint.x, midPoint.y);
                    }

                    // Apply rotation
                    if (pointerCoords != null) {
                        // Rotation is the change in finger-line angle since pointer-down; for
                        // example, 0 then 30 degrees adds 30. It pivots on the view centre, not on
                        // the midpoint used for scaling.
                        currentAngle = computeAngle(motionEvent);
                        float rotationAngle = currentAngle - initialAngle;
                        float centerX = imageView.getMeasuredWidth() / 2f;
                        float centerY = imageView.getMeasuredHeight() / 2f;
                        transformMatrix.postRotate(rotationAngle, centerX, centerY);
                    }
                }
                break;
        }

        imageView.setImageMatrix(transformMatrix);
        return true;
    }

    /**
     * Averages the first two pointers into the given point, reusing midPoint instead of
     * allocating; the event must hold at least two pointers.
     */
    private void computeMidpoint(PointF point, MotionEvent motionEvent) {
        float x = (motionEvent.getX(0) + motionEvent.getX(1)) / 2f;
        float y = (motionEvent.getY(0) + motionEvent.getY(1)) / 2f;
        point.set(x, y);
    }

    /**
     * Degrees of the line from pointer 1 to pointer 0, within atan2's range of -180 to 180; for
     * example, pointer 0 at (200,100) and pointer 1 at (100,100) give 0.
     */
    private float computeAngle(MotionEvent motionEvent) {
        double deltaX = motionEvent.getX(0) - motionEvent.getX(1);
        double deltaY = motionEvent.getY(0) - motionEvent.getY(1);
        double radians = Math.atan2(deltaY, deltaX);
        return (float) Math.toDegrees(radians);
    }

    /**
     * The square root is skipped; for example, fingers 30 px apart in x and 40 px in y give 2500.
     */
    private float computeSquaredSpacing(MotionEvent motionEvent) {
        float deltaX = motionEvent.getX(0) - motionEvent.getX(1);
        float deltaY = motionEvent.getY(0) - motionEvent.getY(1);
        return deltaX * deltaX + deltaY * deltaY;
    }

    /**
     * Turns a frame resource into an overlay of screen width. The bitmap is scaled to a
     * screenWidth square and drawn with DST_OUT onto a canvas filled with maskColor. Where the
     * frame is opaque the colour is removed and the photo below shows through, while transparent
     * parts of the frame leave the colour covering it.
     */
    public Bitmap applyMask(Bitmap frameBitmap) {
        try {
            // Scale frame bitmap
            float aspectRatio = 1f;
            Bitmap scaledFrame = Bitmap.createScaledBitmap(
                frameBitmap,
                screenWidth,
                (int) (screenWidth * aspectRatio),
                true
            );

            // Create empty bitmap with same dimensions
            Bitmap resultBitmap = Bitmap.createBitmap(
                scaledFrame.getWidth(),
                scaledFrame.getHeight(),
                Bitmap.Config.ARGB_8888
            );

            // Create canvas and paint
            Canvas canvas = new Canvas(resultBitmap);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

            // Set xfermode to DST_OUT (remove destination where source is)
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

            // Draw background and frame
            canvas.drawColor(getResources().getColor(ColorIds.maskColor));
            canvas.drawBitmap(scaledFrame, 0f, 0f, paint);

            // Reset xfermode
            paint.setXfermode(null);

            return resultBitmap;
        } catch (Exception e) {
            // Fallback if DST_OUT fails - use DST_IN approach
            float aspectRatio = 1f;
            // On any exception the same steps run with DST_IN on white, which keeps white only
            // where the frame is opaque.
            Bitmap scaledFrame = Bitmap.createScaledBitmap(
                frameBitmap,
                screenWidth,
                (int) (screenWidth * aspectRatio),
                true
            );

            Bitmap resultBitmap = Bitmap.createBitmap(
                scaledFrame.getWidth(),
                scaledFrame.getHeight(),
                Bitmap.Config.ARGB_8888
            );

            Canvas canvas = new Canvas(resultBitmap);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

            // Use DST_IN approach
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas.drawColor(getResources().getColor(android.R.color.white));
            canvas.drawBitmap(scaledFrame, 0f, 0f, paint);

            paint.setXfermode(null);

            return resultBitmap;
        }
    }

    /**
     * Draws the view as currently shown, including photoView's image matrix, into a new bitmap of
     * its measured size. It returns null for a null view or when creating or drawing throws, for
     * example when an unmeasured view has a width of 0, which createBitmap rejects; the reason is
     * logged.
     */
    private Bitmap captureView(View view) {
        Bitmap screenshot = null;
        if (view != null) {
            try {
                screenshot = Bitmap.createBitmap(
                    view.getMeasuredWidth(),
                    view.getMeasuredHeight(),
                    Bitmap.Config.ARGB_8888
                );
                Canvas canvas = new Canvas(screenshot);
                view.draw(canvas);
            } catch (Exception e) {
                Log.e("FAIL", "Failed to capture screenshot because:" + e.getMessage());
            }
        }
        return screenshot;
    }

    /**
     * Builds the saved image from the on-screen layers, sized by the frame capture. The
     * transformed photo is cut by the frame capture, then the background capture is drawn over the
     * result and covers it wherever the background is opaque.
     */
    public Bitmap composeLayers() {
        Bitmap photoBitmap = captureView(photoView);
        Bitmap frameBitmap = captureView(frameView);
        Bitmap backgroundBitmap = captureView(backgroundView);

        // Create composite bitmap
        Bitmap compositeBitmap = Bitmap.createBitmap(
            frameBitmap.getWidth(),
            frameBitmap.getHeight(),
            Bitmap.Config.ARGB_8888
        );
        Canvas canvas = new Canvas(compositeBitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // Apply mask: photo with frame using DST_OUT
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        // Drawn plainly, so it becomes the destination that the next draw cuts into.
        canvas.drawBitmap(photoBitmap, 0f, 0f, null);
        // Photo pixels remain where the frame capture is transparent and are erased where it holds
        // the opaque mask colour.
        canvas.drawBitmap(frameBitmap, 0f, 0f, paint);

        // Reset xfermode
        paint.setXfermode(null);

        // Create final bitmap with background
        Bitmap finalBitmap = Bitmap.createBitmap(
            frameBitmap.getWidth(),
            frameBitmap.getHeight(),
            Bitmap.Config.ARGB_8888
        );
        Canvas finalCanvas = new Canvas(finalBitmap);
        finalCanvas.drawBitmap(compositeBitmap, 0f, 0f, null);
        // Drawn last, so the background sits on top of the masked photo in the saved bitmap.
        finalCanvas.drawBitmap(backgroundBitmap, 0f, 0f, null);

        return finalBitmap;
    }

    /**
     * Runs on the main thread through the posted handler and closes the dialog that startSaving
     * showed before the activity finishes.
     */
    private void finishWithResult() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // The image itself travels in the static composedBitmap, not in
        // this Intent.
        setResult(Activity.RESULT_OK, new Intent());
        finish();
    }

    /**
     * Runs on the executor thread, so the capture and composition happen off the UI thread; only
     * the dialog and finish work is posted back to the main looper.
     */
    private void composeAndFinish(Handler handler) {
        composedBitmap = composeLayers();
        handler.post(() -> {
            finishWithResult();
        });
    }

    /**
     * Shows the loading dialog, then hands composition to a new single-thread executor.
     */
    public void startSaving() {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler mainHandler = new Handler(Looper.getMainLooper());

        loadingDialog = new Dialog(this);
        // Back presses and outside taps do not close it while composition runs.
        loadingDialog.setCancelable(false);

        if (loadingDialog.getWindow() != null) {
            // A transparent window background leaves only the inflated loading layout visible.
            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            loadingDialog.getWindow().setGravity(Gravity.CENTER);
        }

        loadingDialog.setContentView(LayoutRes.loadingDialog);
        loadingDialog.show();

        executor.execute(() -> {
            composeAndFinish(mainHandler);
        });
        // Shutdown does not cancel the queued task; it lets the thread end once that task is done.
        executor.shutdown();
    }

    /**
     * Horizontal thumbnail list. A tap switches both frame and background to the tapped index and
     * rebinds all rows so the highlight moves.
     */
    public class MaskAdapter extends RecyclerView.Adapter {
        Integer[] ids;
        Context context;

        public MaskAdapter(Context context, Integer[] ids) {
            this.context = context;
            this.ids = ids;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Passing the parent with attachToRoot false applies the item's layout params while
            // RecyclerView does the attaching.
            View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.maskItem, parent, false);
            return new MaskAdapter.MaskViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Thumbnails load through Glide with a 0.4 size thumbnail shown first while the full
            // drawable loads.
            MaskViewHolder maskViewHolder = (MaskViewHolder) holder;
            maskViewHolder.thumbnail.setVisibility(View.VISIBLE);

            // Load thumbnail
            Glide.with(context)
                .load(ids[position])
                .thumbnail(0.4f)
                .into(maskViewHolder.thumbnail);

            // Highlight selected item
            if (selectedIndex == position) {
                // The else branch also resets non-selected rows, since a recycled holder may still
                // carry the highlight from another position.
                maskViewHolder.thumbnail.setBackgroundResource(ResourceIds.selectedItemBackground);
            } else {
                maskViewHolder.thumbnail.setBackgroundColor(Color.TRANSPARENT);
            }

            // Set click listener
            maskViewHolder.container.setOnClickListener(view -> selectMask(position, view));
        }

        private void selectMask(int index, View view) {
            // Clear background color filter
            backgroundView.setColorFilter(Color.TRANSPARENT);
            // Set before notifyDataSetChanged below so the rebind highlights the new item.
            selectedIndex = index;

            // Apply selected background
            Bitmap bgBitmap = BitmapFactory.decodeResource(getResources(), backgroundIds[index]);
            backgroundView.setImageBitmap(bgBitmap);

            // Apply selected frame
            Bitmap frameBitmap = applyMask(BitmapFactory.decodeResource(getResources(), frameIds[index]));
            // The photo and its matrix are left untouched; only the two overlay layers change.
            frameView.setImageBitmap(frameBitmap);

            // Update UI
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return ids.length;
        }

        @Override
        public int getItemViewType(int position) {
            // Each position reports its drawable id as its view type; onCreateViewHolder ignores
            // the type and inflates the same layout for all.
            return ids[position];
        }

        class MaskViewHolder extends RecyclerView.ViewHolder {
            CardView cardView;
            ImageView thumbnail;
            RelativeLayout container;

            MaskViewHolder(View itemView) {
                super(itemView);
                container = itemView.findViewById(IdRes.itemContainer);
                thumbnail = itemView.findViewById(IdRes.itemThumbnail);
                cardView = itemView.findViewById(IdRes.itemCard);
                // Square cards a fifth of the screen width wide, for example 216 px on a 1080 px
                // screen, so about five fit across.
                cardView.getLayoutParams().height = screenWidth / 5;
                cardView.getLayoutParams().width = screenWidth / 5;
            }
        }
    }
}
