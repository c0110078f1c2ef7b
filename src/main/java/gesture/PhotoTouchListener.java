package gesture;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import best.live_wallpapers.name_on_anniversary_cake.new_sticker_view.StickerView;

/**
 * Drag and pinch of the photo in an ImageView. The photo moves inside the view through its image
 * matrix, so a capture of the view shows it where the user put it. Given the sticker canvas, a
 * touch that lands on a sticker is handed to the canvas for the whole gesture; any other touch
 * clears the canvas's selection there and moves the photo.
 */
public class PhotoTouchListener implements View.OnTouchListener {
    private static final int NONE = 0, DRAG = 1, PINCH = 2, STICKERS = 3;

    /**
     * False until a touch takes over the photo's current placement (e.g. its CENTER_CROP fit)
     * and switches the view to MATRIX. Set it false when the caller re-fits the photo.
     */
    public boolean initialized;
    /** Two fingers also rotate the photo. */
    protected boolean rotates;
    private final StickerView stickers;
    private final Matrix matrix = new Matrix();
    private final Matrix startMatrix = new Matrix();
    private final PointF start = new PointF();
    private final PointF mid = new PointF();
    private float startDistance, startAngle;
    private int mode = NONE;

    public PhotoTouchListener() {
        this(null);
    }

    public PhotoTouchListener(StickerView stickers) {
        this.stickers = stickers;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mode = handToStickers(view, event) ? STICKERS : NONE;
        }
        if (mode == STICKERS) {
            if (action != MotionEvent.ACTION_DOWN) {
                handToStickers(view, event);
            }
            return true;
        }
        ImageView photo = (ImageView) view;
        if (!initialized) {
            matrix.set(photo.getImageMatrix());
            photo.setScaleType(ImageView.ScaleType.MATRIX);
            initialized = true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                startMatrix.set(matrix);
                start.set(event.getX(), event.getY());
                mode = DRAG;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    startMatrix.set(matrix);
                    mid.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    startDistance = distance(event);
                    startAngle = angle(event);
                    mode = PINCH;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.set(startMatrix);
                    matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
                } else if (mode == PINCH && event.getPointerCount() >= 2 && startDistance > 0) {
                    matrix.set(startMatrix);
                    float scale = distance(event) / startDistance;
                    matrix.postScale(scale, scale, mid.x, mid.y);
                    if (rotates) {
                        matrix.postRotate(angle(event) - startAngle, mid.x, mid.y);
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting a finger ends the gesture until the next touch.
                mode = NONE;
                break;
        }
        photo.setImageMatrix(matrix);
        return true;
    }

    /** Passes the event to the sticker canvas in its coordinates; true if the canvas took it. */
    private boolean handToStickers(View view, MotionEvent event) {
        if (stickers == null) {
            return false;
        }
        int[] from = new int[2];
        int[] to = new int[2];
        view.getLocationOnScreen(from);
        stickers.getLocationOnScreen(to);
        MotionEvent copy = MotionEvent.obtain(event);
        copy.offsetLocation(from[0] - to[0], from[1] - to[1]);
        boolean taken = stickers.dispatchTouchEvent(copy);
        copy.recycle();
        return taken;
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    private static float angle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }
}
