/*
 * Draws one text layer inside a box inset from the view's edges by the handle radius, and turns
 * touches into move, rotate, scale, edit or delete gestures reported to a TouchCallbackListener.
 * setTextInfo and applyScale write the layout params and position. On ACTION_DOWN the view picks a
 * mode and records the gesture's start angle, distance or size. ACTION_MOVE applies changes
 * relative to those start values, and ACTION_UP reports the end, removing the view from its parent
 * on delete.
 */
package best.live_wallpapers.name_on_anniversary_cake.name_on_cake;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * One text layer on a cake: its text drawn as large as fits its box. The user drags it, and with
 * its border shown uses the corner handles: delete (top left), edit (bottom left), rotate (top
 * right) and scale (bottom right). Without a listener it takes no touches.
 */
public class TextStickerView extends View {

    /**
     * Move, rotate and scale each get down, move and up calls. Edit and delete are reported only
     * on up, and onNoOp only on cancel.
     */
    public interface TouchCallbackListener {
        void onScaleDown(View view);

        void onScaleUp(View view);

        void onScaleMove(View view);

        void onRotateDown(View view);

        void onRotateUp(View view);

        void onRotateMove(View view);

        void onTouchDown(View view);

        void onTouchUp(View view);

        void onTouchMove(View view);

        void onDelete(View view);

        void onEdit(View view);

        void onNoOp();
    }

    /**
     * Mode codes: each ACTION_DOWN picks one, and it holds until the next down.
     */
    private static final int MOVE = 0, SCALE = 1, ROTATE = 2, DELETE = 3, EDIT = 4;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Holds 12dp in pixels. It sets the inset of the text box, the size of the handle circles and,
     * at twice its value, the width of each edge zone used to pick a handle.
     */
    private final float handleRadius;
    private String text = "";
    private boolean borderVisible;
    private boolean showText = true;
    private TouchCallbackListener listener;
    private int mode;
    /**
     * All values are in screen pixels and are captured on ACTION_DOWN.
     */
    private float lastX, lastY, centerX, centerY, startAngle, startRotation, startDistance;
    private int startWidth, startHeight;

    public TextStickerView(Context context) {
        super(context);
        // Converts dp to pixels; at density 3 the radius is 36px.
        handleRadius = 12 * getResources().getDisplayMetrics().density;
        // Centre alignment makes the x given to drawText the middle of the text.
        textPaint.setTextAlign(Paint.Align.CENTER);
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /**
     * Takes the layer's text, font, colour and box. The view must already be in its parent.
     */
    public void setTextInfo(CakeTextLayer info) {
        text = info.text;
        // fontName is an asset path, and each call loads a fresh Typeface.
        textPaint.setTypeface(Typeface.createFromAsset(getContext().getAssets(), info.fontName));
        textPaint.setColor(info.textColor);
        // Applied after setColor, so textAlpha overrides the alpha that textColor carried.
        textPaint.setAlpha(info.textAlpha);
        ViewGroup.LayoutParams params = getLayoutParams();
        // The float box is truncated, so a width of 120.9 becomes 120px.
        params.width = (int) info.width;
        params.height = (int) info.height;
        setLayoutParams(params);
        setX(info.x);
        setY(info.y);
        // Rotation turns the view around its pivot, which defaults to its centre.
        setRotation(info.rotation);
    }

    /**
     * Scales the box's position and size, for a cake shown at another size than designed.
     */
    public void applyScale(float scaleX, float scaleY) {
        ViewGroup.LayoutParams params = getLayoutParams();
        // For example, with scaleX 0.5 a width of 300 becomes 150 and an x of 100 becomes 50.
        // Rotation is left as it is, and the text size follows the new height in onDraw.
        params.width = (int) (params.width * scaleX);
        params.height = (int) (params.height * scaleY);
        setLayoutParams(params);
        setX(getX() * scaleX);
        setY(getY() * scaleY);
    }

    public void setOnTouchCallbackListener(TouchCallbackListener listener) {
        this.listener = listener;
    }

    public void setBorderVisibility(boolean visible) {
        borderVisible = visible;
        invalidate();
    }

    public boolean getBorderVisibility() {
        return borderVisible;
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    public void setTextFont(String assetPath) {
        textPaint.setTypeface(Typeface.createFromAsset(getContext().getAssets(), assetPath));
        invalidate();
    }

    public void setShowText(boolean showText) {
        this.showText = showText;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth(), height = getHeight();
        // The text box excludes a handle radius on each side. For example, a 300x120 view with a
        // 36px radius leaves a 228x48 box.
        float boxWidth = width - 2 * handleRadius, boxHeight = height - 2 * handleRadius;
        if (showText && boxWidth > 0 && boxHeight > 0) {
            // Text starts at the box height and shrinks in proportion if it is too wide. For
            // example, a 200x60 box with text 400px wide at size 60 is drawn at size 60*200/400 =
            // 30.
            textPaint.setTextSize(boxHeight);
            float textWidth = textPaint.measureText(text);
            if (textWidth > boxWidth) {
                textPaint.setTextSize(boxHeight * boxWidth / textWidth);
            }
            Paint.FontMetrics metrics = textPaint.getFontMetrics();
            // Ascent is negative, so subtracting half of ascent plus descent moves the baseline
            // until the glyphs are centred vertically.
            canvas.drawText(text, width / 2, height / 2 - (metrics.ascent + metrics.descent) / 2, textPaint);
        }
        if (borderVisible) {
            float r = handleRadius;
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setColor(Color.WHITE);
            // The border runs through the centres of the four handles.
            canvas.drawRect(r, r, width - r, height - r, borderPaint);
            borderPaint.setStyle(Paint.Style.FILL);
            // Each colour pairs with the corner at the same index: red at top left, blue at bottom
            // left, green at top right and orange at bottom right.
            int[] colors = {Color.RED, Color.BLUE, Color.GREEN, Color.rgb(255, 140, 0)};
            float[][] corners = {{r, r}, {r, height - r}, {width - r, r}, {width - r, height - r}};
            for (int i = 0; i < 4; i++) {
                borderPaint.setColor(colors[i]);
                canvas.drawCircle(corners[i][0], corners[i][1], r, borderPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the touch and the rest of its gesture to the parent.
        if (listener == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Local coordinates pick the handle; screen coordinates drive the gesture, since
                // the view itself moves, turns and grows under the finger.
                boolean left = event.getX() < 2 * handleRadius, right = event.getX() > getWidth() - 2 * handleRadius;
                // A handle needs both a left or right zone and a top or bottom zone, each 2 x
                // handleRadius deep.
                boolean top = event.getY() < 2 * handleRadius, bottom = event.getY() > getHeight() - 2 * handleRadius;
                int[] parentOnScreen = new int[2];
                ((View) getParent()).getLocationOnScreen(parentOnScreen);
                // The view's centre on screen is the parent's screen origin plus the view's x and
                // y and half its size. Rotation about the centre leaves that point unchanged.
                centerX = parentOnScreen[0] + getX() + getWidth() / 2f;
                centerY = parentOnScreen[1] + getY() + getHeight() / 2f;
                lastX = event.getRawX();
                lastY = event.getRawY();
                // Handles count only while the border is showing. Otherwise, or anywhere away from
                // the corners, the touch starts a move.
                mode = !borderVisible ? MOVE : left && top ? DELETE : left && bottom ? EDIT
                        : right && top ? ROTATE : right && bottom ? SCALE : MOVE;
                if (mode == ROTATE) {
                    startAngle = angle(event);
                    startRotation = getRotation();
                    listener.onRotateDown(this);
                } else if (mode == SCALE) {
                    startDistance = distance(event);
                    startWidth = getWidth();
                    startHeight = getHeight();
                    listener.onScaleDown(this);
                } else if (mode == MOVE) {
                    // The listener clears every border first; then this one shows as selected.
                    listener.onTouchDown(this);
                    setBorderVisibility(true);
                }
                // Returning true keeps the rest of this gesture coming to the view, including
                // after edit or delete downs that report nothing yet.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == MOVE) {
                    // Raw deltas are added to the position, so the view's own rotation does not
                    // skew the drag.
                    setX(getX() + event.getRawX() - lastX);
                    setY(getY() + event.getRawY() - lastY);
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                    listener.onTouchMove(this);
                } else if (mode == ROTATE) {
                    // The rotation grows by the finger's change of angle around the centre.
                    // Starting at 0 degrees and reaching 90 degrees adds 90.
                    setRotation(startRotation + angle(event) - startAngle);
                    listener.onRotateMove(this);
                } else if (mode == SCALE) {
                    // The size scales by the ratio of the finger's distance from the centre. For
                    // example, a start distance of 100 and a current one of 150 turn a 200px width
                    // into 300.
                    float factor = distance(event) / startDistance;
                    ViewGroup.LayoutParams params = getLayoutParams();
                    params.width = (int) (startWidth * factor);
                    params.height = (int) (startHeight * factor);
                    setLayoutParams(params);
                    listener.onScaleMove(this);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mode == MOVE) {
                    listener.onTouchUp(this);
                } else if (mode == ROTATE) {
                    listener.onRotateUp(this);
                } else if (mode == SCALE) {
                    listener.onScaleUp(this);
                } else if (mode == EDIT) {
                    listener.onEdit(this);
                } else {
                    // The listener hears about the delete while the view is still attached, and
                    // the view then removes itself.
                    listener.onDelete(this);
                    ((ViewGroup) getParent()).removeView(this);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture reports only onNoOp, never the mode's up call.
                listener.onNoOp();
                return true;
        }
        // Other actions, such as extra pointers, are not consumed.
        return false;
    }

    private float angle(MotionEvent event) {
        // atan2 gives -180 to 180 degrees. Screen y points down, so clockwise motion raises the
        // angle, the same direction setRotation turns.
        return (float) Math.toDegrees(Math.atan2(event.getRawY() - centerY, event.getRawX() - centerX));
    }

    private float distance(MotionEvent event) {
        return (float) Math.hypot(event.getRawX() - centerX, event.getRawY() - centerY);
    }
}
