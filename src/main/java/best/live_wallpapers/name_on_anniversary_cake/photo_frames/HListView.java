/*
 * Lays out every item view of a BaseAdapter side by side from x 0, each as tall as the list, and
 * scrolls the row horizontally to bring the item at shownPosition into view. Each layout pass
 * drops all children and asks the adapter for fresh views, with no reuse. Adapter changes arrive
 * through the observer, which only requests a layout; scrollToPosition and setSelection likewise
 * record the position and leave the scrolling to onLayout.
 */
package best.live_wallpapers.name_on_anniversary_cake.photo_frames;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

/**
 * Horizontal list for the strip of selected photos: the adapter's views sit in one row, left to
 * right, and the row scrolls so that the position asked for is in view. It holds only a few items,
 * so every item view is built on each layout.
 */
public class HListView extends AdapterView<BaseAdapter> {
    private BaseAdapter adapter;
    private int shownPosition;
    boolean headerDividersEnabled;
    boolean footerDividersEnabled;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            requestLayout();
        }
    };

    public HListView(Context context) {
        super(context);
    }

    public HListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeaderDividersEnabled(boolean enabled) {
        headerDividersEnabled = enabled;
    }

    public void setFooterDividersEnabled(boolean enabled) {
        footerDividersEnabled = enabled;
    }

    @Override
    public BaseAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(BaseAdapter adapter) {
        // Unregisters from the old adapter so its changes stop re-laying out this list.
        if (this.adapter != null) this.adapter.unregisterDataSetObserver(observer);
        this.adapter = adapter;
        if (adapter != null) adapter.registerDataSetObserver(observer);
        shownPosition = 0;
        scrollTo(0, 0);
        requestLayout();
    }

    /**
     * A position past the end shows the last item.
     */
    public void scrollToPosition(int position) {
        shownPosition = position;
        requestLayout();
    }

    @Override
    public void setSelection(int position) {
        scrollToPosition(position);
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The InLayout variants change children without requesting another layout while this one
        // runs.
        removeAllViewsInLayout();
        int count = adapter == null ? 0 : adapter.getCount();
        int height = bottom - top;
        int x = 0;
        int shownLeft = 0, shownRight = 0;
        for (int position = 0; position < count; position++) {
            View child = adapter.getView(position, null, this);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            // Items without layout params become squares as wide as the list is tall.
            if (params == null) params = new ViewGroup.LayoutParams(height, height);
            addViewInLayout(child, -1, params, true);
            // A fixed width is measured exactly; MATCH_PARENT and WRAP_CONTENT are negative and
            // get an unspecified width, so the item takes what it measures.
            int widthSpec = params.width >= 0 ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(widthSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            child.layout(x, 0, x + child.getMeasuredWidth(), height);
            // Keeps the bounds of the last item at or before shownPosition, so a position past the
            // end shows the last item.
            if (position <= shownPosition) {
                shownLeft = x;
                shownRight = x + child.getMeasuredWidth();
            }
            x += child.getMeasuredWidth();
        }
        int width = right - left;
        int scroll = getScrollX();
        // Scrolls only as far as needed: a 300 px list, an item at 400 to 500 and scroll 0 give
        // 500 - 0 > 300, so scroll becomes 200. For an item wider than the list the second test
        // wins and its left edge shows.
        if (shownRight - scroll > width) scroll = shownRight - width;
        if (shownLeft < scroll) scroll = shownLeft;
        // Clamped to 0..x - width; when the row is narrower than the list that upper bound is
        // negative and the scroll becomes 0.
        scrollTo(Math.max(0, Math.min(scroll, x - width)), 0);
        invalidate();
    }
}
