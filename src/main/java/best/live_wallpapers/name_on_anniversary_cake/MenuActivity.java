/*
 * Shows the stored anniversaries in a list that the search box filters, opens the add or edit
 * form, and deletes the rows marked by long press when Remove is tapped. The list always comes
 * from a fresh read of the database: loadList builds a new adapter over every row and reapplies
 * the current search text, and it runs on start, after Remove and whenever the form returns
 * RESULT_OK. Selection lives in the adapter by position, so a reload drops it.
 */
package best.live_wallpapers.name_on_anniversary_cake;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseBooleanArray;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import app.anniversary.ui.AnniversaryAdapter;

import best.live_wallpapers.name_on_anniversary_cake.anniversary_reminder.Anniversary;
import best.live_wallpapers.name_on_anniversary_cake.anniversary_reminder.AnniversaryDatabase;
import best.live_wallpapers.name_on_anniversary_cake.anniversary_reminder.NewAnniversary;

/**
 * The hub's menu: the anniversary list (tap edits, long press selects, Remove deletes the selected
 * rows), Add and Feedback.
 */
public class MenuActivity extends AppCompatActivity {
    /**
     * Opened in onCreate and closed in onDestroy; every list reload and every delete goes through
     * it.
     */
    AnniversaryDatabase anniversaryDb;
    AnniversaryAdapter adapter;
    ListView listView;
    EditText searchInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        anniversaryDb = new AnniversaryDatabase(this);
        listView = findViewById(R.id.anniversary_list);
        searchInput = findViewById(R.id.search_input);

        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Once any row is marked, taps extend or shrink the selection instead of opening the
            // form.
            if (adapter.getSelectedCount() > 0) {
                adapter.toggleSelection(position);
            } else {
                openForm("edit", String.valueOf(adapter.getItem(position).getId()));
            }
        });
        listView.setOnItemLongClickListener((parent, view, position, id) -> {
            adapter.toggleSelection(position);
            // Returning true consumes the long press, so the item click does not also fire and
            // toggle the row back.
            return true;
        });
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The adapter marks positions, which the filter fills anew: the marked rows are
                // marked again where they now stand, and those the filter hides lose their mark.
                List<Anniversary> marked = new ArrayList<>();
                for (int i = 0; i < adapter.getSelected().size(); i++) {
                    marked.add(adapter.getItem(adapter.getSelected().keyAt(i)));
                }
                adapter.clearSelection();
                adapter.filter(s.toString());
                for (int i = 0; i < adapter.getCount(); i++) {
                    // contains uses Anniversary's equals, which that class does not override, so
                    // only the very same row objects are matched.
                    if (marked.contains(adapter.getItem(i))) {
                        adapter.toggleSelection(i);
                    }
                }
            }
        });
        findViewById(R.id.add_anniversary_button).setOnClickListener(v -> openForm("add", null));
        findViewById(R.id.remove_button).setOnClickListener(v -> removeSelected());
        findViewById(R.id.feedback_button).setOnClickListener(v -> startActivity(new Intent(this, ContactActivity.class)));
        loadList();
    }

    /**
     * A new adapter over the rows, the search text applied again.
     */
    private void loadList() {
        adapter = new AnniversaryAdapter(this, anniversaryDb.getAllAnniversaries(), this);
        listView.setAdapter(adapter);
        adapter.filter(searchInput.getText().toString());
    }

    private void openForm(String page, String id) {
        // The form gets the page name and the row id as a string, null when adding; request code 1
        // is not checked when the result comes back.
        startActivityForResult(new Intent(this, NewAnniversary.class).putExtra("page", page).putExtra("idBirthday", id), 1);
    }

    private void removeSelected() {
        SparseBooleanArray selected = adapter.getSelected();
        for (int i = 0; i < selected.size(); i++) {
            // Selection keys are positions in the filtered list, turned into database ids before
            // deleting; the reload afterwards also clears the marks.
            anniversaryDb.deleteAnniversary(adapter.getItem(selected.keyAt(i)).getId());
        }
        loadList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled form leaves the list and its marks as they were.
        if (resultCode == RESULT_OK) {
            loadList();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        anniversaryDb.close();
    }
}
