package best.live_wallpapers.name_on_anniversary_cake;

import android.os.Environment;

import androidx.core.content.FileProvider;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.ads.ConsentStore;

import com.bumptech.glide.Glide;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

import org.robolectric.shadows.ShadowEnvironment;

/**
 * The application Robolectric builds for each test (it takes Test + the manifest's application
 * class). As on a device, the public Pictures folder lies under the external storage root that the
 * FileProvider shares from. And each test starts as a new install would: FileProvider, which
 * keeps its roots in a static cache, forgets the folders of the test before, and the consent that
 * an earlier test gave (ConsentStore is a process-wide singleton) is not given yet, and Glide,
 * another one, drops the requests, threads and caches it kept for the test before; nor does
 * ProcessLifecycleOwner, a third, keep the ad manager of the test before as an observer.
 */
public class TestMyApplication extends MyApplication {
    private static MyApplication previous;

    @Override
    public void onCreate() {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        ShadowEnvironment.setExternalStorageDirectory(pictures.getParentFile().toPath());
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        ConsentStore.getInstance(this).setConsentGiven(false);
        Glide.tearDown();
        if (previous != null) ProcessLifecycleOwner.get().getLifecycle().removeObserver(previous.getAdManager());
        super.onCreate();
        previous = this;
    }
}
