/*
 * Persists one consent flag in the private ConsentPreferences file behind a lazily created,
 * synchronized singleton; an unset flag reads as false.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

public class ConsentStore {
    private static ConsentStore instance;
    SharedPreferences prefs;

    private ConsentStore(Context context){
        prefs = context.getSharedPreferences("ConsentPreferences", Context.MODE_PRIVATE);
    }

    public static synchronized ConsentStore getInstance(Context context){
        if(instance == null){
            instance = new ConsentStore(context);
        }
        return instance;
    }

    public boolean isConsentGiven(){
        return prefs.getBoolean("consentGiven",false);
    }

    public void setConsentGiven(boolean value){
        SharedPreferences.Editor e = prefs.edit();
        e.putBoolean("consentGiven",value);
        // apply writes to disk in the background, but isConsentGiven sees the new value at once.
        e.apply();
    }
}
