/*
 * Exercises the anniversary list screen and the add/edit form it starts. The helpers pop the form
 * the menu just started, fill it, choose a date through its date dialog and save it, then pass the
 * form's result back to the menu so the list reloads. The tests cover adding with a cropped photo,
 * editing, searching and removing, the days-left count across a daylight-saving change, keeping a
 * stored date when editing, and the form's refusals. The menu and its list are fields built fresh
 * for each test, and request holds the last form intent so results can be sent back.
 */
package best.live_wallpapers.name_on_anniversary_cake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import best.live_wallpapers.name_on_anniversary_cake.anniversary_reminder.Anniversary;
import best.live_wallpapers.name_on_anniversary_cake.anniversary_reminder.AnniversaryDatabase;
import best.live_wallpapers.name_on_anniversary_cake.anniversary_reminder.CropActivity;
import best.live_wallpapers.name_on_anniversary_cake.anniversary_reminder.NewAnniversary;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {
    private final MenuActivity menu = Robolectric.setupActivity(MenuActivity.class);
    private final ListView list = menu.findViewById(R.id.anniversary_list);
    /**
     * Set by form(), and used by save() and by the tests to answer the request that opened the
     * current form.
     */
    private Intent request;

    /** The form the menu started last, filled in. */
    private NewAnniversary form(String name, String note, int daysAhead, int yearsBack) {
        // Must come right after the click that starts the form, because it pops the next intent
        // started for a result.
        request = shadowOf(menu).getNextStartedActivityForResult().intent;
        NewAnniversary form = Robolectric.buildActivity(NewAnniversary.class, request).setup().get();
        ((EditText) form.findViewById(R.id.name_input)).setText(name);
        ((EditText) form.findViewById(R.id.note_input)).setText(note);
        pickDate(form, daysAhead, yearsBack);
        return form;
    }

    private void pickDate(NewAnniversary form, int daysAhead, int yearsBack) {
        // The date is today moved forward daysAhead days and back yearsBack years. For example, 3
        // and 5 give a date five years ago whose anniversary falls three days from now.
        Calendar date = Calendar.getInstance();
        date.add(Calendar.DAY_OF_MONTH, daysAhead);
        date.add(Calendar.YEAR, -yearsBack);
        // A touch-down on the date field opens the picker, which is then read as the latest
        // dialog.
        form.findViewById(R.id.date_input).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        // The positive button sets the form's date, and idling runs whatever that click posted.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Saves the form; when it finishes, the menu gets its result. */
    private boolean save(NewAnniversary form) {
        form.findViewById(R.id.save_button).performClick();
        // Only a finishing form is answered. The menu receives its result code with no data, and
        // that reloads the list; a refused save returns false and sends nothing.
        if (form.isFinishing()) shadowOf(menu).receiveResult(request, shadowOf(form).getResultCode(), null);
        return form.isFinishing();
    }

    private String text(int position, int id) {
        // Builds a fresh row view from the adapter and reads one text view from it.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void addWithPhotoEditFilterAndRemove() throws Exception {
        menu.findViewById(R.id.add_anniversary_button).performClick();
        NewAnniversary form = form("Anna", "wedding", 3, 5);
        assertEquals("add", request.getStringExtra("page"));
        form.findViewById(R.id.add_photo_button).performClick();
        Intent gallery = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // Answering the gallery pick with a content uri must make the form start its crop screen
        // at once.
        shadowOf(form).receiveResult(gallery, NewAnniversary.RESULT_OK, new Intent().setData(Uri.parse("content://media/7")));
        Intent crop = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
        // The crop request carries the picked uri as "image-path" and an output width of 320.
        assertEquals("content://media/7", crop.getStringExtra("image-path"));
        assertEquals(320, crop.getIntExtra("outputX", 0));
        // Writes a real 40 by 30 PNG into the cache folder and returns it to the form by path as
        // the crop result.
        File cropped = new File(form.getCacheDir(), "cropped.png");
        try (FileOutputStream out = new FileOutputStream(cropped)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(form).receiveResult(crop, NewAnniversary.RESULT_OK, new Intent().putExtra("image-path", cropped.getPath()));
        assertTrue(save(form));
        File[] saved = new File(form.getFilesDir(), "NameOnAnniversaryCake/anniversaryProfilePic").listFiles();
        assertEquals(1, saved.length);
        // The saved profile picture is the only file in that folder, and it keeps the cropped
        // width of 40 rather than 320.
        assertEquals(40, BitmapFactory.decodeFile(saved[0].getPath()).getWidth());

        menu.findViewById(R.id.add_anniversary_button).performClick();
        assertTrue(save(form("Ben", "engagement", 1, 2)));
        assertEquals(2, list.getCount());
        assertEquals("Anna", text(0, R.id.anniversary_name));
        // Row 0 recurs in three days, shown as the number over "days left"; row 1, one day ahead,
        // reads "Tomorrow" instead.
        assertEquals("3\ndays left", text(0, R.id.anniversary_days_left));
        assertEquals("Tomorrow", text(1, R.id.anniversary_days_left));

        // Clicking row 1 opens the form in edit mode for the second stored entry, whose id is "2".
        list.performItemClick(null, 1, 1);
        form = form("Ben", "engaged", 1, 2);
        assertEquals("edit", request.getStringExtra("page"));
        assertEquals("2", request.getStringExtra("idBirthday"));
        assertTrue(save(form));
        assertEquals(2, list.getCount());
        // Editing keeps the count at two and replaces the note in place.
        assertEquals("engaged", text(1, R.id.anniversary_note));

        ((EditText) menu.findViewById(R.id.search_input)).setText("BE");
        // "BE" must match the second name but not the first, so the search ignores case.
        assertEquals(1, list.getCount());
        assertEquals("Ben", text(0, R.id.anniversary_name));
        // The long press marks row 0 of the filtered list. The mark must outlast clearing the
        // search, because remove then deletes that entry and leaves only the first one, both in
        // the list and in the database.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        ((EditText) menu.findViewById(R.id.search_input)).setText("");
        menu.findViewById(R.id.remove_button).performClick();
        assertEquals(1, list.getCount());
        assertEquals("Anna", text(0, R.id.anniversary_name));
        assertEquals(1, new AnniversaryDatabase(menu).getAllAnniversaries().size());
    }

    @Test
    public void daysLeftCountCalendarDaysAcrossTheStartOfDaylightSaving() {
        TimeZone zone = TimeZone.getDefault();
        try {
            // One of the two is on standard time now and starts daylight saving within the year.
            TimeZone dst = TimeZone.getTimeZone("America/New_York");
            // Takes whichever zone is on standard time today, assuming it enters daylight saving
            // within the year.
            if (dst.inDaylightTime(new Date())) dst = TimeZone.getTimeZone("Australia/Sydney");
            TimeZone.setDefault(dst);
            Calendar day = Calendar.getInstance();
            int days = 1;
            // days starts at 1 for tomorrow and grows by one for each day still on standard time,
            // so it ends as the distance to the first daylight-time day.
            for (day.add(Calendar.DAY_OF_MONTH, 1); !dst.inDaylightTime(day.getTime()); day.add(Calendar.DAY_OF_MONTH, 1)) days++;
            menu.findViewById(R.id.add_anniversary_button).performClick();
            assertTrue(save(form("Anna", "wedding", days, 1)));
            // The anniversary falls on the far side of the change. A day in the change is 23 hours
            // long, so the label must count calendar days, not elapsed 24-hour spans.
            assertEquals(days + "\ndays left", text(0, R.id.anniversary_days_left));
        } finally {
            // Restores the default zone so later tests do not run in the changed one.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void editingADateStoredWithoutAYearKeepsIt() {
        Calendar date = Calendar.getInstance();
        // Midnight with the milliseconds cleared, so the stored value can be compared exactly
        // after the edit.
        date.set(2050, Calendar.MARCH, 10, 0, 0, 0);
        date.set(Calendar.MILLISECOND, 0);
        AnniversaryDatabase db = new AnniversaryDatabase(menu);
        db.addAnniversary(new Anniversary("Anna", date.getTimeInMillis(), "1", "", "wedding"));
        // A new menu is set up after the row is inserted so that its list loads the row; this
        // local variable hides the field.
        MenuActivity menu = Robolectric.setupActivity(MenuActivity.class);
        ((ListView) menu.findViewById(R.id.anniversary_list)).performItemClick(null, 0, 0);
        Intent edit = shadowOf(menu).getNextStartedActivityForResult().intent;
        NewAnniversary form = Robolectric.buildActivity(NewAnniversary.class, edit).setup().get();
        // The form shows the date as day/month, "10/03", with no year.
        assertEquals("10/03", ((EditText) form.findViewById(R.id.date_input)).getText().toString());
        ((EditText) form.findViewById(R.id.note_input)).setText("ruby wedding");
        form.findViewById(R.id.save_button).performClick();
        assertTrue(form.isFinishing());
        assertEquals("ruby wedding", db.getAnniversary(1).getNote());
        // Saving a new note alone must leave the stored millis, and so the year, unchanged.
        assertEquals(date.getTimeInMillis(), db.getAnniversary(1).getDate());
    }

    @Test
    public void refusesEmptyFieldsAndFutureDatesAndAsksOnADuplicateName() {
        menu.findViewById(R.id.add_anniversary_button).performClick();
        // An empty note with a valid date: the save is refused with the required-fields toast.
        NewAnniversary form = form("Anna", "", 0, 1);
        assertFalse(save(form));
        assertEquals("please fill in all the required fields", ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.note_input)).setText("wedding");
        // Tomorrow in the current year is a future date and is refused with its own toast; nothing
        // reaches the list.
        pickDate(form, 1, 0);
        assertFalse(save(form));
        assertEquals("Future date selected, please choose correct date of birth", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getCount());

        menu.findViewById(R.id.add_anniversary_button).performClick();
        assertTrue(save(form("Anna", "wedding", 0, 1)));
        menu.findViewById(R.id.add_anniversary_button).performClick();
        // The same name again does not save at once; the form asks through an alert and stays
        // open.
        form = form("Anna", "again", 0, 1);
        assertFalse(save(form));
        // Confirming the alert finishes the form, and once its result reaches the menu the list
        // holds both entries.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(form.isFinishing());
        shadowOf(menu).receiveResult(request, shadowOf(form).getResultCode(), null);
        assertEquals(2, list.getCount());
    }
}
