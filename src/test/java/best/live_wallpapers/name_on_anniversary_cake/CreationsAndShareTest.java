/*
 * Covers the saved-pictures gallery and the share screen it opens. A JPEG written before each test
 * is the one item the gallery lists. Tapping it opens the share screen in delete mode, where a
 * confirmed delete removes the file and returns result 101, and the gallery must come back empty
 * on that result. The second test opens the share screen directly by uri and checks the chooser,
 * the toast for a missing app and the home button. Waits advance the paused main looper by fixed
 * amounts of time.
 */
package best.live_wallpapers.name_on_anniversary_cake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import best.live_wallpapers.name_on_anniversary_cake.creations.AppGallery;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CreationsAndShareTest {
    private File saved;

    /**
     * Advances the paused main looper by this much simulated time and runs the delayed posts that
     * fall due.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Before
    public void savedPhoto() throws Exception {
        // Writes a 40 by 40 JPEG at quality 90 under Pictures/NameOnAnniversaryCake/Cakes; mkdirs
        // creates the folders if they are missing.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        saved = new File(pictures, "NameOnAnniversaryCake/Cakes/Happy Anniversary-1.jpg");
        saved.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(saved)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /**
     * Sends a down and an up at the same point, 50 ms apart, to the view itself, so the tap goes
     * through its touch handling rather than through performClick.
     */
    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void myCreationsListsASavedPhotoAndDeletesItThroughShare() {
        AppGallery gallery = Robolectric.buildActivity(AppGallery.class).setup().get();
        // Gives 500 ms of looper time for the list to fill before the items are counted.
        idle(500);
        RecyclerView grid = gallery.findViewById(R.id.gallery_grid);
        assertEquals(1, grid.getAdapter().getItemCount());

        View cell = grid.getChildAt(0);
        // The coordinates are relative to the grid: 5 px inside the first cell's top-left corner.
        tap(grid, cell.getLeft() + 5, cell.getTop() + 5);
        // The gallery must start the share screen for a result, with "delete" set to true.
        Intent share = shadowOf(gallery).getNextStartedActivityForResult().intent;
        assertEquals(GalleryShare.class.getName(), share.getComponent().getClassName());
        assertTrue(share.getBooleanExtra("delete", false));

        GalleryShare screen = Robolectric.buildActivity(GalleryShare.class, share).setup().get();
        screen.findViewById(R.id.delete).performClick();
        // The confirmation is read only after 1000 ms of looper time, taken as the latest dialog.
        idle(1000);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.yes).performClick();
        assertFalse(saved.exists());
        assertEquals(101, shadowOf(screen).getResultCode());
        assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra("deleted", false));

        // Hands the share screen's result back by hand, because the two activities are built
        // separately. The gallery must then reload to no items.
        shadowOf(gallery).receiveResult(share, 101, shadowOf(screen).getResultIntent());
        idle(500);
        assertEquals(0, ((RecyclerView) gallery.findViewById(R.id.gallery_grid)).getAdapter().getItemCount());
    }

    @Test
    public void shareOffersTheImageToAnyAppAndNamesAMissingOne() {
        Uri uri = Uri.fromFile(saved);
        GalleryShare screen = Robolectric.buildActivity(GalleryShare.class,
                new Intent().putExtra("uri_path", uri.toString())).setup().get();
        // Without the "delete" extra, the delete button is present but invisible.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.delete).getVisibility());

        screen.findViewById(R.id.share_in_more).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The chooser wraps the send intent, and its stream extra must equal the uri that opened
        // the screen.
        assertEquals(uri, send.getParcelableExtra(Intent.EXTRA_STREAM));

        screen.findViewById(R.id.share_in_whatsapp).performClick();
        // That messaging app is not registered, so the screen only shows this toast.
        assertEquals("WhatsApp is not currently installed on your phone", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.home).performClick();
        // The launch screen is expected only after 1000 ms of looper time.
        idle(1000);
        assertEquals(NameOnCakeLaunch.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
