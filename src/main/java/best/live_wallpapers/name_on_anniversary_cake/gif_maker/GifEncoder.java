package best.live_wallpapers.name_on_anniversary_cake.gif_maker;

import android.graphics.Bitmap;

import com.bumptech.glide.gifencoder.AnimatedGifEncoder;

import java.io.ByteArrayOutputStream;

/**
 * Writes an animated GIF through Glide's AnimatedGifEncoder (a NeuQuant palette per frame, LZW,
 * the NETSCAPE2.0 loop extension).
 */
public class GifEncoder {
    private final AnimatedGifEncoder encoder = new AnimatedGifEncoder();

    /**
     * Applies to the frames added after it.
     */
    public void setDelay(int ms) {
        encoder.setDelay(ms);
    }

    /**
     * A loop count of 0: viewers play the frames over and over.
     */
    public void setRepeatForever() {
        encoder.setRepeat(0);
    }

    /**
     * Samples every 10th pixel to build each frame's palette, the encoder's own default.
     */
    public void setDefaultQuality() {
        encoder.setQuality(10);
    }

    public void start(ByteArrayOutputStream out) {
        encoder.start(out);
    }

    public void addFrame(Bitmap frame) {
        encoder.addFrame(frame);
    }

    public void finish() {
        encoder.finish();
    }
}
