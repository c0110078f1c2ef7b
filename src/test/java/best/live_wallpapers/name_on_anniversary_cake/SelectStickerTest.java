/*
 * Opens the sticker picker with the "neon" extra under Robolectric, checks the order of its id
 * array, then taps one list item and checks the position the activity returns as its result.
 */
package best.live_wallpapers.name_on_anniversary_cake;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import app.anniversary.DrawableRes;
import app.anniversary.IdRes;
import app.anniversary.ResourceIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelectStickerTest {

    @Test
    public void neonPickerListsTheNeonStickersFirstAndReturnsThePosition() {
        SelectSticker picker = Robolectric.buildActivity(SelectSticker.class,
                new Intent().putExtra("neon", true)).setup().get();
        // With "neon" set the array holds 83 ids: a neon id comes first, and the plain sticker1
        // sits at index 29, after the neon entries.
        assertEquals(83, picker.stickerIds.length);
        assertEquals(ResourceIds.neonSticker1, picker.stickerIds[0]);
        assertEquals(DrawableRes.sticker1, picker.stickerIds[29]);

        // The RecyclerView lays out its holders only on a main-looper pass; without this idle,
        // findViewHolderForAdapterPosition(4) would return null.
        shadowOf(getMainLooper()).idle();
        RecyclerView list = picker.findViewById(IdRes.stickerList);
        list.findViewHolderForAdapterPosition(4).itemView.findViewById(IdRes.stickerImage).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The tapped adapter position comes back unchanged in the "position" extra, so item 4
        // gives 4; the default -1 would mean the extra is absent.
        assertEquals(4, shadowOf(picker).getResultIntent().getIntExtra("position", -1));
    }
}
