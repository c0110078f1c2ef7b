/*
 * Checks the support screen's send button. With no mail app it shows a toast and starts nothing.
 * Once mail apps are registered it must target one of them by package, using a mailto SENDTO
 * intent that carries the typed message and a subject with the app's version in it. The helpers
 * click the button and register fake apps in Robolectric's package manager, so which packages are
 * installed at each step decides the expected target.
 */
package best.live_wallpapers.name_on_anniversary_cake;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ContactActivityTest {
    private final ContactActivity activity = Robolectric.setupActivity(ContactActivity.class);

    private Intent send() {
        activity.findViewById(R.id.send_button).performClick();
        // Pops the next started intent, or gives null when the click started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Registers an activity in pkg with a DEFAULT-category SENDTO filter for the mailto scheme, so
     * that intent resolution finds it. The class name only has to be unique for each package.
     */
    private void install(String pkg) {
        ComponentName compose = new ComponentName(pkg, pkg + ".Compose");
        IntentFilter filter = new IntentFilter(Intent.ACTION_SENDTO);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("mailto");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(compose);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(compose, filter);
    }

    @Test
    public void sendMailsSupportThroughGmailPreferringItToGmailGo() throws Exception {
        ((EditText) activity.findViewById(R.id.message_input)).setText("Hello");
        assertNull(send());
        assertEquals("Not Open Email", ShadowToast.getTextOfLatestToast());

        install("com.google.android.gm.lite");
        Intent mail = send();
        assertEquals("com.google.android.gm.lite", mail.getPackage());
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        assertArrayEquals(new String[]{"support@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Hello", mail.getStringExtra(Intent.EXTRA_TEXT));
        // The subject must contain the version code and the version name on lines of their own.
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).contains("\nVersion Code: 1\nVersion Name:1.0\n"));

        install("com.google.android.gm");
        // With both packages present, the full package must be chosen over the lite one, which was
        // installed first.
        assertEquals("com.google.android.gm", send().getPackage());
    }
}
