/*
 * Drives the app's entry path under Robolectric: the splash from the launch intent, the home
 * screen it hands over to, the exit screen behind Back, the app-open ad on returns to the app, the
 * downloaded more-apps list, and the hub's tabs and options. Time passes only through idle, which
 * runs the main looper's tasks due within a span, and nextStarted reads the application's queue of
 * started activities. Each assertion therefore checks what the tasks of that span started. Tests
 * that swap static singletons reset them in finally, so later tests do not see the fakes.
 */
package best.live_wallpapers.name_on_anniversary_cake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import best.live_wallpapers.name_on_anniversary_cake.anniversary_greetings.GreetingSelection;
import best.live_wallpapers.name_on_anniversary_cake.creations.AppGallery;
import best.live_wallpapers.name_on_anniversary_cake.exit.ExitActivity;

import app.ads.AdManager;
import app.ads.ConsentHelper;
import app.ads.ConsentStore;
import app.anniversary.IdRes;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import java.io.File;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import standin.FileServer;

@RunWith(RobolectricTestRunner.class)
public class StartAndHubTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Moves the main looper's clock forward by millis and runs each task that falls due; delayed
     * postings such as the splash timer fire only here.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Takes the next activity started through the application; each call consumes one entry, so
     * repeated calls give successive starts and then null.
     */
    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void splashHandsOverToHomeWhoseBackAsksBeforeQuitting() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
        // After 1 s nothing has started yet, and after 1.5 s more (2.5 s in all) MainActivity has,
        // so the handover delay lies between those two times.
        idle(1000);
        assertEquals(null, nextStarted());
        idle(1500);
        Intent home = nextStarted();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        // The test idles a second after the click before reading the start, so the hub's intent
        // may come from a posted task rather than the click itself.
        main.findViewById(R.id.llTopLayoutmain1).performClick();
        idle(1000);
        assertEquals(NameOnCakeLaunch.class.getName(), nextStarted().getComponent().getClassName());

        // Back does not finish MainActivity directly; it starts ExitActivity for a result.
        // RESULT_CANCELED leaves home running, and only RESULT_OK finishes it.
        main.onBackPressed();
        assertEquals(ExitActivity.class.getName(), shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
        shadowOf(main).receiveResult(new Intent(app, ExitActivity.class), Activity.RESULT_CANCELED, null);
        assertTrue(!main.isFinishing());
        main.onBackPressed();
        shadowOf(main).receiveResult(new Intent(app, ExitActivity.class), Activity.RESULT_OK, null);
        assertTrue(main.isFinishing());
    }

    @Test
    public void withoutConsentTheSplashStillHandsOverAndStartsNoAds() {
        // Runs the same checks twice, once with the consent request succeeding and once with it
        // failing; in both, canRequestAds reports false.
        try {
            for (boolean fails : new boolean[]{false, true}) {
                // Consent that leaves ads not allowed: declined, or its request failed.
                ReflectionHelpers.setStaticField(UserMessagingPlatform.class, "consentInformation", new ConsentInformation() {
                    @Override
                    public boolean canRequestAds() {
                        return false;
                    }

                    @Override
                    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                            OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
                        if (fails) onFailure.onConsentInfoUpdateFailure(new FormError());
                        else onSuccess.onConsentInfoUpdateSuccess();
                    }
                });
                // Clearing ConsentHelper's cached instance keeps one from an earlier pass or test
                // from carrying into this splash.
                ReflectionHelpers.setStaticField(ConsentHelper.class, "instance", null);
                Robolectric.buildActivity(StartActivity.class).setup();
                idle(2500);
                assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
                assertTrue(!ConsentStore.getInstance(app).isConsentGiven());
                // Even without consent the handover still happens after 2.5 s, but consent stays
                // unrecorded and the ad manager is never initialised.
                assertTrue(!((MyApplication) app).getAdManager().isInitialized());
            }
        } finally {
            // Both statics go back to null whether or not an assertion failed.
            ReflectionHelpers.setStaticField(UserMessagingPlatform.class, "consentInformation", null);
            ReflectionHelpers.setStaticField(ConsentHelper.class, "instance", null);
        }
    }

    @Test
    public void eachReturnToTheAppShowsTheAppOpenAdButNotOverTheSplashOrTheExitScreen() throws Exception {
        // Creates the manifest's providers as a device would at process start, before the
        // application's ad manager is read.
        StartTheApp.createProviders(app);
        AdManager ads = ((MyApplication) app).getAdManager();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<StartActivity> splash = Robolectric.buildActivity(StartActivity.class, launch).setup();
        idle(2500);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, nextStarted()).setup();
        // The splash is destroyed once MainActivity is up; a showCount of 0 shows that no app-open
        // ad appears on the first start.
        splash.pause().stop().destroy();
        idle(1000);
        assertEquals(0, ads.showCount);

        // Each pass sends MainActivity to the background for a second and back; after the long
        // idle, the count must have risen by exactly one, reaching 1 and then 2.
        for (int shown = 1; shown <= 2; shown++) {
            main.pause().stop();
            idle(1000);
            main.restart().resume();
            idle(46000);
            assertEquals(shown, ads.showCount);
        }

        // Coming back while ExitActivity is the screen in front adds no show, so the count stays
        // at 2.
        main.get().onBackPressed();
        ActivityController<ExitActivity> exit = Robolectric.buildActivity(ExitActivity.class, shadowOf(main.get()).getNextStartedActivityForResult().intent).setup();
        main.pause().stop();
        exit.pause().stop();
        idle(1000);
        exit.restart().resume();
        idle(1000);
        assertEquals(2, ads.showCount);
    }

    @Test
    public void moreAppsComeFromTheDownloadedListOnceCached() throws Exception {
        // Starts the local server the download fetches from. The first MainActivity writes the
        // list to mainAds.txt in the files dir on a background thread, so the test polls
        // isAdsLoaded with real sleeps, up to 200 × 50 ms = 10 s.
        FileServer.start();
        Robolectric.buildActivity(MainActivity.class).setup();
        File cache = new File(app.getFilesDir(), ".Glauncherads/mainAds.txt");
        for (int i = 0; i < 200 && !MainActivity.isAdsLoaded(); i++) Thread.sleep(50);
        assertTrue(cache.exists());

        // A second MainActivity finds the cached file and fills the more-apps name views from it;
        // the first and sixth views are checked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(500);
        assertEquals("Stand-in App 1", ((TextView) main.findViewById(R.id.more_app_name1)).getText().toString());
        assertEquals("Stand-in App 6", ((TextView) main.findViewById(R.id.more_app_name6)).getText().toString());
    }

    @Test
    public void hubOpensMenuTabsAndOptions() {
        NameOnCakeLaunch hub = Robolectric.buildActivity(NameOnCakeLaunch.class).setup().get();
        ViewPager pager = hub.findViewById(IdRes.viewPager);
        // The hub's pager has three pages, and the third is titled "Gifts".
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("Gifts", pager.getAdapter().getPageTitle(2));

        hub.findViewById(IdRes.menuButton).performClick();
        assertEquals(MenuActivity.class.getName(), nextStarted().getComponent().getClassName());

        // The two option images open AppGallery and GreetingSelection in that order; each start is
        // read only after 1.5 s of looper time.
        View[] options = {hub.findViewById(IdRes.optionTwoImage), hub.findViewById(IdRes.optionThreeImage)};
        Class<?>[] opened = {AppGallery.class, GreetingSelection.class};
        for (int i = 0; i < options.length; i++) {
            options[i].performClick();
            idle(1500);
            assertEquals(opened[i].getName(), nextStarted().getComponent().getClassName());
        }
    }
}
