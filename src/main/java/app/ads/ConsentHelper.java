/*
 * Runs the User Messaging Platform consent flow through a singleton wrapping the SDK's
 * ConsentInformation. requestConsent first asks for a consent-info update, with debug settings
 * that force the EEA geography for one hashed test device id; on success it loads and shows the
 * consent form when one is required. Either way the caller's ConsentCallback receives the SDK's
 * FormError, null when the form step reports none.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;

import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

public class ConsentHelper {
    private static ConsentHelper instance;
    private final ConsentInformation consentInformation;

    private ConsentHelper(Context context){
        consentInformation = UserMessagingPlatform.getConsentInformation(context);
    }

    /**
     * Not synchronized; the first Context passed is the one kept and later ones are ignored.
     */
    public static ConsentHelper getInstance(Context context){
        if(instance == null){
            instance = new ConsentHelper(context);
        }
        return instance;
    }

    public static interface ConsentCallback{
        void onConsentResult(FormError formError);
    }

    private static void notifyConsentLoaded(ConsentCallback callback, FormError error){
        callback.onConsentResult(error);
    }

    private static void requestConsentForm(Activity activity, ConsentCallback callback){
         // The callback fires once the form is dismissed, or at once when no form is needed.
         UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, error -> notifyConsentLoaded(callback, error));
    }

    private static void notifyConsentFailed(ConsentCallback callback, FormError error){
        callback.onConsentResult(error);
    }

    /**
     * Reads the consent state the SDK holds, not the flag kept by ConsentStore.
     */
    public boolean canRequestAds(){
        return consentInformation.canRequestAds();
    }

    public void requestConsent(Activity activity, ConsentCallback callback){
        ConsentDebugSettings debugSettings = new ConsentDebugSettings.Builder(activity)
                .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
                .addTestDeviceHashedId("E72913771C13D28FC79491924038C52A")
                .build();

        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                .setConsentDebugSettings(debugSettings)
                .build();

        consentInformation.requestConsentInfoUpdate(activity, params,
                           () -> requestConsentForm(activity,callback),
                            error -> notifyConsentFailed(callback,error));
    }


}
