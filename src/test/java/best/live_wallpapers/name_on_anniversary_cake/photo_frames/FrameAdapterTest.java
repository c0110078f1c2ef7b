package best.live_wallpapers.name_on_anniversary_cake.photo_frames;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.Drawables;

@RunWith(RobolectricTestRunner.class)
public class FrameAdapterTest {
    private final Activity activity = Robolectric.setupActivity(Activity.class);
    private final RecyclerView list = new RecyclerView(activity);
    private final int[] frames = {Drawables.frame_thumb_1, Drawables.frame_thumb_2, Drawables.frame_thumb_3, Drawables.frame_thumb_4};
    private final List<Integer> reported = new ArrayList<>();

    private void show(RecyclerView.Adapter<?> adapter, RecyclerView.LayoutManager layout) {
        list.setLayoutManager(layout);
        list.setAdapter(adapter);
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T> T holder(int position) {
        return (T) list.findViewHolderForAdapterPosition(position);
    }

    private List<Boolean> ticks() {
        List<Boolean> ticks = new ArrayList<>();
        for (int position = 0; position < frames.length; position++) {
            BitmapDrawable mark = (BitmapDrawable) this.<FrameAdapter.FrameViewHolder>holder(position).selectedMark.getDrawable();
            ticks.add(mark != null && mark.getBitmap() != null);
        }
        return ticks;
    }

    @Test
    public void stripTicksTheFirstFrameThenTheTappedOne() {
        show(new FrameAdapter(activity, frames, reported::add), new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        assertEquals(Arrays.asList(true, false, false, false), ticks());

        this.<FrameAdapter.FrameViewHolder>holder(1).frameImage.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(false, true, false, false), ticks());

        this.<FrameAdapter.FrameViewHolder>holder(3).selectedMark.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(false, false, false, true), ticks());
        assertEquals(Arrays.asList(1, 3), reported);
    }

    @Test
    public void gridTapReportsTheFrameIndex() {
        show(new ImageAdapter(activity, frames, reported::add), new GridLayoutManager(activity, 2));
        this.<ImageAdapter.ImageViewHolder>holder(3).image.performClick();
        assertEquals(Arrays.asList(3), reported);
    }
}
