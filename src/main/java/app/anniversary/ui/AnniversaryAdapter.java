/*
 * Backs a list view of anniversaries, drawing each row with the person's name, optional note, age,
 * the date, the age they will turn and the days until the next occurrence. A filter rebuilds the
 * shown list from a snapshot kept at construction, and removals update both the shown list and the
 * snapshot. A sparse boolean map keyed by row position tracks multi-selection, and getView reads
 * it to highlight rows. Every change calls notifyDataSetChanged so the list view redraws.
 */
package app.anniversary.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import best.live_wallpapers.name_on_anniversary_cake.anniversary_reminder.Anniversary;
import best.live_wallpapers.name_on_anniversary_cake.anniversary_reminder.BitmapScaler;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.anniversary.IdRes;
import app.anniversary.LayoutRes;
import app.anniversary.ResourceIds;

public class AnniversaryAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    /**
     * The caller's own list, kept by reference, so filter and remove change it for the caller too.
     */
    private List<Anniversary> items;
    private ArrayList<Anniversary> allItems;
    /**
     * Only selected positions are stored, so its size is the selection count.
     */
    private SparseBooleanArray selected;

    public AnniversaryAdapter(Activity activity, List<Anniversary> items, Context cntx) {
        this.items = items;
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = cntx;
        selected = new SparseBooleanArray();

        allItems = new ArrayList<>();
        allItems.addAll(this.items);
    }

    private void setSelected(int position, boolean selected) {
        // Deleting instead of storing false keeps size() equal to the number of selected rows,
        // which getSelectedCount relies on.
        if (selected)
            this.selected.put(position, true);
        else
            this.selected.delete(position);
        notifyDataSetChanged();
    }

    public void filter(String query) {
        query = query.toLowerCase(Locale.getDefault());
        // This clears the caller's list in place and refills it from the snapshot taken in the
        // constructor, less the entries removed since. Entries added to items afterwards are not in
        // that snapshot. query must not be null.
        items.clear();
        if (query.length() == 0) {
            items.addAll(allItems);
        } else {
            for (Anniversary entry : allItems) {
                if (entry.getName().toLowerCase(Locale.getDefault()).contains(query))
                    items.add(entry);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public Anniversary getItem(int i) {
        return items.get(i);
    }

    public int getSelectedCount() {
        return selected.size();
    }

    /**
     * Returns the live map; after clearSelection a reference obtained earlier still holds the old
     * selection.
     */
    public SparseBooleanArray getSelected() {
        return selected;
    }

    public void remove(Anniversary item) {
        // Removes the first entry equal to item from both the shown list and the filter snapshot,
        // so a later filter does not bring it back.
        items.remove(item);
        allItems.remove(item);
        notifyDataSetChanged();
    }

    public void clearSelection() {
        selected = new SparseBooleanArray();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row position, so it changes when filter or remove shifts rows.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = convertView;

        if (convertView == null) {
            vi = inflater.inflate(LayoutRes.itemLayout, null);
        }

        // A recycled view keeps its previous background, so the unselected branch must reset it to
        // none.
        if (selected.get(position)) {
            vi.setBackgroundResource(ResourceIds.selectedBackground);
        } else {
            vi.setBackgroundResource(0);
        }

        TextView name = vi.findViewById(IdRes.nameId);
        TextView date = vi.findViewById(IdRes.dateId);
        TextView turns = vi.findViewById(IdRes.turnsId);
        TextView note = vi.findViewById(IdRes.noteId);
        TextView daysLeft = vi.findViewById(IdRes.daysLeftId);
        ImageView photo = vi.findViewById(IdRes.photoId);
        ImageView imgBirthDay = vi.findViewById(IdRes.checkId);
        TextView age = vi.findViewById(IdRes.ageId);

        Anniversary tempValues = items.get(position);

        Format dateFormat1 = new SimpleDateFormat("MMM dd", Locale.getDefault());
        Format dateFormat2 = new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault());

        Calendar oldBirthDate = Calendar.getInstance();
        Calendar b = Calendar.getInstance();
        b.setTimeInMillis(tempValues.getDate());
        oldBirthDate.setTime(b.getTime());
        Calendar now = Calendar.getInstance();
        // Year gap, lowered by one if this year's month and day are still before the stored ones.
        // For example, a gap of 34 with the same month and today's day 19 against a stored day 20
        // gives age 33 and turnsValue 34.
        int ageValue = now.get(Calendar.YEAR) - oldBirthDate.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < oldBirthDate.get(Calendar.MONTH)) {
            ageValue--;
        } else {
            if (now.get(Calendar.MONTH) == oldBirthDate.get(Calendar.MONTH) && now.get(Calendar.DATE) < oldBirthDate.get(Calendar.DATE))
                ageValue--;
        }
        int turnsValue = ageValue + 1;

        // next occurrence of the anniversary, this year or the next
        Calendar today = Calendar.getInstance();
        Calendar bd = Calendar.getInstance();
        bd.set(today.get(Calendar.YEAR), oldBirthDate.get(Calendar.MONTH), oldBirthDate.get(Calendar.DAY_OF_MONTH));
        // bd is created after today, so on the anniversary itself its time of day is not earlier
        // and it stays in this year, giving a diff of 0. A stored day 29 of month 2 rolls over to
        // the next month in a non-leap year under the default lenient calendar.
        if (bd.getTimeInMillis() < today.getTimeInMillis()) {
            bd.set((today.get(Calendar.YEAR) + 1), oldBirthDate.get(Calendar.MONTH), oldBirthDate.get(Calendar.DAY_OF_MONTH));
        }
        Date d1 = today.getTime();
        Date d2 = bd.getTime();

        // difference in whole days, rounded so that a daylight-saving hour between the two does
        // not drop or add one
        long diff = Math.round((d2.getTime() - d1.getTime()) / (24 * 60 * 60 * 1000d));

        Bitmap bitmap;
        // The path "1" selects the bundled default photo instead of a file;
        // BitmapFactory.decodeFile returns null when the file cannot be decoded.
        if (tempValues.getImagePath().equals("1")) {

            bitmap = BitmapFactory.decodeResource(context.getResources(),
                    ResourceIds.defaultPhoto);
        } else {
            bitmap = BitmapFactory.decodeFile(tempValues.getImagePath());
        }

        name.setText(tempValues.getName());
        // Both tests are true only for a non-empty note; getNote must not return null.
        if (!tempValues.getNote().equals("") && tempValues.getNote().length() != 0) {
            note.setText(tempValues.getNote());
            note.setVisibility(View.VISIBLE);
        } else {
            note.setText("");
            note.setVisibility(View.GONE);
        }

        age.setText(String.valueOf(ageValue));

        // the year 2050 marks a date stored without a year
        if (oldBirthDate.get(Calendar.YEAR) == 2050) {
            date.setText(dateFormat1.format(tempValues.getDate()));
            turns.setText("");
        } else {
            // Singular wording only for a turns value of 1.
            if (turnsValue == 1) {
                date.setText(dateFormat2.format(tempValues.getDate()));
                turns.setText("Turns " + turnsValue + " year");
            } else {
                date.setText(dateFormat2.format(tempValues.getDate()));
                turns.setText("Turns " + turnsValue + " years");
            }
        }
        // 0 means the anniversary is today, shown with the check image instead of a count.
        if (diff == 0) {
            daysLeft.setVisibility(View.GONE);
            imgBirthDay.setVisibility(View.VISIBLE);
        } else if (diff == 1) {
            daysLeft.setVisibility(View.VISIBLE);
            imgBirthDay.setVisibility(View.GONE);
            daysLeft.setText("Tomorrow");
        } else {
            daysLeft.setVisibility(View.VISIBLE);
            imgBirthDay.setVisibility(View.GONE);
            daysLeft.setText(diff + "\ndays left");
        }

        Bitmap scaledBitmap = BitmapScaler.scale(bitmap, 500);
        photo.setImageBitmap(scaledBitmap);

        return vi;
    }

    public void toggleSelection(int position) {
        // SparseBooleanArray.get returns false for absent positions, so an unselected row becomes
        // selected.
        setSelected(position, !selected.get(position));
    }
}
