/*
 * Runs the name-on-cake flow end to end with native graphics on a fixed phone-sized screen, so
 * layouts get real sizes and drawn pixels can be compared. namesOnCakes enters two names from the
 * launch screen, waits for the grid, checks that each cell's five text layers fit inside it, and
 * opens cake 2 in the editor. The main test edits one layer, adds a text and a sticker through
 * their screens, saves, and checks the JPEG that was written. The other tests reuse shared save
 * helpers or check that leaving the grid early closes its loading dialog. Background work is
 * awaited with real sleeps mixed with looper idling.
 */
package best.live_wallpapers.name_on_anniversary_cake;

import static best.live_wallpapers.name_on_anniversary_cake.photo_on_cake.PhotoCakeJobTest.saveFails;
import static best.live_wallpapers.name_on_anniversary_cake.photo_on_cake.PhotoCakeJobTest.saveTakesTheOneFreeName;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.anniversary.IdRes;

import best.live_wallpapers.name_on_anniversary_cake.name_on_cake.NameOnCake;
import best.live_wallpapers.name_on_anniversary_cake.name_on_cake.NameOnCakeSelect;
import best.live_wallpapers.name_on_anniversary_cake.name_on_cake.TextStickerView;
import best.live_wallpapers.name_on_anniversary_cake.new_sticker_view.StickerView;
import best.live_wallpapers.name_on_anniversary_cake.photo_on_cake.PhotoCakeJobTest.DiskFills;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.time.Duration;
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
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// A phone's screen, on which the editor's text layers are larger than their handles.
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class NameOnCakeJobTest {

    /**
     * Advances the paused main looper by simulated time and runs the posts that fall due.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Idles the main looper until the activity starts the given screen (work posts back). */
    private static Intent awaitStarted(Activity activity, Class<?> screen) throws InterruptedException {
        // Runs up to 200 rounds, each a 20 ms real sleep for background threads plus 100 ms of
        // looper time, so about 4 s of real waiting before it gives null. Each round pops one
        // started intent, so any other screen started in the meantime is dropped.
        for (int i = 0; i < 200; i++) {
            Thread.sleep(20);
            idle(100);
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
                return next;
            }
        }
        return null;
    }

    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Renders the view at its current size through its own draw, so two renderings can be compared
     * with sameAs.
     */
    private static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static String text(View sticker) throws Exception {
        // Reads the layer's private "text" field by reflection.
        Field text = TextStickerView.class.getDeclaredField("text");
        text.setAccessible(true);
        return (String) text.get(sticker);
    }

    /** The texts of the layers, each of which must lie within width x height. */
    private static List<String> texts(ViewGroup layers, int width, int height) throws Exception {
        List<String> texts = new ArrayList<>();
        Rect box = new Rect();
        for (int i = 0; i < layers.getChildCount(); i++) {
            texts.add(text(layers.getChildAt(i)));
            layers.getChildAt(i).getHitRect(box);
            // Hit rects are in the parent's coordinates, so each layer must lie within 0..width
            // and 0..height; the rect is printed if it does not.
            assertTrue(box.toString(), box.left >= 0 && box.top >= 0 && box.right <= width && box.bottom <= height);
        }
        return texts;
    }

    /**
     * Option 1 with two names: all 20 cells of the grid show them, each layer in its cell, and so
     * does the third cake opened in the editor, each layer on the cake.
     */
    private static NameOnCake namesOnCakes(NameOnCakeLaunch hub, String first, String second) throws Exception {
        hub.findViewById(IdRes.optionOneImage).performClick();
        // Gives 1.5 s of looper time before the names dialog is read as the latest one.
        idle(1500);
        Dialog names = ShadowDialog.getLatestDialog();
        ((EditText) names.findViewById(IdRes.firstNameInput)).setText(first);
        names.findViewById(IdRes.confirmButton).performClick();
        // With only one name, confirm refuses with a toast and leaves the dialog open.
        assertEquals("Please Enter Text..", ShadowToast.getTextOfLatestToast());
        assertTrue(names.isShowing());
        ((EditText) names.findViewById(IdRes.secondNameInput)).setText(second);
        names.findViewById(IdRes.confirmButton).performClick();

        // The grid starts after background work, so awaitStarted waits for its intent, and the
        // grid is then built from that intent.
        NameOnCakeSelect grid = Robolectric.buildActivity(NameOnCakeSelect.class, awaitStarted(hub, NameOnCakeSelect.class)).setup().get();
        // The grid's own loading dialog stays until the editor's designs are written.
        for (int i = 0; i < 200 && ShadowDialog.getLatestDialog().isShowing(); i++) {
            Thread.sleep(20);
            idle(100);
        }
        RecyclerView cakes = grid.findViewById(IdRes.recyclerView);
        // Twenty cakes, each with the two greeting words, the first name, an ampersand and the
        // second name as layers in that order.
        assertEquals(20, cakes.getAdapter().getItemCount());
        List<String> expected = Arrays.asList("Happy", "Anniversary", first, "&", second);
        // Each cell is scrolled into view first so that it has a view holder; walking from 19 down
        // to 0 checks every position.
        for (int position = 19; position >= 0; position--) {
            cakes.scrollToPosition(position);
            idle(100);
            View item = cakes.findViewHolderForAdapterPosition(position).itemView;
            assertEquals(expected, texts(item.findViewById(IdRes.cakeLayout), item.getWidth(), item.getHeight()));
        }

        cakes.findViewHolderForAdapterPosition(2).itemView.findViewById(IdRes.cakeLayout).performClick();
        Intent open = shadowOf(grid).getNextStartedActivity();
        // Clicking cake 2 must start the editor with "position" 2; the default of -1 would show
        // that the extra is missing.
        assertEquals(2, open.getIntExtra("position", -1));
        NameOnCake editor = Robolectric.buildActivity(NameOnCake.class, open).setup().get();
        // Five rounds of a 100 ms sleep and 200 ms of looper time let the editor load and lay out
        // its layers.
        for (int i = 0; i < 5; i++) {
            Thread.sleep(100);
            idle(200);
        }
        ViewGroup layers = editor.findViewById(IdRes.idu4);
        assertEquals(expected, texts(layers, layers.getWidth(), layers.getHeight()));
        return editor;
    }

    @Test
    public void twoNamesGoOnTwentyCakesAndTheEditedCakeIsSavedAndShared() throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        NameOnCakeLaunch hub = Robolectric.buildActivity(NameOnCakeLaunch.class).setup().get();
        namesOnCakes(hub, "Anna", "Ben");
        // Names typed again replace the first ones everywhere.
        NameOnCake editor = namesOnCakes(hub, "Cara", "Dan");
        // Child 2 is the layer that holds the first name, by the order checked in namesOnCakes.
        TextStickerView name = (TextStickerView) ((ViewGroup) editor.findViewById(IdRes.idu4)).getChildAt(2);
        Rect box = new Rect();

        // Select the name, open its edit bar by the bottom-left handle, recolour it, change its font.
        tap(name, name.getWidth() / 2f, name.getHeight() / 2f);
        tap(name, 5, name.getHeight() - 5);
        // Drawn before the colour change so that the change shows up as different pixels.
        Bitmap before = draw(name);
        View colours = editor.findViewById(IdRes.ida4);
        // The colour strip's parent must be visible after the corner tap.
        assertEquals(View.VISIBLE, ((View) colours.getParent()).getVisibility());
        idle(500);
        // A tap 30% of the way across the strip must pick a colour that changes the drawing.
        tap(colours, colours.getWidth() * 0.3f, colours.getHeight() / 2f);
        Bitmap recoloured = draw(name);
        assertFalse(before.sameAs(recoloured));
        RecyclerView fonts = editor.findViewById(IdRes.ide1);
        // Font row 3 must change the drawing again.
        fonts.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertFalse(recoloured.sameAs(draw(name)));

        // Add a text through AddText and a sticker through SelectSticker.
        editor.findViewById(IdRes.idq).performClick();
        Intent addText = shadowOf(editor).getNextStartedActivityForResult().intent;
        AddText adder = Robolectric.buildActivity(AddText.class, addText).setup().get();
        AddText.nameInput.setText("Love");
        adder.findViewById(IdRes.done).performClick();
        // The AddText result is handed back by hand, and the editor must then select a new sticker
        // tagged "text".
        shadowOf(editor).receiveResult(addText, Activity.RESULT_OK, shadowOf(adder).getResultIntent());
        StickerView canvas = editor.findViewById(IdRes.idT3);
        assertEquals("text", canvas.getCurrentSticker().getTag());
        editor.findViewById(IdRes.idi0).performClick();
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        SelectSticker picker = Robolectric.buildActivity(SelectSticker.class, pick).setup().get();
        idle(100);
        RecyclerView stickers = picker.findViewById(IdRes.stickerList);
        // Sticker row 4's image is picked and the result handed back, after which the current
        // sticker must be tagged "stickerSymbol".
        stickers.findViewHolderForAdapterPosition(4).itemView.findViewById(IdRes.stickerImage).performClick();
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("stickerSymbol", canvas.getCurrentSticker().getTag());

        // Save: one JPEG in Pictures/NameOnAnniversaryCake/Cakes, shared by its uri, showing the
        // name and the added pieces over the bare cake.
        name.getHitRect(box);
        editor.findViewById(IdRes.idh0).performClick();
        // Saving (idh0) must start the share screen, whose "uri_path" names the one file written
        // to that folder.
        Uri uri = Uri.parse(awaitStarted(editor, GalleryShare.class).getStringExtra("uri_path"));
        File[] saved = new File(pictures, "NameOnAnniversaryCake/Cakes").listFiles();
        assertEquals(1, saved.length);
        assertEquals(saved[0].getName(), uri.getLastPathSegment());
        BitmapFactory.Options format = new BitmapFactory.Options();
        Bitmap jpeg;
        try (InputStream in = editor.getContentResolver().openInputStream(uri)) {
            // Decoding through the content resolver fills format with the stored mime type.
            jpeg = BitmapFactory.decodeStream(in, null, format);
        }
        assertEquals("image/jpeg", format.outMimeType);
        // cakeBitmap, scaled to the JPEG's size, is the reference that the saved picture is
        // compared against.
        Bitmap bare = Bitmap.createScaledBitmap(NameOnCake.cakeBitmap, jpeg.getWidth(), jpeg.getHeight(), true);
        // More than 1 in 50 of the box's pixels must differ; a 300 by 100 box, for example, needs
        // more than 600.
        assertTrue(differing(jpeg, bare, box) > box.width() * box.height() / 50);
        int x = jpeg.getWidth() / 2, y = jpeg.getHeight() / 2;
        // A 10 by 10 box at the centre must differ in more than 50 of its 100 pixels.
        assertTrue(differing(jpeg, bare, new Rect(x - 5, y - 5, x + 5, y + 5)) > 50);
    }

    /** Pixels of the box that clearly differ in colour between the two bitmaps. */
    private static int differing(Bitmap one, Bitmap other, Rect box) {
        // Both arrays hold the box row by row, with box.width() as the stride.
        int[] a = new int[box.width() * box.height()], b = new int[a.length];
        one.getPixels(a, 0, box.width(), box.left, box.top, box.width(), box.height());
        other.getPixels(b, 0, box.width(), box.left, box.top, box.width(), box.height());
        int count = 0;
        for (int i = 0; i < a.length; i++) {
            // A pixel counts when its red, green and blue differences add up to more than 60, and
            // alpha is ignored. A difference of 20 in each channel sums to 60 and does not count,
            // but 21 in each does.
            count += Math.abs(Color.red(a[i]) - Color.red(b[i])) + Math.abs(Color.green(a[i]) - Color.green(b[i]))
                    + Math.abs(Color.blue(a[i]) - Color.blue(b[i])) > 60 ? 1 : 0;
        }
        return count;
    }

    @Test
    public void aSaveTakesANameThatNoEarlierPictureHolds() throws Exception {
        NameOnCake editor = namesOnCakes(Robolectric.buildActivity(NameOnCakeLaunch.class).setup().get(), "Anna", "Ben");
        // Hands the editor and its save button to the helper shared with the photo tests.
        saveTakesTheOneFreeName(editor, IdRes.idh0);
    }

    @Test
    @Config(shadows = DiskFills.class)
    public void aFailedWriteIsShownAndNothingIsShared() throws Exception {
        NameOnCake editor = namesOnCakes(Robolectric.buildActivity(NameOnCakeLaunch.class).setup().get(), "Anna", "Ben");
        saveFails(editor, IdRes.idh0);
    }

    @Test
    public void leavingTheGridWhileItsDesignsAreWrittenClosesItsLoadingDialog() {
        // The no-op executor never runs the grid's background task, so the loading dialog stays
        // up.
        ShadowPausedAsyncTask.overrideExecutor(task -> { }); // the designs are still being written
        ActivityController<NameOnCakeSelect> grid = Robolectric.buildActivity(NameOnCakeSelect.class,
                new Intent().putExtra("text", "Anna").putExtra("name2", "Ben")).setup();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // Tearing the grid down while the task is still pending must dismiss the dialog.
        grid.pause().stop().destroy();
        assertFalse(loading.isShowing());
    }
}
