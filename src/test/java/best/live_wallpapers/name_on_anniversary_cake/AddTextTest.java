/*
 * Drives the text-entry screen under Robolectric through its static name field and preview, its
 * font list and its two colour lists, and checks what the preview shows and what the screen
 * returns. Each test gets a newly created screen from the field initialiser and idles the main
 * looper before it touches a list. The first test follows one entry from typing to result, and the
 * others cover the font list when it is shown again, the length cap and the refusal of an empty
 * name.
 */
package best.live_wallpapers.name_on_anniversary_cake;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.CheckBox;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import app.anniversary.ArrayIds;
import app.anniversary.IdRes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddTextTest {
    /**
     * JUnit builds a new instance for each test method, so every test starts from a freshly
     * created and resumed screen.
     */
    private final AddText activity = Robolectric.setupActivity(AddText.class);

    /**
     * Idles first because a RecyclerView only has view holders after layout:
     * findViewHolderForAdapterPosition gives null for a row that is not laid out, and the chained
     * call would then throw.
     */
    private void tap(int listId, int position, int viewId) {
        shadowOf(getMainLooper()).idle();
        RecyclerView list = activity.findViewById(listId);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId).performClick();
    }

    @Test
    public void typedNameComesBackInTheChosenFontAndColour() {
        shadowOf(getMainLooper()).idle();
        AddText.nameInput.setText("Anna");
        // The preview follows the input as it is set, with no separate apply step.
        assertEquals("Anna", AddText.previewText.getText().toString());

        Typeface before = AddText.previewText.getTypeface();
        ListView fonts = activity.findViewById(IdRes.font_list);
        // Takes row 3's view straight from the adapter and clicks its text. assertNotSame only
        // proves that a different Typeface object was set, not which font it is.
        fonts.getAdapter().getView(3, null, fonts).findViewById(IdRes.font_text).performClick();
        assertNotSame(before, AddText.previewText.getTypeface());

        // A swatch switches the second list to its shades; a shade colours every letter.
        activity.findViewById(IdRes.texture_tab).performClick();
        // Picks swatch position 2 in the first list and then shade 5 in the list it opens. The
        // expected colour below is element 5 of textColorShades3, so this test ties swatch 2 to
        // that array.
        tap(IdRes.text_color_set_recycler_view, 2, IdRes.colorView);
        tap(IdRes.color_set_recycler_view, 5, IdRes.colorView);
        ForegroundColorSpan[] spans = ((Spanned) AddText.previewText.getText()).getSpans(0, 4, ForegroundColorSpan.class);
        // There must be one span for each of the four letters.
        assertEquals(4, spans.length);
        assertEquals(activity.getResources().getIntArray(ArrayIds.textColorShades3)[5], spans[3].getForegroundColor());

        activity.findViewById(IdRes.done).performClick();
        // Done finishes with RESULT_OK and a boolean "text" extra set to true; the editor test
        // passes that extra back to the editor.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("text", false));
    }

    @Test
    public void fontListShownAgainChecksTheChosenFont() {
        shadowOf(getMainLooper()).idle();
        ListView fonts = activity.findViewById(IdRes.font_list);
        fonts.getAdapter().getView(3, null, fonts).findViewById(IdRes.font_text).performClick();
        activity.findViewById(IdRes.font_tab).performClick();
        shadowOf(getMainLooper()).idle();
        fonts = activity.findViewById(IdRes.font_list);
        // After the font tab is shown again, the list is looked up anew. It must hold 32 fonts,
        // with the box on row 3 checked and the box on row 0 not.
        assertEquals(32, fonts.getCount());
        assertTrue(((CheckBox) fonts.getAdapter().getView(3, null, fonts).findViewById(IdRes.font_check)).isChecked());
        assertFalse(((CheckBox) fonts.getAdapter().getView(0, null, fonts).findViewById(IdRes.font_check)).isChecked());
    }

    @Test
    public void nameIsCappedAtFifteenAndEmptyNameIsRefused() {
        AddText.nameInput.setText("Alexandra Maximiliana");
        // The cap is 15 characters. The input is 21 long, and its first 15 characters, with the
        // space as the tenth, are what the preview keeps.
        assertEquals("Alexandra Maxim", AddText.previewText.getText().toString());

        AddText.nameInput.setText("");
        activity.findViewById(IdRes.done).performClick();
        // An empty name only raises a toast, and the screen must not start finishing.
        assertEquals("Please Enter Something", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
