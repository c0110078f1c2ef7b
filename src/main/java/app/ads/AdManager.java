/*
 * Drives Google Mobile Ads app-open, interstitial and native ads for the application. The
 * constructor subscribes to activity and process lifecycle callbacks, and the latest started or
 * resumed activity becomes the host for full-screen ads. start initializes the SDK, loads an
 * app-open ad, builds the countdown timer and first interstitial in initSdk, and requests native
 * ads. showAd and showAppOpenAd share showCount, timerFinished and showing to space full-screen
 * ads: the first may show at once, and each later one only after the timer, restarted on every
 * dismissal, has finished.
 */
package app.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import best.live_wallpapers.name_on_anniversary_cake.MyApplication;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.anniversary.IdRes;
import app.anniversary.LayoutRes;
import app.anniversary.StyleRes;

/**
 * Observes the process lifecycle for ON_START and each activity's start, resume and destroy; the
 * other activity callbacks are empty.
 */
public class AdManager implements androidx.lifecycle.LifecycleObserver, Application.ActivityLifecycleCallbacks {

    private final MyApplication app;
    public InterstitialAd interstitialAd;
    /**
     * Created by initSdk, or in showAd's dismissal callback if still null; started only after a
     * full-screen ad is dismissed, so it is not running before the first dismissal.
     */
    public CountDownTimer timer;
    /**
     * Counts dismissed interstitials and app-open ads together; failures to show do not count.
     */
    public int showCount = 0;
    /**
     * Set true by the timer's onFinish and back to false by each tick, so it reads false from the
     * first tick after a restart until the interval ends.
     */
    public boolean timerFinished = false;
    /**
     * True from when an interstitial is shown or an app-open ad reports it is on screen, until
     * that ad is dismissed or an interstitial fails to show.
     */
    private boolean showing;



    /**
     * Timer length in milliseconds, 45000 being 45 seconds; it is read only when a timer is built,
     * so a change reaches the next initSdk call or a timer created in showAd.
     */
    public int interstitialIntervalMillis = 45000;
    private AppOpenAd appOpenAd = null;
    private AdCallback adsCallback;
    AppOpenAd.AppOpenAdLoadCallback appOpenLoadCallback;

    boolean initialized;
    /**
     * Every ad delivered by loadNativeAd's loader is appended here; each loadNativeAd call asks
     * for up to three more.
     */
    public List nativeAds = new ArrayList<>();
    /**
     * Replaced with an empty holder on each preloadNativeAd call and filled by holdNativeAd when
     * the ad arrives.
     */
    public NativeAdHolder nativeAdHolder;
    public NativeAdHolder spareNativeAdHolder;
    /**
     * Request of the latest interstitial load; nulled when that ad is shown, dismissed or fails to
     * show.
     */
    public AdRequest adRequest;

    /**
     * View built by inflateNativeAd, kept so destroyNativeAdView can release it; displayNativeAd
     * does not set it.
     */
    NativeAdView nativeAdView;
    /**
     * Host for interstitial and app-open display; set on each activity start and resume, cleared
     * when that same activity is destroyed.
     */
    private Activity activity = null;

    /**
     * Registers for activity callbacks so that activity tracks the latest started or resumed
     * activity, which showAd and showAppOpenAd show into. Loading starts here only if consent is
     * given; otherwise start must be called later.
     */
    public AdManager(MyApplication _app) {
        app = _app;
        app.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        if (app.isConsentGiven()) {
            start();
        }
    }

    /**
     * Loads asynchronously with no caller notification: success stores the ad in interstitialAd
     * and failure sets it to null, so showAd only sees what has arrived by the time it runs.
     */
    private void loadInterstitial() {
        adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(app, app.getString(StyleRes.interstitialAdUnitId), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {

                        setInterstitial(interstitialAd);
                    }

                    public void setInterstitial(InterstitialAd ad) {

                        interstitialAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        interstitialAd = null;
                        System.out.println("ssssssssss " + loadAdError.getMessage());
                        System.out.println("ssssssssss " + loadAdError.getCode());

                    }
                });
    }

    // ADMOB
    private void populateNativeAdView(View spareAdView, NativeAd nativeAd, NativeAdView adView) {
        // Wires each asset view of adView by id, then fills it from nativeAd: the headline is
        // always set, while body, call to action, icon, price and star rating are hidden when the
        // ad lacks them and shown otherwise, so a reused view never keeps an earlier ad's asset
        // visible. An id missing from the layout makes Objects.requireNonNull throw a
        // NullPointerException.
        MediaView mediaView = adView.findViewById(IdRes.adMedia);
        // Images the media view adds get adjustViewBounds so they keep their aspect ratio within
        // the view's bounds.
        mediaView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            public void onChildViewAdded(View parent, View child) {
                if (child instanceof ImageView) {
                    ImageView imageView = (ImageView) child;
                    imageView.setAdjustViewBounds(true);
                }
            }

            public void onChildViewRemoved(View parent, View child) {
            }
        });
        adView.setMediaView(mediaView);
        mediaView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            public void onChildViewAdded(View parent, View child) {
                if (child instanceof ImageView) {
                    ImageView imageView = (ImageView) child;
                    imageView.setAdjustViewBounds(true);
                }
            }

            public void onChildViewRemoved(View parent, View child) {
            }
        });

        adView.setHeadlineView(adView.findViewById(IdRes.adHeadline));
        adView.setBodyView(adView.findViewById(IdRes.adBody));
        adView.setCallToActionView(adView.findViewById(IdRes.adCallToAction));
        adView.setIconView(adView.findViewById(IdRes.adAppIcon));
        adView.setPriceView(adView.findViewById(IdRes.adPrice));
        adView.setStarRatingView(adView.findViewById(IdRes.adStars));

        ((TextView) Objects.requireNonNull(adView.getHeadlineView())).setText(nativeAd.getHeadline());
        if (nativeAd.getBody() == null) {
            Objects.requireNonNull(adView.getBodyView()).setVisibility(View.GONE);
        } else {
            Objects.requireNonNull(adView.getBodyView()).setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            Objects.requireNonNull(adView.getCallToActionView()).setVisibility(View.GONE);
        } else {
            Objects.requireNonNull(adView.getCallToActionView()).setVisibility(View.VISIBLE);
            ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            Objects.requireNonNull(adView.getIconView()).setVisibility(View.GONE);
        } else {
            ((ImageView) Objects.requireNonNull(adView.getIconView())).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            Objects.requireNonNull(adView.getPriceView()).setVisibility(View.GONE);
        } else {
            Objects.requireNonNull(adView.getPriceView()).setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStarRating() == null) {
            Objects.requireNonNull(adView.getStarRatingView()).setVisibility(View.GONE);
        } else {
            ((RatingBar) Objects.requireNonNull(adView.getStarRatingView()))
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        // Registers the ad with the view only after every asset view is assigned and filled.
        adView.setNativeAd(nativeAd);
        // The caller's spareAdView is hidden once the ad is bound; nothing in this class shows it
        // again.
        spareAdView.setVisibility(View.GONE);
    }

    private AdRequest buildAdRequest() {
        return new AdRequest.Builder().build();
    }

    private void addNativeAd(NativeAd nativeAd) {
        nativeAds.add(nativeAd);
    }

    /**
     * nativeAdHolder must already exist, which preloadNativeAd ensures by creating it before
     * starting the load; the ad is stored before ready is set.
     */
    private void holdNativeAd(NativeAd nativeAd) {
        nativeAdHolder.setNativeAd(nativeAd);
        nativeAdHolder.setReady(true);
    }

    /**
     * Inflates nativeAdLayout without a parent, looks up the NativeAdView inside it by id, binds
     * the ad and makes it the only content of adFrameLayout.
     */
    private void inflateNativeAd(View spareAdView, FrameLayout adFrameLayout,
            NativeAd nativeAd) {
        LayoutInflater inflater = (LayoutInflater) app.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View adView = inflater.inflate(LayoutRes.nativeAdLayout, null);
        // Stored in the field so destroyNativeAdView releases the latest inflated view.
        nativeAdView = adView.findViewById(IdRes.nativeAdView);

        populateNativeAdView(spareAdView, nativeAd, nativeAdView);

        // Put the populated ad view into the frame
        adFrameLayout.removeAllViews();
        adFrameLayout.addView(nativeAdView);
    }

    /**
     * No listener is attached, so a failed request simply adds nothing to nativeAds.
     */
    public void loadNativeAd() {
        AdLoader.Builder builder = new AdLoader.Builder(app, app.getString(StyleRes.nativeAdUnitId));

        // Collect each loaded native ad.
        builder.forNativeAd(unifiedNativeAd -> addNativeAd(unifiedNativeAd));

        AdLoader adLoader = builder.build();

        AdRequest adRequest = new AdRequest.Builder().build();

        // Asks for up to three ads in one request; each arrives separately through forNativeAd.
        adLoader.loadAds(adRequest, 3);
    }

    /**
     * Does nothing while an ad is held; otherwise starts a load whose success stores the ad in
     * appOpenAd.
     */
    public void loadAppOpenAd() {
        if (isAppOpenLoaded())
            return;

        // Only onAdLoaded is overridden, so a failed load leaves appOpenAd null and the next
        // showAppOpenAd call tries again.
        appOpenLoadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd appOpenAd) {
                setAppOpenAd(appOpenAd);
            }

            public void setAppOpenAd(AppOpenAd ad) {
                super.onAdLoaded(ad);
                appOpenAd = ad;
            }
        };
        AdRequest request = buildAdRequest();
        AppOpenAd.load(app, app.getString(StyleRes.appOpenAdUnitId), request, appOpenLoadCallback);
    }

    /**
     * Gives callers a holder whose getReady stays false until the single requested ad arrives.
     */
    public void preloadNativeAd() {
        nativeAdHolder = new NativeAdHolder();
        AdLoader.Builder builder = new AdLoader.Builder(app, app.getString(StyleRes.nativeAdUnitId));
        builder.forNativeAd(unifiedNativeAd -> holdNativeAd(unifiedNativeAd));

        AdLoader adLoader = builder.build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Requests one ad and, when it arrives, inflates and binds it into adFrameLayout and hides
     * spareAdView; the empty AdListener means a failure leaves both views as they were.
     */
    public void loadNativeAdInto(FrameLayout adFrameLayout, View spareAdView) {
        AdLoader.Builder builder = new AdLoader.Builder(app, app.getString(StyleRes.nativeAdUnitId));
        builder.forNativeAd(unifiedNativeAd -> inflateNativeAd(spareAdView, adFrameLayout, unifiedNativeAd));

        AdLoader adLoader = builder
                .withAdListener(
                        new AdListener() {
                        })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    public void setShowing(boolean value) {
        showing = value;
    }

    public void setInitialized(boolean value) {
        initialized = value;
    }

    /**
     * Shows only when no full-screen ad is on screen, an app-open ad is loaded and the spacing
     * gate is open; every refusal calls loadAppOpenAd instead, a no-op if an ad is already held.
     * With showCount 0 the gate is open while timerFinished is false; after one dismissal,
     * showCount 1, it opens again only once the timer finishes, 45000 ms by default.
     */
    public void showAppOpenAd() {
        if (showing || (!isAppOpenLoaded() || (timerFinished && showCount <= 0)
                || (!timerFinished && showCount != 0))) {
            loadAppOpenAd();
            return;
        }

        // Show the ad, then set its full-screen callback
        appOpenAd.show(activity);
        // The callback clears appOpenAd in each outcome, so isAppOpenLoaded reports false for an
        // ad already used.
        appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent();
                showing = false;
                appOpenAd = null;
                // Counts toward the shared spacing and restarts the interval; timer must already
                // be set, by initSdk or an earlier interstitial dismissal, before this runs.
                showCount++;
                timer.start();
                loadAppOpenAd();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                super.onAdFailedToShowFullScreenContent(adError);
                // A failed show leaves showing and showCount unchanged; the next showAppOpenAd
                // finds no ad and loads a new one.
                appOpenAd = null;
            }

            @Override
            public void onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent();
                appOpenAd = null;
                // showing is cleared only by onAdDismissedFullScreenContent above; until then showAppOpenAd refuses to show and
                // just loads.
                showing = true;
            }
        });
    }

    /**
     * Binds a caller-supplied ad into a caller-supplied NativeAdView and makes it the only child
     * of adFrameLayout; the view is not stored in the nativeAdView field, so destroyNativeAdView
     * does not reach it.
     */
    public void displayNativeAd(FrameLayout adFrameLayout, NativeAdView nativeAdView, View spareAdView,
            NativeAd nativeAd) {
        populateNativeAdView(spareAdView, nativeAd, nativeAdView);

        // Put the populated ad view into the frame
        adFrameLayout.removeAllViews();
        adFrameLayout.addView(nativeAdView);
        adFrameLayout.invalidate();
    }

    public void clearAdsCallback() {
        if (adsCallback != null){
            adsCallback = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Drops the reference so a destroyed activity is not kept, unless another one has
        // started or resumed since and is in front.
        if (this.activity == activity) this.activity = null;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Resume as well as start updates the host, so returning to an already started activity
        // also makes it current.
        this.activity = activity;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    /**
     * Runs when the process moves to the foreground. App-open ads are skipped when no activity is
     * tracked, when its local class name contains either excluded substring, or without consent.
     */
    @OnLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_START)
    public void onStart() {
        if (activity != null &&
                !activity.getLocalClassName().contains("ExitActivity")
                && !activity.getLocalClassName().contains("StartActivity")
                && app.isConsentGiven()) {
            System.out.println("opennnnnnnn excu");
            showAppOpenAd();
        }
    }

    /**
     * Releases the view made by inflateNativeAd; nulling the field makes a second call do nothing.
     */
    public void destroyNativeAdView() {
        if (nativeAdView != null) {
            nativeAdView.destroy();
            nativeAdView = null;
        }
    }

    /**
     * callback must be non-null. Every path that shows no ad calls onAdFinished at once; a shown
     * ad reaches it through onAdDismissedFullScreenContent or
     * onAdFailedToShowFullScreenContent below.
     */
    public void showAd(AdCallback callback) {
        // Kept in the field because the full-screen callbacks call onAdFinished later, after
        // showAd has returned.
        adsCallback = callback;
        // Without consent nothing is shown or loaded and the caller continues at once.
        if (!app.isConsentGiven()) {
            adsCallback.onAdFinished();
            return;
        }
        // The callback is attached to the ad held now, before the gate check, so it is in place if
        // that ad is shown below; shownAd keeps that exact ad for detaching the callback after
        // interstitialAd is nulled.
        if (interstitialAd != null) {
            final InterstitialAd shownAd = interstitialAd;
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    interstitialAd = null;
                    adRequest = null;
                    showing = false;
                    // Only a dismissed interstitial counts; a failure to show leaves showCount and
                    // the timer as they were.
                    showCount++;

                    // Built here if initSdk has not run yet, with the same length and 50 ms tick
                    // as initSdk's timer.
                    if (timer == null) {
                        timer = new CountDownTimer(interstitialIntervalMillis, 50) { // Change to your desired
                                                                                     // duration and interval in
                                                                                     // milliseconds
                            public void onTick(long millisUntilFinished) {
                                timerFinished = false;
                            }

                            public void onFinish() {
                                timerFinished = true;
                            }
                        };
                    }
                    // Restarting the timer closes the gate until it finishes; the next
                    // interstitial is requested before the caller is told to continue.
                    timer.start();
                    loadInterstitial();
                    adsCallback.onAdFinished();
                    shownAd.setFullScreenContentCallback(null);
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    interstitialAd = null;
                    adRequest = null;
                    showing = false;

                    adsCallback.onAdFinished();
                    shownAd.setFullScreenContentCallback(null);
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    showing = true;
                    interstitialAd = null;
                    adRequest = null;
                }
            });
        }

        // Same gate as showAppOpenAd. Example: after one dismissed ad, showCount is 1 and ticks
        // hold timerFinished false, so calls within the next 45 seconds take the else branch and
        // finish at once.
        if ((timerFinished == false && showCount == 0) || (timerFinished == true && showCount > 0)) {
            if (interstitialAd != null) {
                showing = true;
                interstitialAd.show(activity);
            } else {
                loadInterstitial();
                adsCallback.onAdFinished();
            }
        } else {
            adsCallback.onAdFinished();
        }

    }

    /**
     * Builds the interval timer without starting it, so timerFinished stays false and the gate
     * stays open until the first dismissal starts it. It then limits test ads to the device id
     * from resources and loads the first interstitial.
     */
    public void initSdk() {
        System.out.println("ssssssssss inti");
        timer = new CountDownTimer(interstitialIntervalMillis, 50) { // Change to your desired duration and interval
                                                                     // in milliseconds
            public void onTick(long millisUntilFinished) {
                timerFinished = false;
            }

            public void onFinish() {
                timerFinished = true;
            }
        };

        List<String> list = new ArrayList<>();
        list.add(app.getString(StyleRes.testDeviceId));
        // The test device list applies to requests made after setRequestConfiguration, including
        // the interstitial load below.
        RequestConfiguration.Builder builder = new RequestConfiguration.Builder().setTestDeviceIds(list);
        RequestConfiguration configuration = builder.build();
        MobileAds.setRequestConfiguration(configuration);
        MobileAds.initialize(app);
        loadInterstitial();

    }

    /**
     * Ads count as enabled exactly when the application reports consent; SDK setup is tracked
     * separately by isInitialized.
     */
    public boolean isEnabled() {
        return app.isConsentGiven();
    }

    public boolean isAppOpenLoaded() {
        return appOpenAd != null;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Issues every load at once; setInitialized comes last, so isInitialized turns true only after
     * all requests are started. It runs from the constructor when consent is already given and
     * must otherwise be called once it is.
     */
    public void start() {
        MobileAds.initialize(app);

        loadAppOpenAd();
        initSdk();
        preloadNativeAd();
        loadNativeAd();

        setInitialized(true);
    }

}
