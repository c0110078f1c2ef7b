/*
 * Checks that ColorSeekBar turns a touch's x into a position from 0 to 100 and reports it to its
 * listener along with the colour and the tracking state. Every callback appends to heard, so the
 * one assertion checks both the values and the order in which they arrived.
 */
package best.live_wallpapers.name_on_anniversary_cake.nameart;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ColorSeekBarTest {
    @Test
    public void theColourFollowsTheThumbPositionAlongTheBar() {
        StringBuilder heard = new StringBuilder();
        ColorSeekBar bar = new ColorSeekBar(RuntimeEnvironment.getApplication());
        bar.layout(0, 0, 720, 30); // the bar runs from x 10 to 710: 7 px per position
        bar.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
            public void onStateChanged(boolean tracking) {
                heard.append(tracking).append(' ');
            }

            public void onColorChange(int position, int alpha, int color) {
                heard.append(position).append('=').append(Integer.toHexString(color)).append(' ');
            }
        });
        // x 0 lies left of the bar's start at 10, so the position clamps to 0. The down reports
        // tracking true before the first colour.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 15, 0));
        // (360 − 10) / 7 = 50.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 360, 15, 0));
        // 900 is past the bar's end at 710, so the position clamps to 100.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 900, 15, 0));
        // Lifting the finger reports tracking false, which is the last entry.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 900, 15, 0));
        // 0 is the first stop (black), 50 halfway between green and cyan, 100 the last (white).
        assertEquals("true 0=" + Integer.toHexString(Color.BLACK) + " 50=ff00ff7f 100=ffffffff false ",
                heard.toString());
    }
}
