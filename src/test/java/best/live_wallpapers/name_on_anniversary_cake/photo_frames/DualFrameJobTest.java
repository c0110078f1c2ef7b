package best.live_wallpapers.name_on_anniversary_cake.photo_frames;

import static best.live_wallpapers.name_on_anniversary_cake.photo_frames.SingleFrameJobTest.answer;
import static best.live_wallpapers.name_on_anniversary_cake.photo_frames.SingleFrameJobTest.awaitStarted;
import static best.live_wallpapers.name_on_anniversary_cake.photo_frames.SingleFrameJobTest.idle;
import static best.live_wallpapers.name_on_anniversary_cake.photo_frames.SingleFrameJobTest.near;
import static best.live_wallpapers.name_on_anniversary_cake.photo_frames.SingleFrameJobTest.photo;
import static best.live_wallpapers.name_on_anniversary_cake.photo_frames.SingleFrameJobTest.saved;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.anniversary.IdRes;

import best.live_wallpapers.name_on_anniversary_cake.GalleryShare;
import best.live_wallpapers.name_on_anniversary_cake.NameOnCakeLaunch;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DualFrameJobTest {
    @Test
    public void twoPhotosFromTheAlbumGoIntoTheDualFrameAndAreSavedAndShared() throws Exception {
        photo("sky", 0xFF2050E0);
        photo("leaf", 0xFF20C040);
        photo("sun", 0xFFE0C020);
        NameOnCakeLaunch hub = Robolectric.buildActivity(NameOnCakeLaunch.class).setup().get();
        answer(hub, false); // the hub asks to notify; the user declines
        ((ViewPager) hub.findViewById(IdRes.viewPager)).setCurrentItem(1);
        idle(500);
        RecyclerView frames = hub.findViewById(IdRes.idi3);
        assertEquals(14, frames.getAdapter().getItemCount());
        frames.findViewHolderForAdapterPosition(1).itemView.findViewById(IdRes.imageThumb).performClick();
        answer(hub, true); // the tab asks for photo access; the user allows all photos
        Intent open = awaitStarted(hub, GalleryActivity.class);
        assertEquals(1, open.getIntExtra("pos", -1));

        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, open).setup().get();
        GridView grid = gallery.findViewById(IdRes.photoGrid);
        for (int i = 0; i < 100 && grid.getChildCount() < 3; i++) {
            Thread.sleep(20);
            idle(100);
        }
        assertEquals(3, grid.getChildCount());
        for (int i = 0; i < 3; i++) grid.performItemClick(grid.getChildAt(i), i, i);
        assertEquals("Maximum 2 photos can be selected.", ShadowToast.getTextOfLatestToast());
        assertEquals("Next(2)", ((TextView) gallery.findViewById(IdRes.nextText)).getText().toString());
        gallery.findViewById(IdRes.nextButton).performClick();
        Intent dual = awaitStarted(gallery, DualPhotoAnniversary.class);
        assertTrue(gallery.isFinishing());

        // Photos that load before the collage is first laid out (a fast load) must still fill their windows.
        ActivityController<DualPhotoAnniversary> opening = Robolectric.buildActivity(DualPhotoAnniversary.class, dual).create();
        Thread.sleep(500);
        DualPhotoAnniversary editor = opening.start().postCreate(null).resume().visible().get();
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            idle(100);
        }
        editor.findViewById(IdRes.save).performClick();
        Intent share = awaitStarted(editor, GalleryShare.class);
        assertNotNull(share.getStringExtra("uri_path"));
        File[] saved = saved();
        assertEquals(1, saved.length);
        Bitmap jpeg = BitmapFactory.decodeFile(saved[0].getPath());
        // Frame 1 holds the first pick (sky) at the top left and the second (leaf) at the bottom right,
        // by its margins in 480ths of the width.
        float unit = jpeg.getWidth() / 480f;
        assertTrue(near(0xFF2050E0, jpeg.getPixel((int) (180 * unit), (int) (178 * unit))));
        assertTrue(near(0xFF20C040, jpeg.getPixel((int) (302 * unit), (int) (483 * unit))));
    }
}
