/*
 * Gallery screen that hands its views and intent extras to a PhotoPicker presenter, and on Android
 * 14 and later also manages access to the device's images. onCreate reads the extras, registers a
 * multiple-permission launcher and shows the two permission buttons while READ_MEDIA_IMAGES is
 * denied; then it builds the presenter and calls reset. A grant from the system dialog arrives in
 * onPermissionResult, and a grant made in the Settings app is picked up in onResume through the
 * permissionPending flag. Both paths hide the buttons and call checkFinish, which reloads the
 * presenter and closes the screen when the static resultCode equals RESULT_OK.
 */
package best.live_wallpapers.name_on_anniversary_cake.photo_frames;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import java.util.Map;

import app.Ids;
import app.Layouts;

public class GalleryActivity extends androidx.appcompat.app.AppCompatActivity {

    int selectionMode;
    /**
     * Set only on Android 14+ when image access is denied at creation; onResume clears it after
     * seeing the grant, so the reload there happens once.
     */
    boolean permissionPending;
    int maxCount;
    private TextView nextButton;
    HListView photoList;
    android.widget.LinearLayout bottomBar;
    private PhotoPicker presenter;
    /**
     * Static, so one value is shared by every instance; checkFinish closes the screen when it
     * equals Activity.RESULT_OK.
     */
    public static int resultCode = 0;
    public static int lastResult = 0;
    private TextView selectedCountText;


    private void closeGallery(View view ){
        finish();
    }

    /**
     * The result map is not read; the permission is queried again instead. The buttons are hidden
     * only for full image access, so a grant limited to selected photos keeps them visible.
     * checkFinish runs whether or not access was granted.
     */
    private void onPermissionResult(Map map) {
        if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED) {
            this.findViewById(Ids.allow_all_photos).setVisibility(View.GONE);
            this.findViewById(Ids.request_permission).setVisibility(View.GONE);
        }
        checkFinish();
    }

    private static void requestMediaPermission(ActivityResultLauncher<String[]> permissionLauncher, View view) {
        // Requesting READ_MEDIA_VISUAL_USER_SELECTED alongside READ_MEDIA_IMAGES lets the system
        // offer access to only some photos.
        permissionLauncher.launch(new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED});
    }

    private void openAppSettings(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A "package:" URI carrying this app's package name makes the Settings app open this app's
        // own details page.
        Uri uri = Uri.fromParts("package", this.getPackageName(), null);
        intent.setData(uri);
        this.startActivity(intent);
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    private void showPermissionDialog(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("To Access All Photos");
        String message = "Go to Settings.\nSelect Photos and Video Permission.\nSelect Always allow all option";
        builder.setMessage(message);
        builder.setPositiveButton("Allow", (dialog, which) -> openAppSettings(dialog, which));
        builder.setNegativeButton("Cancel", (dialog, which) -> dismissDialog(dialog, which));
        builder.show();
    }

    private void checkFinish()
    {
        // The presenter reloads first, so the list reflects the new access even when the screen
        // stays open.
        presenter.reload();
        if(resultCode == Activity.RESULT_OK) {
            this.finish();
        }
    }

    public void updateCounts(int count) {
        // With count 3 the labels read "Next(3)" and " Selected Images (3)".
        nextButton.setText("Next(" + count + ")");
        selectedCountText.setText(" Selected Images (" + count + ")");
    }


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(Layouts.activity_gallery);
        System.out.println("NNN   daya");
        View close = this.findViewById(Ids.gallery_close);
        close.setOnClickListener(v -> closeGallery(v));
        photoList = findViewById(Ids.gallery_list);
        bottomBar = findViewById(Ids.bottom_bar);
        android.widget.LinearLayout nextLayout = findViewById(Ids.next_layout);

        nextButton = findViewById(Ids.next_text);
        System.out.println("sss "+getIntent().getBooleanExtra("multi_selection", false));
        int pos = getIntent().getIntExtra("pos", 0);
        getIntent().getStringExtra("cate");

        String subtitle = getIntent().getStringExtra("photos");

        System.out.println("NNN  pht   "+subtitle);


        String points = getIntent().getStringExtra("points");
        String points2 = getIntent().getStringExtra("points2");
        String points3 = getIntent().getStringExtra("points3");


        getIntent().getStringArrayListExtra("thumbs");
        getIntent().getStringArrayListExtra("frames");


        // When selectionMode is 1 the limit comes from the "max" extra, default 2; otherwise
        // maxCount keeps 0, which is what the presenter receives.
        if(selectionMode == 1){
            maxCount = getIntent().getIntExtra("max",2);

        }

        String type  = getIntent().getStringExtra("type");
        selectedCountText = findViewById(Ids.selected_count);

        // Reset because the static value outlives earlier instances and would otherwise make
        // checkFinish close this screen at once.
        resultCode = 0;
        // Registered in onCreate because activity result launchers must be registered before the
        // activity reaches STARTED.
        ActivityResultLauncher<String[]> permissionLauncher = this.registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), result -> onPermissionResult(result));
        // Below Android 14 the permission buttons get neither a visibility change nor listeners
        // here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {

            // The flag lets onResume notice a grant made in Settings.
            if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_DENIED) {
                permissionPending = true;
                this.findViewById(Ids.allow_all_photos).setVisibility(View.VISIBLE);
                this.findViewById(Ids.request_permission).setVisibility(View.VISIBLE);

            }
            this.findViewById(Ids.request_permission).setOnClickListener(v -> requestMediaPermission(permissionLauncher, v));
            this.findViewById(Ids.allow_all_photos).setOnClickListener(v -> showPermissionDialog(v));
        }

        // Built after the permission setup; it receives the views and every extra read above.
        presenter = new PhotoPicker(this, bottomBar, selectedCountText, photoList, nextLayout, maxCount, type, pos, points, points2, points3, subtitle);

        presenter.reset();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
       // Every key, not only back, closes the screen, and returning true marks the event as
       // handled.
       this.finish();
        return true;
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (permissionPending) {
            if (androidx.core.content.ContextCompat.checkSelfPermission(this.getApplicationContext(), Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED) {
                this.findViewById(Ids.allow_all_photos).setVisibility(View.GONE);
                this.findViewById(Ids.request_permission).setVisibility(View.GONE);
                checkFinish();
                permissionPending = false;
            }

        }

    }


}
