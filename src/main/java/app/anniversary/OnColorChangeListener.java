package app.anniversary;

import android.view.View;

/**
 * Listener interface for color changes.
 */
public interface OnColorChangeListener
{
    /**
     * Callback method when the color changes
     * @param view Color view that was selected
     * @param position Index of selected color
     */
    void onColorChanged(View view, int position);
}
