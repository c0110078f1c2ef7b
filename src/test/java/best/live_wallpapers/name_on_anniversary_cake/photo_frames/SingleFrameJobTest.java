/*
 * Drives the single-photo frame editor the way a user does: a photo is picked from the hub, text
 * and a sticker are added through their result screens, and the result is saved and shared. The
 * saved JPEG is then decoded and its pixels checked. The class also holds helpers that the other
 * frame and cake tests import. These cover creating a solid-colour photo through MediaStore,
 * listing the save folder, waiting for a started screen, answering a permission prompt and
 * comparing colours. The remaining tests cover picking a file that is not a picture, a failing
 * write, text opacity and leaving the screen while a save runs.
 */
package best.live_wallpapers.name_on_anniversary_cake.photo_frames;

import static best.live_wallpapers.name_on_anniversary_cake.photo_on_cake.PhotoCakeJobTest.saveFails;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import app.Ids;
import app.anniversary.IdRes;

import best.live_wallpapers.name_on_anniversary_cake.AddText;
import best.live_wallpapers.name_on_anniversary_cake.GalleryShare;
import best.live_wallpapers.name_on_anniversary_cake.NameOnCakeLaunch;
import best.live_wallpapers.name_on_anniversary_cake.SelectSticker;
import best.live_wallpapers.name_on_anniversary_cake.photo_on_cake.PhotoCakeJobTest.DiskFills;

import java.io.File;
import java.io.OutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SingleFrameJobTest {
    static void idle(long millis) {
        // Runs the main-looper tasks that fall due within the next millis. Work posted from other
        // threads runs only if it has already arrived.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A solid-colour photo the user took, listed by MediaStore in the album Pictures/Anniversary. */
    static Uri photo(String name, int colour) throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name + ".png");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/Anniversary");
        values.put(MediaStore.Images.Media.BUCKET_ID, "7");
        // RELATIVE_PATH and BUCKET_ID place the row in the Anniversary album with bucket id 7.
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        // The PNG is written through the returned uri, so anything reading that uri decodes a
        // 300×300 image in one colour.
        try (OutputStream out = resolver.openOutputStream(uri)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return uri;
    }

    static File[] saved() {
        // Returns null, not an empty array, if the folder does not exist yet, as File.listFiles
        // does.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "NameOnAnniversaryCake/Cakes").listFiles();
    }

    /** Idles until the activity starts the screen (saving and loading post back from other threads). */
    static Intent awaitStarted(Activity activity, Class<?> screen) throws InterruptedException {
        // Up to 200 rounds of a 20 ms sleep plus a 100 ms looper run. Other started screens are
        // consumed and skipped, and null comes back on timeout.
        for (int i = 0; i < 200; i++) {
            Thread.sleep(20);
            idle(100);
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) return next;
        }
        return null;
    }

    /** Runs the result screen the editor opened as the user does and hands its result back. */
    private static void result(Activity editor, Class<? extends Activity> screen, Consumer<Activity> user) {
        // Takes the editor's latest start-for-result. If there is none, .intent throws a
        // NullPointerException.
        Intent open = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(screen.getName(), open.getComponent().getClassName());
        Activity opened = Robolectric.buildActivity(screen, open).setup().get();
        idle(100);
        user.accept(opened);
        // The opened screen's result intent goes back to the editor as RESULT_OK, whatever result
        // code the screen set.
        shadowOf(editor).receiveResult(open, Activity.RESULT_OK, shadowOf(opened).getResultIntent());
    }

    /** The user answers the system's permission prompt, allowing all it asks or nothing. */
    static void answer(Activity activity, boolean allow) {
        Intent prompt = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The permission request shows up as a started-for-result intent that carries the names
        // asked for.
        String[] names = prompt.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] results = new int[names.length];
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        // Grants the permissions on the shadow application too, so later permission checks pass as
        // well as the callback.
        if (allow) shadowOf(activity.getApplication()).grantPermissions(names);
        // Replies with the same names and one result per name, in the shape of the system's
        // permission result.
        shadowOf(activity).receiveResult(prompt, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
    }

    static PhotoAnniversary editor() throws Exception {
        // Opens the editor directly with a rose photo and frame 3, skipping the hub. It then runs
        // the looper so the photo can load.
        PhotoAnniversary editor = Robolectric.buildActivity(PhotoAnniversary.class,
                new Intent().putExtra("image", photo("rose", 0xFFE01060).toString()).putExtra("val", 3)).setup().get();
        idle(500);
        return editor;
    }

    static boolean near(int colour, int pixel) {
        // Adds up the absolute differences in red, green and blue; a total below 24 counts as
        // near, and alpha is ignored. For example, 0xFFE01060 and 0xFFE81060 differ by 8 and
        // match.
        return Math.abs((colour >> 16 & 255) - (pixel >> 16 & 255)) + Math.abs((colour >> 8 & 255) - (pixel >> 8 & 255))
                + Math.abs((colour & 255) - (pixel & 255)) < 24;
    }

    @Test
    public void pickedPhotoGoesUnderTheFrameWithTextAndStickerAndIsSavedAndShared() throws Exception {
        Uri uri = photo("rose", 0xFFE01060);
        NameOnCakeLaunch hub = Robolectric.buildActivity(NameOnCakeLaunch.class).setup().get();
        answer(hub, false); // the hub asks to notify; the user declines
        idle(500);
        RecyclerView frames = hub.findViewById(IdRes.frameRecycler);
        // The hub's frame list has 20 entries.
        assertEquals(20, frames.getAdapter().getItemCount());
        // Scrolled so the item is laid out before its view holder is fetched.
        frames.scrollToPosition(3); // the user scrolls to the fourth frame
        idle(100);
        frames.findViewHolderForAdapterPosition(3).itemView.findViewById(IdRes.imageThumb).performClick();
        Intent pick = shadowOf(hub).getNextStartedActivityForResult().intent;
        // The rose uri is handed back as the picked photo, and the hub then starts the editor with
        // val 3.
        shadowOf(hub).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        Intent open = shadowOf(hub).getNextStartedActivity();
        assertEquals(3, open.getIntExtra("val", -1));

        PhotoAnniversary editor = Robolectric.buildActivity(PhotoAnniversary.class, open).setup().get();
        idle(500);
        editor.findViewById(Ids.add_text).performClick();
        result(editor, AddText.class, text -> {
            // The name is typed into AddText's static nameInput field.
            AddText.nameInput.setText("Love");
            text.findViewById(IdRes.done).performClick();
        });
        // After AddText, the new text sticker is selected and tagged "text".
        assertEquals("text", editor.stickerView.getCurrentSticker().getTag());
        editor.findViewById(Ids.add_sticker).performClick();
        result(editor, SelectSticker.class, stickers -> ((RecyclerView) stickers.findViewById(IdRes.stickerList))
                .findViewHolderForAdapterPosition(4).itemView.findViewById(IdRes.stickerImage).performClick());
        // Picking the sticker at index 4 adds a sticker tagged "stickerSymbol" and selects it.
        assertEquals("stickerSymbol", editor.stickerView.getCurrentSticker().getTag());

        editor.findViewById(Ids.save).performClick();
        Intent share = awaitStarted(editor, GalleryShare.class);
        assertNotNull(share.getStringExtra("uri_path"));
        File[] saved = saved();
        assertEquals(1, saved.length);
        Bitmap jpeg = BitmapFactory.decodeFile(saved[0].getPath());
        // The JPEG is as wide as the canvas layout.
        assertEquals(editor.canvasLayout.getWidth(), jpeg.getWidth());
        // The photo shows inside the frame (the sticker sits in the middle); the frame's border covers it.
        assertTrue(near(0xFFE01060, jpeg.getPixel(jpeg.getWidth() / 2, jpeg.getHeight() / 4)));
        assertFalse(near(0xFFE01060, jpeg.getPixel(2, 2)));
    }

    @Test
    public void aPickedFileThatIsNoPictureClosesTheLoadingDialog() throws Exception {
        PhotoAnniversary editor = editor();
        ContentResolver resolver = editor.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "broken.jpg");
        // A MediaStore entry that holds plain text bytes, so decoding it as a picture fails.
        Uri broken = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream out = resolver.openOutputStream(broken)) {
            out.write("not a picture".getBytes());
        }
        editor.findViewById(Ids.pick_photo).performClick();
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(broken));
        // The latest dialog after the pick is the loading dialog. It must close even though the
        // decode failed.
        Dialog loading = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 60 && loading.isShowing(); i++) {
            Thread.sleep(50);
            idle(100);
        }
        assertFalse(loading.isShowing());
    }

    @Test
    @Config(shadows = DiskFills.class)
    public void aFailedWriteIsShownAndNothingIsShared() throws Exception {
        saveFails(editor(), Ids.save);
    }

    @Test
    public void textAtHalfOpacityFadesOnlyThatText() throws Exception {
        PhotoAnniversary editor = editor();
        editor.findViewById(Ids.add_text).performClick();
        result(editor, AddText.class, text -> {
            AddText.nameInput.setText("Love");
            text.findViewById(IdRes.texture_tab).performClick();
            idle(100);
            SeekBar opacity = text.findViewById(IdRes.alpha_seek_bar);
            opacity.setProgress(opacity.getMax() / 2);
            text.findViewById(IdRes.done).performClick();
        });
        // The view as a whole stays fully opaque, so any fading has to come from the text sticker
        // itself.
        assertEquals(1f, editor.stickerView.getAlpha(), 0f);
        editor.clearSticker();
        Bitmap drawn = Bitmap.createBitmap(editor.stickerView.getWidth(), editor.stickerView.getHeight(), Bitmap.Config.ARGB_8888);
        drawn.eraseColor(Color.WHITE);
        editor.stickerView.draw(new Canvas(drawn));
        // Finds the darkest red channel over the whole view. Black text at half opacity over white
        // comes out near 128.
        int darkest = 255;
        for (int x = 0; x < drawn.getWidth(); x++) {
            for (int y = 0; y < drawn.getHeight(); y++) darkest = Math.min(darkest, Color.red(drawn.getPixel(x, y)));
        }
        // Black letters at half opacity over white come out mid grey.
        assertTrue(String.valueOf(darkest), darkest > 100 && darkest < 160);
    }

    @Test
    public void leavingWhileTheSaveRunsEndsItQuietly() throws Exception {
        ActivityController<PhotoAnniversary> editor = Robolectric.buildActivity(PhotoAnniversary.class,
                new Intent().putExtra("image", photo("rose", 0xFFE01060).toString())).setup();
        idle(500);
        editor.get().findViewById(Ids.save).performClick();
        // The screen is torn down straight after the save starts.
        editor.pause().stop().destroy();
        // The JPEG is written after the screen is gone; its end then posts back to the main thread.
        for (int i = 0; i < 100 && (saved() == null || saved().length == 0); i++) {
            Thread.sleep(50);
        }
        // Then runs the looper so that the save's completion, posted to the main thread, runs
        // after the screen is gone.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            idle(100);
        }
        // No share screen is started after leaving.
        assertNull(shadowOf(editor.get()).getNextStartedActivity());
    }
}
