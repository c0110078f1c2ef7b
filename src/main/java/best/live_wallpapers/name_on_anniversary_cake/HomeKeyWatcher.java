/*
 * Listens for the system broadcast that closes system dialogs and turns its "reason" extra into
 * callbacks for a home-key press or a recent-apps press. setCallback must run before register,
 * because it creates the receiver, and register and unregister do nothing while the receiver is
 * null. The inner receiver reads the enclosing watcher's callback field each time a broadcast
 * arrives.
 */
package best.live_wallpapers.name_on_anniversary_cake;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;

import java.util.Objects;

class HomeKeyWatcher {
    IntentFilter filter;
    Context context;
    private HomeKeyCallback callback;
    private SystemDialogReceiver receiver;


    HomeKeyWatcher(Context context) {
        this.context = context;
        this.filter = new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS");
    }

    void setCallback(HomeKeyCallback callback) {
        this.callback = callback;
        this.receiver = new SystemDialogReceiver();
    }

    void register() {
        if (this.receiver != null) {
            // From API 34 the receiver is registered as not exported, so only the system and this
            // app can deliver broadcasts to it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                context.registerReceiver(receiver, filter,Context.RECEIVER_NOT_EXPORTED);
            }else {
                context.registerReceiver(receiver, filter);
            }
        }
    }

    public void unregister() {
        if (this.receiver != null) {
            this.context.unregisterReceiver(this.receiver);
        }
    }

    class SystemDialogReceiver extends BroadcastReceiver {
        final String reasonExtra = "reason";
        final String recentAppsValue = "recentapps";
        final String homeKeyValue = "homekey";


        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // requireNonNull throws if the intent arrives with no action.
            if (Objects.requireNonNull(action).equals("android.intent.action.CLOSE_SYSTEM_DIALOGS")) {
                String reason = intent.getStringExtra(reasonExtra);
                if (reason != null) {
                    Log.e("hg", "action:" + action + ",reason:" + reason);

                    if (callback != null) {
                        // Any reason other than these two values is logged and otherwise ignored.
                        if (reason.equals(homeKeyValue)) {
                            callback.onHomeKey();
                        } else if (reason.equals(recentAppsValue)) {
                            callback.onRecentApps();
                        }
                    }
                }
            }
        }
    }

    public abstract static class HomeKeyCallback {
        public abstract void onHomeKey();

        public abstract void onRecentApps();
    }
}
