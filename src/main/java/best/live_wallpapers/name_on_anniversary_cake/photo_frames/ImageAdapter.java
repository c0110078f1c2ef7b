/*
 * Shows a list of thumbnails from drawable resource ids and passes a tap on a thumbnail to a
 * PositionCallback. Each thumbnail loads through Glide, with a default placeholder shown while the
 * real image arrives. No chosen item is kept; a tap only reports the bound position and asks the
 * list to rebind that one row.
 */
package best.live_wallpapers.name_on_anniversary_cake.photo_frames;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.anniversary.IdRes;
import app.anniversary.LayoutRes;
import app.anniversary.ResourceIds;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageViewHolder> {
    Context context;
    /**
     * Drawable resource ids, one per row; the array length is the item count, and each position
     * indexes it directly.
     */
    int[] frameIds;
    PositionCallback listener;

    public ImageAdapter(Context context, int[] frameIds, PositionCallback listener) {
        this.context = context;
        this.frameIds = frameIds;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return frameIds.length;
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int i) {
        bindImage(holder,i);
    }

    public void bindImage(ImageViewHolder holder, int position){
        Glide.with(context)
                .load(frameIds[position])
                .placeholder(ResourceIds.defaultThumb)
                .into(holder.image);
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position captured at bind time is reported; a holder rebound for another row
                // gets a fresh listener with the new index.
                listener.onSelected(position);
                notifyItemChanged(position);
            }
        });
    }


    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.itemImage, parent, false);
        return new ImageViewHolder(view);
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder{

        ImageView image;

        public ImageViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(IdRes.imageThumb);
        }
    }
}
