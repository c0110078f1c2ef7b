/*
 * Reports single taps on RecyclerView items to an ItemClickListener with the tapped child and its
 * adapter position. Every intercepted event goes to a GestureDetector whose onSingleTapUp returns
 * true, so only the release ending a tap triggers the listener; returning false keeps scrolling
 * and child handling intact.
 */
package app.ads;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {
	private ItemClickListener listener;
	private GestureDetector gestureDetector;

	public interface ItemClickListener{
		void onItemClick(View v, int pos);
	}

	public RecyclerTouchListener(Context ctx, ItemClickListener _listener) {
		listener = _listener;
		gestureDetector = new GestureDetector(ctx, new GestureDetector.SimpleOnGestureListener() {
			public boolean onSingleTapUp(MotionEvent e) {
				return true;
			}
		});
	}

	public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
		View child = rv.findChildViewUnder(e.getX(), e.getY());
		// getChildAdapterPosition returns RecyclerView.NO_POSITION, -1, when the child no longer
		// maps to an adapter item.
		if(child != null && listener != null && gestureDetector.onTouchEvent(e)){
			listener.onItemClick(child, rv.getChildAdapterPosition(child));
		}
		return false;
	}

	public void onTouchEvent(RecyclerView rv, MotionEvent e) {}

	public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {}
}
