/*
 * Hosts the app's launch screen, which has five option images, a three-tab pager and a menu
 * button. Tapping an option clears the shared slide animation from the other four images, plays it
 * on the tapped one and stores the option number in selectedOption. When that animation ends, the
 * photo-permission flow runs, and once access is settled launchSelectedOption opens the matching
 * screen; for options 3 to 5 that happens inside an ad callback. Option 1 instead asks for two
 * names, then a single-thread worker writes twenty template designs of five text layers each into
 * CakeDatabase2 and posts back to the main thread to open NameOnCakeSelect with both names. Screen
 * sizes measured during that build are kept in static fields here and in ScreenUtils.
 */
package best.live_wallpapers.name_on_anniversary_cake;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import app.ads.AdManager;
import app.anniversary.AnimIds;
import app.anniversary.BoolRes;
import app.anniversary.IdRes;
import app.anniversary.LayoutRes;
import app.anniversary.TabsPagerAdapter;

import best.live_wallpapers.name_on_anniversary_cake.anniversary_greetings.GreetingSelection;
import best.live_wallpapers.name_on_anniversary_cake.creations.AppGallery;
import best.live_wallpapers.name_on_anniversary_cake.name_on_cake.CakeDatabase2;
import best.live_wallpapers.name_on_anniversary_cake.name_on_cake.CakeDesign;
import best.live_wallpapers.name_on_anniversary_cake.name_on_cake.CakeTextLayer;
import best.live_wallpapers.name_on_anniversary_cake.name_on_cake.NameOnCakeSelect;
import best.live_wallpapers.name_on_anniversary_cake.nameart.NeonNameArtActivity;
import best.live_wallpapers.name_on_anniversary_cake.photo_on_cake.PhotoCakeSelection;

import com.google.android.material.tabs.TabLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import util.ScreenUtils;

/**
 * The activity is itself the listener of slideAnimation, so onAnimationEnd below is the one place
 * where a tapped option moves on to permissions and navigation. The permission callback interface
 * is declared, but the shown photo flow gets its answer through permissionLauncher rather than a
 * request-code callback.
 */
public class NameOnCakeLaunch extends AppCompatActivity implements Animation.AnimationListener, ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Every dialog and permission check reads the activity through this reference and casts the
     * raw result to Context or Activity. get() yields this activity for as long as the object is
     * reachable, and nothing here ever clears the reference.
     */
    WeakReference activityRef = new WeakReference<>(this);
    /**
     * Fetched once when the activity object is constructed, before onCreate runs.
     * launchSelectedOption hands its ad callbacks to this instance, and onDestroy may release its
     * native ad view.
     */
    AdManager adManager = MyApplication.getInstance().getAdManager();
    /**
     * A single Animation object is shared by all five option images. It is loaded in onCreate with
     * this activity as its listener, so the slide on any image ends in the same onAnimationEnd.
     */
    Animation slideAnimation;
    TabLayout tabLayout;
    /**
     * A Java boolean field starts false, and nothing shown in this class sets it. onDestroy
     * releases the native ad view only when it is true.
     */
    boolean cacheReleaseEnabled;
    ViewPager viewPager;
    /**
     * Holds 0 until an option is tapped, then 1 to 5. onAnimationEnd and launchSelectedOption both
     * branch on it, and with 0 neither does anything.
     */
    int selectedOption;

    /**
     * Bound in onCreate. Each select method clears the animation on the other four images before
     * starting its own, so after any tap only the tapped image carries the slide.
     */
    private ImageView optionOneImage;
    private ImageView optionThreeImage;
    private ImageView optionTwoImage;
    private ImageView optionFourImage;
    private ImageView optionFiveImage;
    TextView headerText;
    TextView subHeaderText;
    TextView footerText;
    TextView titleText;
    TextView captionText;

    /**
     * This class writes these only in createCakeLayers, from the default display's size, on the
     * worker thread that builds the designs. As static ints they read 0 until that first runs in
     * the process.
     */
    public static int screenWidth;
    public static int screenHeight;

    /**
     * Width divided by height as a float. For example, a 1080 by 2340 display gives 1080 / 2340 ≈
     * 0.4615.
     */
    public static float screenAspectRatio;

    /**
     * Both names are copied from the dialog only when neither entry is empty. openNameSelect sends
     * them as extras, and createCakeLayers reads secondName for the fifth layer of every design.
     */
    private String firstName;
    private String secondName;

    /**
     * Reassigned to the views of each new dialog that showTextInputDialog builds, so
     * onTextConfirmed reads the entries of the dialog built most recently.
     */
    private EditText nameInput;
    private EditText secondNameInput;


    /**
     * The callback hands its Boolean result to onPermissionResult, which unboxes it in its if. A
     * null result would throw NullPointerException there.
     */
    ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), (granted) -> onPermissionResult(granted));

    /**
     * Wired to the menu button in onCreate. It opens MenuActivity and leaves this screen
     * underneath on the back stack.
     */
    private void openMenu(View v) {
        startActivity(new Intent(this, MenuActivity.class));
    }

    /**
     * Clearing the four other images first stops a slide that may still run on one of them, and
     * then the shared animation starts on this image. selectedOption is what onAnimationEnd reads
     * when that animation finishes, so the number set here decides where the user goes next.
     * Option 1 leads to the two-name dialog.
     */
    private void selectOptionOne(View v) {
        optionFourImage.clearAnimation();
        optionThreeImage.clearAnimation();
        optionTwoImage.clearAnimation();
        optionFiveImage.clearAnimation();
        optionOneImage.startAnimation(slideAnimation);
        selectedOption = 1;
    }

    /**
     * Same pattern as selectOptionOne. Stores 2, which launchSelectedOption turns into a direct
     * start of AppGallery with no ad.
     */
    private void selectOptionTwo(View v) {
        optionOneImage.clearAnimation();
        optionFourImage.clearAnimation();
        optionThreeImage.clearAnimation();
        optionFiveImage.clearAnimation();
        optionTwoImage.startAnimation(slideAnimation);
        selectedOption = 2;
    }

    /**
     * Stores 5, which ends at NeonNameArtActivity inside an ad callback. The method's place in the
     * file has no effect; only the stored number picks the branch.
     */
    private void selectOptionFive(View v) {
        optionOneImage.clearAnimation();
        optionFourImage.clearAnimation();
        optionThreeImage.clearAnimation();
        optionTwoImage.clearAnimation();
        optionFiveImage.startAnimation(slideAnimation);
        selectedOption = 5;
    }

    /**
     * Stores 3, which ends at GreetingSelection once adManager runs the callback it is given.
     */
    private void selectOptionThree(View v) {
        optionOneImage.clearAnimation();
        optionFourImage.clearAnimation();
        optionTwoImage.clearAnimation();
        optionFiveImage.clearAnimation();
        optionThreeImage.startAnimation(slideAnimation);
        selectedOption = 3;
    }

    /**
     * Stores 4, which ends at PhotoCakeSelection through an ad callback, like options 3 and 5.
     */
    private void selectOptionFour(View v) {
        optionOneImage.clearAnimation();
        optionThreeImage.clearAnimation();
        optionTwoImage.clearAnimation();
        optionFiveImage.clearAnimation();
        optionFourImage.startAnimation(slideAnimation);
        selectedOption = 4;
    }

    /**
     * Called once from onCreate. Notification permission is a runtime request only from Android 13
     * (TIRAMISU), so older versions skip it entirely. The request is made only when the permission
     * is not already granted, and request code 1 tags its result.
     */
    public void requestNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission((Context) activityRef.get(), "android.permission.POST_NOTIFICATIONS")
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{"android.permission.POST_NOTIFICATIONS"}, 1);
            }
        }
    }

    /**
     * Reached from onAnimationEnd on Android 6 and above. The version picks the permission: 34 and
     * up open the option with no check, exactly 33 checks READ_MEDIA_IMAGES, and anything lower
     * checks WRITE_EXTERNAL_STORAGE. In each checked band a granted permission opens the option at
     * once, and a pending rationale shows a Yes/No dialog. Otherwise the launcher asks directly,
     * and its answer arrives in onPermissionResult.
     */
    public void checkPhotoPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            launchSelectedOption();
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission((Context) activityRef.get(), "android.permission.READ_MEDIA_IMAGES")
                    == PackageManager.PERMISSION_GRANTED) {
                launchSelectedOption();
            } else if (shouldShowRequestPermissionRationale("android.permission.READ_MEDIA_IMAGES")) {
                new AlertDialog.Builder((Context) activityRef.get())
                        .setTitle("Permission")
                        .setMessage("Permission is Required to Access Photos")
                        .setPositiveButton("Yes", (dialog, which) -> {
                            requestReadMediaPermission(dialog, which);
                        })
                        .setNegativeButton("No", (dialog, which) -> {
                            dismissDialog(dialog, which);
                        })
                        .show();
            } else {
                // A first request lands here. So does a refusal the system will no longer prompt
                // for; in that case the answer comes back false without any prompt, and
                // onPermissionResult then offers the settings dialog.
                permissionLauncher.launch("android.permission.READ_MEDIA_IMAGES");
            }
        } else {
            // Below version 33 the storage write permission controls photo access, and the same
            // three outcomes apply as in the version 33 branch.
            if (ContextCompat.checkSelfPermission((Context) activityRef.get(), "android.permission.WRITE_EXTERNAL_STORAGE")
                    == PackageManager.PERMISSION_GRANTED) {
                launchSelectedOption();
            } else if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) activityRef.get(), "android.permission.WRITE_EXTERNAL_STORAGE")) {
                new AlertDialog.Builder((Context) activityRef.get())
                        .setTitle("Permission")
                        .setMessage("Permission is Required to Access Photos")
                        .setPositiveButton("Yes", (dialog, which) -> {
                            requestWriteStoragePermission(dialog, which);
                        })
                        .setNegativeButton("No", (dialog, which) -> {
                            dismissRationaleDialog(dialog, which);
                        })
                        .show();
            } else {
                permissionLauncher.launch("android.permission.WRITE_EXTERNAL_STORAGE");
            }
        }
    }

    /**
     * Negative-button handler for the READ_MEDIA_IMAGES rationale. It is static because it needs
     * only the dialog it closes.
     */
    private static void dismissDialog(DialogInterface i, int id) {
        i.dismiss();
    }

    /**
     * Positive-button handler for the storage rationale. It relaunches the same launcher, so the
     * answer again lands in onPermissionResult.
     */
    private void requestWriteStoragePermission(DialogInterface dialog, int which) {
        permissionLauncher.launch("android.permission.WRITE_EXTERNAL_STORAGE");
    }

    /**
     * Negative-button handler for the storage rationale. Closing it leaves the tapped option
     * unopened until the user taps again.
     */
    private static void dismissRationaleDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Positive-button handler for the version 33 rationale. It asks again through the launcher.
     */
    private void requestReadMediaPermission(DialogInterface dialog, int which) {
        permissionLauncher.launch("android.permission.READ_MEDIA_IMAGES");
    }

    /**
     * A grant opens the chosen option. On a refusal, a false rationale check right after the
     * prompt means the system will not prompt again, so the settings dialog is offered instead. A
     * true check means the user can be asked again later, so nothing is shown. Version 33 and
     * above test READ_MEDIA_IMAGES and lower versions test WRITE_EXTERNAL_STORAGE, the same split
     * checkPhotoPermission uses.
     */
    private void onPermissionResult(Boolean granted) {
        if (granted) {
            launchSelectedOption();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (!shouldShowRequestPermissionRationale("android.permission.READ_MEDIA_IMAGES")) {
                    showStoragePermissionRationale();
                }
            } else if (!ActivityCompat.shouldShowRequestPermissionRationale((Activity) activityRef.get(), "android.permission.WRITE_EXTERNAL_STORAGE")) {
                showStoragePermissionRationale();
            }
        }
    }

    /**
     * Gives a way past a refusal the system will not prompt for again: Grant opens this app's
     * system settings page, and Cancel closes the dialog. Within this class only
     * onPermissionResult calls it.
     */
    public void showStoragePermissionRationale() {
        AlertDialog.Builder builder = new AlertDialog.Builder((Context) activityRef.get());
        builder.setTitle("Need Storage Permission");
        builder.setMessage("This app needs storage permission.\nGrant Storage Permission in Settings");
        builder.setPositiveButton("Grant", (dialog, which) -> {
            openAppSettings(dialog, which);
        });
        builder.setNegativeButton("Cancel", (dialog, which) -> {
            cancelDialog(dialog, which);
        });
        builder.show();
    }

    /**
     * cancel also fires any cancel listener before closing, but no such listener is set on this
     * builder, so here it behaves like dismiss.
     */
    private static void cancelDialog(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    private void openAppSettings(DialogInterface dialog, int which) {
        // Dismissing first means the dialog is gone when the user comes back from settings.
        dialog.dismiss();
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        // The "package" scheme with this app's package name builds a URI of the form package:
        // followed by that name. This selects the app's own page in the app-details settings
        // screen named by the intent action.
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * Options 1 and 2 open at once. Options 3, 4 and 5 open from a callback handed to
     * adManager.showAd, so the target starts only when that callback runs. Any other value,
     * including the initial 0, does nothing.
     */
    private void launchSelectedOption() {
        switch (selectedOption) {
            case 1:
                // Option 1 does not start an activity here. It continues in showTextInputDialog,
                // where the two names are collected before any design is built.
                showTextInputDialog();
                break;
            case 2:
                // The Application context only supplies the package for the intent's component.
                // startActivity is still this activity's method, so the gallery opens in the
                // current task.
                startActivity(new Intent(getApplicationContext(), AppGallery.class));
                break;
            case 5:
                // The lambda is held by adManager and runs whenever it calls back, which can be
                // after this method has returned.
                adManager.showAd(() -> openNeonNameArt());
                break;
            case 3:
                adManager.showAd(() -> openGreetingSelection());
                break;
            case 4:
                adManager.showAd(() -> openPhotoCakeSelection());
                break;
        }
    }

    /**
     * Ad callback for option 3. It builds its intent the same way the gallery case does.
     */
    private void openGreetingSelection() {
        startActivity(new Intent(getApplicationContext(), GreetingSelection.class));
    }

    /**
     * Ad callback for option 4. It has the same form as openGreetingSelection, with
     * PhotoCakeSelection as the target.
     */
    private void openPhotoCakeSelection() {
        startActivity(new Intent(getApplicationContext(), PhotoCakeSelection.class));
    }

    /**
     * Ad callback for option 5. It starts NeonNameArtActivity.
     */
    private void openNeonNameArt() {
        startActivity(new Intent(getApplicationContext(), NeonNameArtActivity.class));
    }


    /**
     * Nothing is needed when a slide starts; only the end of the slide moves the flow on.
     */
    @Override
    public void onAnimationStart(Animation animation) {

    }

    /**
     * Runs when any option image's slide finishes, because all five images share one animation and
     * one listener. The check for 1 to 5 filters out 0, the value before any tap. Runtime
     * permissions exist only from Android 6 (M), so older versions skip checkPhotoPermission and
     * open the option directly.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        if (selectedOption == 1 || selectedOption == 2 || selectedOption == 3
                || 4 == selectedOption || 5 == selectedOption) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                checkPhotoPermission();
            } else {
                launchSelectedOption();
            }
        }
    }

    /**
     * Required by AnimationListener. A repeat of the shared slide needs no action.
     */
    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    /**
     * requestFeature has to come before setContentView, and Android throws if it comes after, so
     * these window calls must stay ahead of it. The transparent ColorDrawable leaves only the
     * layout's own drawing visible.
     */
    private void showTextInputDialog() {
        // The second argument is the dialog's theme resource, so the look of this dialog comes
        // from BoolRes.fullScreenDialog.
        Dialog dialog = new Dialog((Context) activityRef.get(), BoolRes.fullScreenDialog);
        if (dialog.getWindow() != null) {
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setGravity(Gravity.CENTER);
        }
        dialog.setContentView(LayoutRes.textInputDialog);
        // These lookups must follow setContentView, because before it the dialog has no content to
        // search and both calls would return null.
        nameInput = dialog.findViewById(IdRes.firstNameInput);
        secondNameInput = dialog.findViewById(IdRes.secondNameInput);
        // Back or an outside tap may close the dialog. Closing it that way stores no names and
        // builds no designs.
        dialog.setCancelable(true);
        // The dialog is captured in the lambda so onTextConfirmed can close this exact dialog
        // after a valid entry.
        dialog.findViewById(IdRes.confirmButton).setOnClickListener(v ->
                onTextConfirmed(dialog, v));
        dialog.show();
    }

    private void onTextConfirmed(Dialog dialog, View v) {
        // Both entries are read into local strings before the check, so clearing the views below
        // does not affect the values passed on.
        String firstValue = nameInput.getText().toString();
        String secondValue = secondNameInput.getText().toString();
        // Only the empty string fails this test, so a name made of spaces still passes. For
        // example, first "X" with second "" shows the toast, while "X" with "Y" goes through.
        if (!firstValue.equals("") && !secondValue.equals("")) {
            // Stored before the views are cleared and before the background work starts.
            // createCakeLayers reads secondName, and openNameSelect reads both.
            firstName = firstValue;
            secondName = secondValue;
            // The entries belong to the dialog being dismissed. They are cleared so nothing typed
            // stays in those views.
            nameInput.setText("");
            secondNameInput.setText("");
            dialog.dismiss();
            // Only the first name travels as an argument; the second reaches createCakeLayers
            // through the secondName field.
            generateDesignsInBackground(firstValue);
        } else {
            // The dialog stays open so the user can fill in the missing name.
            Toast.makeText(getApplicationContext(), "Please Enter Text..", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Each confirmation gets a new single-thread executor, shut down once its task ends, so one
     * run's inserts are serial while two runs would use separate threads. The loading dialog
     * cannot be cancelled and stays up until openNameSelect dismisses it.
     */
    private void generateDesignsInBackground(String name) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // The no-argument Handler binds to the calling thread's Looper. This method runs from a
        // click on the main thread, so posts made from the worker come back to the main thread.
        Handler handler = new Handler();
        Dialog dialog = new Dialog((Context) activityRef.get());
        dialog.setCancelable(false);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setGravity(Gravity.CENTER);
        }
        // The loading layout is set before show, so the spinner dialog appears complete before the
        // worker starts.
        dialog.setContentView(LayoutRes.loadingDialog);
        dialog.show();
        // Handing the task to the executor makes the field writes in onTextConfirmed visible to
        // the worker thread, so createCakeLayers sees the new secondName.
        executor.execute(() ->
                buildDesignsAndOpen(name, handler, dialog));
        // shutdown lets the queued task finish and then stops the thread. It does not wait for the
        // task, so this method returns while the build is still running.
        executor.shutdown();
    }

    /**
     * Runs on the worker thread. The post comes only after createCakeLayers has returned, so
     * NameOnCakeSelect opens after every insert call has been made.
     */
    private void buildDesignsAndOpen(String name, Handler handler, Dialog dialog) {
        createCakeLayers(name);
        handler.post(() -> openNameSelect(dialog));
    }

    /**
     * Runs on the main thread from the handler post. Closing the loading dialog first is the only
     * place it is dismissed, since it was made non-cancelable.
     */
    private void openNameSelect(Dialog dialog) {
        dialog.dismiss();
        Intent intent = new Intent(getApplicationContext(), NameOnCakeSelect.class);
        // The extras "text" and "name2" carry the names from the fields that onTextConfirmed set
        // just before this build started.
        intent.putExtra("text", firstName);
        intent.putExtra("name2", secondName);
        startActivity(intent);
    }

    /**
     * Seeds 20 designs with five text layers each, 100 layer rows in all, every time it runs.
     * open removes the earlier rows first, so the designs are always ids 1 to 20, which the grid
     * reads, and they carry the names typed last.
     * Screen sizes go into the static fields and into ScreenUtils before the first
     * ScreenUtils.scaleX call below.
     */
    private void createCakeLayers(String name) {
        // Display size is read on the worker thread. Point receives the width and height in pixels
        // for the static fields of this class.
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;
        screenHeight = size.y;

        // The cast makes this a float division. With plain int division, a portrait screen such as
        // 1080 / 2340 would give 0.
        screenAspectRatio = (float) screenWidth / screenHeight;
        DisplayMetrics metrics = new DisplayMetrics();
        // The same display is measured again through DisplayMetrics, and its pixel sizes are what
        // ScreenUtils receives.
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        ScreenUtils.screenWidth = metrics.widthPixels;
        ScreenUtils.screenHeight = metrics.heightPixels;
        // A single CakeDatabase2 instance, built from the application context, serves every insert
        // below.
        CakeDatabase2 cakeDatabase2 = CakeDatabase2.getInstance(getApplicationContext());
        cakeDatabase2.open();
        // Both ScreenUtils values are set to 1 ahead of the inserts. Because they are static, they
        // stay at 1 for any later reader in the process.
        ScreenUtils.designMode = 1;
        ScreenUtils.textMode = 1;

        // Every design row passes the same values apart from its label, which is given twice. The
        // value insertDesign returns is narrowed to int and passed as the design id of the five
        // layers that follow, which is the only link between a design and its layers.
        int cakeID = (int) cakeDatabase2.insertDesign(new CakeDesign("cak1",
                "cak1", "3:5", "Background", "90",
                "FREESTYLE", "", "", "", 0, 0));
        // Each text layer follows one argument layout: design id, text, font asset path, colour,
        // then mostly zeros, scaled x, y, width and height, a float that is 0 in most designs,
        // "TEXT", and an order number from 1 to 5. Positions are written as fixed numbers and
        // passed through the ScreenUtils scale helpers.
        cakeDatabase2.insertTextLayer(new CakeTextLayer(cakeID, "Happy", "fonts/nyala.ttf",
                Color.parseColor("#722B36"), 255, 0, 0, 0,
                "0", 0, 0, ScreenUtils.scaleX(110.0f), ScreenUtils.scaleY(330.0f),
                ScreenUtils.scaleWidth(250.0f), ScreenUtils.scaleHeight(82.0f), 0.0f,
                "TEXT", 1, 0, 0, 0,
                0, 0, "", "", ""));
        // In every design the layers run in the same order: "Happy" 1, "Anniversary" 2, first name
        // 3, "&" 4, second name 5. Only layers 3 and 5 change between runs.
        cakeDatabase2.insertTextLayer(new CakeTextLayer(cakeID, "Anniversary", "fonts/nyala.ttf",
                Color.parseColor("#722B36"), 255, 0, 0, 0,
                "0", 0, 0, ScreenUtils.scaleX(100.0f), ScreenUtils.scaleY(400.0f),
                ScreenUtils.scaleWidth(250.0f), ScreenUtils.scaleHeight(82.0f), 0.0f,
                "TEXT", 2, 0, 0, 0, 0, 0,
                "", "", ""));
        // The first name is the method argument, which comes from the dialog's first entry.
        cakeDatabase2.insertTextLayer(new CakeTextLayer(cakeID, name, "fonts/nyala.ttf",
                Color.parseColor("#722B36"), 255, 0, 0, 0,
                "0", 0, 0, ScreenUtils.scaleX(120.0f), ScreenUtils.scaleY(465.0f),
                ScreenUtils.scaleWidth(280.0f), ScreenUtils.scaleHeight(82.0f), 0.0f,
                "TEXT", 3, 0, 0, 0, 0, 0, "",
                "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(cakeID, "&", "fonts/nyala.ttf",
                Color.parseColor("#722B36"), 255, 0, 0, 0,
                "0", 0, 0, ScreenUtils.scaleX(130.0f),
                ScreenUtils.scaleY(530.0f), ScreenUtils.scaleWidth(250.0f), ScreenUtils.scaleHeight(82.0f), 0.0f,
                "TEXT", 4, 0, 0, 0, 0, 0,
                "", "", ""));
        // secondName is read from the field rather than passed in. It holds the value
        // onTextConfirmed stored before the worker started.
        cakeDatabase2.insertTextLayer(new CakeTextLayer(cakeID, secondName, "fonts/nyala.ttf",
                Color.parseColor("#722B36"), 255, 0, 0, 0,
                "0", 0, 0, ScreenUtils.scaleX(120.0f), ScreenUtils.scaleY(596.0f),
                ScreenUtils.scaleWidth(280.0f), ScreenUtils.scaleHeight(82.0f), 0.0f,
                "TEXT", 5, 0, 0, 0, 0, 0,
                "", "", ""));

        // Design cak2 uses moolbor.ttf and one colour string on all five layers. y runs 435, 480,
        // 530, 580 and 625 before scaling, and the "&" box is narrower at width 180.
        int cakeid2 = (int) cakeDatabase2.insertDesign(new CakeDesign("cak2",
                "cak2", "3:5", "Background", "90",
                "FREESTYLE", "", "", "", 0, 0));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(cakeid2, "Happy", "fonts/moolbor.ttf",
                Color.parseColor("#B42326"), 255, 0, 0, 0,
                "0", 0, 0, ScreenUtils.scaleX(90.0f), ScreenUtils.scaleY(435.0f),
                ScreenUtils.scaleWidth(330.0f), ScreenUtils.scaleHeight(90.0f), 0.0f,
                "TEXT", 1, 0, 0, 0, 0, 0,
                "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(cakeid2, "Anniversary", "fonts/moolbor.ttf",
                Color.parseColor("#B42326"), 255, 0, 0, 0,
                "0", 0, 0, ScreenUtils.scaleX(90.0f), ScreenUtils.scaleY(480.0f),
                ScreenUtils.scaleWidth(300.0f), ScreenUtils.scaleHeight(90.0f), 0.0f,
                "TEXT", 2, 0, 0, 0, 0, 0,
                "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(cakeid2, name, "fonts/moolbor.ttf",
                Color.parseColor("#B42326"), 255, 0, 0, 0,
                "0", 0, 0, ScreenUtils.scaleX(100.0f), ScreenUtils.scaleY(530.0f),
                ScreenUtils.scaleWidth(280.0f), ScreenUtils.scaleHeight(100.0f), 0.0f,
                "TEXT", 3, 0, 0, 0, 0, 0,
                "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(cakeid2, "&", "fonts/moolbor.ttf",
                Color.parseColor("#B42326"), 255, 0, 0, 0,
                "0", 0, 0, ScreenUtils.scaleX(130.0f), ScreenUtils.scaleY(580.0f),
                ScreenUtils.scaleWidth(180.0f), ScreenUtils.scaleHeight(90.0f), 0.0f,
                "TEXT", 4, 0, 0, 0, 0, 0,
                "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(cakeid2, secondName, "fonts/moolbor.ttf",
                Color.parseColor("#B42326"), 255, 0, 0, 0,
                "0", 0, 0, ScreenUtils.scaleX(120.0f), ScreenUtils.scaleY(625.0f),
                ScreenUtils.scaleWidth(280.0f), ScreenUtils.scaleHeight(100.0f), 0.0f,
                "TEXT", 5, 0, 0, 0, 0, 0,
                "", "", ""));

        // The third design inserted is labelled cak10, so insertion order does not follow the
        // label numbers. All five mvlatin.ttf layers share a 220 by 62 box.
        int cakeId10 = (int) cakeDatabase2.insertDesign(new CakeDesign("cak10",
                "cak10", "3:5", "Background", "90",
                "FREESTYLE", "", "", "", 0, 0));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(cakeId10, "Happy", "fonts/mvlatin.ttf",
                Color.parseColor("#C9110A"), 255, 0, 0, 0,
                "0", 0, 0, ScreenUtils.scaleX(130.0f), ScreenUtils.scaleY(420.0f),
                ScreenUtils.scaleWidth(220.0f), ScreenUtils.scaleHeight(62.0f), 0.0f,
                "TEXT", 1, 0, 0, 0, 0, 0, "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(cakeId10, "Anniversary", "fonts/mvlatin.ttf",
                Color.parseColor("#C9110A"), 255, 0, 0, 0,
                "0", 0, 0, ScreenUtils.scaleX(120.0f), ScreenUtils.scaleY(460.0f),
                ScreenUtils.scaleWidth(220.0f), ScreenUtils.scaleHeight(62.0f), 0.0f,
                "TEXT", 2, 0, 0, 0, 0, 0, "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(cakeId10, name, "fonts/mvlatin.ttf",
                Color.parseColor("#C9110A"), 255, 0, 0, 0,
                "0", 0, 0, ScreenUtils.scaleX(110.0f), ScreenUtils.scaleY(510.0f),
                ScreenUtils.scaleWidth(220.0f), ScreenUtils.scaleHeight(62.0f), 0.0f,
                "TEXT", 3, 0, 0, 0, 0, 0, "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(cakeId10, "&", "fonts/mvlatin.ttf",
                Color.parseColor("#C9110A"), 255, 0, 0, 0,
                "0", 0, 0, ScreenUtils.scaleX(130.0f), ScreenUtils.scaleY(560.0f),
                ScreenUtils.scaleWidth(220.0f), ScreenUtils.scaleHeight(62.0f), 0.0f,
                "TEXT", 4, 0, 0, 0, 0, 0, "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(cakeId10, secondName, "fonts/mvlatin.ttf",
                Color.parseColor("#C9110A"), 255, 0, 0, 0,
                "0", 0, 0, ScreenUtils.scaleX(120.0f), ScreenUtils.scaleY(620.0f),
                ScreenUtils.scaleWidth(220.0f), ScreenUtils.scaleHeight(62.0f), 0.0f,
                "TEXT", 5, 0, 0, 0, 0, 0, "", "", ""));

        // cak4 uses impact.ttf. The two name layers share x 130 and width 230, with y at 510 and
        // 620.
        int cakeId4 = (int) cakeDatabase2.insertDesign(new CakeDesign("cak4",
                "cak4", "3:5", "Background", "90",
                "FREESTYLE", "", "", "", 0, 0));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(cakeId4, "Happy", "fonts/impact.ttf",
                Color.parseColor("#26040F"), 255, 0, 0, 0,
                "0", 0, 0, ScreenUtils.scaleX(170.0f), ScreenUtils.scaleY(390.0f),
                ScreenUtils.scaleWidth(250.0f), ScreenUtils.scaleHeight(82.0f), 0.0f,
                "TEXT", 1, 0, 0, 0, 0,
                0, "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(cakeId4, "Anniversary", "fonts/impact.ttf",
                Color.parseColor("#26040F"), 255, 0, 0, 0,
                "0", 0, 0, ScreenUtils.scaleX(140.0f), ScreenUtils.scaleY(450.0f),
                ScreenUtils.scaleWidth(250.0f), ScreenUtils.scaleHeight(82.0f), 0.0f,
                "TEXT", 2, 0, 0, 0, 0, 0,
                "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(cakeId4, name, "fonts/impact.ttf",
                Color.parseColor("#26040F"), 255, 0, 0, 0,
                "0", 0, 0, ScreenUtils.scaleX(130.0f), ScreenUtils.scaleY(510.0f),
                ScreenUtils.scaleWidth(230.0f), ScreenUtils.scaleHeight(82.0f), 0.0f,
                "TEXT", 3, 0, 0, 0, 0, 0,
                "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(cakeId4, "&", "fonts/impact.ttf",
                Color.parseColor("#26040F"), 255, 0, 0, 0,
                "0", 0, 0, ScreenUtils.scaleX(140.0f), ScreenUtils.scaleY(560.0f),
                ScreenUtils.scaleWidth(230.0f), ScreenUtils.scaleHeight(82.0f), 0.0f,
                "TEXT", 4, 0, 0, 0, 0, 0,
                "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(cakeId4, secondName, "fonts/impact.ttf",
                Color.parseColor("#26040F"), 255, 0,
                0, 0, "0", 0, 0, ScreenUtils.scaleX(130.0f),
                ScreenUtils.scaleY(620.0f), ScreenUtils.scaleWidth(230.0f), ScreenUtils.scaleHeight(82.0f),
                0.0f, "TEXT", 5, 0, 0, 0, 0,
                0, "", "", ""));

        // cak5 in gabriola.ttf sits further left than most designs, with x between 50 and 80. Its
        // boxes are 100 tall on every layer except "&", which is 90.
        int cakeId5 = (int) cakeDatabase2.insertDesign(new CakeDesign("cak5",
                "cak5", "3:5", "Background", "90",
                "FREESTYLE", "", "", "", 0, 0));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(cakeId5, "Happy", "fonts/gabriola.ttf",
                Color.parseColor("#9E0805"), 255, 0, 0, 0,
                "0", 0, 0, ScreenUtils.scaleX(50.0f), ScreenUtils.scaleY(445.0f),
                ScreenUtils.scaleWidth(250.0f), ScreenUtils.scaleHeight(100.0f), 0.0f,
                "TEXT", 1, 0, 0, 0, 0, 0,
                "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(cakeId5, "Anniversary", "fonts/gabriola.ttf",
                Color.parseColor("#9E0805"), 255, 0, 0, 0,
                "0", 0, 0, ScreenUtils.scaleX(80.0f), ScreenUtils.scaleY(490.0f),
                ScreenUtils.scaleWidth(250.0f), ScreenUtils.scaleHeight(100.0f), 0.0f,
                "TEXT", 2, 0, 0, 0, 0, 0,
                "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(cakeId5, name, "fonts/gabriola.ttf",
                Color.parseColor("#9E0805"), 255, 0, 0, 0,
                "0", 0, 0, ScreenUtils.scaleX(70.0f), ScreenUtils.scaleY(540.0f),
                ScreenUtils.scaleWidth(280.0f), ScreenUtils.scaleHeight(100.0f), 0.0f,
                "TEXT", 3, 0, 0, 0, 0, 0,
                "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(cakeId5, "&", "fonts/gabriola.ttf",
                Color.parseColor("#9E0805"), 255, 0, 0, 0,
                "0", 0, 0, ScreenUtils.scaleX(80.0f), ScreenUtils.scaleY(580.0f),
                ScreenUtils.scaleWidth(250.0f), ScreenUtils.scaleHeight(90.0f), 0.0f,
                "TEXT", 4, 0, 0, 0, 0, 0,
                "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(cakeId5, secondName, "fonts/gabriola.ttf",
                Color.parseColor("#9E0805"), 255, 0, 0,
                0, "0", 0, 0, ScreenUtils.scaleX(70.0f),
                ScreenUtils.scaleY(625.0f), ScreenUtils.scaleWidth(280.0f), ScreenUtils.scaleHeight(100.0f),
                0.0f, "TEXT", 5, 0, 0, 0, 0,
                0, "", "", ""));

        // cak6 writes its colour as "#FFFFFFFF", the eight-digit form that Color.parseColor reads
        // as alpha followed by red, green and blue. All layers use comic.ttf at height 65.
        int cakeId6 = (int) cakeDatabase2.insertDesign(new CakeDesign("cak6",
                "cak6", "3:5", "Background", "90",
                "FREESTYLE", "", "", "", 0, 0));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(cakeId6, "Happy", "fonts/comic.ttf",
                Color.parseColor("#FFFFFFFF"), 255, 0, 0, 0,
                "0", 0, 0, ScreenUtils.scaleX(170.0f), ScreenUtils.scaleY(400.0f),
                ScreenUtils.scaleWidth(250.0f), ScreenUtils.scaleHeight(65.0f), 0.0f,
                "TEXT", 1, 0, 0, 0, 0, 0,
                "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(cakeId6, "Anniversary", "fonts/comic.ttf",
                Color.parseColor("#FFFFFFFF"), 255, 0, 0, 0,
                "0", 0, 0, ScreenUtils.scaleX(180.0f), ScreenUtils.scaleY(450.0f),
                ScreenUtils.scaleWidth(250.0f), ScreenUtils.scaleHeight(65.0f), 0.0f,
                "TEXT", 2, 0, 0, 0, 0, 0,
                "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(cakeId6, name, "fonts/comic.ttf",
                Color.parseColor("#FFFFFFFF"), 255, 0, 0, 0,
                "0", 0, 0, ScreenUtils.scaleX(170.0f), ScreenUtils.scaleY(510.0f),
                ScreenUtils.scaleWidth(280.0f), ScreenUtils.scaleHeight(65.0f), 0.0f,
                "TEXT", 3, 0, 0, 0, 0, 0,
                "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(cakeId6, "&", "fonts/comic.ttf",
                Color.parseColor("#FFFFFFFF"), 255, 0, 0, 0,
                "0", 0, 0, ScreenUtils.scaleX(180.0f), ScreenUtils.scaleY(560.0f),
                ScreenUtils.scaleWidth(250.0f), ScreenUtils.scaleHeight(65.0f), 0.0f,
                "TEXT", 4, 0, 0, 0, 0, 0,
                "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(cakeId6, secondName, "fonts/comic.ttf",
                Color.parseColor("#FFFFFFFF"), 255, 0,
                0, 0, "0", 0, 0, ScreenUtils.scaleX(170.0f),
                ScreenUtils.scaleY(620.0f), ScreenUtils.scaleWidth(280.0f), ScreenUtils.scaleHeight(65.0f),
                0.0f, "TEXT", 5, 0, 0, 0, 0,
                0, "", "", ""));

        // cak7 uses brushscript.otf. The two name layers are taller at 80 than the others at 70,
        // and the second name sits lowest at y 650.
        int cakeId7 = (int) cakeDatabase2.insertDesign(new CakeDesign("cak7",
                "cak7", "3:5", "Background", "90",
                "FREESTYLE", "", "", "", 0, 0));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(cakeId7, "Happy", "fonts/brushscript.otf",
                Color.parseColor("#000000"), 255, 0, 0, 0, "0", 0, 0, ScreenUtils.scaleX(140.0f),
                ScreenUtils.scaleY(430.0f), ScreenUtils.scaleWidth(230.0f), ScreenUtils.scaleHeight(70.0f), 0.0f,
                "TEXT", 1, 0, 0, 0, 0, 0,
                "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(cakeId7, "Anniversary", "fonts/brushscript.otf",
                Color.parseColor("#000000"), 255, 0, 0, 0, "0", 0, 0, ScreenUtils.scaleX(130.0f),
                ScreenUtils.scaleY(490.0f), ScreenUtils.scaleWidth(230.0f), ScreenUtils.scaleHeight(70.0f), 0.0f,
                "TEXT", 2, 0, 0, 0, 0, 0,
                "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(cakeId7, name, "fonts/brushscript.otf",
                Color.parseColor("#000000"), 255, 0, 0, 0, "0", 0, 0, ScreenUtils.scaleX(140.0f),
                ScreenUtils.scaleY(540.0f), ScreenUtils.scaleWidth(280.0f), ScreenUtils.scaleHeight(80.0f), 0.0f,
                "TEXT", 3, 0, 0, 0, 0, 0,
                "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(cakeId7, "&", "fonts/brushscript.otf",
                Color.parseColor("#000000"), 255, 0, 0, 0, "0",
                0, 0, ScreenUtils.scaleX(150.0f), ScreenUtils.scaleY(600.0f),
                ScreenUtils.scaleWidth(200.0f), ScreenUtils.scaleHeight(70.0f), 0.0f,
                "TEXT", 4, 0, 0, 0, 0, 0,
                "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(cakeId7, secondName, "fonts/brushscript.otf",
                Color.parseColor("#000000"), 255, 0, 0,
                0, "0", 0, 0, ScreenUtils.scaleX(140.0f),
                ScreenUtils.scaleY(650.0f), ScreenUtils.scaleWidth(280.0f), ScreenUtils.scaleHeight(80.0f),
                0.0f, "TEXT", 5, 0, 0, 0, 0,
                0, "", "", ""));

        // cak8 in action.ttf uses smaller boxes than most designs, 40 to 60 tall, with every layer
        // at x 170 or 180.
        int cakeId8 = (int) cakeDatabase2.insertDesign(new CakeDesign("cak8",
                "cak8", "3:5", "Background", "90",
                "FREESTYLE", "", "", "", 0, 0));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(cakeId8, "Happy", "fonts/action.ttf",
                Color.parseColor("#0DCAEC"), 255, 0, 0, 0, "0", 0, 0, ScreenUtils.scaleX(180.0f),
                ScreenUtils.scaleY(465.0f), ScreenUtils.scaleWidth(160.0f), ScreenUtils.scaleHeight(40.0f), 0.0f,
                "TEXT", 1, 0, 0, 0, 0, 0,
                "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(cakeId8, "Anniversary", "fonts/action.ttf",
                Color.parseColor("#0DCAEC"), 255, 0, 0, 0, "0", 0, 0, ScreenUtils.scaleX(180.0f),
                ScreenUtils.scaleY(500.0f), ScreenUtils.scaleWidth(180.0f), ScreenUtils.scaleHeight(60.0f), 0.0f,
                "TEXT", 2, 0, 0, 0, 0, 0,
                "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(cakeId8, name, "fonts/action.ttf",
                Color.parseColor("#0DCAEC"), 255, 0, 0, 0, "0", 0, 0, ScreenUtils.scaleX(170.0f),
                ScreenUtils.scaleY(545.0f), ScreenUtils.scaleWidth(190.0f), ScreenUtils.scaleHeight(50.0f), 0.0f,
                "TEXT", 3, 0, 0, 0, 0, 0,
                "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(cakeId8, "&", "fonts/action.ttf",
                Color.parseColor("#0DCAEC"), 255, 0, 0, 0,
                "0", 0, 0, ScreenUtils.scaleX(180.0f), ScreenUtils.scaleY(590.0f),
                ScreenUtils.scaleWidth(200.0f), ScreenUtils.scaleHeight(40.0f), 0.0f,
                "TEXT", 4, 0, 0, 0, 0, 0,
                "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(cakeId8, secondName, "fonts/action.ttf",
                Color.parseColor("#0DCAEC"), 255, 0, 0, 0, "0", 0, 0, ScreenUtils.scaleX(170.0f),
                ScreenUtils.scaleY(635.0f), ScreenUtils.scaleWidth(190.0f), ScreenUtils.scaleHeight(50.0f), 0.0f,
                "TEXT", 5, 0, 0, 0, 0, 0,
                "", "", ""));

        // cak9 is the first design whose float after the height is -10 instead of 0, the same on
        // all five layers. It reuses brushscript.otf.
        int cakeId9 = (int) cakeDatabase2.insertDesign(new CakeDesign("cak9",
                "cak9", "3:5", "Background", "90",
                "FREESTYLE", "", "", "", 0, 0));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(cakeId9, "Happy", "fonts/brushscript.otf",
                Color.parseColor("#ffffff"), 255, 0, 0, 0, "0", 0, 0, ScreenUtils.scaleX(180.0f),
                ScreenUtils.scaleY(420.0f), ScreenUtils.scaleWidth(210.0f), ScreenUtils.scaleHeight(70.0f), -10.0f,
                "TEXT", 1, 0, 0, 0, 0, 0,
                "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(cakeId9, "Anniversary", "fonts/brushscript.otf",
                Color.parseColor("#ffffff"), 255, 0, 0, 0, "0", 0, 0, ScreenUtils.scaleX(170.0f),
                ScreenUtils.scaleY(465.0f), ScreenUtils.scaleWidth(210.0f), ScreenUtils.scaleHeight(70.0f), -10.0f,
                "TEXT", 2, 0, 0, 0, 0, 0,
                "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(cakeId9, name, "fonts/brushscript.otf",
                Color.parseColor("#ffffff"), 255, 0, 0, 0, "0", 0, 0,
                ScreenUtils.scaleX(170.0f), ScreenUtils.scaleY(510.0f), ScreenUtils.scaleWidth(210.0f), ScreenUtils.scaleHeight(70.0f),
                -10.0f, "TEXT", 3, 0, 0, 0, 0, 0,
                "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(cakeId9, "&", "fonts/brushscript.otf",
                Color.parseColor("#ffffff"), 255, 0, 0, 0, "0", 0, 0,
                ScreenUtils.scaleX(180.0f), ScreenUtils.scaleY(560.0f), ScreenUtils.scaleWidth(200.0f), ScreenUtils.scaleHeight(60.0f),
                -10.0f, "TEXT", 4, 0, 0, 0, 0, 0,
                "", "", ""));

        cakeDatabase2.insertTextLayer(new CakeTextLayer(cakeId9, secondName, "fonts/brushscript.otf",
                Color.parseColor("#ffffff"), 255, 0, 0, 0, "0", 0, 0,
                ScreenUtils.scaleX(170.0f), ScreenUtils.scaleY(590.0f), ScreenUtils.scaleWidth(190.0f), ScreenUtils.scaleHeight(70.0f),
                -10.0f, "TEXT", 5, 0, 0, 0, 0, 0,
                "", "", ""));

        // The tenth design inserted carries the label cak3 and uses raleway.ttf, the same font
        // onCreate gives the header texts. Every box here is 200 wide.
        int cakeId3 = (int) cakeDatabase2.insertDesign(new CakeDesign("cak3",
                "cak3", "3:5", "Background", "90",
                "FREESTYLE", "", "", "", 0, 0));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(cakeId3, "Happy", "fonts/raleway.ttf",
                Color.parseColor("#F02447"), 255, 0, 0, 0, "0", 0, 0,
                ScreenUtils.scaleX(160.0f), ScreenUtils.scaleY(430.0f), ScreenUtils.scaleWidth(200.0f), ScreenUtils.scaleHeight(72.0f),
                0.0f, "TEXT", 1, 0, 0, 0, 0, 0,
                "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(cakeId3, "Anniversary", "fonts/raleway.ttf",
                Color.parseColor("#F02447"), 255, 0, 0, 0, "0", 0, 0, ScreenUtils.scaleX(150.0f),
                ScreenUtils.scaleY(500.0f), ScreenUtils.scaleWidth(200.0f), ScreenUtils.scaleHeight(72.0f), 0.0f,
                "TEXT", 2, 0, 0, 0, 0, 0,
                "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(cakeId3, name, "fonts/raleway.ttf",
                Color.parseColor("#F02447"), 255, 0, 0, 0, "0", 0, 0, ScreenUtils.scaleX(160.0f),
                ScreenUtils.scaleY(560.0f), ScreenUtils.scaleWidth(200.0f), ScreenUtils.scaleHeight(72.0f), 0.0f,
                "TEXT", 3, 0, 0, 0, 0, 0,
                "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(cakeId3, "&", "fonts/raleway.ttf",
                Color.parseColor("#F02447"), 255, 0, 0, 0, "0", 0, 0, ScreenUtils.scaleX(170.0f),
                ScreenUtils.scaleY(620.0f), ScreenUtils.scaleWidth(200.0f), ScreenUtils.scaleHeight(65.0f), 0.0f,
                "TEXT", 4, 0, 0, 0, 0, 0,
                "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(cakeId3, secondName, "fonts/raleway.ttf",
                Color.parseColor("#F02447"), 255, 0, 0, 0,
                "0", 0, 0, ScreenUtils.scaleX(160.0f), ScreenUtils.scaleY(670.0f),
                ScreenUtils.scaleWidth(200.0f), ScreenUtils.scaleHeight(72.0f), 0.0f,
                "TEXT", 5, 0, 0, 0, 0, 0,
                "", "", ""));

        // cak11 starts its text higher than any other design, with y from 260 to 500, in
        // gooddog-plain.regular.ttf.
        int cakeId11 = (int) cakeDatabase2.insertDesign(new CakeDesign("cak11",
                "cak11", "3:5", "Background", "90",
                "FREESTYLE", "", "", "", 0, 0));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(cakeId11, "Happy", "fonts/gooddog-plain.regular.ttf",
                Color.parseColor("#ffffff"), 255, 0, 0, 0,
                "0", 0, 0, ScreenUtils.scaleX(140.0f), ScreenUtils.scaleY(260.0f),
                ScreenUtils.scaleWidth(200.0f), ScreenUtils.scaleHeight(70.0f), 0.0f,
                "TEXT", 1, 0, 0, 0, 0, 0,
                "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(cakeId11, "Anniversary", "fonts/gooddog-plain.regular.ttf",
                Color.parseColor("#ffffff"), 255, 0, 0, 0,
                "0", 0, 0, ScreenUtils.scaleX(150.0f), ScreenUtils.scaleY(320.0f),
                ScreenUtils.scaleWidth(230.0f), ScreenUtils.scaleHeight(70.0f), 0.0f,
                "TEXT", 2, 0, 0, 0, 0, 0,
                "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(cakeId11, name, "fonts/gooddog-plain.regular.ttf",
                Color.parseColor("#ffffff"), 255, 0, 0, 0,
                "0", 0, 0, ScreenUtils.scaleX(150.0f), ScreenUtils.scaleY(380.0f),
                ScreenUtils.scaleWidth(200.0f), ScreenUtils.scaleHeight(82.0f), 0.0f,
                "TEXT", 3, 0, 0, 0, 0, 0,
                "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(cakeId11, "&", "fonts/gooddog-plain.regular.ttf",
                Color.parseColor("#ffffff"), 255, 0, 0, 0,
                "0", 0, 0, ScreenUtils.scaleX(160.0f), ScreenUtils.scaleY(450.0f),
                ScreenUtils.scaleWidth(200.0f), ScreenUtils.scaleHeight(65.0f), 0.0f,
                "TEXT", 4, 0, 0, 0, 0, 0,
                "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(cakeId11, secondName, "fonts/gooddog-plain.regular.ttf",
                Color.parseColor("#ffffff"), 255, 0, 0, 0,
                "0", 0, 0, ScreenUtils.scaleX(150.0f), ScreenUtils.scaleY(500.0f),
                ScreenUtils.scaleWidth(200.0f), ScreenUtils.scaleHeight(82.0f), 0.0f,
                "TEXT", 5, 0, 0, 0, 0, 0,
                "", "", ""));

        // cak12 passes -20 for the float after the height on every layer, the largest magnitude in
        // this method. It uses gabriola.ttf with boxes 120 tall.
        int cakeId12 = (int) cakeDatabase2.insertDesign(new CakeDesign("cak12",
                "cak12", "3:5", "Background", "90",
                "FREESTYLE", "", "", "", 0, 0));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(cakeId12, "Happy", "fonts/gabriola.ttf",
                Color.parseColor("#ffffff"), 255, 0, 0, 0, "0", 0, 0, ScreenUtils.scaleX(100.0f),
                ScreenUtils.scaleY(410.0f), ScreenUtils.scaleWidth(200.0f), ScreenUtils.scaleHeight(120.0f), -20.0f,
                "TEXT", 1, 0, 0, 0, 0, 0,
                "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(cakeId12, "Anniversary", "fonts/gabriola.ttf",
                Color.parseColor("#ffffff"), 255, 0, 0, 0, "0", 0, 0,
                ScreenUtils.scaleX(120.0f), ScreenUtils.scaleY(460.0f), ScreenUtils.scaleWidth(200.0f), ScreenUtils.scaleHeight(120.0f),
                -20.0f, "TEXT", 2, 0, 0, 0, 0, 0,
                "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(cakeId12, name, "fonts/gabriola.ttf",
                Color.parseColor("#ffffff"), 255, 0, 0, 0, "0", 0, 0,
                ScreenUtils.scaleX(130.0f), ScreenUtils.scaleY(510.0f), ScreenUtils.scaleWidth(230.0f), ScreenUtils.scaleHeight(120.0f),
                -20.0f, "TEXT", 3, 0, 0, 0, 0, 0,
                "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(cakeId12, "&", "fonts/gabriola.ttf",
                Color.parseColor("#ffffff"), 255, 0, 0, 0, "0",
                0, 0, ScreenUtils.scaleX(180.0f), ScreenUtils.scaleY(575.0f),
                ScreenUtils.scaleWidth(200.0f), ScreenUtils.scaleHeight(120.0f), -20.0f,
                "TEXT", 4, 0, 0, 0, 0, 0,
                "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(cakeId12, secondName, "fonts/gabriola.ttf",
                Color.parseColor("#ffffff"), 255, 0, 0,
                0, "0", 0, 0, ScreenUtils.scaleX(170.0f),
                ScreenUtils.scaleY(630.0f), ScreenUtils.scaleWidth(230.0f), ScreenUtils.scaleHeight(120.0f),
                -20.0f, "TEXT", 5, 0, 0, 0, 0,
                0, "", "", ""));

        // cak13 places its layers lowest of all, with y from 570 to 725, in HoboStd.otf.
        int cakeId13 = (int) cakeDatabase2.insertDesign(new CakeDesign("cak13",
                "cak13", "3:5", "Background", "90",
                "FREESTYLE", "", "", "", 0, 0));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(cakeId13, "Happy", "fonts/HoboStd.otf",
                Color.parseColor("#ff0000"), 255, 0, 0, 0, "0", 0, 0,
                ScreenUtils.scaleX(120.0f), ScreenUtils.scaleY(570.0f), ScreenUtils.scaleWidth(260.0f), ScreenUtils.scaleHeight(60.0f),
                0.0f, "TEXT", 1, 0, 0, 0, 0, 0,
                "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(cakeId13, "Anniversary", "fonts/HoboStd.otf",
                Color.parseColor("#ff0000"), 255, 0, 0, 0, "0", 0, 0,
                ScreenUtils.scaleX(140.0f), ScreenUtils.scaleY(610.0f), ScreenUtils.scaleWidth(260.0f), ScreenUtils.scaleHeight(60.0f),
                0.0f, "TEXT", 2, 0, 0, 0, 0, 0,
                "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(cakeId13, name, "fonts/HoboStd.otf",
                Color.parseColor("#ff0000"), 255, 0, 0, 0,
                "0", 0, 0, ScreenUtils.scaleX(130.0f), ScreenUtils.scaleY(650.0f),
                ScreenUtils.scaleWidth(250.0f), ScreenUtils.scaleHeight(60.0f), 0.0f,
                "TEXT", 3, 0, 0, 0, 0, 0,
                "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(cakeId13, "&", "fonts/HoboStd.otf",
                Color.parseColor("#ff0000"), 255, 0, 0, 0,
                "0", 0, 0, ScreenUtils.scaleX(150.0f), ScreenUtils.scaleY(690.0f),
                ScreenUtils.scaleWidth(200.0f), ScreenUtils.scaleHeight(50.0f), 0.0f,
                "TEXT", 4, 0, 0, 0, 0, 0,
                "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(cakeId13, secondName, "fonts/HoboStd.otf",
                Color.parseColor("#ff0000"), 255, 0, 0,
                0, "0", 0, 0, ScreenUtils.scaleX(130.0f),
                ScreenUtils.scaleY(725.0f), ScreenUtils.scaleWidth(250.0f), ScreenUtils.scaleHeight(60.0f),
                0.0f, "TEXT", 5, 0, 0, 0, 0,
                0, "", "", ""));

        // From here on, variable names and labels differ: cakeId1 holds cak14, cakeId14 holds
        // cak15, and so on up to cakeId19 holding cak20. Only the returned id links the layers, so
        // the variable names have no effect on the rows written.
        int cakeId1 = (int) cakeDatabase2.insertDesign(new CakeDesign("cak14",
                "cak14", "3:5", "Background", "90",
                "FREESTYLE", "", "", "", 0, 0));
        // The libel-suit-rg.ttf layers of cak14 have the widest boxes in the method, 300 to 350.
        cakeDatabase2.insertTextLayer(new CakeTextLayer(cakeId1, "Happy", "fonts/libel-suit-rg.ttf",
                Color.parseColor("#C62342"), 255, 0, 0, 0,
                "0", 0, 0, ScreenUtils.scaleX(75.0f), ScreenUtils.scaleY(405.0f),
                ScreenUtils.scaleWidth(350.0f), ScreenUtils.scaleHeight(70.0f), 0.0f,
                "TEXT", 1, 0, 0, 0, 0, 0, "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(cakeId1, "Anniversary", "fonts/libel-suit-rg.ttf",
                Color.parseColor("#C62342"), 255, 0, 0, 0,
                "0", 0, 0, ScreenUtils.scaleX(65.0f), ScreenUtils.scaleY(450.0f),
                ScreenUtils.scaleWidth(350.0f), ScreenUtils.scaleHeight(70.0f), 0.0f,
                "TEXT", 2, 0, 0, 0, 0, 0, "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(cakeId1, name, "fonts/libel-suit-rg.ttf",
                Color.parseColor("#C62342"), 255, 0, 0, 0,
                "0", 0, 0, ScreenUtils.scaleX(100.0f), ScreenUtils.scaleY(500.0f),
                ScreenUtils.scaleWidth(300.0f), ScreenUtils.scaleHeight(70.0f), 0.0f,
                "TEXT", 3, 0, 0, 0, 0, 0, "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(cakeId1, "&", "fonts/libel-suit-rg.ttf",
                Color.parseColor("#C62342"), 255, 0, 0, 0,
                "0", 0, 0, ScreenUtils.scaleX(110.0f), ScreenUtils.scaleY(560.0f),
                ScreenUtils.scaleWidth(300.0f), ScreenUtils.scaleHeight(60.0f), 0.0f,
                "TEXT", 4, 0, 0, 0, 0, 0, "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(cakeId1, secondName, "fonts/libel-suit-rg.ttf",
                Color.parseColor("#C62342"), 255, 0, 0, 0,
                "0", 0, 0, ScreenUtils.scaleX(100.0f), ScreenUtils.scaleY(600.0f),
                ScreenUtils.scaleWidth(300.0f), ScreenUtils.scaleHeight(70.0f), 0.0f,
                "TEXT", 5, 0, 0, 0, 0, 0, "", "", ""));

        // cak15 uses CooperBlackStd.otf, with every layer 60 tall and x between 150 and 170.
        int cakeId14 = (int) cakeDatabase2.insertDesign(new CakeDesign("cak15",
                "cak15", "3:5", "Background", "90",
                "FREESTYLE", "", "", "", 0, 0));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(cakeId14, "Happy", "fonts/CooperBlackStd.otf",
                Color.parseColor("#D91E46"), 255, 0, 0, 0, "0",
                0, 0, ScreenUtils.scaleX(160.0f), ScreenUtils.scaleY(480.0f),
                ScreenUtils.scaleWidth(230.0f), ScreenUtils.scaleHeight(60.0f), 0.0f,
                "TEXT", 1, 0, 0, 0, 0, 0, "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(cakeId14, "Anniversary", "fonts/CooperBlackStd.otf",
                Color.parseColor("#D91E46"), 255, 0, 0,
                0, "0", 0, 0, ScreenUtils.scaleX(170.0f), ScreenUtils.scaleY(530.0f),
                ScreenUtils.scaleWidth(220.0f), ScreenUtils.scaleHeight(60.0f), 0.0f,
                "TEXT", 2, 0, 0, 0, 0, 0,
                "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(cakeId14, name, "fonts/CooperBlackStd.otf",
                Color.parseColor("#D91E46"), 255, 0, 0, 0,
                "0", 0, 0, ScreenUtils.scaleX(150.0f), ScreenUtils.scaleY(575.0f),
                ScreenUtils.scaleWidth(240.0f), ScreenUtils.scaleHeight(60.0f), 0.0f,
                "TEXT", 3, 0, 0, 0, 0, 0,
                "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(cakeId14, "&", "fonts/CooperBlackStd.otf",
                Color.parseColor("#D91E46"), 255, 0, 0, 0,
                "0", 0, 0, ScreenUtils.scaleX(160.0f), ScreenUtils.scaleY(620.0f),
                ScreenUtils.scaleWidth(250.0f), ScreenUtils.scaleHeight(60.0f), 0.0f,
                "TEXT", 4, 0, 0, 0, 0, 0,
                "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(cakeId14, secondName, "fonts/CooperBlackStd.otf",
                Color.parseColor("#D91E46"), 255, 0, 0, 0,
                "0", 0, 0, ScreenUtils.scaleX(150.0f), ScreenUtils.scaleY(660.0f),
                ScreenUtils.scaleWidth(240.0f), ScreenUtils.scaleHeight(60.0f), 0.0f,
                "TEXT", 5, 0, 0, 0, 0, 0,
                "", "", ""));

        // cak16 goes back to comic.ttf with a colour string of its own. "Happy" has the narrowest
        // box here at 160.
        int cakeId15 = (int) cakeDatabase2.insertDesign(new CakeDesign("cak16",
                "cak16", "3:5", "Background", "90",
                "FREESTYLE", "", "", "", 0, 0));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(cakeId15, "Happy", "fonts/comic.ttf",
                Color.parseColor("#FDF603"), 255, 0, 0, 0,
                "0", 0, 0, ScreenUtils.scaleX(200.0f), ScreenUtils.scaleY(334.0f),
                ScreenUtils.scaleWidth(160.0f), ScreenUtils.scaleHeight(70.0f), 0.0f,
                "TEXT", 1, 0, 0, 0, 0, 0, "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(cakeId15, "Anniversary", "fonts/comic.ttf",
                Color.parseColor("#FDF603"), 255, 0, 0, 0,
                "0", 0, 0, ScreenUtils.scaleX(130.0f), ScreenUtils.scaleY(390.0f),
                ScreenUtils.scaleWidth(300.0f), ScreenUtils.scaleHeight(70.0f), 0.0f,
                "TEXT", 2, 0, 0, 0, 0, 0, "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(cakeId15, name, "fonts/comic.ttf",
                Color.parseColor("#FDF603"), 255, 0, 0, 0,
                "0", 0, 0, ScreenUtils.scaleX(130.0f), ScreenUtils.scaleY(450.0f),
                ScreenUtils.scaleWidth(290.0f), ScreenUtils.scaleHeight(70.0f), 0.0f,
                "TEXT", 3, 0, 0, 0, 0, 0, "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(cakeId15, "&", "fonts/comic.ttf",
                Color.parseColor("#FDF603"), 255, 0, 0, 0,
                "0", 0, 0, ScreenUtils.scaleX(150.0f), ScreenUtils.scaleY(510.0f),
                ScreenUtils.scaleWidth(200.0f), ScreenUtils.scaleHeight(60.0f), 0.0f,
                "TEXT", 4, 0, 0, 0, 0, 0, "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(cakeId15, secondName, "fonts/comic.ttf",
                Color.parseColor("#FDF603"), 255, 0, 0, 0,
                "0", 0, 0, ScreenUtils.scaleX(130.0f), ScreenUtils.scaleY(555.0f),
                ScreenUtils.scaleWidth(290.0f), ScreenUtils.scaleHeight(70.0f), 0.0f,
                "TEXT", 5, 0, 0, 0, 0, 0, "", "", ""));

        // cak17 also uses comic.ttf. "&" has the smallest box at 200 by 50.
        int cakeId16 = (int) cakeDatabase2.insertDesign(new CakeDesign("cak17",
                "cak17", "3:5", "Background", "90",
                "FREESTYLE", "", "", "", 0, 0));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(cakeId16, "Happy", "fonts/comic.ttf",
                Color.parseColor("#ffffff"), 255, 0, 0, 0, "0", 0,
                0, ScreenUtils.scaleX(150.0f), ScreenUtils.scaleY(370.0f), ScreenUtils.scaleWidth(260.0f),
                ScreenUtils.scaleHeight(60.0f), 0.0f, "TEXT", 1, 0, 0, 0, 0,
                0, "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(cakeId16, "Anniversary", "fonts/comic.ttf",
                Color.parseColor("#ffffff"), 255, 0, 0, 0,
                "0", 0, 0, ScreenUtils.scaleX(160.0f), ScreenUtils.scaleY(420.0f),
                ScreenUtils.scaleWidth(240.0f), ScreenUtils.scaleHeight(60.0f), 0.0f,
                "TEXT", 2, 0, 0, 0, 0, 0, "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(cakeId16, name, "fonts/comic.ttf",
                Color.parseColor("#ffffff"), 255, 0, 0, 0,
                "0", 0, 0, ScreenUtils.scaleX(140.0f), ScreenUtils.scaleY(470.0f),
                ScreenUtils.scaleWidth(260.0f), ScreenUtils.scaleHeight(60.0f), 0.0f,
                "TEXT", 3, 0, 0, 0, 0, 0, "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(cakeId16, "&", "fonts/comic.ttf",
                Color.parseColor("#ffffff"), 255, 0, 0, 0,
                "0", 0, 0, ScreenUtils.scaleX(150.0f), ScreenUtils.scaleY(530.0f),
                ScreenUtils.scaleWidth(200.0f), ScreenUtils.scaleHeight(50.0f), 0.0f,
                "TEXT", 4, 0, 0, 0, 0, 0, "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(cakeId16, secondName, "fonts/comic.ttf",
                Color.parseColor("#ffffff"), 255, 0, 0, 0,
                "0", 0, 0, ScreenUtils.scaleX(140.0f), ScreenUtils.scaleY(570.0f),
                ScreenUtils.scaleWidth(260.0f), ScreenUtils.scaleHeight(60.0f), 0.0f,
                "TEXT", 5, 0, 0, 0, 0, 0, "", "", ""));

        // cak18 keeps all five layers at x 220 in a single column, in brushscript.otf.
        int cakeId17 = (int) cakeDatabase2.insertDesign(new CakeDesign("cak18",
                "cak18", "3:5", "Background", "90",
                "FREESTYLE", "", "", "", 0, 0));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(cakeId17, "Happy", "fonts/brushscript.otf",
                Color.parseColor("#5C3AE8"), 255, 0, 0, 0, "0", 0, 0, ScreenUtils.scaleX(220.0f),
                ScreenUtils.scaleY(430.0f), ScreenUtils.scaleWidth(200.0f), ScreenUtils.scaleHeight(70.0f), 0.0f,
                "TEXT", 1, 0, 0, 0, 0, 0, "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(cakeId17, "Anniversary", "fonts/brushscript.otf",
                Color.parseColor("#5C3AE8"), 255, 0, 0, 0,
                "0", 0, 0, ScreenUtils.scaleX(220.0f), ScreenUtils.scaleY(480.0f),
                ScreenUtils.scaleWidth(220.0f), ScreenUtils.scaleHeight(70.0f), 0.0f,
                "TEXT", 2, 0, 0, 0, 0, 0, "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(cakeId17, name, "fonts/brushscript.otf",
                Color.parseColor("#5C3AE8"), 255, 0, 0, 0, "0",
                0, 0, ScreenUtils.scaleX(220.0f), ScreenUtils.scaleY(530.0f),
                ScreenUtils.scaleWidth(220.0f), ScreenUtils.scaleHeight(70.0f), 0.0f,
                "TEXT", 3, 0, 0, 0, 0, 0, "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(cakeId17, "&", "fonts/brushscript.otf",
                Color.parseColor("#5C3AE8"), 255, 0, 0,
                0, "0", 0, 0, ScreenUtils.scaleX(220.0f),
                ScreenUtils.scaleY(580.0f), ScreenUtils.scaleWidth(200.0f), ScreenUtils.scaleHeight(70.0f),
                0.0f, "TEXT", 4, 0, 0, 0, 0, 0,
                "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(cakeId17, secondName, "fonts/brushscript.otf",
                Color.parseColor("#5C3AE8"), 255, 0, 0, 0,
                "0", 0, 0, ScreenUtils.scaleX(220.0f), ScreenUtils.scaleY(630.0f),
                ScreenUtils.scaleWidth(220.0f), ScreenUtils.scaleHeight(70.0f), 0.0f,
                "TEXT", 5, 0, 0, 0, 0, 0, "", "", ""));

        // cak19 uses blackchancery_regular.ttf with y from 340 to 550 and boxes 50 to 60 tall.
        int cakeId18 = (int) cakeDatabase2.insertDesign(new CakeDesign("cak19",
                "cak19", "3:5", "Background", "90",
                "FREESTYLE", "", "", "", 0, 0));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(cakeId18, "Happy", "fonts/blackchancery_regular.ttf",
                Color.parseColor("#E21493"), 255, 0, 0, 0, "0",
                0, 0, ScreenUtils.scaleX(140.0f), ScreenUtils.scaleY(340.0f),
                ScreenUtils.scaleWidth(250.0f), ScreenUtils.scaleHeight(60.0f), 0.0f, "TEXT",
                1, 0, 0, 0, 0, 0, "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(cakeId18, "Anniversary", "fonts/blackchancery_regular.ttf",
                Color.parseColor("#E21493"), 255, 0, 0, 0,
                "0", 0, 0, ScreenUtils.scaleX(150.0f), ScreenUtils.scaleY(390.0f),
                ScreenUtils.scaleWidth(250.0f), ScreenUtils.scaleHeight(60.0f), 0.0f, "TEXT",
                2, 0, 0, 0, 0, 0, "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(cakeId18, name, "fonts/blackchancery_regular.ttf",
                Color.parseColor("#E21493"), 255, 0, 0, 0,
                "0", 0, 0, ScreenUtils.scaleX(140.0f), ScreenUtils.scaleY(450.0f),
                ScreenUtils.scaleWidth(260.0f), ScreenUtils.scaleHeight(60.0f), 0.0f, "TEXT",
                3, 0, 0, 0, 0, 0, "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(cakeId18, "&", "fonts/blackchancery_regular.ttf",
                Color.parseColor("#E21493"), 255, 0, 0, 0,
                "0", 0, 0, ScreenUtils.scaleX(160.0f), ScreenUtils.scaleY(510.0f),
                ScreenUtils.scaleWidth(200.0f), ScreenUtils.scaleHeight(50.0f), 0.0f, "TEXT",
                4, 0, 0, 0, 0, 0, "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(cakeId18, secondName, "fonts/blackchancery_regular.ttf",
                Color.parseColor("#E21493"), 255, 0, 0, 0,
                "0", 0, 0, ScreenUtils.scaleX(140.0f), ScreenUtils.scaleY(550.0f),
                ScreenUtils.scaleWidth(260.0f), ScreenUtils.scaleHeight(60.0f), 0.0f, "TEXT",
                5, 0, 0, 0, 0, 0, "", "", ""));

        // cak20 is the last design inserted and uses lithos.ttf. After its fifth layer the method
        // returns, and buildDesignsAndOpen posts the screen change.
        int cakeId19 = (int) cakeDatabase2.insertDesign(new CakeDesign("cak20",
                "cak20", "3:5", "Background", "90",
                "FREESTYLE", "", "", "", 0, 0));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(cakeId19, "Happy", "fonts/lithos.ttf",
                Color.parseColor("#000000"), 255, 0, 0, 0, "0",
                0, 0, ScreenUtils.scaleX(150.0f), ScreenUtils.scaleY(480.0f),
                ScreenUtils.scaleWidth(140.0f), ScreenUtils.scaleHeight(68.0f), 0.0f,
                "TEXT", 1, 0, 0, 0, 0, 0, "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(cakeId19, "Anniversary", "fonts/lithos.ttf",
                Color.parseColor("#000000"), 255, 0, 0,
                0, "0", 0, 0, ScreenUtils.scaleX(130.0f), ScreenUtils.scaleY(510.0f),
                ScreenUtils.scaleWidth(210.0f), ScreenUtils.scaleHeight(75.0f), 0.0f,
                "TEXT", 2, 0, 0, 0, 0, 0, "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(cakeId19, name, "fonts/lithos.ttf",
                Color.parseColor("#000000"), 255, 0, 0, 0,
                "0", 0, 0, ScreenUtils.scaleX(135.0f), ScreenUtils.scaleY(550.0f),
                ScreenUtils.scaleWidth(210.0f), ScreenUtils.scaleHeight(65.0f), 0.0f,
                "TEXT", 3, 0, 0, 0, 0, 0, "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(cakeId19, "&", "fonts/lithos.ttf",
                Color.parseColor("#000000"), 255, 0, 0, 0,
                "0", 0, 0, ScreenUtils.scaleX(150.0f), ScreenUtils.scaleY(600.0f),
                ScreenUtils.scaleWidth(180.0f), ScreenUtils.scaleHeight(60.0f), 0.0f,
                "TEXT", 4, 0, 0, 0, 0, 0, "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(cakeId19, secondName, "fonts/lithos.ttf",
                Color.parseColor("#000000"), 255, 0, 0,
                0, "0", 0, 0, ScreenUtils.scaleX(170.0f), ScreenUtils.scaleY(650.0f),
                ScreenUtils.scaleWidth(210.0f), ScreenUtils.scaleHeight(65.0f), 0.0f,
                "TEXT", 5, 0, 0, 0, 0, 0, "", "", ""));
    }

    /**
     * Only request code 222 together with RESULT_OK closes this screen. Any other code, or a
     * cancelled result, leaves it open after the superclass call.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 222 && resultCode == RESULT_OK) {
            finish();
        }
    }

    /**
     * Order matters in this method. The layout must be set before any findViewById, views are
     * bound before fonts and listeners are applied, and the animation listener is attached before
     * any image can be tapped.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activityNameOnCakeLaunch);

        // The menu button is looked up only to attach its click handler, so no field keeps it.
        findViewById(IdRes.menuButton).setOnClickListener(this::openMenu);
        tabLayout = findViewById(IdRes.tabLayout);
        viewPager = findViewById(IdRes.viewPager);
        optionOneImage = findViewById(IdRes.optionOneImage);
        optionThreeImage = findViewById(IdRes.optionThreeImage);
        optionTwoImage = findViewById(IdRes.optionTwoImage);
        optionFourImage = findViewById(IdRes.optionFourImage);
        optionFiveImage = findViewById(IdRes.optionFiveImage);
        headerText = findViewById(IdRes.headerText);
        subHeaderText = findViewById(IdRes.subHeaderText);
        footerText = findViewById(IdRes.footerText);
        titleText = findViewById(IdRes.titleText);
        captionText = findViewById(IdRes.captionText);
        // One Typeface built from the raleway.ttf asset serves all five text views.
        // createFromAsset throws if that asset path cannot be found.
        Typeface typeface = Typeface.createFromAsset(getAssets(),
                "fonts/raleway.ttf");
        headerText.setTypeface(typeface);
        subHeaderText.setTypeface(typeface);
        footerText.setTypeface(typeface);
        titleText.setTypeface(typeface);
        captionText.setTypeface(typeface);
        // Loaded with the application context and kept in slideAnimation for every option image
        // and every later tap.
        slideAnimation = AnimationUtils.loadAnimation(getApplicationContext(), AnimIds.optionSlide);
        // The images have just been inflated, so these calls make sure each one starts with no
        // animation before the listener is set.
        optionThreeImage.clearAnimation();
        optionFiveImage.clearAnimation();
        optionTwoImage.clearAnimation();
        optionOneImage.clearAnimation();
        optionFourImage.clearAnimation();
        // Attaching the listener here, before the click handlers, means the first tap's slide
        // already reports its end to onAnimationEnd.
        slideAnimation.setAnimationListener(this);
        optionOneImage.setOnClickListener(this::selectOptionOne);
        optionTwoImage.setOnClickListener(this::selectOptionTwo);
        optionFiveImage.setOnClickListener(this::selectOptionFive);
        optionThreeImage.setOnClickListener(this::selectOptionThree);
        optionFourImage.setOnClickListener(this::selectOptionFour);
        // Runs on every creation of this activity. On versions below 13 the call returns at once.
        requestNotificationPermission();
        // The three tabs are added first so that getTabCount, which is passed to the adapter, is
        // 3.
        tabLayout.addTab(tabLayout.newTab().setText("Single"));
        tabLayout.addTab(tabLayout.newTab().setText("Double"));
        tabLayout.addTab(tabLayout.newTab().setText("Gifts"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        TabsPagerAdapter adapter = new TabsPagerAdapter
                (getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        // setupWithViewPager links the two widgets and rebuilds the tab strip from the adapter's
        // page titles.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setOffscreenPageLimit(0);
        // Swipes move the tab indicator through this listener, and taps move the page through the
        // listener below, so each widget follows the other.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab position is used directly as the page index, 0 to 2 for the three pages.
                viewPager.setCurrentItem(tab.getPosition());
            }

            // No action is needed when a tab is left or tapped again; the current page stays as it
            // is.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * The native ad view is released only when cacheReleaseEnabled is true and adManager is set.
     * Setting the field to null afterwards keeps a second release from running on this instance.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (cacheReleaseEnabled && adManager != null) {
            adManager.destroyNativeAdView();
            adManager = null;
        }
    }
}
