/*
 * Holds three Robolectric tests: PluginClassLoader's delegation, ExtendableSavedState's parcel
 * round trip, and what processRegistrar on p7.b_2 returns for a list of Firebase components.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Bundle;
import android.os.Parcel;

import androidx.customview.view.AbsSavedState;

import app.plugin.PluginClassLoader;
import app.state.ExtendableSavedState;

import com.google.firebase.components.Component;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KeptLibraryCodeTest {

    @Test
    public void platformClassesComeFromTheParentOthersFallBackToIt() throws Exception {
        List<String> askedParent = new ArrayList<>();
        // The parent records every name it is asked to load, so the test can check which lookups
        // reached it and in what order.
        ClassLoader parent = new ClassLoader(getClass().getClassLoader()) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                askedParent.add(name);
                return super.loadClass(name, resolve);
            }
        };
        // An empty plugin path means no class can come from the plugin itself.
        PluginClassLoader loader = new PluginClassLoader("", parent);
        // assertSame against the test's own classes shows these came from the parent chain.
        assertSame(String.class, loader.loadClass("java.lang.String"));
        assertSame(Bundle.class, loader.loadClass("android.os.Bundle"));
        // Not in the (empty) plugin path: the parent's copy comes back after the path was tried.
        assertSame(KeptLibraryCodeTest.class, loader.loadClass(KeptLibraryCodeTest.class.getName()));
        // Each of the three names reached the parent exactly once, in request order, and no other
        // name did.
        assertEquals(Arrays.asList("java.lang.String", "android.os.Bundle", KeptLibraryCodeTest.class.getName()), askedParent);
        // A name neither the plugin path nor the parent can supply must end in
        // ClassNotFoundException.
        try {
            loader.loadClass("plugin.Missing");
            fail();
        } catch (ClassNotFoundException expected) {
        }
    }

    @Test
    public void savedStateSurvivesAParcel() {
        // EMPTY_STATE as the super state means only the map of bundles has to survive the trip.
        ExtendableSavedState state = new ExtendableSavedState(AbsSavedState.EMPTY_STATE);
        Bundle first = new Bundle();
        first.putString("text", "Anna");
        Bundle second = new Bundle();
        second.putInt("color", 7);
        state.states.put("first", first);
        state.states.put("second", second);

        Parcel parcel = Parcel.obtain();
        // Rewinding to 0 after writing makes the read start at the first written byte.
        state.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // CREATOR is cast to ClassLoaderCreator so the restore can be given the test's class
        // loader.
        ExtendableSavedState restored = ((android.os.Parcelable.ClassLoaderCreator<ExtendableSavedState>) ExtendableSavedState.CREATOR)
                .createFromParcel(parcel, getClass().getClassLoader());
        parcel.recycle();

        // A distinct object that still holds both bundles' values shows the data came through the
        // parcel, not by reference.
        assertNotSame(state, restored);
        assertEquals(2, restored.states.size());
        assertEquals("Anna", restored.states.get("first").getString("text"));
        assertEquals(7, restored.states.get("second").getInt("color"));
    }

    @Test
    public void componentProcessorWrapsOnlyNamedComponentsAndKeepsOrder() {
        // Built with a name and a factory that makes "made". The Component.of one below carries no
        // name.
        Component<String> named = Component.builder(String.class).name("named").factory(c -> "made").build();
        Component<Integer> plain = Component.of(1, Integer.class);
        List<Component<?>> result = new p7.b_2().processRegistrar(() -> Arrays.asList(named, plain));

        assertEquals(2, result.size());
        // The named component comes back as a new object with the same name and factory. The
        // unnamed one comes back as the very same instance, and the order is kept.
        assertNotSame(named, result.get(0));
        assertEquals("named", result.get(0).getName());
        assertEquals("made", result.get(0).getFactory().create(null));
        assertSame(plain, result.get(1));
    }
}
