/*
 * Shows each saved file path as a grid cell, loading it with Glide as a still image or, when the
 * gif flag is set, as an animated GIF.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import best.live_wallpapers.name_on_anniversary_cake.R;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

/**
 * The grid of saved files, in the order of the paths list; GIFs play in their cells.
 */
public class ImageGridAdapter extends RecyclerView.Adapter<ImageGridAdapter.Holder> {
    private final Context context;
    private final ArrayList<String> paths;
    /**
     * Chosen once for the whole grid, so every cell loads in the same mode.
     */
    private final boolean gif;

    public ImageGridAdapter(Context context, ArrayList<String> paths, boolean gif) {
        this.context = context;
        // The caller's list itself is kept, not a copy, so changes to it show only after the
        // caller notifies the adapter.
        this.paths = paths;
        this.gif = gif;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_image_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Each entry is read as a file path, not a Uri string.
        File file = new File(paths.get(position));
        if (gif) {
            Glide.with(context).asGif().load(file).into(holder.image);
        } else {
            Glide.with(context).load(file).into(holder.image);
        }
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;

        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.grid_image);
        }
    }
}
