/*
 * Robolectric tests for AdManager. One checks which activity it holds as current when one screen
 * is destroyed after the next started. The other checks the spacing of counted interstitial ads.
 * Tasks AdManager posts to the main looper run only when the test idles it. So each step is
 * followed by idle() or idleFor, which advances the clock by the given time.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import best.live_wallpapers.name_on_anniversary_cake.MyApplication;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
    private final AtomicInteger finished = new AtomicInteger();

    /**
     * Runs the main-looper tasks due now without moving the clock.
     */
    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aScreenDestroyedAfterTheNextOneStartedLeavesAdsThatOne() {
        AdManager ads = new AdManager(app);
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        Activity next = Robolectric.buildActivity(Activity.class).setup().get();
        // The first screen is torn down only after the next one is set up. Its destroy must not
        // take the held activity away from next.
        first.pause().stop().destroy();
        assertEquals(next, ReflectionHelpers.getField(ads, "activity"));
    }

    @Test
    public void countedAdsWaitTheIntervalAndTheCallbackAlwaysFinishes() {
        // Consent is set before construction, so the manager initializes and loads an
        // interstitial.
        ConsentStore.getInstance(app).setConsentGiven(true);
        AdManager ads = new AdManager(app);
        idle();
        assertTrue(ads.isInitialized());
        assertTrue(ads.interstitialAd != null);

        // The callback counts finishes, so a show that is held back can still be seen to call
        // back.
        ads.showAd(finished::incrementAndGet);
        idle();
        assertEquals(1, ads.showCount);
        assertEquals(1, finished.get());

        // Within 45 s a second ad is held back, yet the caller goes on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        ads.showAd(finished::incrementAndGet);
        idle();
        assertEquals(1, ads.showCount);
        assertEquals(2, finished.get());

        // After another 26 s, 46 s have passed since the first show, past the 45 s gap, so this
        // show is counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(26));
        ads.showAd(finished::incrementAndGet);
        idle();
        assertEquals(2, ads.showCount);
        assertEquals(3, finished.get());
    }
}
