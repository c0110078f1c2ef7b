/*
 * Shows a list of 32 asset fonts and applies the one the user picks to the static preview TextView
 * held by AddText. Each row draws the preview's current text in its own font, or a sample string
 * when the name input is empty. onCreateView fills the row list and binds a FontAdapter, whose
 * getView builds every row and hooks click handlers on the row's text and check box. A pick goes
 * through applyFont, which loads fontPaths[position] from assets. The position is then saved in
 * default shared preferences under "position" and the path in the static selectedFontPath, and the
 * adapter reads that position back to decide which row is checked.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import best.live_wallpapers.name_on_anniversary_cake.AddText;

import java.util.ArrayList;

import app.anniversary.IdRes;
import app.anniversary.LayoutRes;
import app.anniversary.StyleRes;

/**
 * AddText.previewText must exist before the view is created, since onCreateView reads it.
 * AddText.nameInput must exist before any row is drawn.
 */
public class FontPickerFragment extends Fragment {
    /**
     * Public no-argument constructor, which the fragment framework calls when it recreates the
     * fragment from saved state.
     */
    public FontPickerFragment() {
    }
    /**
     * Asset paths indexed by list position: row n, case n of applyFont and case n of getView all
     * use fontPaths[n], so this order is the order shown. A new entry also needs a case in both
     * switches and a larger bound in onCreateView's loop.
     */
    private String[] fontPaths = new String[]{
            "fonts/moon.otf",
            "fonts/Adler.ttf",
            "fonts/Windsong.ttf",
            "fonts/Sail.ttf",
            "fonts/Arizonia-Regular.ttf",
            "fonts/arabella.ttf",
            "fonts/SEASRN.ttf",
            "fonts/brushscriptstd.ttf",
            "fonts/earwigfactoryrg.ttf",
            "fonts/GoodDog.ttf",
            "fonts/If.ttf",
            "fonts/Sickness.ttf",
            "fonts/forte.ttf",
            "fonts/glazkrak.ttf",
            "fonts/gladifilthefte.ttf",
            "fonts/punk_kid.ttf",
            "fonts/immortal.ttf",
            "fonts/BRICK.TTF",
            "fonts/MetalMacabre.ttf",
            "fonts/chant.ttf",
            "fonts/lithos.ttf",
            "fonts/Sniglet-ExtraBold.ttf",
            "fonts/modeschrift.ttf",
            "fonts/lvnm.ttf",
            "fonts/rumburak.ttf",
            "fonts/trajanpro.ttf",
            "fonts/rundkursiv.ttf",
            "fonts/Quikhand.ttf",
            "fonts/still time.ttf",
            "fonts/njnaruto.ttf",
            "fonts/blacker.text-regular.ttf",
            "fonts/barbatrick.ttf"

    };
    /**
     * Written by applyFont each time a font is applied, then passed to the preview.
     */
    private Typeface selectedTypeface;
    /**
     * Static, so it outlives this fragment and is shared by every instance. It starts at
     * fontPaths[0], the font whose row is checked when no position has been saved.
     */
    private static String selectedFontPath = "fonts/moon.otf";
    /**
     * Raw list backing the adapter. Only its size matters to the list, since getView takes the
     * text to show from the preview rather than from these items.
     */
    private ArrayList fontItems = new ArrayList();

    /**
     * Loads the asset at fontPaths[position], keeps it in selectedTypeface and sets it on the
     * preview. Each case from 0 to 31 does this with its own index, so position 5 loads
     * fontPaths[5]. A position outside 0..31 matches no case and leaves the preview unchanged.
     * Callers invalidate the preview afterwards so it redraws.
     */
    private void applyFont(int position) {
        switch (position) {
            case 0:
                selectedTypeface = Typeface.createFromAsset(getActivity().getAssets(), fontPaths[0]);
                AddText.previewText.setTypeface(selectedTypeface);
                break;
            case 1:
                selectedTypeface = Typeface.createFromAsset(getActivity().getAssets(), fontPaths[1]);
                AddText.previewText.setTypeface(selectedTypeface);
                break;
            case 2:
                selectedTypeface = Typeface.createFromAsset(getActivity().getAssets(), fontPaths[2]);
                AddText.previewText.setTypeface(selectedTypeface);
                break;
            case 3:
                selectedTypeface = Typeface.createFromAsset(getActivity().getAssets(), fontPaths[3]);
                AddText.previewText.setTypeface(selectedTypeface);
                break;
            case 4:
                selectedTypeface = Typeface.createFromAsset(getActivity().getAssets(), fontPaths[4]);
                AddText.previewText.setTypeface(selectedTypeface);
                break;
            case 5:
                selectedTypeface = Typeface.createFromAsset(getActivity().getAssets(), fontPaths[5]);
                AddText.previewText.setTypeface(selectedTypeface);
                break;
            case 6:
                selectedTypeface = Typeface.createFromAsset(getActivity().getAssets(), fontPaths[6]);
                AddText.previewText.setTypeface(selectedTypeface);
                break;
            case 7:
                selectedTypeface = Typeface.createFromAsset(getActivity().getAssets(), fontPaths[7]);
                AddText.previewText.setTypeface(selectedTypeface);
                break;
            case 8:
                selectedTypeface = Typeface.createFromAsset(getActivity().getAssets(), fontPaths[8]);
                AddText.previewText.setTypeface(selectedTypeface);
                break;
            case 9:
                selectedTypeface = Typeface.createFromAsset(getActivity().getAssets(), fontPaths[9]);
                AddText.previewText.setTypeface(selectedTypeface);
                break;
            case 10:
                selectedTypeface = Typeface.createFromAsset(getActivity().getAssets(), fontPaths[10]);
                AddText.previewText.setTypeface(selectedTypeface);
                break;
            case 11:
                selectedTypeface = Typeface.createFromAsset(getActivity().getAssets(), fontPaths[11]);
                AddText.previewText.setTypeface(selectedTypeface);
                break;
            case 12:
                selectedTypeface = Typeface.createFromAsset(getActivity().getAssets(), fontPaths[12]);
                AddText.previewText.setTypeface(selectedTypeface);
                break;
            case 13:
                selectedTypeface = Typeface.createFromAsset(getActivity().getAssets(), fontPaths[13]);
                AddText.previewText.setTypeface(selectedTypeface);
                break;
            case 14:
                selectedTypeface = Typeface.createFromAsset(getActivity().getAssets(), fontPaths[14]);
                AddText.previewText.setTypeface(selectedTypeface);
                break;
            case 15:
                selectedTypeface = Typeface.createFromAsset(getActivity().getAssets(), fontPaths[15]);
                AddText.previewText.setTypeface(selectedTypeface);
                break;
            case 16:
                selectedTypeface = Typeface.createFromAsset(getActivity().getAssets(), fontPaths[16]);
                AddText.previewText.setTypeface(selectedTypeface);
                break;
            case 17:
                selectedTypeface = Typeface.createFromAsset(getActivity().getAssets(), fontPaths[17]);
                AddText.previewText.setTypeface(selectedTypeface);
                break;
            case 18:
                selectedTypeface = Typeface.createFromAsset(getActivity().getAssets(), fontPaths[18]);
                AddText.previewText.setTypeface(selectedTypeface);
                break;
            case 19:
                selectedTypeface = Typeface.createFromAsset(getActivity().getAssets(), fontPaths[19]);
                AddText.previewText.setTypeface(selectedTypeface);
                break;
            case 20:
                selectedTypeface = Typeface.createFromAsset(getActivity().getAssets(), fontPaths[20]);
                AddText.previewText.setTypeface(selectedTypeface);
                break;
            case 21:
                selectedTypeface = Typeface.createFromAsset(getActivity().getAssets(), fontPaths[21]);
                AddText.previewText.setTypeface(selectedTypeface);
                break;
            case 22:
                selectedTypeface = Typeface.createFromAsset(getActivity().getAssets(), fontPaths[22]);
                AddText.previewText.setTypeface(selectedTypeface);
                break;
            case 23:
                selectedTypeface = Typeface.createFromAsset(getActivity().getAssets(), fontPaths[23]);
                AddText.previewText.setTypeface(selectedTypeface);
                break;
            case 24:
                selectedTypeface = Typeface.createFromAsset(getActivity().getAssets(), fontPaths[24]);
                AddText.previewText.setTypeface(selectedTypeface);
                break;
            case 25:
                selectedTypeface = Typeface.createFromAsset(getActivity().getAssets(), fontPaths[25]);
                AddText.previewText.setTypeface(selectedTypeface);
                break;
            case 26:
                selectedTypeface = Typeface.createFromAsset(getActivity().getAssets(), fontPaths[26]);
                AddText.previewText.setTypeface(selectedTypeface);
                break;
            case 27:
                selectedTypeface = Typeface.createFromAsset(getActivity().getAssets(), fontPaths[27]);
                AddText.previewText.setTypeface(selectedTypeface);
                break;
            case 28:
                selectedTypeface = Typeface.createFromAsset(getActivity().getAssets(), fontPaths[28]);
                AddText.previewText.setTypeface(selectedTypeface);
                break;
            case 29:
                selectedTypeface = Typeface.createFromAsset(getActivity().getAssets(), fontPaths[29]);
                AddText.previewText.setTypeface(selectedTypeface);
                break;
            case 30:
                selectedTypeface = Typeface.createFromAsset(getActivity().getAssets(), fontPaths[30]);
                AddText.previewText.setTypeface(selectedTypeface);
                break;
            case 31:
                selectedTypeface = Typeface.createFromAsset(getActivity().getAssets(), fontPaths[31]);
                AddText.previewText.setTypeface(selectedTypeface);
                break;
        }
    }

    /**
     * Rebuilds the row list and adapter each time the view is created; the rows themselves come
     * from FontAdapter.getView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(LayoutRes.font_list_fragment, container, false);

        // Holds 32 rows, one per fontPaths entry, however often the view is created; 31 is the
        // last index, not the count. Each row stores the preview text as it is now, but getView
        // reads the preview again whenever it draws a row.
        fontItems.clear();
        for (int i = 0; i <= 31; i++)
            fontItems.add(AddText.previewText.getText().toString());

        final ListView listView = view.findViewById(IdRes.font_list);
        // The single-choice layout id only goes to the base ArrayAdapter; getView inflates
        // font_list_item for every row instead.
        final FontAdapter adapter =
                new FontAdapter(getActivity(), android.R.layout.simple_list_item_single_choice, fontItems);

        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // Applies the font and redraws the preview. Unlike the row handlers in getView, it does
        // not change selectedPosition or the saved preference, so the checked row stays where it
        // was.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                applyFont(position);
                AddText.previewText.invalidate();
            }
        });

        return view;
    }

    /**
     * Draws one row per font and tracks which row is checked. selectedPosition decides every check
     * mark, and each click handler updates it and calls notifyDataSetChanged so the visible rows
     * are redrawn against it.
     */
    public class FontAdapter extends ArrayAdapter {
        private int selectedPosition;
        /**
         * Default shared preferences, where the chosen row is stored under the key "position".
         */
        SharedPreferences prefs;

        FontAdapter(Context context, int listRowResourceId, ArrayList items) {
            super(context, listRowResourceId, items);
            prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
            // With nothing saved the default is 0, matching the default of selectedFontPath. A
            // saved value above 31 would match no row, so every box would be unchecked.
            selectedPosition = prefs.getInt("position", 0);
        }

        /**
         * Drop-down rows pass through buildDropDownView to getView, so they look the same as the
         * list rows.
         */
        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return buildDropDownView(position, convertView, parent);
        }

        View buildDropDownView(int position, View convertView, ViewGroup parent) {
            return getView(position, convertView, parent);
        }

        /**
         * Ignores the recycled row and inflates a new one on every call, then loads the row's font
         * from assets again. Each redraw after notifyDataSetChanged repeats this for every visible
         * row.
         */
        @Override
        public View getView(final int position, View row, ViewGroup parent) {
            row = getActivity().getLayoutInflater().inflate(LayoutRes.font_list_item, parent, false);

            final TextView textView = row.findViewById(IdRes.font_text);
            final CheckBox checkBox = row.findViewById(IdRes.font_check);


            // Only the row whose index equals selectedPosition is checked. With selectedPosition
            // 3, row 3 is checked and rows 0 to 2 and 4 to 31 are not.
            checkBox.setChecked(position == selectedPosition);
            textView.setText(AddText.previewText.getText().toString());
            // An empty name input replaces the preview text with the sample_text string, so every
            // font still shows some letters.
            if (AddText.nameInput.getText().toString().length() == 0) {
                textView.setText(getString(StyleRes.sample_text));
            }

            // Uses the same index-to-path mapping as applyFont, but sets the font on this row's
            // text only; drawing rows never changes the preview.
            switch (position) {
                case 0:
                    textView.setTypeface(Typeface.createFromAsset(getContext().getAssets(), fontPaths[0]));
                    break;
                case 1:
                    textView.setTypeface(Typeface.createFromAsset(getContext().getAssets(), fontPaths[1]));
                    break;
                case 2:
                    textView.setTypeface(Typeface.createFromAsset(getContext().getAssets(), fontPaths[2]));
                    break;
                case 3:

                    textView.setTypeface(Typeface.createFromAsset(getContext().getAssets(), fontPaths[3]));
                    break;
                case 4:
                    textView.setTypeface(Typeface.createFromAsset(getContext().getAssets(), fontPaths[4]));
                    break;
                case 5:
                    textView.setTypeface(Typeface.createFromAsset(getContext().getAssets(), fontPaths[5]));
                    break;
                case 6:
                    textView.setTypeface(Typeface.createFromAsset(getContext().getAssets(), fontPaths[6]));
                    break;
                case 7:
                    textView.setTypeface(Typeface.createFromAsset(getContext().getAssets(), fontPaths[7]));
                    break;
                case 8:
                    textView.setTypeface(Typeface.createFromAsset(getContext().getAssets(), fontPaths[8]));
                    break;
                case 9:
                    textView.setTypeface(Typeface.createFromAsset(getContext().getAssets(), fontPaths[9]));
                    break;
                case 10:
                    textView.setTypeface(Typeface.createFromAsset(getContext().getAssets(), fontPaths[10]));
                    break;
                case 11:
                    textView.setTypeface(Typeface.createFromAsset(getContext().getAssets(), fontPaths[11]));
                    break;

                case 12:
                    textView.setTypeface(Typeface.createFromAsset(getContext().getAssets(), fontPaths[12]));
                    break;
                case 13:
                    textView.setTypeface(Typeface.createFromAsset(getContext().getAssets(), fontPaths[13]));
                    break;

                case 14:
                    textView.setTypeface(Typeface.createFromAsset(getContext().getAssets(), fontPaths[14]));
                    break;
                case 15:
                    textView.setTypeface(Typeface.createFromAsset(getContext().getAssets(), fontPaths[15]));
                    break;
                case 16:
                    textView.setTypeface(Typeface.createFromAsset(getContext().getAssets(), fontPaths[16]));
                    break;
                case 17:
                    textView.setTypeface(Typeface.createFromAsset(getContext().getAssets(), fontPaths[17]));
                    break;
                case 18:
                    textView.setTypeface(Typeface.createFromAsset(getContext().getAssets(), fontPaths[18]));
                    break;
                case 19:
                    textView.setTypeface(Typeface.createFromAsset(getContext().getAssets(), fontPaths[19]));
                    break;
                case 20:
                    textView.setTypeface(Typeface.createFromAsset(getContext().getAssets(), fontPaths[20]));
                    break;
                case 21:
                    textView.setTypeface(Typeface.createFromAsset(getContext().getAssets(), fontPaths[21]));
                    break;
                case 22:
                    textView.setTypeface(Typeface.createFromAsset(getContext().getAssets(), fontPaths[22]));
                    break;
                case 23:
                    textView.setTypeface(Typeface.createFromAsset(getContext().getAssets(), fontPaths[23]));
                    break;
                case 24:
                    textView.setTypeface(Typeface.createFromAsset(getContext().getAssets(), fontPaths[24]));
                    break;
                case 25:
                    textView.setTypeface(Typeface.createFromAsset(getContext().getAssets(), fontPaths[25]));
                    break;
                case 26:
                    textView.setTypeface(Typeface.createFromAsset(getContext().getAssets(), fontPaths[26]));
                    break;
                case 27:
                    textView.setTypeface(Typeface.createFromAsset(getContext().getAssets(), fontPaths[27]));
                    break;
                case 28:
                    textView.setTypeface(Typeface.createFromAsset(getContext().getAssets(), fontPaths[28]));
                    break;

                case 29:
                    textView.setTypeface(Typeface.createFromAsset(getContext().getAssets(), fontPaths[29]));
                    break;

                case 30:
                    textView.setTypeface(Typeface.createFromAsset(getContext().getAssets(), fontPaths[30]));
                    break;

                case 31:
                    selectedTypeface = Typeface.createFromAsset(getActivity().getAssets(), fontPaths[31]);
                    textView.setTypeface(selectedTypeface);
                    break;
                // Positions outside 0..31 keep the typeface from the row layout.
                default:
                    break;
            }


            // Tapping the text selects this row's font, as checking its box does.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Setting false then true leaves the box checked whatever state it had before
                    // the tap.
                    checkBox.setChecked(false);
                    checkBox.setChecked(true);
                    if (checkBox.isChecked()) {
                        // Record the chosen position and apply its font to the preview
                        selectedPosition = position;
                        // position is getView's final parameter captured by this listener, so each
                        // row's handler applies its own font.
                        applyFont(selectedPosition);
                        AddText.previewText.invalidate();
                        // Keeps the chosen path and position beyond this fragment. The path is
                        // read from fontPaths at the same position, so it matches the font applied
                        // just above; the position checks its row when the list is shown again.
                        selectedFontPath = fontPaths[position];
                        // apply() updates the in-memory preferences at once and writes to disk in
                        // the background, so an adapter created later reads the new position.
                        prefs.edit().putInt("position", position).apply();

                    } else {
                        selectedPosition = 0;
                    }

                    // Redraws the visible rows so the previously checked row is unchecked and this
                    // one is checked.
                    notifyDataSetChanged();

                }
            });

            // Runs after the tap has already toggled the box.
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The tap has already toggled the box. If it is now checked, this font is
                    // selected. If it is unchecked, it was the selected font's box, which stays
                    // checked, as does the preview's font.
                    if (checkBox.isChecked()) {
                        selectedPosition = position;
                        // Same steps as the text handler: apply the font, redraw the preview, then
                        // store the path and position.
                        applyFont(selectedPosition);
                        AddText.previewText.invalidate();
                        selectedFontPath = fontPaths[position];
                        prefs.edit().putInt("position", position).apply();
                    } else {
                        checkBox.setChecked(true);

                    }

                    // Runs on both branches, so every row's check mark is brought back in line
                    // with selectedPosition.
                    notifyDataSetChanged();

                }
            });
            return row;

        }

    }

}
