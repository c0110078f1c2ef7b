/*
 * Drives the neon name art screen as a user would, starting from the hub. The test adds text with
 * a gradient and a shadow, letter art, a sticker and a background, then saves. It decodes the
 * saved JPEG and counts pixels near expected colours to show that each layer was drawn. The
 * helpers run the main looper, fill in and confirm the latest dialog, tap a view inside a list
 * item, and send a down-move-up drag. A second test runs the shared failing-save check under a
 * shadow whose writes fail.
 */
package best.live_wallpapers.name_on_anniversary_cake.nameart;

import static best.live_wallpapers.name_on_anniversary_cake.photo_on_cake.PhotoCakeJobTest.saveFails;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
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
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import best.live_wallpapers.name_on_anniversary_cake.GalleryShare;
import best.live_wallpapers.name_on_anniversary_cake.NameOnCakeLaunch;
import best.live_wallpapers.name_on_anniversary_cake.R;
import best.live_wallpapers.name_on_anniversary_cake.SelectSticker;
import best.live_wallpapers.name_on_anniversary_cake.photo_on_cake.PhotoCakeJobTest.DiskFills;

import app.anniversary.IdRes;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class NeonJobTest {

    /**
     * Runs the main-looper tasks that fall due within the next millis, so posted and delayed UI
     * work is done before the next step.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Works on whichever dialog was shown last, so it must follow the click that opens the input
     * dialog. The text is set before tv_ok is clicked.
     */
    private static void typeIn(int field, String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(field)).setText(text);
        dialog.findViewById(R.id.tv_ok).performClick();
    }

    /**
     * findViewHolderForAdapterPosition returns null for an item that is not laid out, so the
     * position must be on screen or this throws a NullPointerException.
     */
    private static void tapItem(Activity screen, int list, int position, int view) {
        RecyclerView recycler = screen.findViewById(list);
        recycler.findViewHolderForAdapterPosition(position).itemView.findViewById(view).performClick();
    }

    /**
     * All three events share one down time and are 50 ms apart. The move jumps straight to the
     * target, so the view sees a single drag.
     */
    private static void drag(View view, float fromX, float fromY, float toX, float toY) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    /** Pixels within 40 per channel of rgb, from row fromY down. */
    private static int count(Bitmap image, int fromY, int rgb) {
        // Sized for the rows from fromY to the bottom; a fromY of 0 covers the whole image.
        int[] pixels = new int[image.getWidth() * (image.getHeight() - fromY)];
        image.getPixels(pixels, 0, image.getWidth(), 0, fromY, image.getWidth(), image.getHeight() - fromY);
        int n = 0;
        for (int c : pixels) {
            // A pixel counts only if red, green and blue each lie strictly within 40 of the
            // target. Alpha is ignored.
            n += Math.abs(Color.red(c) - Color.red(rgb)) < 40 && Math.abs(Color.green(c) - Color.green(rgb)) < 40
                    && Math.abs(Color.blue(c) - Color.blue(rgb)) < 40 ? 1 : 0;
        }
        return n;
    }

    @Test
    public void neonArtFromTheHubIsSavedAndShared() throws Exception {
        // The saved file is looked up later under this public Pictures folder.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        NameOnCakeLaunch hub = Robolectric.buildActivity(NameOnCakeLaunch.class).setup().get();
        hub.findViewById(IdRes.optionFiveImage).performClick();
        // Gives the hub's click handling time to start the neon screen before the started intent
        // is read.
        idle(1500);
        Intent open = shadowOf(hub).getNextStartedActivity();
        assertEquals(NeonNameArtActivity.class.getName(), open.getComponent().getClassName());
        shadowOf(hub).clearNextStartedActivities(); // the hub's permission request
        // Built from the hub's own intent, so the screen receives whatever extras the hub passed.
        NeonNameArtActivity neon = Robolectric.buildActivity(NeonNameArtActivity.class, open).setup().get();
        idle(100);
        View canvas = neon.findViewById(R.id.sticker_view);
        // The drags below start at this centre point, which is where the test expects each newly
        // added item to sit.
        float cx = canvas.getWidth() / 2f, cy = canvas.getHeight() / 2f;

        // Text, then a gradient and a shadow (radius 6, offset 4,4) on it.
        neon.findViewById(R.id.btn_text).performClick();
        typeIn(R.id.ed_textInput, "Anna");
        neon.findViewById(R.id.sticker_back).performClick();
        idle(100);
        // Taps the colour cell of the first style item. The next click and the three seek bars
        // then set the gradient and the shadow.
        tapItem(neon, R.id.recycler_style, 0, R.id.tv_color);
        neon.findViewById(R.id.rl_style_picker).performClick();
        ((SeekBar) neon.findViewById(R.id.et_shadow_radius)).setProgress(6);
        ((SeekBar) neon.findViewById(R.id.et_dx)).setProgress(14);
        ((SeekBar) neon.findViewById(R.id.sb_dy)).setProgress(14);
        neon.findViewById(R.id.tv_text_options).performClick();

        // Letter art "AB" (dragged to the top right) and a neon sticker (to the top left).
        neon.findViewById(R.id.btn_effects).performClick();
        typeIn(R.id.ed_mask_text, "ab");
        // Moves the letter art from the centre to 70 px from the right edge and 45 px from the
        // top.
        drag(canvas, cx, cy, canvas.getWidth() - 70, 45);
        neon.findViewById(R.id.btn_stickers).performClick();
        Intent pick = shadowOf(neon).getNextStartedActivity();
        assertEquals(SelectSticker.class.getName(), pick.getComponent().getClassName());
        // The sticker picker is opened with the neon flag set.
        assertTrue(pick.getBooleanExtra("neon", false));
        // Hands back position 0, as if the user picked the first sticker. The sticker is expected
        // at the centre, and the next line drags it from there.
        shadowOf(neon).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("position", 0));
        drag(canvas, cx, cy, 50, 50);

        neon.findViewById(R.id.iv_back_style).performClick();
        idle(100);
        // Picks the background at index 3, which the image check expects to cover more than half
        // the picture.
        tapItem(neon, R.id.recycler_background, 3, R.id.background_image);

        neon.findViewById(R.id.save_button).performClick();
        // Saving finishes off the main thread, so the loop alternates running the looper with real
        // sleeps until a screen starts. It gives up after 100 rounds.
        for (int i = 0; i < 100 && shadowOf(neon).peekNextStartedActivity() == null; i++) {
            idle(100);
            Thread.sleep(50);
        }
        Intent share = shadowOf(neon).getNextStartedActivity();
        assertEquals(GalleryShare.class.getName(), share.getComponent().getClassName());
        // The share intent carries the saved picture's content uri as a string. Its last segment
        // is used as the file name inside the app's Cakes folder.
        Uri uri = Uri.parse(share.getStringExtra("uri_path"));
        File saved = new File(pictures, "NameOnAnniversaryCake/Cakes/" + uri.getLastPathSegment());
        // The name must be neon_text- followed by digits and .jpg.
        assertTrue(saved.exists() && saved.getName().matches("neon_text-\\d+\\.jpg"));
        Bitmap image = BitmapFactory.decodeStream(neon.getContentResolver().openInputStream(uri));

        // The text and halo checks start a third of the way down, below the top of the canvas
        // where the letter art and sticker were dragged.
        int third = image.getHeight() / 3;
        assertEquals(image.getWidth(), image.getHeight()); // the canvas is a square
        // More than half of all pixels must be near the background colour.
        assertTrue(count(image, 0, 0x800000) > image.getWidth() * image.getHeight() / 2); // background 4
        assertTrue(count(image, 0, 0x66FF89) > 1000); // the sticker's ring
        assertTrue(count(image, 0, 0xFF2D95) > 1000); // the letters
        assertTrue(count(image, third, 0xE4B164) > 300); // the text in its gradient
        // The shadow of a gradient text is the gradient blurred (radius 6) and shifted: a halo.
        assertTrue(count(image, third, 0xB25832) > 500);
    }

    @Test
    @Config(shadows = DiskFills.class)
    public void aFailedWriteIsShownAndNothingIsShared() throws Exception {
        NeonNameArtActivity neon = Robolectric.buildActivity(NeonNameArtActivity.class).setup().get();
        idle(100);
        saveFails(neon, R.id.save_button);
    }
}
