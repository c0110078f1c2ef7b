/*
 * Checks how HListView lays items out in a row and scrolls on a 250×100 strip. The five plain
 * views are each 100 px wide, so item i sits at x = 100·i. Items are added and removed through the
 * list the adapter reads, and each change is followed by a notify and a fresh layout.
 */
package best.live_wallpapers.name_on_anniversary_cake.photo_frames;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HListViewTest {
    private final List<String> items = new ArrayList<>(Arrays.asList("a", "b", "c", "d", "e"));
    private final BaseAdapter adapter = new BaseAdapter() {
        @Override public int getCount() { return items.size(); }
        @Override public Object getItem(int position) { return items.get(position); }
        @Override public long getItemId(int position) { return position; }
        @Override public View getView(int position, View convertView, ViewGroup parent) {
            return new View(parent.getContext());
        }
    };
    private final HListView list = new HListView(RuntimeEnvironment.getApplication());

    private void layOut() {
        // Each check is preceded by a full measure and layout at exactly 250×100.
        list.measure(MeasureSpec.makeMeasureSpec(250, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY));
        list.layout(0, 0, 250, 100);
    }

    @Test
    public void itemsSitInARowAndTheStripScrollsToTheAskedItem() {
        list.setAdapter(adapter);
        layOut();
        assertEquals(5, list.getChildCount());
        // The fourth item, at index 3, starts at 3 × 100 = 300.
        assertEquals(300, list.getChildAt(3).getLeft());
        assertEquals(100, list.getChildAt(3).getWidth());
        assertEquals(0, list.getScrollX());

        // PhotoPicker asks for the position one past the end after each pick: the last item shows.
        items.add("f");
        adapter.notifyDataSetChanged();
        // Asks for position 6, one past the last index.
        list.scrollToPosition(adapter.getCount());
        layOut();
        assertEquals(6, list.getChildCount());
        // Six items span 600 px. Showing the last one puts the scroll at 600 − 250 = 350.
        assertEquals(350, list.getScrollX());

        list.scrollToPosition(1);
        layOut();
        // Item 1 starts at 100, so scrolling to it puts the scroll at 100.
        assertEquals(100, list.getScrollX());

        items.subList(2, 6).clear();
        adapter.notifyDataSetChanged();
        layOut();
        assertEquals(2, list.getChildCount());
        // Two items span 200 px, less than the 250 px strip, so the scroll goes back to 0.
        assertEquals(0, list.getScrollX());
    }
}
