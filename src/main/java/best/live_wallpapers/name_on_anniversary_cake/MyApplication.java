/*
 * Application subclass that keeps a static reference to itself and creates the consent store and
 * ad manager in onCreate. Other classes reach both objects through getInstance, and both are null
 * until onCreate has run.
 */
package best.live_wallpapers.name_on_anniversary_cake;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.ads.AdManager;
import app.ads.ConsentStore;

import androidx.multidex.MultiDexApplication;

public class MyApplication extends MultiDexApplication {
    private static MyApplication instance;
    private AdManager adManager;

    public static MyApplication getInstance() {
        return instance;
    }

    /**
     * Returns false when getActiveNetworkInfo gives null or the active network is not connected.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo nwInfo = connectivityManager.getActiveNetworkInfo();
        return null != nwInfo && nwInfo.isConnected();
    }
    ConsentStore consentStore;
    /**
     * Throws NullPointerException if called before onCreate assigns consentStore.
     */
    public boolean isConsentGiven() {
        return consentStore.isConsentGiven();
    }
    public AdManager getAdManager() {
        return adManager;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        // instance is assigned before the other fields, so getInstance is usable as soon as
        // onCreate begins.
        instance = this;
        consentStore = ConsentStore.getInstance(this);
        adManager = new AdManager(this);
    }
}
