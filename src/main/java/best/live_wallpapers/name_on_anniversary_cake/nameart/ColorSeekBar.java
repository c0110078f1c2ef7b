/*
 * Draws a rounded bar filled with a horizontal gradient over COLORS, and a thumb filled with the
 * colour at the current position. colorAt spreads the stops evenly, as the gradient does, so the
 * thumb matches the bar under it. onSizeChanged lays out the bar and its shader, onTouchEvent
 * turns x into a position and notifies the listener, and onDraw places the thumb from that
 * position.
 */
package best.live_wallpapers.name_on_anniversary_cake.nameart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.graphics.ColorUtils;

/**
 * A colour slider: a bar from black through the hues to white. Touching or dragging along it
 * moves the thumb to a position from 0 to 100 and reports the colour under it.
 */
public class ColorSeekBar extends View {

    public interface OnColorChangeListener {
        /** true when a touch on the bar starts, false when it ends. */
        void onStateChanged(boolean tracking);

        /** alpha is the colour's alpha; the bar's colours are opaque. */
        void onColorChange(int colorBarPosition, int alpha, int color);
    }

    private static final int[] COLORS = {Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN,
            Color.CYAN, Color.BLUE, Color.MAGENTA, Color.WHITE};
    /**
     * The position runs from 0 at the bar's left end to this value at its right end.
     */
    private static final int MAX_POSITION = 100;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bar = new RectF();
    /**
     * Holds 10dp in pixels. The bar is inset by this much on each side, so the thumb stays inside
     * the view at both ends.
     */
    private final float thumbRadius;
    private int position;
    private OnColorChangeListener listener;

    public ColorSeekBar(Context context) {
        this(context, null);
    }

    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // At density 2 the radius is 20px, so the preferred height is 60px.
        thumbRadius = 10 * getResources().getDisplayMetrics().density;
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width follows the parent's spec. The height is three thumb radii unless the spec
        // forces another size.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (thumbRadius * 3), heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The bar is two thirds of a radius thick and centred vertically. For example, w 500 and
        // radius 20 span x from 20 to 480, a width of 460.
        bar.set(thumbRadius, h / 2f - thumbRadius / 3, w - thumbRadius, h / 2f + thumbRadius / 3);
        // Null positions spread the stops evenly, and CLAMP repeats the end colours beyond the
        // bar.
        barPaint.setShader(new LinearGradient(bar.left, 0, bar.right, 0, COLORS, null, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(bar, bar.height() / 2, bar.height() / 2, barPaint);
        // With the bar above, position 50 puts the thumb at 20 + 460 * 50 / 100 = 250.
        float x = bar.left + bar.width() * position / MAX_POSITION;
        thumbPaint.setStyle(Paint.Style.FILL);
        thumbPaint.setColor(colorAt(position));
        canvas.drawCircle(x, bar.centerY(), thumbRadius, thumbPaint);
        thumbPaint.setStyle(Paint.Style.STROKE);
        thumbPaint.setColor(Color.GRAY);
        canvas.drawCircle(x, bar.centerY(), thumbRadius, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // Every listener call is null-checked, so the bar works without a listener.
        if (action == MotionEvent.ACTION_DOWN && listener != null) {
            listener.onStateChanged(true);
        }
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            // Before layout the bar has zero width, and the guard avoids dividing by it.
            float fraction = bar.width() > 0 ? (event.getX() - bar.left) / bar.width() : 0;
            // Clamped to 0 to 1 before scaling. For example, x 250 gives (250 - 20) / 460 = 0.5,
            // or position 50; a touch past the right end gives 100.
            position = Math.round(Math.min(Math.max(fraction, 0), 1) * MAX_POSITION);
            int color = colorAt(position);
            invalidate();
            if (listener != null) {
                listener.onColorChange(position, Color.alpha(color), color);
            }
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && listener != null) {
            listener.onStateChanged(false);
        }
        // Always true, so the bar receives every later event of the touch.
        return true;
    }

    /** The bar's colour at a position: the stops are spread evenly and blended between. */
    private static int colorAt(int position) {
        // Maps 0 to 100 onto the 7 gaps between stops. Position 50 gives stop 3.5, a half blend of
        // GREEN and CYAN. Position 100 gives stop 7; i is capped at 6, and a full blend of MAGENTA
        // into WHITE is WHITE.
        float stop = position * (COLORS.length - 1) / (float) MAX_POSITION;
        int i = Math.min((int) stop, COLORS.length - 2);
        return ColorUtils.blendARGB(COLORS[i], COLORS[i + 1], stop - i);
    }
}
