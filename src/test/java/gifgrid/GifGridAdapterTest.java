/*
 * Binds two GifItems in a GifThumbAdapter, one remote and one from a local file, and waits until
 * each cell shows a GifDrawable. The local file is filled with GIF bytes read through java.net.URL
 * after FileServer.start(). Each holder is made and bound in turn. Glide loads off the main thread
 * and posts back, so the test alternates real sleeps with idling the main looper.
 */
package gifgrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.FrameLayout;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;

import best.live_wallpapers.name_on_anniversary_cake.gif_maker.GifThumbAdapter;
import model.GifItem;
import standin.FileServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GifGridAdapterTest {
    @Test
    public void aRemoteTemplateShowsFromItsUrlACachedOneFromItsFile() throws Exception {
        FileServer.start();
        Context context = RuntimeEnvironment.getApplication();
        File cached = new File(context.getFilesDir(), "gif5.gif");
        Files.write(cached.toPath(), new URL("https://files.example/anniversaryanimgifs/gif5.gif").openStream().readAllBytes());
        ArrayList items = new ArrayList();
        GifItem remote = new GifItem();
        // The remote item has both a GIF URL and a zip URL.
        remote.setRemote("https://cdn.example/gifs/gif3.gif", "https://cdn.example/gifs/3.zip");
        items.add(remote);
        GifItem local = new GifItem();
        local.setLocal(cached.getPath());
        items.add(local);

        // With 480 passed in, each cell's height is 120, as the assert below checks.
        GifThumbAdapter strip = new GifThumbAdapter(context, items, 480);
        for (int i = 0; i < items.size(); i++) {
            GifGridAdapter.Holder holder = strip.onCreateViewHolder(new FrameLayout(context), 0);
            assertEquals(120, holder.image.getLayoutParams().height);
            strip.onBindViewHolder(holder, i);
            // Up to 200 rounds of 50 ms, about 10 s of real time, for Glide to load and post the
            // drawable.
            for (int wait = 0; wait < 200 && holder.image.getDrawable() == null; wait++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(holder.image.getDrawable() instanceof GifDrawable);
        }
    }
}
