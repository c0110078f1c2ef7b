// Stand-in for Google's User Messaging Platform (not served here): consent information. No form is
// ever required here, so ads may be requested once the information has been updated.
package s6;

import android.app.Activity;

public class c_2 {
    private boolean updated;

    /** canRequestAds */
    public boolean b() {
        return updated;
    }

    /** requestConsentInfoUpdate */
    public void a(Activity activity, d_2 params, b_2 onSuccess, a_3 onFailure) {
        updated = true;
        onSuccess.a();
    }

    public interface b_2 {
        void a();
    }

    public interface a_3 {
        void a(e_2 error);
    }
}
