package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import best.live_wallpapers.name_on_anniversary_cake.R;

/**
 * Grid of images by resource id, in the order given, so a tapped position indexes the same
 * array. Taps are read by the screen's item touch listener.
 */
public class CakeImageAdapter extends RecyclerView.Adapter<CakeImageAdapter.ImageHolder> {
    Context context;
    int[] imageIds;

    public CakeImageAdapter(Context context, int[] imageIds) {
        this.context = context;
        this.imageIds = imageIds;
    }

    @Override
    public int getItemCount() {
        return imageIds.length;
    }

    @Override
    public void onBindViewHolder(ImageHolder holder, int position) {
        holder.image.setImageResource(imageIds[position]);
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageHolder(LayoutInflater.from(context).inflate(R.layout.item_cake_image, parent, false));
    }

    public static class ImageHolder extends RecyclerView.ViewHolder {
        ImageView image;

        public ImageHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.cake_image);
        }
    }
}
