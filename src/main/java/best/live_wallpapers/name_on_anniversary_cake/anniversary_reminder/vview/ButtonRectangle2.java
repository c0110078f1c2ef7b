/*
 * Adds nothing to ButtonBase; its one constructor passes the context and XML attributes straight
 * through.
 */
package best.live_wallpapers.name_on_anniversary_cake.anniversary_reminder.vview;

import android.content.Context;
import android.util.AttributeSet;

public class ButtonRectangle2 extends ButtonBase {
    public ButtonRectangle2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
