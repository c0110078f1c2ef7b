/*
 * Tests the dual-photo frame flow. Photos are placed in the album, one of the hub's dual frames is
 * picked, the gallery limits the picks to two, and the editor saves a JPEG whose pixels show each
 * photo in its window. Shared helpers from SingleFrameJobTest and PhotoCakeJobTest create the
 * photos, wait for started screens and check failing or name-clashing saves. A stub media provider
 * records every cursor it returns, so the last test can check that the gallery closes all of them.
 */
package best.live_wallpapers.name_on_anniversary_cake.photo_frames;

import static best.live_wallpapers.name_on_anniversary_cake.photo_frames.SingleFrameJobTest.answer;
import static best.live_wallpapers.name_on_anniversary_cake.photo_frames.SingleFrameJobTest.awaitStarted;
import static best.live_wallpapers.name_on_anniversary_cake.photo_frames.SingleFrameJobTest.idle;
import static best.live_wallpapers.name_on_anniversary_cake.photo_frames.SingleFrameJobTest.near;
import static best.live_wallpapers.name_on_anniversary_cake.photo_frames.SingleFrameJobTest.photo;
import static best.live_wallpapers.name_on_anniversary_cake.photo_on_cake.PhotoCakeJobTest.saveFails;
import static best.live_wallpapers.name_on_anniversary_cake.photo_on_cake.PhotoCakeJobTest.saveTakesTheOneFreeName;
import static best.live_wallpapers.name_on_anniversary_cake.photo_frames.SingleFrameJobTest.saved;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.anniversary.IdRes;

import best.live_wallpapers.name_on_anniversary_cake.GalleryShare;
import best.live_wallpapers.name_on_anniversary_cake.NameOnCakeLaunch;
import best.live_wallpapers.name_on_anniversary_cake.photo_on_cake.PhotoCakeJobTest.DiskFills;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DualFrameJobTest {
    @Test
    public void twoPhotosFromTheAlbumGoIntoTheDualFrameAndAreSavedAndShared() throws Exception {
        // Three photos in the album, one more than the dual frame takes.
        photo("sky", 0xFF2050E0);
        photo("leaf", 0xFF20C040);
        photo("sun", 0xFFE0C020);
        NameOnCakeLaunch hub = Robolectric.buildActivity(NameOnCakeLaunch.class).setup().get();
        answer(hub, false); // the hub asks to notify; the user declines
        ((ViewPager) hub.findViewById(IdRes.viewPager)).setCurrentItem(1);
        idle(500);
        RecyclerView frames = hub.findViewById(IdRes.idi3);
        // That tab lists 14 frames.
        assertEquals(14, frames.getAdapter().getItemCount());
        // The frame at index 1 is tapped, and its index reaches the gallery as the pos extra.
        frames.findViewHolderForAdapterPosition(1).itemView.findViewById(IdRes.imageThumb).performClick();
        answer(hub, true); // the tab asks for photo access; the user allows all photos
        Intent open = awaitStarted(hub, GalleryActivity.class);
        assertEquals(1, open.getIntExtra("pos", -1));

        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, open).setup().get();
        GridView grid = gallery.findViewById(IdRes.photoGrid);
        // The gallery reads the album off the main thread. This polls for up to 100 rounds until
        // all three photos show.
        for (int i = 0; i < 100 && grid.getChildCount() < 3; i++) {
            Thread.sleep(20);
            idle(100);
        }
        assertEquals(3, grid.getChildCount());
        // Taps all three photos. The third pick is refused with a toast, which leaves two
        // selected.
        for (int i = 0; i < 3; i++) grid.performItemClick(grid.getChildAt(i), i, i);
        assertEquals("Maximum 2 photos can be selected.", ShadowToast.getTextOfLatestToast());
        assertEquals("Next(2)", ((TextView) gallery.findViewById(IdRes.nextText)).getText().toString());
        gallery.findViewById(IdRes.nextButton).performClick();
        Intent dual = awaitStarted(gallery, DualPhotoAnniversary.class);
        // The gallery finishes once it has handed the photos on.
        assertTrue(gallery.isFinishing());

        // Photos that load before the collage is first laid out (a fast load) must still fill their windows.
        ActivityController<DualPhotoAnniversary> opening = Robolectric.buildActivity(DualPhotoAnniversary.class, dual).create();
        // Sleeps between create and start without running the looper, so a background load can
        // finish before the first layout pass.
        Thread.sleep(500);
        DualPhotoAnniversary editor = opening.start().postCreate(null).resume().visible().get();
        // Alternates real sleeps with looper runs so that background loads post their results and
        // layouts complete.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            idle(100);
        }
        editor.findViewById(IdRes.save).performClick();
        Intent share = awaitStarted(editor, GalleryShare.class);
        assertNotNull(share.getStringExtra("uri_path"));
        File[] saved = saved();
        // Exactly one file is in the save folder: the one from this save.
        assertEquals(1, saved.length);
        Bitmap jpeg = BitmapFactory.decodeFile(saved[0].getPath());
        // Frame 1 holds the first pick (sky) at the top left and the second (leaf) at the bottom right,
        // by its margins in 480ths of the width.
        float unit = jpeg.getWidth() / 480f;
        // unit converts 480ths into JPEG pixels. At 960 px wide a unit is 2 px, so this reads
        // pixel (360, 356).
        assertTrue(near(0xFF2050E0, jpeg.getPixel((int) (180 * unit), (int) (178 * unit))));
        assertTrue(near(0xFF20C040, jpeg.getPixel((int) (302 * unit), (int) (483 * unit))));
    }

    /**
     * Opens the dual editor directly, with the two photo uris in the values list and frame 1,
     * skipping the hub and the gallery. It then runs the looper so the photos can load.
     */
    static DualPhotoAnniversary editor() throws Exception {
        ArrayList<String> photos = new ArrayList<>(Arrays.asList(photo("sky", 0xFF2050E0).toString(), photo("leaf", 0xFF20C040).toString()));
        DualPhotoAnniversary editor = Robolectric.buildActivity(DualPhotoAnniversary.class,
                new Intent().putStringArrayListExtra("values", photos).putExtra("pos", 1)).setup().get();
        idle(500);
        return editor;
    }

    @Test
    @Config(shadows = DiskFills.class)
    public void aFailedWriteIsShownAndNothingIsShared() throws Exception {
        // Runs the shared failing-save check with the DiskFills shadow in place.
        saveFails(editor(), IdRes.save);
    }

    @Test
    public void aSaveTakesANameThatNoEarlierPictureHolds() throws Exception {
        DualPhotoAnniversary editor = editor();
        // Runs the shared check on the name the save chooses.
        saveTakesTheOneFreeName(editor, IdRes.save);
    }

    /** The media store, noting each cursor that it hands out. */
    public static class Media extends ContentProvider {
        /**
         * Static so the test can read the cursors after the gallery has used them.
         */
        static final List<Cursor> cursors = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Each query returns one row, with its columns taken from the caller's projection.
            MatrixCursor cursor = new MatrixCursor(projection);
            Object[] row = new Object[projection.length];
            // The _data column gets a fixed file path and every other column gets "7", the value
            // photo() stores as BUCKET_ID.
            for (int i = 0; i < row.length; i++) row[i] = projection[i].equals("_data") ? "/sdcard/Pictures/sky.png" : "7";
            cursor.addRow(row);
            cursors.add(cursor);
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void theGalleryClosesEachCursorItReads() throws Exception {
        // Registers Media under the MediaStore authority "media", so the gallery's queries reach
        // it.
        Robolectric.setupContentProvider(Media.class, "media");
        // pos 1 is the value the hub passes for frame 1.
        Robolectric.buildActivity(GalleryActivity.class, new Intent().putExtra("pos", 1)).setup();
        Dialog loading = ShadowDialog.getLatestDialog(); // the album's photos are being read
        // Polls until the loading dialog closes, for at most 60 rounds.
        for (int i = 0; i < 60 && loading.isShowing(); i++) {
            Thread.sleep(20);
            idle(100);
        }
        assertFalse(loading.isShowing());
        // Stops the loop below from passing when no query ran at all.
        assertFalse(Media.cursors.isEmpty());
        // Each recorded cursor must be closed.
        for (Cursor cursor : Media.cursors) assertTrue(cursor.isClosed());
    }
}
