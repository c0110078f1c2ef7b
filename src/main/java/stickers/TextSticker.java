package stickers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;

/**
 * A text sticker. Its size follows its text: each line as wide as it draws, one line's height
 * per line. Setting the text or the typeface measures it again.
 */
public class TextSticker extends Sticker {
    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private CharSequence text = "";
    private StaticLayout layout;
    private int alpha = 255;

    public TextSticker(Context context) {
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 40,
                context.getResources().getDisplayMetrics()));
        paint.setColor(Color.BLACK);
        resizeText();
    }

    public void setText(CharSequence text) {
        // Keeps the letters' colours (Add Text's colour spans) on a copy; other spans, such as an
        // EditText's spell-check marks, are left out.
        SpannableString copy = new SpannableString(text == null ? "" : text.toString());
        if (text instanceof Spanned)
            TextUtils.copySpansFrom((Spanned) text, 0, text.length(), ForegroundColorSpan.class, copy, 0);
        this.text = copy;
        resizeText();
    }

    /** A shader (e.g. a gradient) paints the text instead of its colour; null removes it. */
    public void setShader(Shader shader) {
        paint.setShader(shader);
    }

    public void setShadowLayer(float radius, float dx, float dy, int color) {
        paint.setShadowLayer(radius, dx, dy, color);
    }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
        resizeText();
    }

    public void setTextColor(int color) {
        paint.setColor(color);
    }

    /** Opacity as a view's alpha, 0 to 1; the letters' colours and the shadow fade alike. */
    public void setAlpha(float alpha) {
        this.alpha = Math.round(alpha * 255);
    }

    /** Measures the text again and lays it out at that width. */
    public void resizeText() {
        int width = (int) Math.ceil(Layout.getDesiredWidth(text, paint));
        layout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, Math.max(width, 1)).build();
    }

    @Override
    public int getWidth() {
        return layout.getWidth();
    }

    @Override
    public int getHeight() {
        return layout.getHeight();
    }

    @Override
    protected void drawContent(Canvas canvas) {
        canvas.saveLayerAlpha(null, alpha);
        layout.draw(canvas);
        canvas.restore();
    }
}
