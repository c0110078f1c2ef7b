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

import androidx.lifecycle.u_2;
import androidx.lifecycle.w_2;

import best.live_wallpapers.name_on_anniversary_cake.MyApplication;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

import h4.b_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.anniversary.IdRes;
import app.anniversary.LayoutRes;
import app.anniversary.StyleRes;

import w3.c_2;
import w3.e_2;
import w3.f_2;
import w3.s_2;

public class AdManager implements androidx.lifecycle.l_2, Application.ActivityLifecycleCallbacks {

    private final MyApplication app;
    public h4.a_2 interstitialAd;
    public CountDownTimer timer;
    /**
     * Counts interstitial and app-open shows together, so any show makes the next one of either
     * kind wait for the timer.
     */
    public int showCount = 0;
    public boolean timerFinished = false;
    private boolean showing;



    /**
     * Minimum gap between counted full-screen ads: 45000 ms is 45 s. Both ad kinds share this
     * timer and showCount.
     */
    public int interstitialIntervalMillis = 45000;
    private y3.a_2 appOpenAd = null;
    private AdCallback adsCallback;
    y3.a_2.a_3 appOpenLoadCallback;

    boolean initialized;
    /**
     * Filled by loadNativeAd; entries are only appended here.
     */
    public List nativeAds = new ArrayList<>();
    public NativeAdHolder nativeAdHolder;
    public NativeAdHolder spareNativeAdHolder;
    public f_2 adRequest;

    NativeAdView nativeAdView;
    private Activity activity = null;

    /**
     * Registers for activity callbacks so that activity tracks the latest started or resumed
     * activity, which showAd and showAppOpenAd show into. Loading starts here only if config is
     * ready; otherwise start must be called later.
     */
    public AdManager(MyApplication _app) {
        app = _app;
        app.registerActivityLifecycleCallbacks(this);
        w_2.n().L().a(this);
        if (app.isConfigReady()) {
            start();
        }
    }

    private void loadInterstitial() {
        adRequest = new f_2.a_2().c();
        h4.a_2.b(app, app.getString(StyleRes.interstitialAdUnitId), adRequest,
                new b_2() {
                    @Override
                    public void b(h4.a_2 interstitialAd) {

                        setInterstitial(interstitialAd);
                    }

                    public void setInterstitial(h4.a_2 _adsic) {

                        interstitialAd = _adsic;
                    }

                    @Override
                    public void a(w3.l_2 loadAdError) {
                        interstitialAd = null;
                        System.out.println("ssssssssss " + loadAdError.c());
                        System.out.println("ssssssssss " + loadAdError.a());

                    }
                });
    }

    // ADMOB
    private void populateNativeAdView(View spareAdView, com.google.android.gms.ads.nativead.a_2 nativeAd, NativeAdView adView) {
        // Each optional asset that is null is set GONE and each present one VISIBLE, so a reused
        // view keeps no text or image from an earlier ad. The headline has no null branch:
        // requireNonNull throws if the layout lacks that view.
        MediaView mediaView = adView.findViewById(IdRes.adMedia);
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

        ((TextView) Objects.requireNonNull(adView.getHeadlineView())).setText(nativeAd.c());
        if (nativeAd.a() == null) {
            Objects.requireNonNull(adView.getBodyView()).setVisibility(View.GONE);
        } else {
            Objects.requireNonNull(adView.getBodyView()).setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.a());
        }

        if (nativeAd.b() == null) {
            Objects.requireNonNull(adView.getCallToActionView()).setVisibility(View.GONE);
        } else {
            Objects.requireNonNull(adView.getCallToActionView()).setVisibility(View.VISIBLE);
            ((TextView) adView.getCallToActionView()).setText(nativeAd.b());
        }

        if (nativeAd.d() == null) {
            Objects.requireNonNull(adView.getIconView()).setVisibility(View.GONE);
        } else {
            ((ImageView) Objects.requireNonNull(adView.getIconView())).setImageDrawable(nativeAd.d().a());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.e() == null) {
            Objects.requireNonNull(adView.getPriceView()).setVisibility(View.GONE);
        } else {
            Objects.requireNonNull(adView.getPriceView()).setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.e());
        }

        if (nativeAd.g() == null) {
            Objects.requireNonNull(adView.getStarRatingView()).setVisibility(View.GONE);
        } else {
            ((RatingBar) Objects.requireNonNull(adView.getStarRatingView()))
                    .setRating(nativeAd.g().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        adView.setNativeAd(nativeAd);
        // Hidden last, so spareAdView stays visible if any step above throws.
        spareAdView.setVisibility(View.GONE);
    }

    private f_2 buildAdRequest() {
        return new f_2.a_2().c();
    }

    private void addNativeAd(com.google.android.gms.ads.nativead.a_2 nativeAd) {
        nativeAds.add(nativeAd);
    }

    private void holdNativeAd(com.google.android.gms.ads.nativead.a_2 nativeAd) {
        nativeAdHolder.setNativeAd(nativeAd);
        nativeAdHolder.setReady(true);
    }

    private void inflateNativeAd(View spareAdView, FrameLayout adFrameLayout,
            com.google.android.gms.ads.nativead.a_2 nativeAd) {
        LayoutInflater inflater = (LayoutInflater) app.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent. The frame is emptied before adding, so it holds only one ad
        // view. nativeAdView keeps the latest view for destroyNativeAdView.
        View adView = inflater.inflate(LayoutRes.nativeAdLayout, null);
        nativeAdView = adView.findViewById(IdRes.nativeAdView);

        populateNativeAdView(spareAdView, nativeAd, nativeAdView);

        // Put the populated ad view into the frame
        adFrameLayout.removeAllViews();
        adFrameLayout.addView(nativeAdView);
    }

    public void loadNativeAd() {
        e_2.a_2 builder = new e_2.a_2(app, app.getString(StyleRes.nativeAdUnitId));

        // Collect each loaded native ad.
        builder.c(unifiedNativeAd -> addNativeAd(unifiedNativeAd));

        e_2 adLoader = builder.a();

        f_2 adRequest = new f_2.a_2().c();

        adLoader.b(adRequest, 3);
    }

    public void loadAppOpenAd() {
        // Skips the request while an app-open ad is held; a request still in flight does not count
        // as held.
        if (isAppOpenLoaded())
            return;

        appOpenLoadCallback = new y3.a_2.a_3() {
            @Override
            public void b(y3.a_2 appOpenAd) {
                setAppOpenAd(appOpenAd);
            }

            public void setAppOpenAd(y3.a_2 ad) {
                super.b(ad);
                appOpenAd = ad;
            }
        };
        f_2 request = buildAdRequest();
        y3.a_2.c(app, app.getString(StyleRes.appOpenAdUnitId), request, appOpenLoadCallback);
    }

    public void preloadNativeAd() {
        // A fresh holder replaces the old one before loading, so getReady stays false until this
        // load delivers an ad.
        nativeAdHolder = new NativeAdHolder();
        e_2.a_2 builder = new e_2.a_2(app, app.getString(StyleRes.nativeAdUnitId));
        builder.c(unifiedNativeAd -> holdNativeAd(unifiedNativeAd));

        e_2 adLoader = builder.a();
        adLoader.a(new f_2.a_2().c());
    }

    public void loadNativeAdInto(FrameLayout adFrameLayout, View spareAdView) {
        e_2.a_2 builder = new e_2.a_2(app, app.getString(StyleRes.nativeAdUnitId));
        builder.c(unifiedNativeAd -> inflateNativeAd(spareAdView, adFrameLayout, unifiedNativeAd));

        e_2 adLoader = builder
                .e(
                        new c_2() {
                        })
                .a();
        adLoader.a(new f_2.a_2().c());
    }

    public void setShowing(boolean value) {
        showing = value;
    }

    public void setInitialized(boolean value) {
        initialized = value;
    }

    public void showAppOpenAd() {
        // Shows only when nothing is showing, an ad is held, and the interval gate allows it. That
        // means before the first show (timer not finished, showCount 0), or after one once the
        // timer has finished (showCount > 0). Every other case only makes sure a load is
        // requested.
        if (showing || (!isAppOpenLoaded() || (timerFinished && showCount <= 0)
                || (!timerFinished && showCount != 0))) {
            loadAppOpenAd();
            return;
        }

        // Show the ad, then set its full-screen callback
        appOpenAd.e(activity);
        appOpenAd.d(new w3.k_2() {
            @Override
            public void b() {
                super.b();
                showing = false;
                appOpenAd = null;
                // Counting the show and restarting the timer makes the next full-screen ad wait
                // the whole interval. timer exists once start has run initSdk. timerFinished keeps
                // its old value until the restarted timer first ticks.
                showCount++;
                timer.start();
                loadAppOpenAd();
            }

            @Override
            public void c(w3.a_2 adError) {
                super.c(adError);
                appOpenAd = null;
            }

            @Override
            public void e() {
                super.e();
                appOpenAd = null;
                // showing is cleared only by b above; until then showAppOpenAd refuses to show and
                // just loads.
                showing = true;
            }
        });
    }

    public void displayNativeAd(FrameLayout adFrameLayout, NativeAdView nativeAdView, View spareAdView,
            com.google.android.gms.ads.nativead.a_2 nativeAd) {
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
        // Drops the reference so a destroyed activity is not kept. Ads have no activity until
        // another one starts or resumes.
        this.activity = null;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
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
     * Activities whose class name contains ExitActivity or StartActivity never get an app-open ad
     * on this event; the match is by substring.
     */
    @u_2(androidx.lifecycle.i_2.a_2.ON_START)
    public void onStart() {
        if (activity != null &&
                !activity.getLocalClassName().contains("ExitActivity")
                && !activity.getLocalClassName().contains("StartActivity")
                && app.isConfigReady()) {
            System.out.println("opennnnnnnn excu");
            showAppOpenAd();
        }
    }

    /**
     * Releases the view kept by inflateNativeAd; repeated calls do nothing once it is null.
     */
    public void destroyNativeAdView() {
        if (nativeAdView != null) {
            nativeAdView.a();
            nativeAdView = null;
        }
    }

    /**
     * callback must be non-null. Every path that shows no ad calls onAdFinished at once; a shown
     * ad reaches it through b or c below.
     */
    public void showAd(AdCallback callback) {
        adsCallback = callback;
        if (!app.isConfigReady()) {
            adsCallback.onAdFinished();
            return;
        }
        if (interstitialAd != null) {
            // shownAd keeps the ad after the callbacks set interstitialAd to null, so they can
            // still reach it.
            final h4.a_2 shownAd = interstitialAd;
            interstitialAd.c(new w3.k_2() {
                @Override
                public void b() {
                    interstitialAd = null;
                    adRequest = null;
                    showing = false;
                    showCount++;

                    // Normally initSdk has already created the timer; this covers the case where
                    // it has not run.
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
                    timer.start();
                    loadInterstitial();
                    adsCallback.onAdFinished();
                    shownAd.c(null);
                }

                @Override
                public void c(w3.a_2 adError) {
                    interstitialAd = null;
                    adRequest = null;

                    adsCallback.onAdFinished();
                    shownAd.c(null);
                }

                @Override
                public void e() {
                    showing = true;
                    interstitialAd = null;
                    adRequest = null;
                }
            });
        }

        // Same gate as showAppOpenAd: the first show comes before any count, and later shows only
        // after the timer has finished. A blocked show still calls onAdFinished.
        if ((timerFinished == false && showCount == 0) || (timerFinished == true && showCount > 0)) {
            if (interstitialAd != null) {
                showing = true;
                interstitialAd.e(activity);
            } else {
                // No ad to show, so request one for next time and let the caller continue.
                loadInterstitial();
                adsCallback.onAdFinished();
            }
        } else {
            adsCallback.onAdFinished();
        }

    }

    public void initSdk() {
        System.out.println("ssssssssss inti");
        // Each call replaces the timer. Ticks every 50 ms keep timerFinished false while it
        // counts; onFinish sets it true after the interval.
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
        s_2.a_2 builder = new s_2.a_2().b(list);
        s_2 configuration = builder.a();
        MobileAds.b(configuration);
        MobileAds.a(app);
        loadInterstitial();

    }

    public boolean isEnabled() {
        return app.isConfigReady();
    }

    public boolean isAppOpenLoaded() {
        return appOpenAd != null;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void start() {
        MobileAds.a(app);

        loadAppOpenAd();
        initSdk();
        preloadNativeAd();
        loadNativeAd();

        // Set last, so isInitialized is true only after all the calls above have returned.
        setInitialized(true);
    }

}
