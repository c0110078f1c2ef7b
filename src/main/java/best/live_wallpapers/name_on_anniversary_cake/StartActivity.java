/*
 * Ads can be enabled from two places: in onCreate when consent already allows ads, and in the
 * consent-form callback. loadStarted lets only the first of these start a load and schedule the
 * two-second handoff. The handoff is a delayed main-thread post to showAdThenOpenMain. It opens
 * MainActivity at once, or after a loaded ad is dismissed or fails to show. While the splash is
 * alive, a home or recent-apps press ends the process.
 */
package best.live_wallpapers.name_on_anniversary_cake;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import app.ads.AdManager;
import app.ads.ConsentHelper;
import app.ads.ConsentStore;

import java.util.concurrent.atomic.AtomicBoolean;

import app.anniversary.LayoutRes;
import app.anniversary.StringRes;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.ump.FormError;

/**
 * Splash screen. It gathers consent, tries to load one app-open ad, then opens MainActivity and
 * finishes.
 */
public class StartActivity extends Activity {

    HomeKeyWatcher homeKeyWatcher;
    AdManager adManager = MyApplication.getInstance().getAdManager();
    ConsentStore consentStore;
    ConsentHelper consentHelper;

    /**
     * Shared by both consent paths; once it is true, neither path starts a load or schedules the
     * handoff again.
     */
    AtomicBoolean loadStarted = new AtomicBoolean(false);
    /**
     * Set by the load callbacks and read at handoff; an ad that loads after the two-second post
     * fires is never shown.
     */
    boolean adLoaded;
    AppOpenAd appOpenAd;
    Handler handler = new Handler(Looper.getMainLooper());

    private void loadAdThenProceed() {
        // getAndSet returns the previous value, so only the first call sees false and continues.
        if (loadStarted.getAndSet(true)) return;
        AdRequest adRequest = new AdRequest.Builder().build();
        AppOpenAd.load(this, getString(StringRes.startAdUnitId), adRequest,
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        super.onAdFailedToLoad(adError);
                        adLoaded = false;
                    }

                    @Override
                    public void onAdLoaded(AppOpenAd appOpenAd) {
                        setAppOpenAd(appOpenAd);

                    }

                    public void setAppOpenAd(final AppOpenAd appOpenAd) {
                        super.onAdLoaded(StartActivity.this.appOpenAd);
                        StartActivity.this.appOpenAd = appOpenAd;
                        adLoaded = true;
                    }
                });
        // Move on after two seconds, showing the ad only if it has loaded by then
        handler.postDelayed(this::showAdThenOpenMain, 2000);
    }


    private void onConsentResult(FormError formError) {
        // A form error or a refusal that leaves ads not allowed records no consent and loads no
        // ad; the splash still hands over after two seconds, once.
        if (!consentHelper.canRequestAds()) {
            // Setting the flag here also makes any later loadAdThenProceed call return without
            // loading.
            if (!loadStarted.getAndSet(true))
                handler.postDelayed(this::showAdThenOpenMain, 2000);
        }
        // The guard in loadAdThenProceed keeps the load and handoff to a single one.
        if (consentHelper.canRequestAds()) {
            consentStore.setConsentGiven(true);
            if (!adManager.isInitialized())
                adManager.start();
            loadAdThenProceed();
        }
    }

    private void showAdThenOpenMain() {
        AppOpenAd ad = appOpenAd;
        // Both checks must hold: a failed load sets adLoaded to false even if the field still
        // holds an ad.
        if (ad != null && adLoaded) {
            ad.show(this);
            appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent();
                    // MainActivity opens only after the ad closes, so the splash stays underneath
                    // while the ad is showing.
                    startActivity(new Intent(getApplicationContext(), MainActivity.class));
                    finish();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    super.onAdFailedToShowFullScreenContent(adError);
                    startActivity(new Intent(getApplicationContext(), MainActivity.class));
                    finish();
                }


            });
        } else {
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back does not close the splash; it only shows a toast.
        Toast.makeText(getApplicationContext(),"App is Loading...",Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activityStart);
        consentStore = ConsentStore.getInstance(this);
        consentHelper = ConsentHelper.getInstance(getApplicationContext());
        consentHelper.requestConsent(this, this::onConsentResult);
        // If the callback also finds ads allowed, the loadStarted guard stops a second load.
        if (consentHelper.canRequestAds()) {
            consentStore.setConsentGiven(true);
            if (!adManager.isInitialized())
                adManager.start();
            loadAdThenProceed();
        }
        homeKeyWatcher = new HomeKeyWatcher(getApplicationContext());
        homeKeyWatcher.setCallback(new HomeKeyWatcher.HomeKeyCallback() {
            @Override
            public void onHomeKey() {
                // System.exit ends the whole process, not only this activity.
                System.exit(0);
            }

            @Override
            public void onRecentApps() {
                System.exit(0);
            }
        });
        homeKeyWatcher.register();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A handoff still pending belongs to this instance only.
        handler.removeCallbacksAndMessages(null);
        if (homeKeyWatcher != null) {
            // The receiver was registered on the application context, so it must be unregistered
            // here explicitly.
            homeKeyWatcher.unregister();
            homeKeyWatcher = null;
        }
    }
}
