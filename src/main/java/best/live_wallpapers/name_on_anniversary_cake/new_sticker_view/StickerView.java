/*
 * Keeps an ordered list of stickers drawn over the layout's children and turns touches into edits
 * of the selected sticker's matrix. A down event chooses the gesture: a handle of the selected
 * sticker first, then the topmost sticker under the finger, which is selected and dragged. A
 * second finger turns the gesture into a pinch. start copies the sticker's matrix and measures a
 * reference line, and every move rebuilds the matrix from that copy, so each frame applies the
 * whole change since the gesture began. Content edits go to EditInterface and touches and
 * selection to StickerListener, each only when set.
 */
package best.live_wallpapers.name_on_anniversary_cake.new_sticker_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import stickers.Sticker;

/**
 * The sticker canvas. Stickers are drawn over the children, each by its own matrix. One finger
 * drags the touched sticker, two fingers scale and rotate it. The selected sticker shows a border
 * and three handles: delete (top left), flip (bottom left) and scale/rotate (bottom right). A
 * touch that hits no sticker clears the selection and passes on to the views below. Locked, the
 * canvas takes no touches and shows no handles.
 */
public class StickerView extends FrameLayout {

    /** Changes to the canvas's content. */
    public interface EditInterface {
        void onStickerAdded(Sticker sticker);

        void onStickerDeleted(Sticker sticker);

        void onStickerDragFinished(Sticker sticker);

        void onStickerFlipped(Sticker sticker);
    }

    /** Touches and selection. */
    public interface StickerListener {
        void onStickerTouchedDown(Sticker sticker);

        void onStickerClicked(Sticker sticker);

        /** added is true when the sticker is selected because it was just added. */
        void onStickerSelected(boolean added, Sticker sticker);

        void onStickerDeselected(Sticker sticker);
    }

    /**
     * Gesture in progress: NONE ignores moves, DRAG shifts by the first finger's offset from the
     * down point, PINCH scales and rotates by the two fingers' span, and HANDLE uses the line from
     * the sticker's centre to the finger.
     */
    private static final int NONE = 0, DRAG = 1, PINCH = 2, HANDLE = 3;
    /**
     * Icon strokes as x, y endpoint pairs, four numbers per segment, in units of half the icon
     * radius around the handle's centre; delete has two segments, the other two icons three each.
     */
    private static final float[] DELETE_ICON = {-1, -1, 1, 1, -1, 1, 1, -1};
    private static final float[] FLIP_ICON = {0, -1, 0, 1, -1, -0.5f, -1, 0.5f, 1, -0.5f, 1, 0.5f};
    private static final float[] SCALE_ICON = {-1, 1, 1, -1, 0, -1, 1, -1, 1, -1, 1, 0};

    /**
     * List order is draw order, so later stickers cover earlier ones, and hit tests walk it from
     * the end so the one on top wins.
     */
    private final List<Sticker> stickers = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix startMatrix = new Matrix();
    /**
     * Handle circle radius in pixels; near counts touches within 1.5 times this as handle hits.
     */
    private final float iconRadius;
    private final int touchSlop;
    /**
     * The selected sticker, or null; only it gets the border and handles, and every gesture edits
     * it.
     */
    private Sticker current;
    /**
     * moved turns true once the finger passes the touch slop or a pinch starts and stays true
     * until the next down; at ACTION_UP it picks drag finished over click.
     */
    private boolean locked, constrained, moved;
    private EditInterface editInterface;
    private StickerListener stickerListener;
    private int mode = NONE;
    /**
     * downX, downY is where the first finger went down; startDistance and startAngle (degrees) are
     * the length and direction of the reference line when the gesture began.
     */
    private float downX, downY, startDistance, startAngle;
    /**
     * Fixed point of scaling and rotation: the midpoint of both fingers when a pinch starts, or
     * the sticker's centre for the scale handle.
     */
    private final float[] pivot = new float[2];

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // 12 dp: at density 2 this is 24 px, so a handle hit reaches 36 px from its corner.
        iconRadius = 12 * density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(density);
        iconPaint.setStrokeWidth(2 * density);
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
    }

    /** Constrained, a dragged sticker keeps its centre on the canvas. */
    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }

    public void setEditInterface(EditInterface editInterface) {
        this.editInterface = editInterface;
    }

    public void setStickerListener(StickerListener stickerListener) {
        this.stickerListener = stickerListener;
    }

    public Sticker getCurrentSticker() {
        return current;
    }

    /**
     * Tags the sticker, places it in the middle (at most half the canvas's shorter side) and
     * selects it.
     */
    public void addSticker(Sticker sticker, String tag) {
        sticker.setTag(tag);
        float longest = Math.max(sticker.getWidth(), sticker.getHeight());
        // Fits the longest side into half the shorter canvas side but never enlarges: on a 1080 by
        // 1920 canvas an 800 by 400 sticker gets 540 / 800 = 0.675, while a 200 by 100 one would
        // get 2.7 and is held at 1. Math.max(longest, 1) keeps a zero-sized sticker from dividing
        // by zero; before layout the canvas size is 0, and so is the scale.
        float scale = Math.min(1f, Math.min(getWidth(), getHeight()) / 2f / Math.max(longest, 1));
        Matrix matrix = sticker.getMatrix();
        matrix.setScale(scale, scale);
        // Centres the scaled size: with the numbers above, (1080 - 540) / 2 = 270 across and (1920
        // - 270) / 2 = 825 down.
        matrix.postTranslate((getWidth() - sticker.getWidth() * scale) / 2f, (getHeight() - sticker.getHeight() * scale) / 2f);
        stickers.add(sticker);
        current = sticker;
        invalidate();
        if (editInterface != null) {
            editInterface.onStickerAdded(sticker);
        }
        if (stickerListener != null) {
            stickerListener.onStickerSelected(true, sticker);
        }
    }

    /** Hides the handles, e.g. before the canvas is captured. */
    public void clearSelection() {
        current = null;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (current != null && !locked) {
            // Corner pairs: 0-1 top left, 2-3 top right, 4-5 bottom left, 6-7 bottom right; the
            // border below joins them top, right, bottom, left.
            float[] c = current.getCorners();
            canvas.drawLines(new float[]{c[0], c[1], c[2], c[3], c[2], c[3], c[6], c[7],
                    c[6], c[7], c[4], c[5], c[4], c[5], c[0], c[1]}, borderPaint);
            drawIcon(canvas, c[0], c[1], 0xFFE53935, DELETE_ICON);
            drawIcon(canvas, c[4], c[5], 0xFF1E88E5, FLIP_ICON);
            drawIcon(canvas, c[6], c[7], 0xFF43A047, SCALE_ICON);
        }
    }

    /**
     * Fills a circle in the handle colour at the corner, then strokes the icon in white on top.
     */
    private void drawIcon(Canvas canvas, float x, float y, int color, float[] lines) {
        iconPaint.setColor(color);
        canvas.drawCircle(x, y, iconRadius, iconPaint);
        float[] points = new float[lines.length];
        for (int i = 0; i < lines.length; i++) {
            // Even indexes are x and odd ones y; with a 24 px radius an entry of -1 at an even
            // index lands 12 px left of the corner.
            points[i] = (i % 2 == 0 ? x : y) + lines[i] * iconRadius / 2;
        }
        iconPaint.setColor(Color.WHITE);
        canvas.drawLines(points, iconPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false on the down event leaves the gesture unclaimed, so the rest of it is not
        // delivered here.
        if (locked) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return onDown(x, y);
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the second finger starts a pinch; a third changes nothing. start re-bases
                // on the current matrix, so any drag made so far is kept.
                if (current != null && event.getPointerCount() == 2) {
                    pivot[0] = (event.getX(0) + event.getX(1)) / 2;
                    pivot[1] = (event.getY(0) + event.getY(1)) / 2;
                    start(PINCH, event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                    // A pinch always counts as movement, so it never ends in a click.
                    moved = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (current != null && mode != NONE) {
                    // Measured with the first pointer from the down point: with a 16 px slop a 10
                    // px wobble still ends as a click.
                    moved |= Math.hypot(x - downX, y - downY) > touchSlop;
                    move(event, x, y);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting either pinch finger ends the gesture; the remaining finger does nothing
                // until a new down.
                if (mode == PINCH) {
                    mode = NONE;
                }
                break;
            case MotionEvent.ACTION_UP:
                // Reported only for a live gesture, so a delete or flip tap or a pinch ended by
                // lifting one finger reports neither drag nor click.
                if (current != null && mode != NONE) {
                    if (moved && editInterface != null) {
                        editInterface.onStickerDragFinished(current);
                    } else if (!moved && stickerListener != null) {
                        stickerListener.onStickerClicked(current);
                    }
                }
                mode = NONE;
                break;
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                break;
        }
        return true;
    }

    /**
     * Handles of the selected sticker are tested before any sticker body, so a handle lying over
     * another sticker still wins.
     */
    private boolean onDown(float x, float y) {
        mode = NONE;
        moved = false;
        downX = x;
        downY = y;
        if (current != null) {
            float[] c = current.getCorners();
            // Delete is tested before flip and scale, so where a small sticker's handles overlap,
            // the earlier test takes the touch.
            if (near(c[0], c[1], x, y)) {
                Sticker deleted = current;
                stickers.remove(deleted);
                current = null;
                invalidate();
                if (editInterface != null) {
                    editInterface.onStickerDeleted(deleted);
                }
                if (stickerListener != null) {
                    stickerListener.onStickerDeselected(deleted);
                }
                // Returns true with mode NONE: the gesture is taken but its moves do nothing.
                return true;
            }
            if (near(c[4], c[5], x, y)) {
                current.flip();
                invalidate();
                if (editInterface != null) {
                    editInterface.onStickerFlipped(current);
                }
                return true;
            }
            if (near(c[6], c[7], x, y)) {
                float[] center = current.getCenter();
                pivot[0] = center[0];
                pivot[1] = center[1];
                // The line runs from the centre to the finger, so dragging the handle twice as far
                // from the centre doubles the size, and circling the centre rotates by the same
                // angle.
                start(HANDLE, center[0], center[1], x, y);
                return true;
            }
        }
        Sticker touched = null;
        for (int i = stickers.size() - 1; i >= 0 && touched == null; i--) {
            if (stickers.get(i).contains(x, y)) {
                touched = stickers.get(i);
            }
        }
        // A miss clears the selection and returns false so the touch can reach views below.
        if (touched == null) {
            Sticker old = current;
            clearSelection();
            if (old != null && stickerListener != null) {
                stickerListener.onStickerDeselected(old);
            }
            return false;
        }
        if (stickerListener != null) {
            stickerListener.onStickerTouchedDown(touched);
        }
        // Touching the already selected sticker skips the selection callback but still starts a
        // drag.
        if (touched != current) {
            current = touched;
            invalidate();
            if (stickerListener != null) {
                stickerListener.onStickerSelected(false, touched);
            }
        }
        // Both points are the down point, so startDistance is 0; DRAG never reads it.
        start(DRAG, x, y, x, y);
        return true;
    }

    /** Records the sticker's matrix and the span between two points at the start of a gesture. */
    private void start(int mode, float x1, float y1, float x2, float y2) {
        this.mode = mode;
        startMatrix.set(current.getMatrix());
        startDistance = (float) Math.hypot(x2 - x1, y2 - y1);
        startAngle = (float) Math.toDegrees(Math.atan2(y2 - y1, x2 - x1));
    }

    private void move(MotionEvent event, float x, float y) {
        Matrix matrix = current.getMatrix();
        matrix.set(startMatrix);
        if (mode == DRAG) {
            // A down at (100, 100) and a finger now at (130, 90) shift the saved matrix by (30,
            // -10).
            matrix.postTranslate(x - downX, y - downY);
        } else {
            float x1 = pivot[0], y1 = pivot[1], x2 = x, y2 = y;
            if (mode == PINCH) {
                if (event.getPointerCount() < 2) {
                    return;
                }
                x1 = event.getX(0);
                y1 = event.getY(0);
                x2 = event.getX(1);
                y2 = event.getY(1);
            }
            // Ratio of current span to start span: 100 px growing to 150 px gives 1.5.
            // Math.max(startDistance, 1) keeps a zero start span from dividing by zero.
            float scale = (float) Math.hypot(x2 - x1, y2 - y1) / Math.max(startDistance, 1);
            float angle = (float) Math.toDegrees(Math.atan2(y2 - y1, x2 - x1));
            matrix.postScale(scale, scale, pivot[0], pivot[1]);
            // Turns by the change in direction, after scaling: a line that began at 30 degrees and
            // now points at 75 turns the sticker 45 degrees about the pivot.
            matrix.postRotate(angle - startAngle, pivot[0], pivot[1]);
        }
        // Shifts the sticker by the gap between its centre and that centre clamped to the canvas:
        // a centre at x = -40 moves 40 px right, one inside stays put.
        if (constrained) {
            float[] center = current.getCenter();
            matrix.postTranslate(Math.min(Math.max(center[0], 0), getWidth()) - center[0],
                    Math.min(Math.max(center[1], 0), getHeight()) - center[1]);
        }
        invalidate();
    }

    private boolean near(float px, float py, float x, float y) {
        return Math.hypot(px - x, py - y) <= iconRadius * 1.5f;
    }
}
