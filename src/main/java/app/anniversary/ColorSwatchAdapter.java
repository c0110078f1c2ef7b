package app.anniversary;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.ColorTextFragment;

/**
 * Adapter class for managing color swatch display and selection.
 * Handles color selection, visual feedback, and click events.
 */
public class ColorSwatchAdapter extends RecyclerView.Adapter<ColorSwatchAdapter.SwatchViewHolder>
{
    int[] swatchColors;
    /**
     * Static, so the selection is shared by every instance of this adapter and outlives any one of
     * them. Starting at 0 marks the first swatch until a click.
     */
    public static int selectedPosition = 0;
    OnSwatchClickListener swatchClickListener;

    /**
     * Constructor for ColorSwatchAdapter
     * @param listener Click listener for swatch interactions
     * @param colors Array of color values
     */
    public ColorSwatchAdapter(ColorTextFragment listener, int[] colors)
    {
        this.swatchColors = colors;
        this.swatchClickListener = listener;
    }

    /**
     * Handles swatch click events
     * @param holder ViewHolder containing swatch layouts
     * @param v Clicked color swatch view
     */
    private void onSwatchClicked(final SwatchViewHolder holder, View v)
    {
        // The index is stored before notifyDataSetChanged() and before the listener runs, so the listener sees the
        // new selectedPosition.
        selectedPosition = holder.getLayoutPosition();
        notifyDataSetChanged();

        this.swatchClickListener.onSwatchClick(holder.swatchView, holder.getLayoutPosition());
    }

    @Override
    public int getItemCount()
    {
        // The colors array must not be null; an empty array shows no items.
        return this.swatchColors.length;
    }

    @Override
    public void onBindViewHolder(SwatchViewHolder holder, int position)
    {
        bindSwatch(holder, position);
    }

    /**
     * Binds color data to swatch holder and initializes selection state
     * @param holder ViewHolder for the swatch
     * @param position Index of the color in the array
     */
    public void bindSwatch(final SwatchViewHolder holder, int position)
    {
        holder.swatchView.setBackgroundColor(this.swatchColors[holder.getLayoutPosition()]);
        // Holders are recycled, so the mark is reset on every bind. Without the reset, a reused
        // holder would keep the previous item's mark. INVISIBLE keeps the layout space, so showing
        // the mark does not shift the swatch.
        holder.selectionMark.setVisibility(View.INVISIBLE);
        holder.selectionMark.clearAnimation();

        if (holder.getLayoutPosition() == selectedPosition)
            holder.selectionMark.setVisibility(View.VISIBLE);

        // Rebound on every bind. The listener captures the holder, not the position, so a click
        // reads the index at click time.
        holder.swatchView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ColorSwatchAdapter.this.onSwatchClicked(holder, v);
            }
        });
    }

    @Override
    public SwatchViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {

        View swatchLayout = LayoutInflater.from(parent.getContext())
            .inflate(LayoutRes.colorItem, parent, false);

        return new SwatchViewHolder(swatchLayout);
    }

    /**
     * ViewHolder for color swatch display
     */
    static class SwatchViewHolder extends RecyclerView.ViewHolder
    {
        LinearLayout swatchView;
        LinearLayout selectionMark;

        SwatchViewHolder(View view)
        {
            super(view);
            this.swatchView = view.findViewById(IdRes.colorView);
            this.selectionMark = view.findViewById(IdRes.selectionMark);
        }
    }
}
