package app.ads;

import android.app.Activity;
import android.content.Context;

import s6.a_2;
import s6.c_2;
import s6.d_2;
import s6.e_2;
import s6.f_2;

public class ConsentHelper {
    private static ConsentHelper instance;
    private final c_2 consentInformation;

    private ConsentHelper(Context context){
        consentInformation = f_2.a(context);
    }

    /**
     * The first context passed builds the instance; later ones are ignored.
     */
    public static ConsentHelper getInstance(Context context){
        if(instance == null){
            instance = new ConsentHelper(context);
        }
        return instance;
    }

    public static interface ConsentCallback{
        void onConsentResult(e_2 formError);
    }

    private static void notifyConsentLoaded(ConsentCallback callback, e_2 error){
        callback.onConsentResult(error);
    }

    private static void requestConsentForm(Activity activity, ConsentCallback callback){
         f_2.b(activity, error -> notifyConsentLoaded(callback, error));
    }

    private static void notifyConsentFailed(ConsentCallback callback, e_2 error){
        callback.onConsentResult(error);
    }

    public boolean canRequestAds(){
        return consentInformation.b();
    }

    public void requestConsent(Activity activity, ConsentCallback callback){
        a_2 debugSettings = new a_2.a_3(activity)
                .c(1) // debug geography EEA
                .a("E7E5A2F3DD20D2E93DEF3DA199E5988E")
                .b();

        d_2 params = new d_2.a_2()
                .b(debugSettings)
                .a();

        // Both outcomes end in callback.onConsentResult. The first lambda goes on to
        // requestConsentForm, and the second passes the request error straight through, so callers
        // handle either with one method.
        consentInformation.a(activity, params,
                           () -> requestConsentForm(activity,callback),
                            error -> notifyConsentFailed(callback,error));
    }


}
