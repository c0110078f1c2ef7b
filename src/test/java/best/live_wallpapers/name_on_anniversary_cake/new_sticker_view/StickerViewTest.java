/*
 * Exercises StickerView on a 400×400 layout using blank 100×100 bitmap stickers. It covers
 * selection on add and on touch, dragging, pinching, constrained movement, the flip and delete
 * handles, and how a TextSticker's size follows its text. Both listeners append one word per
 * callback to heard, so each test checks the sequence of events as a single string. Touches go
 * through Fingers.event with one x,y pair per finger.
 */
package best.live_wallpapers.name_on_anniversary_cake.new_sticker_view;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_POINTER_DOWN;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import gesture.Fingers;
import stickers.BitmapSticker;
import stickers.Sticker;
import stickers.TextSticker;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerViewTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final StringBuilder heard = new StringBuilder();
    private StickerView view;

    @Before
    public void setUp() {
        view = new StickerView(context);
        // New stickers land at the centre, (200, 200), as the first test checks.
        view.layout(0, 0, 400, 400);
        view.setEditInterface(new StickerView.EditInterface() {
            public void onStickerAdded(Sticker s) { heard.append("added "); }
            public void onStickerDeleted(Sticker s) { heard.append("deleted "); }
            public void onStickerDragFinished(Sticker s) { heard.append("dragged "); }
            public void onStickerFlipped(Sticker s) { heard.append("flipped "); }
        });
        view.setStickerListener(new StickerView.StickerListener() {
            public void onStickerTouchedDown(Sticker s) { heard.append("down:").append(s.getTag()).append(' '); }
            public void onStickerClicked(Sticker s) { heard.append("clicked "); }
            public void onStickerSelected(boolean added, Sticker s) { heard.append("selected:").append(added).append(' '); }
            public void onStickerDeselected(Sticker s) { heard.append("deselected "); }
        });
    }

    private Sticker add(String tag) {
        // Added at the centre, a 100×100 sticker covers 150 to 250 on both axes.
        Sticker sticker = new BitmapSticker(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        view.addSticker(sticker, tag);
        return sticker;
    }

    private boolean touch(int action, float... xy) {
        return view.dispatchTouchEvent(Fingers.event(action, xy));
    }

    @Test
    public void addingSelectsInTheMiddleTouchesSelectTheTopStickerAndEmptySpaceDeselects() {
        Sticker first = add("stickerSymbol");
        assertEquals("stickerSymbol", first.getTag());
        // (140, 140) lies outside the 150 to 250 square.
        assertTrue(first.contains(200, 200));
        assertFalse(first.contains(140, 140));
        Sticker second = add("text");
        assertSame(second, view.getCurrentSticker());
        // Each add reports added, then selected:true.
        assertEquals("added selected:true added selected:true ", heard.toString());

        heard.setLength(0);
        // A down on empty space is not consumed and clears the selection.
        assertFalse("an empty spot passes the touch on", touch(ACTION_DOWN, 10, 10));
        assertNull(view.getCurrentSticker());
        assertTrue(touch(ACTION_DOWN, 200, 200));
        touch(ACTION_UP, 200, 200);
        assertSame(second, view.getCurrentSticker());
        // The empty tap gives deselected. The down on the sticker gives down and selected:false,
        // and the up without movement gives clicked.
        assertEquals("deselected down:text selected:false clicked ", heard.toString());

        view.setLocked(true);
        // While locked, touches are not consumed and the selection stays.
        assertFalse(touch(ACTION_DOWN, 10, 10));
        assertSame("locked, nothing changes", second, view.getCurrentSticker());
        view.setLocked(false);
        view.clearSelection();
        assertNull(view.getCurrentSticker());
    }

    @Test
    public void dragMovesPinchScalesAndConstrainedKeepsTheCentreOnTheCanvas() {
        Sticker sticker = add("s");
        touch(ACTION_DOWN, 200, 200);
        // Dragging by (60, 30) moves the centre from (200, 200) to (260, 230).
        touch(ACTION_MOVE, 260, 230);
        touch(ACTION_UP, 260, 230);
        assertEquals(260, sticker.getCenter()[0], 0.01);
        assertEquals(230, sticker.getCenter()[1], 0.01);
        assertTrue(heard.toString().endsWith("dragged "));

        touch(ACTION_DOWN, 260, 230);
        // A second finger goes down 40 px to the right. Spreading the fingers to 80 px apart
        // doubles the scale, so the 100 px width becomes 200.
        touch(ACTION_POINTER_DOWN, 260, 230, 300, 230);
        touch(ACTION_MOVE, 240, 230, 320, 230);
        float[] c = sticker.getCorners();
        assertEquals(200, c[2] - c[0], 0.01);

        view.setConstrained(true);
        touch(ACTION_DOWN, 280, 230);
        // With constraints on, a drag far past the edges stops the centre at the canvas bounds,
        // (400, 0).
        touch(ACTION_MOVE, 900, -500);
        assertEquals(400, sticker.getCenter()[0], 0.01);
        assertEquals(0, sticker.getCenter()[1], 0.01);
    }

    @Test
    public void handlesFlipAndDeleteTheSelectedSticker() {
        Sticker sticker = add("s");
        float[] c = sticker.getCorners();
        // A down on the corner held at indices 4 and 5 hits the flip handle, which mirrors the
        // sticker instead of dragging it.
        touch(ACTION_DOWN, c[4], c[5]);
        // Before the flip, corner 0's x is 150; after it, 250.
        assertEquals("mirrored: the left edge is now on the right", 250, sticker.getCorners()[0], 0.01);
        c = sticker.getCorners();
        // A down on the corner at indices 0 and 1 hits the delete handle. The sticker is removed
        // and the selection cleared.
        touch(ACTION_DOWN, c[0], c[1]);
        assertNull(view.getCurrentSticker());
        assertFalse("deleted, it no longer takes touches", touch(ACTION_DOWN, 200, 200));
        assertEquals("added selected:true flipped deleted deselected ", heard.toString());
    }

    @Test
    public void aTextStickersSizeFollowsItsText() {
        // The size follows the text alone. A longer line makes it wider. A line break narrows it
        // to the longest line and adds one line of height, within a quarter of a line.
        TextSticker text = new TextSticker(context);
        text.setText("Hi");
        int shortWidth = text.getWidth(), lineHeight = text.getHeight();
        text.setText("Happy anniversary");
        int longWidth = text.getWidth();
        assertTrue(longWidth > 3 * shortWidth);
        text.setText("Happy\nanniversary");
        assertTrue(text.getWidth() < longWidth);
        assertEquals(2 * lineHeight, text.getHeight(), lineHeight / 4f);
    }
}
