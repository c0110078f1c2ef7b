/*
 * Drives the photo-on-cake editor end to end under Robolectric with native graphics. The first
 * test opens the frame grid from the launch hub, taps the first frame, answers the photo picker
 * with a blue photo, adds a sticker and text through their own screens, saves, and checks the JPEG
 * the share screen receives. The second test opens the editor straight from a photo_uri extra and
 * makes saving fail twice: once because a plain file blocks the folder, and once through the
 * DiskFills Bitmap shadow. Every wait loop sleeps in real time and then idles the main looper,
 * because the screens do their work off the main thread and post the results back. Each loop stops
 * early once the awaited result appears.
 */
package best.live_wallpapers.name_on_anniversary_cake.photo_on_cake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import best.live_wallpapers.name_on_anniversary_cake.AddText;
import best.live_wallpapers.name_on_anniversary_cake.GalleryShare;
import best.live_wallpapers.name_on_anniversary_cake.NameOnCakeLaunch;
import best.live_wallpapers.name_on_anniversary_cake.R;
import best.live_wallpapers.name_on_anniversary_cake.SelectSticker;

import app.anniversary.IdRes;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowNativeBitmap;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoCakeJobTest {

    /**
     * Moves the paused main looper's clock forward by millis and runs each task that falls due in
     * that window.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the screen the editor launched for a result and hands its result back. */
    public static void answer(Activity from, Class<? extends Activity> screen, Consumer<Activity> use) throws InterruptedException {
        // Takes the pending launch-for-result entry off the activity; if the editor launched
        // nothing, this is null and the test throws here.
        Intent launched = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(screen.getName(), launched.getComponent().getClassName());
        // The screen is built from the intent that launched it, so the screen sees the same extras
        // the editor sent.
        Activity opened = Robolectric.buildActivity(screen, launched).setup().get();
        idle(100);
        use.accept(opened);
        // Waits at most 100 rounds, about 5 s real and 10 s of looper time; if the screen never
        // finishes, the loop still hands back whatever result code and data the screen has set.
        for (int i = 0; i < 100 && !opened.isFinishing(); i++) {
            Thread.sleep(50); // real time for the screen's worker thread: SystemClock.sleep only moves Robolectric's clock
            idle(100);
        }
        // Delivers the result to the editor's onActivityResult under the request code recorded for
        // this launch.
        shadowOf(from).receiveResult(launched, shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
    }

    /** Taps save and waits for the share screen that opens once the JPEG is written. */
    public static Intent saveAndShare(Activity editor, int saveButton) throws InterruptedException {
        // Clears earlier launches, such as the sticker and text screens, so that only an activity
        // started by this save counts as the share screen.
        shadowOf(editor).clearNextStartedActivities();
        editor.findViewById(saveButton).performClick();
        Intent started = null;
        for (int i = 0; i < 100 && started == null; i++) {
            Thread.sleep(50);
            idle(100);
            started = shadowOf(editor).getNextStartedActivity();
        }
        assertNotNull(started);
        return started;
    }

    /** Earlier pictures hold every name but one: save takes that one and replaces none. */
    public static void saveTakesTheOneFreeName(Activity editor, int saveButton) throws Exception {
        // The same folder that saved() expects in the share screen's path.
        File cakes = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "NameOnAnniversaryCake/Cakes");
        // mkdirs returns false if the folder already exists, so this fails unless the folder
        // starts out absent.
        assertTrue(cakes.mkdirs());
        // Earlier pictures hold every name but one.
        for (int n = 0; n < 10000; n++) {
            // Leaves 9999 empty files. If save overwrote one of them, the count stays at 9999 and
            // the name differs, so the asserts below catch both a replaced file and a wrong pick.
            if (n != 4821) assertTrue(new File(cakes, "Happy Anniversary-" + n + ".jpg").createNewFile());
        }
        Intent share = saveAndShare(editor, saveButton);
        assertEquals(GalleryShare.class.getName(), share.getComponent().getClassName());
        Uri uri = Uri.parse(share.getStringExtra("uri_path"));
        assertEquals("Happy Anniversary-4821.jpg", uri.getLastPathSegment());
        // 9999 earlier files plus the new one.
        assertEquals(10000, cakes.list().length);
    }

    /**
     * Taps save with a file where the pictures' folder goes, then with a disk that fills during the
     * write (the test's @Config names DiskFills): each failure shows, nothing is shared.
     */
    public static void saveFails(Activity editor, int saveButton) throws Exception {
        File cakes = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "NameOnAnniversaryCake/Cakes");
        cakes.getParentFile().mkdirs();
        // A plain file at the folder's own path, so the save cannot create the folder and has to
        // report failure.
        assertTrue(cakes.createNewFile());
        saveShowsFailure(editor, saveButton);
        // The file is removed so the second save can make the folder and reach the JPEG write,
        // where DiskFills makes it fail.
        assertTrue(cakes.delete());
        DiskFills.full = true;
        try {
            saveShowsFailure(editor, saveButton);
        } finally {
            // The flag is static, so it is reset even when the assert throws; otherwise later
            // saves in the same JVM would keep failing.
            DiskFills.full = false;
        }
    }

    private static void saveShowsFailure(Activity editor, int saveButton) throws Exception {
        ShadowToast.reset();
        shadowOf(editor).clearNextStartedActivities();
        editor.findViewById(saveButton).performClick();
        // Up to 60 rounds; the toast text is read from the latest toast shown after the reset.
        for (int i = 0; i < 60 && !"Could not save the image".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(50);
            idle(100);
        }
        assertEquals("Could not save the image", ShadowToast.getTextOfLatestToast());
        // No started activity means the share screen was never opened.
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    /** While full is set, the JPEG encoder's stream takes 100 bytes, then fails as a full disk does. */
    @Implements(value = Bitmap.class, isInAndroidSdk = false, callNativeMethodsByDefault = true)
    public static class DiskFills extends ShadowNativeBitmap {
        /**
         * Kept static because Robolectric makes a separate shadow for each Bitmap; the test
         * toggles it for all of them at once.
         */
        public static boolean full;
        @RealObject Bitmap bitmap;

        @Implementation
        protected boolean compress(Bitmap.CompressFormat format, int quality, OutputStream stream) {
            // The @Direct reflector call runs Bitmap's real native compress and not this shadow,
            // so there is no recursion. When full is set, the first 100 writes pass with left
            // going 100 to 0, and the 101st throws. FilterOutputStream sends array writes through
            // write(int) one byte at a time, so the limit holds for those as well.
            return reflector(Encoder.class, bitmap).compress(format, quality, !full ? stream : new FilterOutputStream(stream) {
                int left = 100;

                @Override
                public void write(int b) throws IOException {
                    if (left-- == 0) throw new IOException("No space left on device");
                    out.write(b);
                }
            });
        }

        /**
         * Gives the reflector a way to reach Bitmap.compress directly, past the installed shadow.
         */
        @ForType(Bitmap.class)
        interface Encoder {
            @Direct
            boolean compress(Bitmap.CompressFormat format, int quality, OutputStream stream);
        }
    }

    /**
     * Sends a down and then an up 50 ms later, 5 px inside the cell's top-left corner. getChildAt
     * counts laid-out children, so position matches the adapter position only while the grid is
     * unscrolled.
     */
    public static void tap(RecyclerView grid, int position) {
        View cell = grid.getChildAt(position);
        long now = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, cell.getLeft() + 5, cell.getTop() + 5, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, cell.getLeft() + 5, cell.getTop() + 5, 0));
    }

    /** A one-colour photo, as a file the picker hands back. */
    public static Uri photo(int colour) throws Exception {
        // The file name is fixed, so each call overwrites the previous photo.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // JPEG at quality 95 shifts the colour slightly, which is why assertShows allows a
            // tolerance.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return Uri.fromFile(photo);
    }

    /** The saved JPEG that the share screen's uri_path names (FileProvider root "external"). */
    public static Bitmap saved(Intent share) {
        assertEquals(GalleryShare.class.getName(), share.getComponent().getClassName());
        // Drops the FileProvider root segment so the rest maps onto external storage; for example
        // "/external/Pictures/NameOnAnniversaryCake/Cakes/Happy Anniversary-0.jpg" becomes
        // "/Pictures/...".
        String path = Uri.parse(share.getStringExtra("uri_path")).getPath().replaceFirst("^/external", "");
        assertTrue(path, path.matches("/Pictures/NameOnAnniversaryCake/Cakes/Happy Anniversary-\\d+\\.jpg"));
        return BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + path);
    }

    public static void assertShows(Bitmap jpeg, int colour) {
        // Passes at the first pixel whose summed red, green and blue differences are under 30; for
        // example, (0, 0, 240) against blue gives 15. It scans column by column and fails only
        // after checking every pixel.
        for (int x = 0; x < jpeg.getWidth(); x++) {
            for (int y = 0; y < jpeg.getHeight(); y++) {
                int p = jpeg.getPixel(x, y);
                if (Math.abs(Color.red(p) - Color.red(colour)) + Math.abs(Color.green(p) - Color.green(colour))
                        + Math.abs(Color.blue(p) - Color.blue(colour)) < 30) return;
            }
        }
        throw new AssertionError("no " + Integer.toHexString(colour));
    }

    /** Adds sticker 5 and the text "Anna" through their own screens. */
    public static void addStickerAndText(Activity editor, int stickerButton, int textButton) throws InterruptedException {
        editor.findViewById(stickerButton).performClick();
        // Adapter position 4 is the fifth sticker, which assertShowsStickerAndText expects to be
        // sticker_5.
        answer(editor, SelectSticker.class, a -> ((RecyclerView) a.findViewById(IdRes.stickerList))
                .findViewHolderForAdapterPosition(4).itemView.findViewById(IdRes.stickerImage).performClick());
        editor.findViewById(textButton).performClick();
        answer(editor, AddText.class, a -> {
            // Writes straight into AddText's static input field before tapping done.
            AddText.nameInput.setText("Anna");
            a.findViewById(IdRes.done).performClick();
        });
    }

    public static void assertShowsStickerAndText(Activity editor, Bitmap jpeg) {
        // The sticker's colour is taken from its bitmap at (48, 48), and the text is expected in
        // black.
        assertShows(jpeg, BitmapFactory.decodeResource(editor.getResources(), R.mipmap.sticker_5).getPixel(48, 48));
        assertShows(jpeg, Color.BLACK);
    }

    @Test
    public void photoShowsInTheFrameWithStickerAndTextSavedAndShared() throws Exception {
        NameOnCakeLaunch hub = Robolectric.buildActivity(NameOnCakeLaunch.class).setup().get();
        hub.findViewById(IdRes.optionFourImage).performClick();
        // Gives the hub 1.5 s of looper time before its started activity is read.
        idle(1500);
        PhotoCakeSelection frames = Robolectric.buildActivity(PhotoCakeSelection.class,
                shadowOf(hub).getNextStartedActivity()).setup().get();
        idle(100);
        RecyclerView grid = frames.findViewById(R.id.rvOptionList);
        // The grid offers 19 frames.
        assertEquals(19, grid.getAdapter().getItemCount());
        tap(grid, 0);
        Intent picker = shadowOf(frames).getNextStartedActivityForResult().intent;
        // Answers the frame screen's picker launch with RESULT_OK and the blue photo's file URI as
        // its data.
        shadowOf(frames).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(photo(Color.BLUE)));

        PhotoCake cake = Robolectric.buildActivity(PhotoCake.class, shadowOf(frames).getNextStartedActivity()).setup().get();
        idle(100);
        addStickerAndText(cake, R.id.tvSticker, R.id.tvText);
        Bitmap jpeg = saved(saveAndShare(cake, R.id.tvSave));
        // The saved JPEG is as wide as the cake layout on screen.
        assertEquals(cake.findViewById(R.id.cake_relative_layout).getWidth(), jpeg.getWidth());
        // The frame's top-left pixel colour has to appear somewhere in the saved JPEG.
        assertShows(jpeg, BitmapFactory.decodeResource(cake.getResources(), R.drawable.cake_frame_1).getPixel(0, 0));
        assertShows(jpeg, Color.BLUE);
        assertShowsStickerAndText(cake, jpeg);
    }

    @Test
    @Config(shadows = DiskFills.class)
    public void aFailedWriteIsShownAndNothingIsShared() throws Exception {
        // Skips the hub and the frame grid and gives the editor its photo directly through the
        // photo_uri extra.
        PhotoCake cake = Robolectric.buildActivity(PhotoCake.class,
                new Intent().putExtra("photo_uri", photo(Color.BLUE).toString())).setup().get();
        idle(100);
        saveFails(cake, R.id.tvSave);
    }
}
