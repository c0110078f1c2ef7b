package best.live_wallpapers.name_on_anniversary_cake.anniversary_reminder.vview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * The button the reminder layouts use; ButtonRectangle and ButtonRectangle2 are its two kinds.
 */
public class ButtonBase extends AppCompatButton {
    public ButtonBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
