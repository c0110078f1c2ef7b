/*
 * Shows a list of frame thumbnails from drawable resource ids and tracks one selected item,
 * drawing a tick mark over it. Binding loads each thumbnail through Glide with a default
 * placeholder and puts click handlers on both the image and the mark. A click reports the holder's
 * adapter position to the PositionCallback, then redraws the old and new selected rows so only one
 * tick remains.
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

public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.FrameViewHolder> {
    Context context;
    int[] frameIds;
    /**
     * Index of the ticked item; as an int field it starts at 0, so the first item shows the tick
     * before any click.
     */
    int selected;
    PositionCallback listener;

    public FrameAdapter(Context context, int[] frameIds, PositionCallback listener) {
        this.context = context;
        this.frameIds = frameIds;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return frameIds.length;
    }

    @Override
    public void onBindViewHolder(FrameViewHolder holder, int i) {
        bindFrame(holder,i);
    }

    public void bindFrame(FrameViewHolder holder, int position){
        Glide.with(context)
                .load(frameIds[position])
                .placeholder(ResourceIds.defaultThumb)
                .into(holder.frameImage);
        holder.frameImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onSelected(holder.getAdapterPosition());
                // Rebinding the previously selected row first clears its tick; the assignment
                // inside the next call then moves the selection and redraws the clicked row with
                // the tick.
                notifyItemChanged(selected);
                notifyItemChanged((selected = position));
            }
        });
        holder.selectedMark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onSelected(holder.getAdapterPosition());
                notifyItemChanged(selected);
                notifyItemChanged((selected = position));
            }
        });
        // The mark is set in both branches because a recycled holder may still show a tick left
        // over from an earlier position.
        if(selected == position) holder.selectedMark.setImageResource(ResourceIds.selectedTick);
        else holder.selectedMark.setImageBitmap(null);
    }


    @Override
    public FrameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.itemFrame, parent, false);
        return new FrameViewHolder(view);
    }

    public class FrameViewHolder extends RecyclerView.ViewHolder{

        ImageView frameImage, selectedMark;

        public FrameViewHolder(View itemView) {
            super(itemView);
            frameImage = itemView.findViewById(IdRes.frameImage);
            selectedMark = itemView.findViewById(IdRes.selectedMark);
        }
    }
}
