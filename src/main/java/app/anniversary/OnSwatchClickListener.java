package app.anniversary;

import android.view.View;

/**
 * Listener interface for color swatch clicks.
 */
public interface OnSwatchClickListener
{
    /**
     * Callback method when swatch is clicked
     * @param view Clicked swatch view
     * @param position Index of selected swatch
     */
    void onSwatchClick(View view, int position);
}
