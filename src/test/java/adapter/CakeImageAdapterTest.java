/*
 * Checks under Robolectric that CakeImageAdapter counts one item per drawable id. It also checks
 * that binding position i shows the drawable created from ids[i].
 */
package adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import best.live_wallpapers.name_on_anniversary_cake.R;

@RunWith(RobolectricTestRunner.class)
public class CakeImageAdapterTest {
    @Test
    public void eachPositionShowsTheImageAtThatIndex() {
        int[] ids = {R.drawable.cake_1, R.drawable.cake_2, R.drawable.cake_3};
        CakeImageAdapter adapter = new CakeImageAdapter(RuntimeEnvironment.getApplication(), ids);
        assertEquals(3, adapter.getItemCount());
        for (int i = 0; i < ids.length; i++) {
            // Each position gets a fresh holder, so an image bound earlier cannot satisfy a later
            // check.
            CakeImageAdapter.ImageHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
            adapter.onBindViewHolder(holder, i);
            // Robolectric's drawable shadow records which resource id the drawable was created
            // from.
            assertEquals(ids[i], shadowOf(holder.image.getDrawable()).getCreatedFromResId());
        }
    }
}
