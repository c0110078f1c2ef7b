/*
 * Draws a bitmap as a sticker at its own pixel size. Sticker.draw applies the matrix around
 * drawContent, so moving or scaling changes only the matrix.
 */
package stickers;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * An image sticker: a picked sticker, a masked photo or rendered letter art.
 */
public class BitmapSticker extends Sticker {
    private final Bitmap bitmap;
    /**
     * Bitmap filtering smooths the image when the sticker's matrix scales or rotates it.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public BitmapSticker(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public int getWidth() {
        return bitmap.getWidth();
    }

    @Override
    public int getHeight() {
        return bitmap.getHeight();
    }

    @Override
    protected void drawContent(Canvas canvas) {
        canvas.drawBitmap(bitmap, 0, 0, paint);
    }
}
