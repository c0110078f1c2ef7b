/*
 * Binds a raw list of model.GifItem objects to image cells in a RecyclerView. Each cell is a plain
 * ImageView built in onCreateViewHolder and sized by cellParams. onBindViewHolder casts the list's
 * element at the position to GifItem and hands its getGifPath string to Glide. That string is a
 * file path for a cached template or a URL for a remote one. The list is held as given, so changes
 * the caller makes to it are what the grid shows after the adapter is notified.
 */
package gifgrid;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import model.GifItem;

/**
 * Shows GIF templates (model.GifItem) two to a row, each in a square cell: a cached template from
 * its file, a remote one from its URL.
 */
public class GifGridAdapter extends RecyclerView.Adapter<GifGridAdapter.Holder> {
    private final Context context;
    private final ArrayList items;

    public GifGridAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
    }

    /**
     * The cell is as tall as half the parent's current width. With two columns it is square: a
     * 720-pixel-wide grid gives 360 by 360. An unmeasured parent of width 0 gives cells of height
     * 0.
     */
    protected RecyclerView.LayoutParams cellParams(ViewGroup parent) {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, parent.getWidth() / 2);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView image = new ImageView(context);
        image.setLayoutParams(cellParams(parent));
        // The padding is in raw pixels, not dp, so the gap looks smaller on denser screens.
        image.setPadding(8, 8, 8, 8);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return new Holder(image);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Glide is tied to the adapter's context and replaces any load still pending on this
        // recycled view.
        Glide.with(context).load(((GifItem) items.get(position)).getGifPath()).into(holder.image);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView image;

        Holder(View view) {
            super(view);
            image = (ImageView) view;
        }
    }
}
