/*
 * Runs the screen that adds or edits an anniversary record made of a name, a note, a date typed as
 * text, a phone number and an optional photo. onCreate reads the "page" extra into mode; in "edit"
 * mode it loads the record named by the "idBirthday" extra and fills the fields from it. Photos
 * come back through onActivityResult: a gallery pick (code 3) goes to CropActivity and returns as
 * code 4, and a camera shot (code 1) is rotated and re-saved, then cropped and returned as code 5.
 * Either way the bitmap ends up in photoView. The save button's listener checks the fields and the
 * picked date, writes photoView's bitmap as a PNG under the app files directory, adds or updates
 * the row and finishes with RESULT_OK. calendar carries the picked date between the picker and the
 * save checks, and imagePath carries the camera file path from createImageUri to the later result
 * handlers.
 */
package best.live_wallpapers.name_on_anniversary_cake.anniversary_reminder;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.exifinterface.media.ExifInterface;

import best.live_wallpapers.name_on_anniversary_cake.MyApplication;
import best.live_wallpapers.name_on_anniversary_cake.anniversary_reminder.vview.ButtonBase;

import app.ads.AdManager;

import android.widget.DatePicker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import res.Ids;
import res.Layouts;
import res.Strings;
import res.Styles;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class NewAnniversary extends AppCompatActivity {
    /**
     * Shows the date as dd/MM/yyyy text (dd/MM for stored year-2050 dates); the save paths parse
     * this text, not calendar, to get the stored date.
     */
    private EditText dateEdit;

    /**
     * Comes from the "page" extra; "edit" selects the update paths and any other value selects the
     * add paths. onCreate calls equals on it, so a missing extra throws NullPointerException
     * there.
     */
    String mode;
    /**
     * Opened in onCreate and closed by every save path just before finish, so it must not be used
     * after a save.
     */
    AnniversaryDatabase anniversaryDb;
    // Layout Views
    ImageView photoView;
    /**
     * Filled from the stored record or from the contact picker; its text is saved as the phone
     * number without any check.
     */
    TextView phoneView;
    LayoutInflater inflater;
    /**
     * The record loaded in edit mode; the edit save paths fall back to its date when the date text
     * does not parse.
     */
    Anniversary anniversary;
    Uri photoUri = null;
    LinearLayout containerLayout;
    /**
     * Both must be non-empty for the save button to go on.
     */
    EditText nameEdit, noteEdit;
    Button saveButton;
    FrameLayout adContainer;
    AdManager adManager;
    /**
     * Created only when the network is up and ads are enabled; it stays null otherwise, which
     * onDestroy checks.
     */
    AdView adView;
    /**
     * PNG written for a new record; its absolute path is what the add paths store.
     */
    File imageFile;
    /**
     * String id from the "idBirthday" extra; every update path runs Integer.parseInt on it, so a
     * non-numeric value throws there.
     */
    String editId;
    /**
     * Set by createImageUri to the absolute path of the file the camera is asked to write; read
     * back through getImagePath and getCapturedImagePath.
     */
    private String imagePath;
    /**
     * Built in onCreate, shown on each touch of the date field and dismissed by updateDateField
     * once a date is set.
     */
    private com.takisoft.datetimepicker.DatePickerDialog datePickerDialog;
    /**
     * Image source chooser built by setupImageDialog; both of its button handlers dismiss it.
     */
    private AlertDialog dialog;
    /**
     * Starts at the current time when the activity is constructed; onDateSet overwrites its date
     * and the future-date checks read it. In edit mode it is not loaded from the stored date, so
     * it keeps the current time unless the user picks a date.
     */
    Calendar calendar;
    /**
     * Working bitmap of rotateAndSaveImage, replaced at each step: decode, rotate, then reload
     * from the saved JPEG.
     */
    private Bitmap currentBitmap;

    /**
     * Runs before onCreate, so MyApplication's instance must already exist; the ad manager is read
     * once here and reused by onCreate.
     */
    public NewAnniversary() {
        adManager = MyApplication.getInstance().getAdManager();
        calendar = Calendar.getInstance();
    }

    /**
     * Builds the chooser from the image-source layout and wires its gallery and camera buttons,
     * but does not show it. The dialog field must be set before either handler runs, because both
     * dismiss it. getWindow can return null, hence the guard before the enter/exit animation style
     * is set.
     */
    private void setupImageDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(Layouts.dialogImageSource, null);

        ButtonBase pickButton = dialogView.findViewById(Ids.galleryButton);
        ButtonBase captureButton = dialogView.findViewById(Ids.cameraButton);

        pickButton.setOnClickListener(v -> onPickImageClick(v));
        captureButton.setOnClickListener(v -> onCaptureImageClick(v));

        builder.setView(dialogView);
        dialog = builder.create();

        if (dialog.getWindow() != null) {
            dialog.getWindow().getAttributes().windowAnimations = Styles.dialogAnimation;
        }
    }

    /**
     * Reads the phone number from the first row of the Uri returned by the contact picker and puts
     * it in phoneView. A null Uri leaves phoneView unchanged. Any exception, such as a missing
     * NUMBER column making getColumnIndex return -1, is printed and also leaves phoneView
     * unchanged.
     */
    private void readContactNumber(Intent data) {
        try {
            Uri uri = data.getData();
            Cursor cursor;
            if (uri != null) {
                cursor = getContentResolver().query(uri, null, null, null, null);
            } else {
                cursor = null;
            }
            if (cursor != null) {
                cursor.moveToFirst();
                String number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                phoneView.setText(number);
                cursor.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Decodes the file in two passes so a large photo is never loaded at full size: the first pass
     * reads only the dimensions, the second decodes with a power-of-two sample size. Returns null
     * on IOException or when the data cannot be decoded.
     */
    private Bitmap decodeScaledBitmap(String path) {
        Uri imageUri = fileToUri(path);
        int targetSize = 1024;

        try {
            // Get bounds
            InputStream ipStream = getContentResolver().openInputStream(imageUri);
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            // With inJustDecodeBounds set this returns no bitmap and only fills outWidth and
            // outHeight; the stream is then used up, which is why it is opened again for the real
            // decode.
            BitmapFactory.decodeStream(ipStream, null, opts);
            if (ipStream != null) ipStream.close();
            // Images whose sides are both at most 1024 pixels decode at full size.
            int sampleSize = 1;
            // Check for large photo
            if (opts.outHeight > targetSize || opts.outWidth > targetSize) {
                // Change sample rate
                double logBase = Math.log(0.5d);
                // Ratio of the target to the longer side; for a 4000x3000 photo this is 1024/4000
                // = 0.256.
                double temp = (double) targetSize / (double) Math.max(opts.outHeight, opts.outWidth);
                double logValue = Math.log(temp);
                // Counts how many halvings reach the target, rounded to the nearest: ln 0.256 / ln
                // 0.5 = 1.97, which rounds to 2, so sampleSize is 4 and the 4000x3000 photo
                // decodes at 1000x750. For a 1500-pixel side the count is 0.55, which rounds to 1,
                // giving sample size 2 and 750 pixels.
                int scale = (int) Math.round(logValue / logBase);
                sampleSize = (int) Math.pow(2, scale);
            }

            // Decode with the computed sample size
            BitmapFactory.Options opts2 = new BitmapFactory.Options();
            opts2.inSampleSize = sampleSize;
            ipStream = getContentResolver().openInputStream(imageUri);
            Bitmap bmp = BitmapFactory.decodeStream(ipStream, null, opts2);

            if (ipStream != null) ipStream.close();
            return bmp;
        } catch (IOException io) {
            io.printStackTrace();
            return null;
        }
    }

    /**
     * Converts the screen width from pixels to dp for the adaptive banner; for example 1080 pixels
     * at density 2.625 gives 411 dp after the int cast drops the fraction.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(getApplicationContext(), adWidth);
    }

    private Uri fileToUri(String path) {
        return Uri.fromFile(new File(path));
    }

    /**
     * Starts an image picker with request code 3, whose result goes on to cropping. The dialog is
     * dismissed whether or not the start succeeds, for example when no app handles the pick and
     * startActivityForResult throws.
     */
    private void onPickImageClick(View v) {
        try {
            Intent intent2 = new Intent(Intent.ACTION_PICK);
            intent2.setType("image/*");
            startActivityForResult(intent2, 3);
            dialog.dismiss();
        } catch (Exception ex) {
            dialog.dismiss();
        }
    }

    /**
     * createImageUri runs before the camera starts so that imagePath already names the output file
     * when the code 1 result comes back; the dialog is dismissed on success and on failure.
     */
    private void onCaptureImageClick(View v) {
        try {
            Intent intent2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            Uri imageUri = createImageUri();
            intent2.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(intent2, 1);
            dialog.dismiss();
        } catch (Exception ex) {
            dialog.dismiss();
        }
    }

    /**
     * Ends the screen without saving; no result is set, so the caller receives RESULT_CANCELED.
     */
    private void onCancelClick(View v) {
        finish();
    }

    /**
     * The add-photo button starts the gallery pick directly with request code 3 instead of going
     * through the chooser dialog.
     */
    private void onPickFromGalleryClick(View v) {
        Intent intent2 = new Intent(Intent.ACTION_PICK);
        intent2.setType("image/*");
        startActivityForResult(intent2, 3);
    }

    /**
     * Clearing the drawable is what makes the save paths store "1" instead of a photo path,
     * because they test photoView.getDrawable() for null.
     */
    private void onRemovePhotoClick(View v) {
        findViewById(Ids.addPhotoButton).setVisibility(View.VISIBLE);
        findViewById(Ids.photoFrame).setVisibility(View.GONE);
        photoView.setImageDrawable(null);
    }

    /**
     * The month from the picker goes straight into Calendar.MONTH, so both must use the same
     * 0-based numbering; updateDateField then writes the text the save paths parse.
     */
    private void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        updateDateField();
    }

    /**
     * Returning true consumes the touch, so the EditText does not take focus or open its own
     * keyboard. The listener runs for every MotionEvent of a touch, not once per tap.
     */
    private boolean onDateFieldTouch(View v, MotionEvent event) {
        // Hide keyboard when clicking date input
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(dateEdit.getWindowToken(), 0);

        datePickerDialog.show();
        return true;
    }

    /**
     * Loads a downscaled copy, applies the EXIF rotation, then writes the result as a new JPEG and
     * reloads it into currentBitmap. Nothing here changes imagePath, so later steps still see the
     * camera's file.
     */
    private void rotateAndSaveImage(String path) {
        currentBitmap = decodeScaledBitmap(path);

        try {
            ExifInterface ei = new ExifInterface(path);
            // A file without an orientation tag reads as ORIENTATION_NORMAL and falls to the
            // default case.
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            Matrix matrix = new Matrix();
                // Each case rotates by its angle; the default case copies with an identity matrix,
                // so currentBitmap is always a new bitmap when decoding succeeded. A null bitmap
                // makes createBitmap throw, which the Throwable catch below absorbs.
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        matrix.postRotate(90);
                        currentBitmap = Bitmap.createBitmap(currentBitmap, 0, 0, currentBitmap.getWidth(), currentBitmap.getHeight(), matrix, true);
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        matrix.postRotate(180);
                        currentBitmap = Bitmap.createBitmap(currentBitmap, 0, 0, currentBitmap.getWidth(), currentBitmap.getHeight(), matrix, true);
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        matrix.postRotate(270);
                        currentBitmap = Bitmap.createBitmap(currentBitmap, 0, 0, currentBitmap.getWidth(), currentBitmap.getHeight(), matrix, true);
                        break;
                    default:
                        currentBitmap = Bitmap.createBitmap(currentBitmap, 0, 0, currentBitmap.getWidth(), currentBitmap.getHeight(), matrix, true);
                        break;
                }

        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Save the image
        File imageDir;
        // Uses DCIM on external storage when it is mounted and the app's internal files directory
        // otherwise; the name is "image" plus the current epoch milliseconds and ".jpg".
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            imageDir = new File(Environment.getExternalStorageDirectory() + "/DCIM/", "image" + new Date().getTime() + ".jpg");
        } else {
            imageDir = new File(getFilesDir(), "image" + new Date().getTime() + ".jpg");
        }

        // try-with-resources closes the stream even when compress throws, for example on a null
        // currentBitmap.
        try (FileOutputStream out = new FileOutputStream(imageDir)) {
            currentBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            // Reloads from the written file so currentBitmap holds what was actually saved at JPEG
            // quality 90.
            currentBitmap = BitmapFactory.decodeFile(imageDir.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * runOnUiThread keeps the decode, rotate and write on the UI thread, which is blocked until
     * they finish.
     */
    private void rotateAndSaveOnUiThread(String path) {
        runOnUiThread(() -> rotateAndSaveImage(path));
    }

    // Helper method to start cropping
    private void startCropFromUri(Uri imageUri) {
        // Sends the picked Uri as a string under "image-path", with a 2:2 (square) aspect and
        // 320x320 output; the crop result comes back as request code 4.
        Intent intent = new Intent(getApplicationContext(), CropActivity.class);
        intent.putExtra("image-path", imageUri.toString());
        intent.putExtra("scale", true);
        intent.putExtra("aspectX", 2);
        intent.putExtra("aspectY", 2);
        intent.putExtra("outputX", 320);
        intent.putExtra("outputY", 320);
        startActivityForResult(intent, 4); // 4 is the request code for crop
    }

    // Helper method to start cropping a captured image
    private void startCropCapturedImage() {
        // Sends the camera file path held in imagePath rather than a Uri string, with 500x500
        // output, so createImageUri must have run earlier in this activity instance; the result
        // comes back as request code 5.
        Intent intent2 = new Intent(this, CropActivity.class);
        intent2.putExtra("image-path", getImagePath());
        intent2.putExtra("scale", true);
        intent2.putExtra("aspectX", 2);
        intent2.putExtra("aspectY", 2);
        intent2.putExtra("outputX", 500);
        intent2.putExtra("outputY", 500);
        startActivityForResult(intent2, 5); // 5 is the request code for captured image crop
    }

    private void updateDateField() {
        // Must match the pattern the save paths parse; for example 5 March 2021 gives
        // "05/03/2021".
        String myFormat = "dd/MM/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.getDefault());
        dateEdit.setText(sdf.format(calendar.getTime()));
        datePickerDialog.dismiss();
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getCapturedImagePath() {
        return this.imagePath;
    }

    /**
     * Picks DCIM on mounted external storage, or the app files directory otherwise, names the file
     * "image" plus epoch milliseconds plus ".jpg" and records its path in imagePath as a side
     * effect. The file itself is not created here; the camera app writes it.
     */
    public Uri createImageUri() {
        Uri uri;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File image = new File(Environment.getExternalStorageDirectory() + "/DCIM/",
                    "image" + new Date().getTime() + ".jpg");
            uri = Uri.fromFile(image);
            imagePath = image.getAbsolutePath();
        } else {
            File image = new File(getFilesDir(), "image" + new Date().getTime() + ".jpg");
            uri = Uri.fromFile(image);
            imagePath = image.getAbsolutePath();
        }
        return uri;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than RESULT_OK, such as a cancelled pick, camera or crop, are ignored and
        // leave the current photo as it is.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1: // Camera
                    // onActivityResult runs on the UI thread, so runOnUiThread inside
                    // rotateAndSaveOnUiThread runs at once. It finishes before the crop
                    // screen is started. The crop still gets imagePath, which is the camera's own
                    // output file, not the rotated copy.
                    String path = getCapturedImagePath();
                    rotateAndSaveOnUiThread(path);
                    startCropCapturedImage();
                    break;

                case 2: // Capture image
                    // Shows the bitmap from the "data" extra, if present, then deletes the file at
                    // photoUri when it exists.
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        Bitmap photoBitmap = extras.getParcelable("data");
                        photoView.setImageBitmap(photoBitmap);
                        findViewById(Ids.photoFrame).setVisibility(View.VISIBLE);
                        findViewById(Ids.addPhotoButton).setVisibility(View.GONE);
                    }
                    File crop = new File(photoUri.getPath());
                    if (crop.exists()) {
                        boolean deleted = crop.delete();
                        System.out.println(deleted);
                    }
                    break;

                // Only forwards the picked Uri to cropping; the photo is shown when the crop
                // returns as code 4.
                case 3: // Gallery
                    if (data.getData() != null) {
                        try {
                            startCropFromUri(data.getData());
                        } catch (Exception e) {
                            System.out.println("exception    " + e);
                        }
                    }
                    break;

                case 4: // Crop result
                    // A null path returns early and leaves any earlier photo in place; an
                    // OutOfMemoryError while decoding is swallowed the same way.
                    path = data.getStringExtra("image-path");
                    if (path == null) {
                        return;
                    }
                    try {
                        Bitmap bitmap = BitmapFactory.decodeFile(path);
                        photoView.setImageBitmap(bitmap);
                        findViewById(Ids.photoFrame).setVisibility(View.VISIBLE);
                        findViewById(Ids.addPhotoButton).setVisibility(View.GONE);
                    } catch (OutOfMemoryError e) {
                    }
                    break;

                case 5: // Captured image crop result
                    // The crop's "image-path" extra only gates this step; the bitmap shown is
                    // decoded from imagePath, the camera's output file.
                    path = data.getStringExtra("image-path");
                    if (path == null) {
                        return;
                    }
                    path = getImagePath();
                    if (path == null) {
                        return;
                    }
                    try {
                        Bitmap bitmap = BitmapFactory.decodeFile(path);
                        photoView.setImageBitmap(bitmap);
                        findViewById(Ids.photoFrame).setVisibility(View.VISIBLE);
                        findViewById(Ids.addPhotoButton).setVisibility(View.GONE);
                    } catch (OutOfMemoryError ignored) {
                    }
                    break;

                // Result of pickAContactNumber's phone picker.
                case 1000: // Contact picker
                    readContactNumber(data);
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Requests garbage collection before the normal back handling finishes the activity.
        System.gc();
        Runtime.getRuntime().gc();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.activityNewAnniversary);
        findViewById(Ids.backButton).setOnClickListener(v -> onCancelClick(v));
        // Banner ad setup
        adContainer = findViewById(Ids.adContainer);
        // The banner is built only when the network is connected and the ad manager is enabled;
        // otherwise the container is hidden so it takes no space.
        if (MyApplication.isNetworkConnected(getApplicationContext()) && adManager.isEnabled()) {
            adView = new AdView(getApplicationContext());
            adView.setAdUnitId(getString(Strings.bannerAdUnitId));
            adContainer.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            // The adaptive size is set before loadAd, which the ads library requires for a banner.
            AdSize adSize = getAdSize();
            adView.setAdSize(adSize);
            adView.loadAd(adRequest);
        } else {
            adContainer.setVisibility(View.GONE);
        }

        Intent intent = getIntent();
        // A missing "page" extra leaves mode null, and the equals call below then throws
        // NullPointerException.
        mode = intent.getStringExtra("page");

        // Builds the chooser; until then the dialog field is null.
        setupImageDialog();

        inflater = getLayoutInflater();

        // Both formats are used only for display: the full one normally, and the day-month one for
        // stored dates whose year is 2050.
        SimpleDateFormat dayMonthYearFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        SimpleDateFormat dayMonthFormat = new SimpleDateFormat("dd/MM", Locale.getDefault());
        anniversaryDb = new AnniversaryDatabase(this);

        saveButton = findViewById(Ids.saveButton);
        nameEdit = findViewById(Ids.nameInput);
        noteEdit = findViewById(Ids.noteInput);
        dateEdit = findViewById(Ids.dateInput);
        phoneView = findViewById(Ids.phoneText);
        containerLayout = findViewById(Ids.containerLayout);
        photoView = findViewById(Ids.photoImage);

        // Requires the "idBirthday" extra: when it is missing, anniversary stays null and the
        // getDate call below throws NullPointerException.
        if (mode.equals("edit")) {
            editId = intent.getStringExtra("idBirthday");
            if (editId != null) {
                anniversary = anniversaryDb.getAnniversary(Integer.parseInt(editId));
            }
            Calendar sourceDate = Calendar.getInstance();
            // cal gets the same instant as sourceDate and is used only for the year test below.
            Calendar cal = Calendar.getInstance();
            sourceDate.setTimeInMillis(anniversary.getDate());
            cal.setTime(sourceDate.getTime());

            // "1" is the image path the save paths store when there is no photo, so only a real
            // path is decoded and shown.
            if (!anniversary.getImagePath().equals("1")) {
                Bitmap b = BitmapFactory.decodeFile(anniversary.getImagePath());
                photoView.setImageBitmap(b);
                findViewById(Ids.photoFrame).setVisibility(View.VISIBLE);
                findViewById(Ids.addPhotoButton).setVisibility(View.GONE);
            }
            nameEdit.setText(anniversary.getName());
            noteEdit.setText(anniversary.getNote());
            phoneView.setText(anniversary.getPhone());

            // For example a stored date of 14 February 2050 shows as "14/02"; such text does not
            // match dd/MM/yyyy, so a later edit save keeps the stored date.
            if (cal.get(Calendar.YEAR) == 2050) {
                dateEdit.setText(dayMonthFormat.format(anniversary.getDate()));
            } else {
                dateEdit.setText(dayMonthYearFormat.format(anniversary.getDate()));
            }

            saveButton.setText("       EDIT Anniversary       ");
        }

        if (mode.equals("edit")) {
            setTitle("Edit Anniversary");
        } else {
            setTitle("Add new Anniversary");
        }

        // Save goes through SaveClickListener, which reads mode, the inputs, photoView and
        // calendar when clicked.
        saveButton.setOnClickListener(new SaveClickListener());

        // Add listeners
        findViewById(Ids.addPhotoButton).setOnClickListener(v -> onPickFromGalleryClick(v));

        // Tapping the shown photo removes it at once, with no confirmation.
        findViewById(Ids.photoFrame).setOnClickListener(v -> onRemovePhotoClick(v));

        // Initialize the date picker
        Calendar currentCalendar = Calendar.getInstance();
        // The picker opens at today's date, also in edit mode, not at the stored date.
        datePickerDialog = new com.takisoft.datetimepicker.DatePickerDialog(this,
                (view, year, month, dayOfMonth) -> onDateSet(view, year, month, dayOfMonth),
                currentCalendar.get(Calendar.YEAR),
                currentCalendar.get(Calendar.MONTH),
                currentCalendar.get(Calendar.DAY_OF_MONTH));

        dateEdit.setOnTouchListener((v, event) -> onDateFieldTouch(v, event));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a created banner needs destroying; the container is emptied after the view is
        // released.
        if (adView != null) {
            adView.destroy();
            adView = null;
            adContainer.removeAllViews();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button goes through onBackPressed, and the event is still passed on to super.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens a picker limited to phone-number rows, so the returned Uri has a NUMBER column for
     * readContactNumber (request code 1000). If no app can handle it, the exception is printed and
     * nothing else happens.
     */
    public void pickAContactNumber(View view) {
        try {
            Intent i = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
            startActivityForResult(i, 1000);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Handles the save button. onClick validates and, except for a duplicate name in add mode,
     * saves at once. For a duplicate it asks first; YES runs onConfirmSave when the photo was
     * present at the click and onConfirmSaveAlt when it was not. Both re-check mode and photoView
     * when they run and hold the same four save paths: edit or add, with or without a photo.
     */
    class SaveClickListener implements View.OnClickListener {
        /**
         * Runs after the user confirms a duplicate name, so the field checks were already done in
         * onClick; the photo choice is re-read here, at confirmation time.
         */
        private void onConfirmSave(DialogInterface d, int i) {
            Anniversary newAnniversary;
            if (mode.equals("edit")) {
                if (photoView.getDrawable() != null) {
                    // mkdirs returns false when the directory already exists, so the printed flag
                    // is not an error signal.
                    File mediaStorageDir = new File(getFilesDir().getAbsolutePath() + "/NameOnAnniversaryCake/anniversaryProfilePic/");
                    boolean created = mediaStorageDir.mkdirs();
                    System.out.println(created);
                    // The cast holds for drawables set with setImageBitmap, which is how every
                    // path in this class fills photoView.
                    Bitmap bitmap = ((BitmapDrawable) photoView.getDrawable()).getBitmap();
                    long timeMS = System.currentTimeMillis();
                    // A fresh file name each save, "_" plus epoch milliseconds plus ".png", so
                    // earlier saved images are not overwritten.
                    File image = new File(mediaStorageDir, "_" + timeMS + ".png");
                    FileOutputStream fos = null;
                    try {
                        fos = new FileOutputStream(image);
                        // PNG is lossless, so the quality value of 100 does not change the output.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                        fos.flush();
                        fos.close();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    String myFormat = "dd/MM/yyyy";
                    SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.getDefault());
                    // Default kept when the text does not match, for example a dd/MM display of a
                    // year-2050 date.
                    Date date = new Date(anniversary.getDate());
                    try {
                        // "05/03/2021" parses to 5 March 2021 at midnight in the device time zone.
                        date = sdf.parse(dateEdit.getText().toString());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    if (date != null) {
                        // Reusing the id from editId makes updateAnniversary replace the row being
                        // edited instead of adding a new one.
                        newAnniversary = new Anniversary(Integer.parseInt(editId), nameEdit.getText().toString(), date.getTime(), image.getAbsolutePath(), phoneView.getText().toString(), noteEdit.getText().toString());
                        anniversaryDb.updateAnniversary(newAnniversary);
                    }

                    // The database is closed before finish; the listener must not touch it again
                    // after this.
                    anniversaryDb.close();
                    setResult(RESULT_OK);
                    finish();
                } else {
                    String myFormat = "dd/MM/yyyy";
                    SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.getDefault());
                    Date date = new Date(anniversary.getDate());
                    try {
                        date = sdf.parse(dateEdit.getText().toString());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    if (date != null) {
                        // Stores "1" as the image path, the marker onCreate checks for "no photo".
                        newAnniversary = new Anniversary(Integer.parseInt(editId), nameEdit.getText().toString(), date.getTime(), "1", phoneView.getText().toString(), noteEdit.getText().toString());
                        anniversaryDb.updateAnniversary(newAnniversary);
                    }

                    anniversaryDb.close();
                    setResult(RESULT_OK);
                    finish();
                    System.gc();
                    Runtime.getRuntime().gc();
                }
            } else {
                if (photoView.getDrawable() != null) {
                    Log.i("drawable", "is not null");
                    File mediaStorageDir = new File(getFilesDir().getAbsolutePath() + "/NameOnAnniversaryCake/anniversaryProfilePic/");
                    boolean created = mediaStorageDir.mkdirs();
                    System.out.println(created);
                    Bitmap bitmap = ((BitmapDrawable) photoView.getDrawable()).getBitmap();
                    long timeMS = System.currentTimeMillis();
                    imageFile = new File(mediaStorageDir, "_" + timeMS + ".png");
                    FileOutputStream fos = null;
                    try {
                        fos = new FileOutputStream(imageFile);
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                        fos.flush();
                        fos.close();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    String myFormat = "dd/MM/yyyy";
                    SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.getDefault());
                    // In add mode the fallback for unparseable text is the current time rather
                    // than a stored date.
                    Date date = new Date();
                    try {
                        date = sdf.parse(dateEdit.getText().toString());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    if (date != null) {
                        // Uses the id-less constructor; the new row gets its id from
                        // addAnniversary.
                        newAnniversary = new Anniversary(nameEdit.getText().toString(), date.getTime(), imageFile.getAbsolutePath(), phoneView.getText().toString(), noteEdit.getText().toString());
                        anniversaryDb.addAnniversary(newAnniversary);
                    }

                    anniversaryDb.close();
                    setResult(RESULT_OK);
                    finish();
                    System.gc();
                    Runtime.getRuntime().gc();
                } else {
                    Log.i("drawable", "is  null");
                    String myFormat = "dd/MM/yyyy";
                    SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.getDefault());
                    Date date = new Date();
                    try {
                        date = sdf.parse(dateEdit.getText().toString());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    if (date != null) {
                        newAnniversary = new Anniversary(nameEdit.getText().toString(), date.getTime(), "1", phoneView.getText().toString(), noteEdit.getText().toString());
                        anniversaryDb.addAnniversary(newAnniversary);
                    }

                    anniversaryDb.close();
                    setResult(RESULT_OK);
                    finish();
                    System.gc();
                    Runtime.getRuntime().gc();
                }
            }
        }

        /**
         * Runs when the user confirms a duplicate name that was entered without a photo. It
         * re-reads photoView, so if a photo was added while the dialog was open, the photo path is
         * taken.
         */
        private void onConfirmSaveAlt(DialogInterface d, int i) {
            Anniversary newAnniversary;
            if (mode.equals("edit")) {
                if (photoView.getDrawable() != null) {
                    File mediaStorageDir = new File(getFilesDir().getAbsolutePath() + "/NameOnAnniversaryCake/anniversaryProfilePic/");
                    boolean created = mediaStorageDir.mkdirs();
                    System.out.println(created);
                    Bitmap bitmap = ((BitmapDrawable) photoView.getDrawable()).getBitmap();
                    long timeMS = System.currentTimeMillis();
                    File image = new File(mediaStorageDir, "_" + timeMS + ".png");
                    FileOutputStream fos = null;
                    try {
                        fos = new FileOutputStream(image);
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                        fos.flush();
                        fos.close();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    String myFormat = "dd/MM/yyyy";
                    SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.getDefault());
                    // Edit-mode fallback: the stored date is kept if the text does not parse.
                    Date date = new Date(anniversary.getDate());
                    try {
                        date = sdf.parse(dateEdit.getText().toString());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    if (date != null) {
                        newAnniversary = new Anniversary(Integer.parseInt(editId), nameEdit.getText().toString(), date.getTime(), image.getAbsolutePath(), phoneView.getText().toString(), noteEdit.getText().toString());
                        anniversaryDb.updateAnniversary(newAnniversary);
                    }

                    anniversaryDb.close();
                    setResult(RESULT_OK);
                    finish();
                    System.gc();
                    Runtime.getRuntime().gc();
                } else {
                    String myFormat = "dd/MM/yyyy";
                    SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.getDefault());
                    Date date = new Date(anniversary.getDate());
                    try {
                        date = sdf.parse(dateEdit.getText().toString());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    if (date != null) {
                        newAnniversary = new Anniversary(Integer.parseInt(editId), nameEdit.getText().toString(), date.getTime(), "1", phoneView.getText().toString(), noteEdit.getText().toString());
                        anniversaryDb.updateAnniversary(newAnniversary);
                    }

                    anniversaryDb.close();
                    setResult(RESULT_OK);
                    finish();
                    System.gc();
                    Runtime.getRuntime().gc();
                }
            } else {
                if (photoView.getDrawable() != null) {
                    Log.i("drawable", "is not null");
                    File mediaStorageDir = new File(getFilesDir().getAbsolutePath() + "/NameOnAnniversaryCake/anniversaryProfilePic/");
                    boolean created = mediaStorageDir.mkdirs();
                    System.out.println(created);
                    Bitmap bitmap = ((BitmapDrawable) photoView.getDrawable()).getBitmap();
                    long timeMS = System.currentTimeMillis();
                    imageFile = new File(mediaStorageDir, "_" + timeMS + ".png");
                    FileOutputStream fos = null;
                    try {
                        fos = new FileOutputStream(imageFile);
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                        fos.flush();
                        fos.close();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    String myFormat = "dd/MM/yyyy";
                    SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.getDefault());
                    // Add-mode fallback: the current time, used when the text does not parse.
                    Date date = new Date();
                    try {
                        date = sdf.parse(dateEdit.getText().toString());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    if (date != null) {
                        newAnniversary = new Anniversary(nameEdit.getText().toString(), date.getTime(), imageFile.getAbsolutePath(), phoneView.getText().toString(), noteEdit.getText().toString());
                        anniversaryDb.addAnniversary(newAnniversary);
                    }

                    anniversaryDb.close();
                    setResult(RESULT_OK);
                    finish();
                    System.gc();
                    Runtime.getRuntime().gc();
                } else {
                    Log.i("drawable", "is  null");
                    String myFormat = "dd/MM/yyyy";
                    SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.getDefault());
                    Date date = new Date();
                    try {
                        date = sdf.parse(dateEdit.getText().toString());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    if (date != null) {
                        // "1" again marks the record as having no photo.
                        newAnniversary = new Anniversary(nameEdit.getText().toString(), date.getTime(), "1", phoneView.getText().toString(), noteEdit.getText().toString());
                        anniversaryDb.addAnniversary(newAnniversary);
                    }

                    anniversaryDb.close();
                    setResult(RESULT_OK);
                    finish();
                    System.gc();
                    Runtime.getRuntime().gc();
                }
            }
        }

        @Override
        public void onClick(View v) {
            // Computed before validation but read only in add mode; edit saves skip the duplicate
            // check.
            boolean isDuplicate = anniversaryDb.nameExists(nameEdit.getText().toString());
            Calendar cal = Calendar.getInstance();

            // Name, note and date are required; the phone number may stay empty.
            if (nameEdit.getText().toString().equals("") || noteEdit.getText().toString().equals("") || dateEdit.getText().toString().equals("")) {
                Toast.makeText(getApplicationContext(), "please fill in all the required fields", Toast.LENGTH_SHORT).show();
                return;
            }

            // Check for future dates
            if (calendar.get(Calendar.YEAR) > cal.get(Calendar.YEAR)) {
                Toast.makeText(getApplicationContext(), "Future date selected, please choose correct date of birth", Toast.LENGTH_SHORT).show();
                return;
            } else if (calendar.get(Calendar.YEAR) == cal.get(Calendar.YEAR) && calendar.get(Calendar.MONTH) == cal.get(Calendar.MONTH) && calendar.get(Calendar.DAY_OF_MONTH) > cal.get(Calendar.DAY_OF_MONTH)) {
                Toast.makeText(getApplicationContext(), "Future date selected, please choose correct date of birth", Toast.LENGTH_SHORT).show();
                return;
            } else if (calendar.get(Calendar.YEAR) == cal.get(Calendar.YEAR) && calendar.get(Calendar.MONTH) > cal.get(Calendar.MONTH)) {
                Toast.makeText(getApplicationContext(), "Future date selected, please choose correct date of birth", Toast.LENGTH_SHORT).show();
                return;
            } else if (calendar.get(Calendar.YEAR) > cal.get(Calendar.YEAR) && calendar.get(Calendar.MONTH) == cal.get(Calendar.MONTH) && calendar.get(Calendar.DAY_OF_MONTH) == cal.get(Calendar.DAY_OF_MONTH)) {
                Toast.makeText(getApplicationContext(), "Future date selected, please choose correct date of birth", Toast.LENGTH_SHORT).show();
                return;
            } else if (calendar.get(Calendar.YEAR) > cal.get(Calendar.YEAR) && calendar.get(Calendar.MONTH) == cal.get(Calendar.MONTH) && calendar.get(Calendar.DAY_OF_MONTH) > cal.get(Calendar.DAY_OF_MONTH)) {
                Toast.makeText(getApplicationContext(), "Future date selected, please choose correct date of birth", Toast.LENGTH_SHORT).show();
                return;
            } else if (calendar.get(Calendar.YEAR) == cal.get(Calendar.YEAR) && calendar.get(Calendar.MONTH) > cal.get(Calendar.MONTH) && calendar.get(Calendar.DAY_OF_MONTH) > cal.get(Calendar.DAY_OF_MONTH)) {
                Toast.makeText(getApplicationContext(), "Future date selected, please choose correct date of birth", Toast.LENGTH_SHORT).show();
                return;
            } else if (calendar.get(Calendar.YEAR) > cal.get(Calendar.YEAR) && calendar.get(Calendar.MONTH) > cal.get(Calendar.MONTH) && calendar.get(Calendar.DAY_OF_MONTH) == cal.get(Calendar.DAY_OF_MONTH)) {
                Toast.makeText(getApplicationContext(), "Future date selected, please choose correct date of birth", Toast.LENGTH_SHORT).show();
                return;
            }

            // Edit saves skip the duplicate-name check and go straight to writing the row.
            if (mode.equals("edit")) {
                if (photoView.getDrawable() != null) {
                    File mediaStorageDir = new File(getFilesDir().getAbsolutePath() + "/NameOnAnniversaryCake/anniversaryProfilePic/");
                    boolean created = mediaStorageDir.mkdirs();
                    System.out.println(created);
                    Bitmap bitmap = ((BitmapDrawable) photoView.getDrawable()).getBitmap();
                    long timeMS = System.currentTimeMillis();
                    // The edit path writes a new PNG and stores its path, even when the photo
                    // shown is the one loaded from the stored record.
                    File image = new File(mediaStorageDir, "_" + timeMS + ".png");
                    FileOutputStream fos = null;
                    try {
                        fos = new FileOutputStream(image);
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                        fos.flush();
                        fos.close();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    String myFormat = "dd/MM/yyyy";
                    SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.getDefault());
                    // If the text doesn't match dd/MM/yyyy (a date stored without a year shows as
                    // dd/MM), the ParseException is logged and date keeps the stored date.
                    Date date = new Date(anniversary.getDate());
                    try {
                        date = sdf.parse(dateEdit.getText().toString());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    if (date != null) {
                        Anniversary newAnniversary;
                        newAnniversary = new Anniversary(Integer.parseInt(editId), nameEdit.getText().toString(), date.getTime(), image.getAbsolutePath(), phoneView.getText().toString(), noteEdit.getText().toString());
                        anniversaryDb.updateAnniversary(newAnniversary);
                    }

                    // The database is closed and the screen finished right after the update, so
                    // there are no further writes from this screen.
                    anniversaryDb.close();
                    setResult(RESULT_OK);
                    finish();
                } else {
                    String myFormat = "dd/MM/yyyy";
                    SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.getDefault());
                    Date date = new Date(anniversary.getDate());
                    try {
                        date = sdf.parse(dateEdit.getText().toString());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    if (date != null) {
                        Anniversary newAnniversary;
                        newAnniversary = new Anniversary(Integer.parseInt(editId), nameEdit.getText().toString(), date.getTime(), "1", phoneView.getText().toString(), noteEdit.getText().toString());
                        anniversaryDb.updateAnniversary(newAnniversary);
                    }

                    anniversaryDb.close();
                    setResult(RESULT_OK);
                    finish();
                    System.gc();
                    Runtime.getRuntime().gc();
                }
            } else {
                if (photoView.getDrawable() != null) {
                    // With a duplicate name nothing is written yet; the save happens only if YES
                    // is chosen, and NO leaves the screen open with its inputs unchanged.
                    if (isDuplicate) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(NewAnniversary.this, AlertDialog.THEME_HOLO_LIGHT);
                        builder.setTitle("Name Duplication");
                        builder.setMessage("The name you entered is already exist, Do you want to continue still?");

                        builder.setPositiveButton("YES", (dialog, which) -> onConfirmSave(dialog, which));

                        builder.setNegativeButton("NO", (dialog, which) -> onCancelDuplicate(dialog, which));

                        AlertDialog alert = builder.create();
                        alert.show();
                    } else {
                        // Same directory and naming scheme as the edit paths, a new "_" plus epoch
                        // milliseconds plus ".png" file for each save.
                        File mediaStorageDir = new File(getFilesDir().getAbsolutePath() + "/NameOnAnniversaryCake/anniversaryProfilePic/");
                        boolean created = mediaStorageDir.mkdirs();
                        System.out.println(created);
                        Bitmap bitmap = ((BitmapDrawable) photoView.getDrawable()).getBitmap();
                        long timeMS = System.currentTimeMillis();
                        imageFile = new File(mediaStorageDir, "_" + timeMS + ".png");
                        FileOutputStream fos = null;
                        try {
                            fos = new FileOutputStream(imageFile);
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                            fos.flush();
                            fos.close();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        String myFormat = "dd/MM/yyyy";
                        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.getDefault());
                        // If parsing fails, the current time is stored as the date.
                        Date date = new Date();
                        try {
                            date = sdf.parse(dateEdit.getText().toString());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        if (date != null) {
                            Anniversary newAnniversary;
                            newAnniversary = new Anniversary(nameEdit.getText().toString(), date.getTime(), imageFile.getAbsolutePath(), phoneView.getText().toString(), noteEdit.getText().toString());
                            anniversaryDb.addAnniversary(newAnniversary);
                        }

                        anniversaryDb.close();
                        setResult(RESULT_OK);
                        finish();
                        System.gc();
                        Runtime.getRuntime().gc();
                    }
                } else {
                    if (isDuplicate) {
                        // This dialog uses the default theme, while the photo branch's dialog uses
                        // THEME_HOLO_LIGHT.
                        AlertDialog.Builder builder = new AlertDialog.Builder(NewAnniversary.this);
                        builder.setTitle("Name Duplication");
                        builder.setMessage("The name you entered is already exist, Do you want to continue still?");

                        builder.setPositiveButton("YES", (dialog, which) -> onConfirmSaveAlt(dialog, which));

                        builder.setNegativeButton("NO", (dialog, which) -> onCancelDuplicateAlt(dialog, which));

                        AlertDialog alert = builder.create();
                        alert.show();
                    } else {
                        String myFormat = "dd/MM/yyyy";
                        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.getDefault());
                        Date date = new Date();
                        try {
                            date = sdf.parse(dateEdit.getText().toString());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        if (date != null) {
                            Anniversary newAnniversary;
                            // With no photo shown, "1" is stored as the image path.
                            newAnniversary = new Anniversary(nameEdit.getText().toString(), date.getTime(), "1", phoneView.getText().toString(), noteEdit.getText().toString());
                            anniversaryDb.addAnniversary(newAnniversary);
                        }

                        anniversaryDb.close();
                        setResult(RESULT_OK);
                        finish();
                        System.gc();
                        Runtime.getRuntime().gc();
                    }
                }
            }
        }

        /**
         * Intentionally empty: the AlertDialog dismisses itself after a button click, so NO just
         * returns the user to the form.
         */
        private static void onCancelDuplicate(DialogInterface d, int i) {
        }

        private static void onCancelDuplicateAlt(DialogInterface d, int i) {
        }
    }
}
