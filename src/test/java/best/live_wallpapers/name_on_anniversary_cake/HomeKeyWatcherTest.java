/*
 * Sends CLOSE_SYSTEM_DIALOGS broadcasts with different "reason" extras to the watcher and records
 * the callbacks that fire in a shared string. With no callback set nothing may be heard; "homekey"
 * and "recentapps" must reach their own callbacks; other or missing reasons are ignored; and
 * nothing arrives after unregister.
 */
package best.live_wallpapers.name_on_anniversary_cake;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeKeyWatcherTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final StringBuilder heard = new StringBuilder();

    private void send(String reason) {
        Intent intent = new Intent("android.intent.action.CLOSE_SYSTEM_DIALOGS");
        // A null reason sends the broadcast with no extra at all; idling then lets the receiver
        // run on the main looper.
        if (reason != null) intent.putExtra("reason", reason);
        context.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void homeAndRecentsAreReportedOtherReasonsIgnored() {
        HomeKeyWatcher watcher = new HomeKeyWatcher(context);
        watcher.register();
        send("homekey");
        // Registered with no callback, a home broadcast must pass silently rather than fail.
        assertEquals("", heard.toString());

        watcher.setCallback(new HomeKeyWatcher.HomeKeyCallback() {
            @Override
            public void onHomeKey() {
                heard.append("home ");
            }

            @Override
            public void onRecentApps() {
                heard.append("recents ");
            }
        });
        // Registered a second time, now with the callback set; the expected string still holds
        // each reason only once.
        watcher.register();
        send("homekey");
        send("recentapps");
        send("lock");
        send(null);
        assertEquals("home recents ", heard.toString());

        watcher.unregister();
        send("homekey");
        assertEquals("home recents ", heard.toString());
    }
}
