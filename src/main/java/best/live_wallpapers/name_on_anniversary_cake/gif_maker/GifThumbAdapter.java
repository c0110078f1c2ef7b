package best.live_wallpapers.name_on_anniversary_cake.gif_maker;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import gifgrid.GifGridAdapter;

/**
 * The editor's strip of GIF templates: the grid's cells in one row, four to the screen width.
 */
public class GifThumbAdapter extends GifGridAdapter {
    private final int side;

    public GifThumbAdapter(Context context, ArrayList items, int screenWidth) {
        super(context, items);
        this.side = screenWidth / 4;
    }

    @Override
    protected RecyclerView.LayoutParams cellParams(ViewGroup parent) {
        return new RecyclerView.LayoutParams(side, side);
    }
}
