/*
 * Encodes three 40×40 frames, each white with a coloured left half, through GifEncoder into
 * memory. It then reads the bytes back with Glide's StandardGifDecoder to check the frame count,
 * the endless loop and the delay of each frame.
 */
package best.live_wallpapers.name_on_anniversary_cake.gif_maker;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.gif.GifBitmapProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GifEncoderTest {
    @Test
    public void theGifItWritesLoopsForeverWithTheGivenDelay() {
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE};
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GifEncoder encoder = new GifEncoder();
        // The delay, repeat and quality are set before start(out) and before any frame is added.
        encoder.setDelay(200);
        encoder.setRepeatForever();
        encoder.setDefaultQuality();
        encoder.start(out);
        for (int color : colors) {
            Bitmap frame = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
            frame.eraseColor(Color.WHITE);
            Paint paint = new Paint();
            paint.setColor(color);
            new Canvas(frame).drawRect(0, 0, 20, 40, paint);
            encoder.addFrame(frame);
        }
        // finish completes the stream before its bytes are handed to the decoder.
        encoder.finish();

        // BitmapPoolAdapter pools nothing, so the decoder runs without a Glide instance.
        StandardGifDecoder decoder = new StandardGifDecoder(new GifBitmapProvider(new BitmapPoolAdapter()));
        assertEquals(GifDecoder.STATUS_OK, decoder.read(out.toByteArray()));
        assertEquals(colors.length, decoder.getFrameCount());
        assertEquals(GifDecoder.TOTAL_ITERATION_COUNT_FOREVER, decoder.getTotalIterationCount());
        for (int i = 0; i < colors.length; i++) {
            // GIF stores delays in hundredths of a second, so 200 ms is written as 20 and reads
            // back as 200.
            assertEquals(200, decoder.getDelay(i));
        }
    }
}
