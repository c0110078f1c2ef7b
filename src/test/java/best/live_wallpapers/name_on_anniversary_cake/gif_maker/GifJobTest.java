/*
 * Drives the GIF flows end to end under Robolectric. makeGif walks the whole path: hub, Gifts tab,
 * photo picker, crop, then GifEdit with text and a sticker, then save. assertFrames decodes the
 * written GIF and checks its frames. Other tests open GifEdit, GifSelect or the hub's Gifts tab
 * and point the first template at URLs that fail or hang. They check that a failed download leaves
 * no cached GIF or partial layers, and that closing a screen mid-job starts nothing afterwards.
 * Every wait goes through idleUntil, which mixes real sleeps for background threads with
 * main-looper idling.
 */
package best.live_wallpapers.name_on_anniversary_cake.gif_maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.anniversary.GifListFragment;
import app.anniversary.IdRes;

import best.live_wallpapers.name_on_anniversary_cake.AddText;
import best.live_wallpapers.name_on_anniversary_cake.GalleryShare;
import best.live_wallpapers.name_on_anniversary_cake.NameOnCakeLaunch;
import best.live_wallpapers.name_on_anniversary_cake.R;
import best.live_wallpapers.name_on_anniversary_cake.anniversary_reminder.CropActivity;
import best.live_wallpapers.name_on_anniversary_cake.creations.AppGallery;

import com.bumptech.glide.gifdecoder.StandardGifDecoder;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.gif.GifBitmapProvider;
import com.google.android.material.tabs.TabLayout;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import model.GifItem;

import standin.FileServer;

/**
 * Native graphics mode gives real Bitmap pixels and real PNG and GIF encoding. assertFrames and
 * png depend on both.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GifJobTest {
    /**
     * External Pictures directory where exported GIFs land under NameOnAnniversaryCake/Gif.
     * aGifThatCannotBeWrittenIsNotShared puts a plain file there to block that folder.
     */
    private final File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

    /**
     * Polls up to 400 times at 25 ms, so about ten seconds, then fails the test if the condition
     * still does not hold. The real sleep gives worker threads time to run. Idling the paused main
     * looper then runs whatever they posted back, which any condition on the UI side needs.
     */
    private static void idleUntil(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Sends a down and an up at the same point, five pixels inside the first child's corner, which
     * the list treats as a tap on that item. The list must already have a laid-out child, since
     * getChildAt returns null otherwise and the test throws.
     */
    private static void tapFirst(RecyclerView list) {
        View cell = list.getChildAt(0);
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, cell.getLeft() + 5, cell.getTop() + 5, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, cell.getLeft() + 5, cell.getTop() + 5, 0));
    }

    /** Hub, tab Gifts, the first template, the photo, crop, GifEdit with text and a sticker, save: the saved GIF. */
    private File makeGif(Uri photo) throws Exception {
        NameOnCakeLaunch hub = Robolectric.buildActivity(NameOnCakeLaunch.class).setup().get();
        ((TabLayout) hub.findViewById(IdRes.tabLayout)).getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        // Keeps the last GifListFragment found. gifts stays null and the tap below throws if the
        // tab attached none.
        Fragment gifts = null;
        for (Fragment f : hub.getSupportFragmentManager().getFragments()) if (f instanceof GifListFragment) gifts = f;
        tapFirst(gifts.getView().findViewById(R.id.recyclerView));
        // The tap starts a download first, so the picker request only appears after background
        // work.
        idleUntil(() -> shadowOf(hub).peekNextStartedActivityForResult() != null);
        Intent pick = shadowOf(hub).getNextStartedActivityForResult().intent;
        // Answering the picker with the photo Uri leads the hub to request the crop screen, which
        // is the next request taken from the queue.
        shadowOf(hub).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));

        Intent cropIntent = shadowOf(hub).getNextStartedActivityForResult().intent;
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, cropIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        crop.findViewById(R.id.crop_done).performClick();
        // Crop's result is handed to the hub by hand. The hub then opens GifEdit with a plain
        // start, so it is read with getNextStartedActivity rather than the for-result queue.
        shadowOf(hub).receiveResult(cropIntent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());

        Intent editIntent = shadowOf(hub).getNextStartedActivity();
        ActivityController<GifEdit> editor = Robolectric.buildActivity(GifEdit.class, editIntent).setup();
        GifEdit edit = editor.get();
        shadowOf(Looper.getMainLooper()).idle();
        edit.findViewById(IdRes.btnText).performClick();
        Intent textIntent = shadowOf(edit).getNextStartedActivityForResult().intent;
        AddText addText = Robolectric.buildActivity(AddText.class, textIntent).setup().get();
        // nameInput is static on AddText, so the text is set on the field directly.
        AddText.nameInput.setText("Anna");
        addText.findViewById(IdRes.done).performClick();
        shadowOf(edit).receiveResult(textIntent, Activity.RESULT_OK, shadowOf(addText).getResultIntent());
        edit.findViewById(IdRes.btnSticker).performClick();
        Intent stickerIntent = shadowOf(edit).getNextStartedActivityForResult().intent;
        // The sticker screen is never built; its answer is faked as position 3.
        shadowOf(edit).receiveResult(stickerIntent, Activity.RESULT_OK, new Intent().putExtra("position", 3));
        shadowOf(Looper.getMainLooper()).idle();

        while (shadowOf(edit).getNextStartedActivity() != null) ;
        edit.findViewById(IdRes.btnSave).performClick();
        // Saving finishes in the background; the share screen start appears only once it is done.
        idleUntil(() -> shadowOf(edit).peekNextStartedActivity() != null);
        Intent share = shadowOf(edit).getNextStartedActivity();
        assertEquals(GalleryShare.class.getName(), share.getComponent().getClassName());
        String uri = share.getStringExtra("uri_path");
        // The share intent carries only a Uri string. Its last segment names the file inside the
        // Gif folder under Pictures.
        File gif = new File(pictures, "NameOnAnniversaryCake/Gif/" + Uri.parse(uri).getLastPathSegment());
        assertTrue(gif.exists());
        assertTrue(edit.isFinishing());
        // Closing the editor and opening GalleryShare with the share intent completes the flow
        // before the caller checks or repeats it.
        editor.pause().stop().destroy();
        Robolectric.buildActivity(GalleryShare.class, share).setup();
        return gif;
    }

    /**
     * Requires red and green above 200 and blue below 60. The photo's pure yellow passes, while
     * red, white or darker mixes fail.
     */
    private static boolean yellow(int c) {
        return Color.red(c) > 200 && Color.green(c) > 200 && Color.blue(c) < 60;
    }

    /** Four frames in the template's order (its square moves a corner a frame) over the photo, text and sticker on top. */
    private static void assertFrames(File gif) throws Exception {
        // Glide's decoder reads the whole file. A BitmapPoolAdapter pool keeps nothing, so each
        // frame comes back as a fresh bitmap.
        StandardGifDecoder decoder = new StandardGifDecoder(new GifBitmapProvider(new BitmapPoolAdapter()));
        assertEquals(StandardGifDecoder.STATUS_OK, decoder.read(Files.readAllBytes(gif.toPath())));
        assertEquals(4, decoder.getFrameCount());
        // Pairs of x, y per frame: frame 0 samples (90, 90), frame 1 (410, 90), frame 2 (410,
        // 410), frame 3 (90, 410). The red square must therefore visit the corners in that order.
        int[] corners = {90, 90, 410, 90, 410, 410, 90, 410};
        for (int k = 0; k < 4; k++) {
            // advance moves to the next frame before getNextFrame renders it, so the first call
            // lands on frame 0.
            decoder.advance();
            Bitmap frame = decoder.getNextFrame();
            int square = frame.getPixel(corners[2 * k], corners[2 * k + 1]);
            assertTrue(Color.red(square) > 200 && Color.green(square) < 60);
            // Each frame must also show the photo's yellow at (250, 160) and something other than
            // yellow at (250, 250).
            assertTrue(yellow(frame.getPixel(250, 160)));
            assertFalse(yellow(frame.getPixel(250, 250)));
        }
    }

    @Test
    public void gifFromTheGiftsTabThenAgainFromTheCacheOffline() throws Exception {
        FileServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // The hub asks for notifications first; this user has allowed them.
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
        // A 300 by 300 pure yellow PNG is the picked photo, which is why assertFrames looks for
        // yellow.
        File photo = new File(app.getCacheDir(), "photo.png");
        Bitmap yellow = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        yellow.eraseColor(Color.YELLOW);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            yellow.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        File first = makeGif(Uri.fromFile(photo));
        assertFrames(first);

        // With no active network, the second run has to reuse the template cached by the first,
        // and it must still give the same four frames.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        File second = makeGif(Uri.fromFile(photo));
        assertFrames(second);

        // My creations: both GIFs on the GIF tab; one is deleted through the share screen.
        AppGallery gallery = Robolectric.buildActivity(AppGallery.class).setup().get();
        ((TabLayout) gallery.findViewById(R.id.gallery_tabs)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        // Takes the second fragment by position, which relies on the gallery adding its tab
        // fragments in tab order.
        Fragment gifs = gallery.getSupportFragmentManager().getFragments().get(1);
        RecyclerView grid = gifs.getView().findViewById(R.id.gallery_grid);
        // Both exported GIFs are listed.
        assertEquals(2, grid.getAdapter().getItemCount());
        tapFirst(grid);
        Intent share = shadowOf(gallery).getNextStartedActivityForResult().intent;
        GalleryShare screen = Robolectric.buildActivity(GalleryShare.class, share).setup().get();
        screen.findViewById(R.id.delete).performClick();
        // Runs a second of main-looper time so the confirmation dialog is up before its yes button
        // is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertFalse(new File(share.getStringExtra("filepath")).exists());
        // Returns the share screen's result to the gallery with result code 101. After it, the
        // grid must hold one item.
        shadowOf(gallery).receiveResult(share, 101, shadowOf(screen).getResultIntent());
        assertEquals(1, ((RecyclerView) gifs.getView().findViewById(R.id.gallery_grid)).getAdapter().getItemCount());
    }

    /**
     * Toast text that every failed-download path in these tests must show.
     */
    private static final String FAILED = "Download failed, please try again";

    /**
     * A plain HTTP server on a loopback port. Each answer, once asked is counted down and answer
     * is open, is a layer zip cut off inside its second frame.
     */
    private static HttpServer cutZip(CountDownLatch asked, CountDownLatch answer) throws Exception {
        // Two 20000-byte entries of random bytes from a fixed seed give the same zip on every run.
        // Random data barely compresses, so dropping the last 5000 bytes removes the archive's
        // closing directory and the tail of the second entry.
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            Random noise = new Random(1);
            for (int k = 0; k < 2; k++) {
                byte[] frame = new byte[20000];
                noise.nextBytes(frame);
                out.putNextEntry(new ZipEntry("frame" + k + ".png"));
                out.write(frame);
            }
        }
        byte[] cut = Arrays.copyOf(zip.toByteArray(), zip.size() - 5000);
        // Port 0 lets the system pick a free loopback port; url reads the actual port back.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // Counting down first tells the caller the request arrived. The handler then blocks
            // until answer reaches zero, so a latch that starts at zero makes it reply at once.
            asked.countDown();
            try {
                answer.await();
            } catch (InterruptedException e) {
                // An interrupt while waiting is rethrown as IOException, the only checked
                // exception the handler may throw.
                throw new IOException(e);
            }
            // The declared length matches the truncated body, so the client sees a complete 200
            // response whose zip content is broken.
            exchange.sendResponseHeaders(200, cut.length);
            exchange.getResponseBody().write(cut);
            exchange.close();
        });
        server.start();
        return server;
    }

    /**
     * Always asks for 18.zip on the server's host and port. Callers then check that the .layers/18
     * folder ends up empty.
     */
    private static String url(HttpServer server) {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/18.zip";
    }

    /**
     * The screen closes while the layers of a template whose GIF came are asked for; then they
     * come cut off. The GIF leaves .ics, so the template stays to download.
     */
    private static void closedWhileTheLayersFail(Application app, Consumer<String> tapWithLayers, Runnable close) throws Exception {
        // asked signals that the layer request reached the server; answer holds the reply back
        // until the screen is closed.
        CountDownLatch asked = new CountDownLatch(1), answer = new CountDownLatch(1);
        HttpServer server = cutZip(asked, answer);
        try {
            tapWithLayers.accept(url(server));
            File gif = new File(app.getFilesDir(), "NameOnAnniversaryCake/Gif/.ics/gif1.gif");
            // Only sleeps here, without idling the main looper, for up to about ten seconds until
            // the server is asked.
            for (int i = 0; i < 400 && asked.getCount() > 0; i++) Thread.sleep(25);
            // By then the GIF is already in .ics, so the GIF arrives before the layers.
            assertTrue(gif.exists());
            // Closing before the reply is released makes the failure arrive after the screen is
            // gone. The cached GIF must still be removed.
            close.run();
            answer.countDown();
            idleUntil(() -> !gif.exists());
        } finally {
            server.stop(0);
        }
    }

    /**
     * Writes a solid 100 by 100 PNG of the given colour, creating parent folders, and returns the
     * file. The content is PNG whatever the file's extension.
     */
    private static File png(File file, int color) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** GifEdit as the Gifts tab opens it: two layer frames over a photo. */
    private static ActivityController<GifEdit> editor(Application app) throws Exception {
        // The two frame paths go in the values extra and the photo path in picturePath. The frames
        // are red and blue, the photo yellow.
        ArrayList<String> frames = new ArrayList<>();
        frames.add(png(new File(app.getCacheDir(), "frame0.png"), Color.RED).getPath());
        frames.add(png(new File(app.getCacheDir(), "frame1.png"), Color.BLUE).getPath());
        Intent intent = new Intent(app, GifEdit.class).putStringArrayListExtra("values", frames)
                .putExtra("picturePath", png(new File(app.getCacheDir(), "photo.png"), Color.YELLOW).getPath());
        ActivityController<GifEdit> editor = Robolectric.buildActivity(GifEdit.class, intent).setup();
        // Idling after setup lets the editor run what it posted during creation before the caller
        // taps anything.
        shadowOf(Looper.getMainLooper()).idle();
        return editor;
    }

    /**
     * Takes a snapshot of all threads and keeps the live ones whose class is GifEdit's nested
     * FrameThread, matched by name. The tests use the count to see how many preview players run.
     */
    private static List<Thread> frameThreads() {
        List<Thread> running = new ArrayList<>();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.isAlive() && t.getClass().getName().equals(GifEdit.class.getName() + "$FrameThread")) running.add(t);
        }
        return running;
    }

    /**
     * Selects tab index 2 and returns the first attached GifListFragment, or null when none is
     * attached.
     */
    private static Fragment giftsTab(NameOnCakeLaunch hub) {
        ((TabLayout) hub.findViewById(IdRes.tabLayout)).getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : hub.getSupportFragmentManager().getFragments()) if (f instanceof GifListFragment) return f;
        return null;
    }

    @Test
    public void thePreviewPlaysOnOneThreadAfterStartAndAnotherTemplate() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Template 1 has cached files before the editor opens: a GIF under .ics and one layer
        // frame under .layers/1.
        png(new File(app.getFilesDir(), "NameOnAnniversaryCake/Gif/.ics/gif1.gif"), Color.GREEN);
        png(new File(app.getFilesDir(), "NameOnAnniversaryCake/Gif/.layers/1/frame0.png"), Color.GREEN);
        ActivityController<GifEdit> editor = editor(app);
        // Exactly one preview thread must be running after start.
        idleUntil(() -> frameThreads().size() == 1);
        List<Thread> before = frameThreads();
        editor.get().findViewById(IdRes.btnGifs).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tapFirst(editor.get().findViewById(IdRes.gifList));
        // After another template is picked there is again exactly one, and it is not the one
        // recorded before. So the old player stopped and a new one began.
        idleUntil(() -> frameThreads().size() == 1 && !before.contains(frameThreads().get(0)));
        editor.pause().stop().destroy();
    }

    @Test
    public void aGifThatCannotBeWrittenIsNotShared() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A file where the GIF folder belongs: the export cannot write.
        File blocker = new File(pictures, "NameOnAnniversaryCake");
        blocker.getParentFile().mkdirs();
        // An empty regular file at that path means no folder can be created beneath it.
        Files.write(blocker.toPath(), new byte[0]);
        try {
            ActivityController<GifEdit> editor = editor(app);
            GifEdit edit = editor.get();
            edit.findViewById(IdRes.btnSave).performClick();
            // Waits for either the failure toast or a started activity, so a wrong outcome ends
            // the wait early instead of timing out.
            idleUntil(() -> "Could not save the GIF".equals(ShadowToast.getTextOfLatestToast()) || shadowOf(edit).peekNextStartedActivity() != null);
            assertNull(shadowOf(edit).getNextStartedActivity());
            // No share screen starts and the editor stays open.
            assertFalse(edit.isFinishing());
            editor.pause().stop().destroy();
        } finally {
            // Deleted in finally so the pictures folder works again for later tests.
            blocker.delete();
        }
    }

    @Test
    public void aTemplateWhoseLayersFailStaysToDownloadInTheEditor() throws Exception {
        FileServer.start();
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<GifEdit> editor = editor(app);
        GifEdit edit = editor.get();
        // edit.items backs the template list and is rewritten before each tap below.
        edit.findViewById(IdRes.btnGifs).performClick();
        // The server has no GIF 17; the layers (of template 1) come.
        ((GifItem) edit.items.get(0)).setRemote("https://assets.example/gifs/gif17.gif", "https://assets.example/gifs/1.zip");
        shadowOf(Looper.getMainLooper()).idle();
        tapFirst(edit.findViewById(IdRes.gifList));
        Dialog progress = ShadowDialog.getLatestDialog();
        // The progress dialog closing marks the end of the attempt. The GIF that failed to arrive
        // must not be left in .ics.
        idleUntil(() -> !progress.isShowing());
        assertFalse(new File(app.getFilesDir(), "NameOnAnniversaryCake/Gif/.ics/gif17.gif").exists());
        // The server has the GIF but no layer zip 17.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((GifItem) edit.items.get(0)).setRemote("https://assets.example/gifs/gif1.gif", "https://assets.example/gifs/17.zip");
        tapFirst(edit.findViewById(IdRes.gifList));
        idleUntil(() -> FAILED.equals(ShadowToast.getTextOfLatestToast()));
        // A GIF that did arrive is removed again because its layers failed.
        assertFalse(new File(app.getFilesDir(), "NameOnAnniversaryCake/Gif/.ics/gif1.gif").exists());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        closedWhileTheLayersFail(app, layers -> {
            ((GifItem) edit.items.get(0)).setRemote("https://assets.example/gifs/gif1.gif", layers);
            tapFirst(edit.findViewById(IdRes.gifList));
        }, () -> editor.pause().stop().destroy());
        // The folder must exist, since list returns null otherwise and the test throws. It must
        // also be empty, so nothing from the truncated zip stays.
        assertEquals(0, new File(app.getFilesDir(), "NameOnAnniversaryCake/Gif/.layers/18").list().length);
    }

    @Test
    public void gifSelectKeepsNoBrokenTemplate() throws Exception {
        FileServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // GifSelect is started without extras; its first template item is pointed at test URLs
        // before each tap.
        ActivityController<GifSelect> controller = Robolectric.buildActivity(GifSelect.class).setup();
        GifSelect select = controller.get();
        RecyclerView grid = select.findViewById(IdRes.gif_list);
        File gif = new File(app.getFilesDir(), "NameOnAnniversaryCake/Gif/.ics/gif17.gif");
        // The server has no GIF 17; the layers (of template 1) come, so the picker opens.
        ((GifItem) select.items.get(0)).setRemote("https://files.example/anniversaryanimgifs/gif17.gif", "https://files.example/anniversaryanimgifs/1.zip");
        tapFirst(grid);
        // With only the layers arriving, the picker still opens. Its request is taken off the
        // queue so the later peek starts clean.
        idleUntil(() -> shadowOf(select).peekNextStartedActivityForResult() != null);
        shadowOf(select).getNextStartedActivityForResult();
        assertFalse(gif.exists());
        // Neither GIF nor layers: a message, no picker.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((GifItem) select.items.get(0)).setRemote("https://files.example/anniversaryanimgifs/gif17.gif", "https://files.example/anniversaryanimgifs/17.zip");
        tapFirst(grid);
        // Waits for the toast or a picker, then requires that no picker started.
        idleUntil(() -> FAILED.equals(ShadowToast.getTextOfLatestToast()) || shadowOf(select).peekNextStartedActivityForResult() != null);
        assertNull(shadowOf(select).peekNextStartedActivityForResult());
        assertFalse(gif.exists());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        closedWhileTheLayersFail(app, layers -> {
            ((GifItem) select.items.get(0)).setRemote("https://files.example/anniversaryanimgifs/gif1.gif", layers);
            tapFirst(grid);
        }, () -> controller.pause().stop().destroy());
        assertEquals(0, new File(app.getFilesDir(), "NameOnAnniversaryCake/Gif/.layers/18").list().length);
    }

    @Test
    public void gifSelectClosedWhileDownloading() throws Exception {
        FileServer.start();
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<GifSelect> controller = Robolectric.buildActivity(GifSelect.class).setup();
        tapFirst(controller.get().findViewById(IdRes.gif_list));
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        controller.pause().stop().destroy();
        // Destroying the screen dismisses its progress dialog at once.
        assertFalse(progress.isShowing());
        File layers = new File(app.getFilesDir(), "NameOnAnniversaryCake/Gif/.layers");
        // The download keeps going after the screen is gone. It ends with four entries in
        // .layers/1 and the zip removed.
        idleUntil(() -> new File(layers, "1").list().length == 4 && !new File(layers, "1.zip").exists());
        // About half a second more of sleeps and idling gives any late callback a chance to run,
        // so the check below would catch a picker it starts.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(shadowOf(controller.get()).peekNextStartedActivityForResult());
    }

    @Test
    public void theGiftsTabSaysSoWhenTheLayersFail() throws Exception {
        FileServer.start();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
        ActivityController<NameOnCakeLaunch> controller = Robolectric.buildActivity(NameOnCakeLaunch.class).setup();
        NameOnCakeLaunch hub = controller.get();
        Fragment gifts = giftsTab(hub);
        // items is private in GifListFragment and is reached by reflection. The same list is
        // changed in place before each tap.
        Field items = GifListFragment.class.getDeclaredField("items");
        items.setAccessible(true);
        // The server has no GIF 17; the layers (of template 1) come, so the picker opens.
        ((GifItem) ((List<?>) items.get(gifts)).get(0)).setRemote("https://cdn.example/gifs/gif17.gif", "https://cdn.example/gifs/1.zip");
        tapFirst(gifts.getView().findViewById(R.id.recyclerView));
        idleUntil(() -> shadowOf(hub).peekNextStartedActivityForResult() != null);
        shadowOf(hub).getNextStartedActivityForResult();
        assertFalse(new File(app.getFilesDir(), "NameOnAnniversaryCake/Gif/.ics/gif17.gif").exists());
        // The server has the GIF but no layer zip 17.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((GifItem) ((List<?>) items.get(gifts)).get(0)).setRemote("https://cdn.example/gifs/gif1.gif", "https://cdn.example/gifs/17.zip");
        tapFirst(gifts.getView().findViewById(R.id.recyclerView));
        idleUntil(() -> FAILED.equals(ShadowToast.getTextOfLatestToast()) || shadowOf(hub).peekNextStartedActivityForResult() != null);
        assertNull(shadowOf(hub).peekNextStartedActivityForResult());
        assertFalse(new File(app.getFilesDir(), "NameOnAnniversaryCake/Gif/.ics/gif1.gif").exists());
        // The layer zip is cut off inside its second frame: no part of a layer stays.
        HttpServer server = cutZip(new CountDownLatch(1), new CountDownLatch(0));
        try {
            // Clears the earlier failure toast so the wait below only passes on a new one.
            ShadowToast.reset();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            ((GifItem) ((List<?>) items.get(gifts)).get(0)).setRemote("https://cdn.example/gifs/gif1.gif", url(server));
            tapFirst(gifts.getView().findViewById(R.id.recyclerView));
            idleUntil(() -> FAILED.equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            server.stop(0);
        }
        // The truncated zip leaves no partial layer in .layers/18.
        assertEquals(0, new File(app.getFilesDir(), "NameOnAnniversaryCake/Gif/.layers/18").list().length);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        closedWhileTheLayersFail(app, layers -> {
            ((GifItem) ((List<?>) ReflectionHelpers.getField(gifts, "items")).get(0)).setRemote("https://cdn.example/gifs/gif1.gif", layers);
            tapFirst(gifts.getView().findViewById(R.id.recyclerView));
        }, () -> controller.pause().stop().destroy());
    }

    @Test
    public void aPickerAnswerWithoutAPhotoOpensNothingBelowApi34() throws Exception {
        FileServer.start();
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is forced to 33 through reflection and restored in finally so later tests see
        // the real value.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 33);
        try {
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS", "android.permission.READ_MEDIA_IMAGES");
            NameOnCakeLaunch hub = Robolectric.buildActivity(NameOnCakeLaunch.class).setup().get();
            Fragment gifts = giftsTab(hub);
            // First after the download, then from the cache: the gallery answers with no photo.
            for (int round = 0; round < 2; round++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                tapFirst(gifts.getView().findViewById(R.id.recyclerView));
                idleUntil(() -> shadowOf(hub).peekNextStartedActivityForResult() != null);
                Intent pick = shadowOf(hub).getNextStartedActivityForResult().intent;
                // With SDK_INT at 33, the request must be a plain ACTION_PICK.
                assertEquals(Intent.ACTION_PICK, pick.getAction());
                // An OK result with an empty intent carries no photo Uri; after it, no crop or
                // other request may follow.
                shadowOf(hub).receiveResult(pick, Activity.RESULT_OK, new Intent());
                shadowOf(Looper.getMainLooper()).idle();
                assertNull(shadowOf(hub).peekNextStartedActivityForResult());
            }
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void theEditorClosedWhileDownloadingOrExportingLeavesNothingRunning() throws Exception {
        FileServer.start();
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<GifEdit> editor = editor(app);
        editor.get().findViewById(IdRes.btnGifs).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tapFirst(editor.get().findViewById(IdRes.gifList));
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        editor.pause().stop().destroy();
        // Closing during the download dismisses the progress dialog at once.
        assertFalse(progress.isShowing());
        File layers = new File(app.getFilesDir(), "NameOnAnniversaryCake/Gif/.layers");
        // The download still finishes in the background, and afterwards no preview thread is left.
        idleUntil(() -> new File(layers, "1").list().length == 4 && !new File(layers, "1.zip").exists());
        idleUntil(() -> frameThreads().isEmpty());

        ActivityController<GifEdit> exporting = editor(app);
        exporting.get().findViewById(IdRes.btnSave).performClick();
        // The editor is destroyed right after save is pressed, before the export can finish.
        exporting.pause().stop().destroy();
        File gifs = new File(pictures, "NameOnAnniversaryCake/Gif");
        // The export still writes exactly one file into the Gif folder. list is null until the
        // folder exists.
        idleUntil(() -> gifs.list() != null && gifs.list().length == 1);
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Even after the extra idling, the destroyed editor has started no share screen.
        assertNull(shadowOf(exporting.get()).getNextStartedActivity());
    }

    @Test
    public void theGiftsTabClosedWhileDownloading() throws Exception {
        FileServer.start();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
        ActivityController<NameOnCakeLaunch> hub = Robolectric.buildActivity(NameOnCakeLaunch.class).setup();
        tapFirst(giftsTab(hub.get()).getView().findViewById(R.id.recyclerView));
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        hub.pause().stop().destroy();
        assertFalse(progress.isShowing());
        // About two seconds of sleeps and idling let the background download end before checking
        // that no picker was requested.
        for (int i = 0; i < 80; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(shadowOf(hub.get()).peekNextStartedActivityForResult());
    }
}
