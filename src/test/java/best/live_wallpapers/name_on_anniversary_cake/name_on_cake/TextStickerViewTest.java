/*
 * Exercises TextStickerView inside a RelativeLayout parent. It applies a text layer and scales it,
 * then drives touches to drag the view and to hit its delete handle. Every TouchCallbackListener
 * call is recorded through a dynamic proxy.
 */
package best.live_wallpapers.name_on_anniversary_cake.name_on_cake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TextStickerViewTest {
    /**
     * Names of listener methods in call order, filled by the proxy.
     */
    private final List<String> calls = new ArrayList<>();

    private static void touch(TextStickerView view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void layerIsScaledDraggedSelectedAndDeletedByItsHandle() {
        RelativeLayout parent = new RelativeLayout(RuntimeEnvironment.getApplication());
        TextStickerView view = new TextStickerView(parent.getContext());
        parent.addView(view);
        view.setTextInfo(new CakeTextLayer(1, "Ann", "fonts/nyala.ttf", Color.RED, 255, 0, 0, 0, "0", 0, 0,
                100f, 200f, 400f, 150f, 0f, "TEXT", 1, 0, 0, 0, 0, 0, "", "", ""));
        // The layer's x of 100 and height of 150, halved, give x 50 and height 75.
        view.applyScale(0.5f, 0.5f);
        assertEquals(50f, view.getX(), 0f);
        assertEquals(75, view.getLayoutParams().height);
        // The proxy implements the listener for any method it has, and each call only records the
        // method name.
        view.setOnTouchCallbackListener((TextStickerView.TouchCallbackListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class[]{TextStickerView.TouchCallbackListener.class},
                (proxy, method, args) -> {
                    calls.add(method.getName());
                    return null;
                }));
        // Lays the view out at 200 by 75, half of the layer's 400 by 150, so the touches below
        // land inside it.
        view.layout(0, 0, 200, 75);

        // Moving from (100, 37) to (130, 47) drags by 30 and 10. x goes from 50 to 80, and y from
        // the halved 100 to 110. The drag also leaves the border shown.
        touch(view, MotionEvent.ACTION_DOWN, 100, 37);
        touch(view, MotionEvent.ACTION_MOVE, 130, 47);
        touch(view, MotionEvent.ACTION_UP, 130, 47);
        assertEquals(80f, view.getX(), 0f);
        assertEquals(110f, view.getY(), 0f);
        assertTrue(view.getBorderVisibility());

        // A tap at (5, 5), in the top-left corner, hits the delete handle and removes the view
        // from its parent.
        touch(view, MotionEvent.ACTION_DOWN, 5, 5);
        touch(view, MotionEvent.ACTION_UP, 5, 5);
        assertEquals(0, parent.getChildCount());
        assertEquals(Arrays.asList("onTouchDown", "onTouchMove", "onTouchUp", "onDelete"), calls);
    }
}
