// Stand-in for Google's User Messaging Platform (not served here): its entry point.
package s6;

import android.app.Activity;
import android.content.Context;

public class f_2 {
    private static c_2 consentInformation;

    /** getConsentInformation */
    public static synchronized c_2 a(Context context) {
        if (consentInformation == null) consentInformation = new c_2();
        return consentInformation;
    }

    /** loadAndShowConsentFormIfRequired: no form is required, so it is dismissed at once without an error. */
    public static void b(Activity activity, b_2 onDismissed) {
        onDismissed.a(null);
    }

    public interface b_2 {
        void a(e_2 error);
    }
}
