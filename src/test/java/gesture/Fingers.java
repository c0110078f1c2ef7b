/*
 * Builds MotionEvents from a flat list of x, y pairs for tests. Pointer ids run 0, 1 and so on in
 * list order. Secondary down and up actions always carry pointer index 1, so the second finger is
 * the one that changes.
 */
package gesture;

import android.view.MotionEvent;

/** Touch events for tests: one x, y pair per finger; the second finger's down/up is indexed 1. */
public final class Fingers {
    private Fingers() {
    }

    public static MotionEvent event(int action, float... xy) {
        // An odd trailing value has no partner and is ignored.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        if (action == MotionEvent.ACTION_POINTER_DOWN || action == MotionEvent.ACTION_POINTER_UP) {
            // Puts 1 into the pointer-index bits, whatever the count.
            action |= 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        }
        // Both times are 0; precision is 1 and there are no meta state or flags.
        return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
