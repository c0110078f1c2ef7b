/*
 * Checks each of the eleven LetterSets arrays against its resource names. Style i must have the
 * preview neon_letter_style<i> and exactly 26 drawables, neon_letter<i>_a through
 * neon_letter<i>_z, in alphabet order, and each one must decode to a bitmap. A missing, extra or
 * swapped entry would make a letter draw as the wrong glyph.
 */
package data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.res.Resources;
import android.graphics.BitmapFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LetterSetsTest {

    /** renderTextBitmap indexes a style's set by the letter's offset from 'A'. */
    @Test
    public void everyStyleHasItsPreviewAndTheLettersAToZInOrder() {
        int[][] sets = {LetterSets.letters0, LetterSets.letters1, LetterSets.letters2, LetterSets.letters3,
                LetterSets.letters4, LetterSets.letters5, LetterSets.letters6, LetterSets.letters7,
                LetterSets.letters8, LetterSets.letters9, LetterSets.letters10};
        Resources res = RuntimeEnvironment.getApplication().getResources();
        // There must be exactly one preview per letter set.
        assertEquals(sets.length, LetterSets.stylePreviews.length);
        for (int style = 0; style < sets.length; style++) {
            assertEquals("neon_letter_style" + style, res.getResourceEntryName(LetterSets.stylePreviews[style]));
            assertEquals(26, sets[style].length);
            for (int i = 0; i < 26; i++) {
                // For example, style 3 at i = 2 must be named neon_letter3_c.
                assertEquals("neon_letter" + style + "_" + (char) ('a' + i), res.getResourceEntryName(sets[style][i]));
                assertNotNull(BitmapFactory.decodeResource(res, sets[style][i]));
            }
        }
    }
}
