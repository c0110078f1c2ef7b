/*
 * Reports taps on RecyclerView rows to an OnPhotoTapListener with the child view and its adapter
 * position, without consuming any touch, so scrolling and the rows' own clicks keep working.
 */
package app.anniversary;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class PhotoTapListener implements RecyclerView.OnItemTouchListener 
{
    OnPhotoTapListener tapListener;
    GestureDetector gestureDetector;

    public PhotoTapListener(Context context, final OnPhotoTapListener listener)
    {
        this.tapListener = listener;

        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener()
        {
            @Override
            public boolean onSingleTapUp(MotionEvent event)
            {
                // Returning true makes the detector report the up event of a single tap; the other
                // callbacks keep their false defaults, so drags do not report.
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event)
    {
        View childView = recyclerView.findChildViewUnder(event.getX(), event.getY());

        // Only events over a child reach the detector, and the position can be
        // RecyclerView.NO_POSITION (-1) while layout is pending.
        if (childView != null && tapListener != null && gestureDetector.onTouchEvent(event))
            tapListener.onTap(childView, recyclerView.getChildAdapterPosition(childView));

        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent event)
    {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallow)
    {
    }

    public interface OnPhotoTapListener
    {
        void onTap(View view, int index);
    }
}
