package app.anniversary;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.ColorTextFragment;

/**
 * Adapter class for managing color display and selection in RecyclerView.
 * Handles color selection, visual feedback, and color change events.
 */
public class FrameColorAdapter extends RecyclerView.Adapter<FrameColorAdapter.ColorViewHolder>
{
    int[] frameColors;
    /**
     * Static, so every FrameColorAdapter shares one selection, and setColors on any instance
     * resets it for all.
     */
    public static int selectedColorIndex = 0;
    OnColorChangeListener colorChangeListener;

    /**
     * Constructor for FrameColorAdapter
     * @param listener Change listener for color selection
     * @param colors Array of color values
     */
    public FrameColorAdapter(ColorTextFragment listener, int[] colors)
    {
        this.frameColors = colors;
        this.colorChangeListener = listener;
    }

    /**
     * Handles color click events and updates visual feedback
     * @param holder ViewHolder containing color layouts
     * @param view Clicked color view
     */
    private void onColorClicked(final ColorViewHolder holder, View view)
    {
        // Stored before notifyDataSetChanged() and before the listener call, so the listener sees the updated
        // selectedColorIndex.
        selectedColorIndex = holder.getLayoutPosition();
        notifyDataSetChanged();

        this.colorChangeListener.onColorChanged(holder.colorView, holder.getLayoutPosition());
    }

    @Override
    public int getItemCount()
    {
        // The frameColors array must not be null; an empty array shows no items.
        return this.frameColors.length;
    }

    @Override
    public void onBindViewHolder(ColorViewHolder holder, int position)
    {
        bindColor(holder, position);
    }

    /**
     * Replaces the colors and resets the selection to the first one
     * @param colors Array of color values
     */
    public void setColors(int[] colors)
    {
        // The selection is reset to 0 so a stale index cannot outlive a shorter array. For
        // example, with index 7 and a new array of 5 colors, no item would be marked without the
        // reset. The first color is marked even when no click happened.
        this.frameColors = colors;
        selectedColorIndex = 0;
        notifyDataSetChanged();
    }

    /**
     * Binds color data to holder and initializes selection state
     * @param holder ViewHolder for the color
     * @param position Index of the color in the array
     */
    public void bindColor(final ColorViewHolder holder, int position)
    {
        holder.colorView.setBackgroundColor(this.frameColors[holder.getLayoutPosition()]);
        // Recycled holders keep their old state, so the check mark is hidden and its animation
        // cleared before deciding to show it.
        holder.checkMark.setVisibility(View.INVISIBLE);
        holder.checkMark.clearAnimation();

        if (holder.getLayoutPosition() == selectedColorIndex) {
            holder.checkMark.setVisibility(View.VISIBLE);
        }

        // Rebound on each bind, and it captures the holder rather than the position argument.
        holder.colorView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                FrameColorAdapter.this.onColorClicked(holder, v);
            }
        });
    }

    @Override
    public ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {

        View colorLayout = LayoutInflater.from(parent.getContext())
            .inflate(LayoutRes.colorItem, parent, false);

        return new ColorViewHolder(colorLayout);
    }

    /**
     * ViewHolder for color display and selection
     */
    static class ColorViewHolder extends RecyclerView.ViewHolder
    {
        LinearLayout colorView;
        LinearLayout checkMark;

        ColorViewHolder(View view)
        {
            super(view);
            setIsRecyclable(false);
            this.colorView = view.findViewById(IdRes.colorView);
            this.checkMark = view.findViewById(IdRes.selectionMark);
        }
    }
}
