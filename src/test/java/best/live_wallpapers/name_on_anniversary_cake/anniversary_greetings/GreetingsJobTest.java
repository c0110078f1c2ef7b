/*
 * Runs the greeting-card job end to end under native graphics. It goes from the hub's third option
 * to the greeting list and onto a card, through the photo picker and FrameMask, adds a sticker and
 * two texts, and ends with the saved and shared JPEG, whose pixels are checked for each layer.
 * Helpers and the DiskFills shadow come from PhotoCakeJobTest. It also checks that a failed write
 * shares nothing and that leaving during a save starts nothing afterwards.
 */
package best.live_wallpapers.name_on_anniversary_cake.anniversary_greetings;

import static best.live_wallpapers.name_on_anniversary_cake.photo_on_cake.PhotoCakeJobTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import best.live_wallpapers.name_on_anniversary_cake.AddText;
import best.live_wallpapers.name_on_anniversary_cake.NameOnCakeLaunch;
import best.live_wallpapers.name_on_anniversary_cake.R;
import best.live_wallpapers.name_on_anniversary_cake.photo_on_cake.PhotoCakeJobTest.DiskFills;

import app.anniversary.ArrayIds;
import app.anniversary.IdRes;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GreetingsJobTest {

    /**
     * Idles first so the colour list has laid out its holders, then clicks the colorView inside
     * the item at the given position.
     */
    private static void tapColour(Activity addText, int list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) addText.findViewById(list)).findViewHolderForAdapterPosition(position).itemView
                .findViewById(IdRes.colorView).performClick();
    }

    @Test
    public void greetingGetsAMaskedPhotoStickerAndTextSavedAndShared() throws Exception {
        NameOnCakeLaunch hub = Robolectric.buildActivity(NameOnCakeLaunch.class).setup().get();
        hub.findViewById(IdRes.optionThreeImage).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        GreetingSelection greetings = Robolectric.buildActivity(GreetingSelection.class,
                shadowOf(hub).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = greetings.findViewById(IdRes.list);
        // The grid lists 30 greetings, and the second (position 1) is opened.
        assertEquals(30, grid.getAdapter().getItemCount());
        tap(grid, 1);

        Greetings card = Robolectric.buildActivity(Greetings.class, shadowOf(greetings).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        card.findViewById(R.id.add_photo_btn).performClick();
        // The add-photo button starts a picker for a result; the test answers it with a blue
        // photo, and FrameMask's part is then played by pressing its save.
        Intent picker = shadowOf(card).getNextStartedActivityForResult().intent;
        shadowOf(card).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(photo(Color.BLUE)));
        answer(card, FrameMask.class, a -> a.findViewById(IdRes.save).performClick());
        addStickerAndText(card, R.id.btnSticker_listicker, R.id.add_text_btn);
        // A second text, coloured in the texture tab: a swatch, then its sixth shade.
        card.findViewById(R.id.add_text_btn).performClick();
        answer(card, AddText.class, a -> {
            AddText.nameInput.setText("Rose");
            a.findViewById(IdRes.texture_tab).performClick();
            // Position 2 in the swatch list, then position 5 in the shade list; the last check
            // reads the same index 5 from textColorShades3.
            tapColour(a, IdRes.text_color_set_recycler_view, 2);
            tapColour(a, IdRes.color_set_recycler_view, 5);
            a.findViewById(IdRes.done).performClick();
        });
        Bitmap jpeg = saved(saveAndShare(card, R.id.save_btn));
        // The JPEG is as wide as the card's recycler_view and shows each layer: the corner colour
        // of cake_2, the blue photo, the sticker and first text, and the second text's shade.
        assertEquals(card.findViewById(R.id.recycler_view).getWidth(), jpeg.getWidth());
        assertShows(jpeg, BitmapFactory.decodeResource(card.getResources(), R.drawable.cake_2).getPixel(0, 0));
        assertShows(jpeg, Color.BLUE);
        assertShowsStickerAndText(card, jpeg);
        assertShows(jpeg, card.getResources().getIntArray(ArrayIds.textColorShades3)[5]);
    }

    @Test
    @Config(shadows = DiskFills.class)
    public void aFailedWriteIsShownAndNothingIsShared() throws Exception {
        Greetings card = Robolectric.buildActivity(Greetings.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // With DiskFills shadowing the write, saveFails checks that the failure is shown and that
        // no share is started.
        saveFails(card, R.id.save_btn);
    }

    @Test
    public void leavingWhileTheSaveRunsEndsItQuietly() throws Exception {
        ActivityController<Greetings> card = Robolectric.buildActivity(Greetings.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        card.get().findViewById(R.id.save_btn).performClick();
        // The screen is destroyed right after the save starts, before its worker has written
        // anything.
        card.pause().stop().destroy();
        File cakes = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "NameOnAnniversaryCake/Cakes");
        // The JPEG is written after the screen is gone; its end then posts back to the main thread.
        for (int i = 0; i < 100 && (cakes.list() == null || cakes.list().length == 0); i++) {
            Thread.sleep(50);
        }
        // Once a file has appeared in Cakes (the loop above waits up to 5 s), the main looper is
        // drained for about another second so the save's end has run.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Nothing is started once the screen is gone: no share and no other activity.
        assertNull(shadowOf(card.get()).getNextStartedActivity());
    }
}
