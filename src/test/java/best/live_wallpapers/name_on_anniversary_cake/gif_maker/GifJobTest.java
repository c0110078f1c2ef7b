package best.live_wallpapers.name_on_anniversary_cake.gif_maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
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

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import standin.FileServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GifJobTest {
    private final File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

    private static void idleUntil(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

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
        Fragment gifts = null;
        for (Fragment f : hub.getSupportFragmentManager().getFragments()) if (f instanceof GifListFragment) gifts = f;
        tapFirst(gifts.getView().findViewById(R.id.recyclerView));
        idleUntil(() -> shadowOf(hub).peekNextStartedActivityForResult() != null);
        Intent pick = shadowOf(hub).getNextStartedActivityForResult().intent;
        shadowOf(hub).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));

        Intent cropIntent = shadowOf(hub).getNextStartedActivityForResult().intent;
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, cropIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        crop.findViewById(R.id.crop_done).performClick();
        shadowOf(hub).receiveResult(cropIntent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());

        Intent editIntent = shadowOf(hub).getNextStartedActivity();
        ActivityController<GifEdit> editor = Robolectric.buildActivity(GifEdit.class, editIntent).setup();
        GifEdit edit = editor.get();
        shadowOf(Looper.getMainLooper()).idle();
        edit.findViewById(IdRes.btnText).performClick();
        Intent textIntent = shadowOf(edit).getNextStartedActivityForResult().intent;
        AddText addText = Robolectric.buildActivity(AddText.class, textIntent).setup().get();
        AddText.nameInput.setText("Anna");
        addText.findViewById(IdRes.done).performClick();
        shadowOf(edit).receiveResult(textIntent, Activity.RESULT_OK, shadowOf(addText).getResultIntent());
        edit.findViewById(IdRes.btnSticker).performClick();
        Intent stickerIntent = shadowOf(edit).getNextStartedActivityForResult().intent;
        shadowOf(edit).receiveResult(stickerIntent, Activity.RESULT_OK, new Intent().putExtra("position", 3));
        shadowOf(Looper.getMainLooper()).idle();

        while (shadowOf(edit).getNextStartedActivity() != null) ;
        edit.findViewById(IdRes.btnSave).performClick();
        idleUntil(() -> shadowOf(edit).peekNextStartedActivity() != null);
        Intent share = shadowOf(edit).getNextStartedActivity();
        assertEquals(GalleryShare.class.getName(), share.getComponent().getClassName());
        String uri = share.getStringExtra("uri_path");
        File gif = new File(pictures, "NameOnAnniversaryCake/Gif/" + Uri.parse(uri).getLastPathSegment());
        assertTrue(gif.exists());
        assertTrue(edit.isFinishing());
        editor.pause().stop().destroy();
        Robolectric.buildActivity(GalleryShare.class, share).setup();
        return gif;
    }

    private static boolean yellow(int c) {
        return Color.red(c) > 200 && Color.green(c) > 200 && Color.blue(c) < 60;
    }

    /** Four frames in the template's order (its square moves a corner a frame) over the photo, text and sticker on top. */
    private static void assertFrames(File gif) throws Exception {
        StandardGifDecoder decoder = new StandardGifDecoder(new GifBitmapProvider(new BitmapPoolAdapter()));
        assertEquals(StandardGifDecoder.STATUS_OK, decoder.read(Files.readAllBytes(gif.toPath())));
        assertEquals(4, decoder.getFrameCount());
        int[] corners = {90, 90, 410, 90, 410, 410, 90, 410};
        for (int k = 0; k < 4; k++) {
            decoder.advance();
            Bitmap frame = decoder.getNextFrame();
            int square = frame.getPixel(corners[2 * k], corners[2 * k + 1]);
            assertTrue(Color.red(square) > 200 && Color.green(square) < 60);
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
        File photo = new File(app.getCacheDir(), "photo.png");
        Bitmap yellow = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        yellow.eraseColor(Color.YELLOW);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            yellow.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        File first = makeGif(Uri.fromFile(photo));
        assertFrames(first);

        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        File second = makeGif(Uri.fromFile(photo));
        assertFrames(second);

        // My creations: both GIFs on the GIF tab; one is deleted through the share screen.
        AppGallery gallery = Robolectric.buildActivity(AppGallery.class).setup().get();
        ((TabLayout) gallery.findViewById(R.id.gallery_tabs)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment gifs = gallery.getSupportFragmentManager().getFragments().get(1);
        RecyclerView grid = gifs.getView().findViewById(R.id.gallery_grid);
        assertEquals(2, grid.getAdapter().getItemCount());
        tapFirst(grid);
        Intent share = shadowOf(gallery).getNextStartedActivityForResult().intent;
        GalleryShare screen = Robolectric.buildActivity(GalleryShare.class, share).setup().get();
        screen.findViewById(R.id.delete).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertFalse(new File(share.getStringExtra("filepath")).exists());
        shadowOf(gallery).receiveResult(share, 101, shadowOf(screen).getResultIntent());
        assertEquals(1, ((RecyclerView) gifs.getView().findViewById(R.id.gallery_grid)).getAdapter().getItemCount());
    }
}
