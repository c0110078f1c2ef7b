/*
 * Shows a two-column grid of twenty cake images, each overlaid with stored text layers, and opens
 * the NameOnCake editor for the tapped one. On creation it reads two names from the launching
 * intent, shows a banner ad when allowed, attaches the grid adapter and starts CakeLoadTask. That
 * task writes twenty designs, each with five text layers, through CakeDatabase while a loading
 * dialog is shown. The adapter reads each cell's layers through CakeDatabase2 using grid index
 * plus one, so the order of designs written in populateCakes must match the order of cakeImageIds.
 * displayMetrics must be assigned before the adapter is built, because the adapter and its view
 * holders read it when they are constructed.
 */
package best.live_wallpapers.name_on_anniversary_cake.name_on_cake;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import best.live_wallpapers.name_on_anniversary_cake.MyApplication;
import best.live_wallpapers.name_on_anniversary_cake.NameOnCakeLaunch;

import app.ads.AdManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import app.anniversary.IdRes;
import app.anniversary.LayoutRes;
import app.anniversary.ResourceIds;
import app.anniversary.StyleRes;
import app.common.BitmapHolder;

import util.CakeUtils;

/**
 * Holds the state shared by the grid, its inner adapter and the load task; the inner classes reach
 * these fields through NameOnCakeSelect.this.
 */
public class NameOnCakeSelect extends AppCompatActivity {
    /**
     * Holds the banner; it is set to GONE when no ad is created and emptied in onDestroy after the
     * ad is destroyed.
     */
    FrameLayout adContainer;
    /**
     * Resource display metrics, assigned in onCreate before the adapter is built; the adapter's
     * screenHeight initializer and every view holder constructor read it, so building either
     * earlier would dereference null.
     */
    private DisplayMetrics displayMetrics;
    /**
     * First name from the "text" intent extra; populateCakes stores it as the third layer of every
     * design, as given, and it is null if the extra was not sent.
     */
    private String inputText;
    /**
     * Created in CakeLoadTask.onPreExecute, dismissed in onPostExecute, and dismissed again in
     * onDestroy if the screen closes first.
     */
    private Dialog loadingDialog;
    /**
     * Two-column grid of cakes, filled by CakeAdapter.
     */
    RecyclerView recyclerView;
    RelativeLayout rootLayout;
    /**
     * Second name from the "name2" extra; populateCakes reads it straight from this field for the
     * fifth layer of each design, so onCreate assigns it before the task starts.
     */
    private String secondName;
    /**
     * Non-null only while a banner exists; onDestroy checks it to decide whether to tear the ad
     * down.
     */
    AdView adView;
    /**
     * Twenty images in grid order, which is not numeric: cake10 is third and cake3 is tenth.
     * populateCakes writes designs in the same order (cak1, cak2, cak10, cak4 ... cak9, cak3,
     * cak11 ... cak20), and bindCake pairs image index i with design id i + 1, so reordering one
     * list without the other puts the wrong text over an image.
     */
    public Integer[] cakeImageIds = {ResourceIds.cake1, ResourceIds.cake2, ResourceIds.cake10, ResourceIds.cake4, ResourceIds.cake5, ResourceIds.cake6, ResourceIds.cake7, ResourceIds.cake8, ResourceIds.cake9, ResourceIds.cake3, ResourceIds.cake11, ResourceIds.cake12, ResourceIds.cake13, ResourceIds.cake14, ResourceIds.cake15, ResourceIds.cake16, ResourceIds.cake17, ResourceIds.cake18, ResourceIds.cake19, ResourceIds.cake20};
    /**
     * Taken from the application singleton when the activity object is constructed; its isEnabled
     * flag is one of the two conditions for showing the banner in onCreate.
     */
    AdManager settings = MyApplication.getInstance().getAdManager();

    // Adaptive banner size for the current screen width in dp
    private AdSize buildAdSize() {
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        // Dividing pixels by density gives the width in dp, which the adaptive banner call
        // expects; for example 1080 px at density 2.625 is 411.43, truncated to 411 dp by the int
        // cast.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(getApplicationContext(), (int) (displayMetrics.widthPixels / displayMetrics.density));
    }

    // Stores every cake design and its five text layers in the database
    private void populateCakes(String text) {
        // Window size from Display.getSize goes into NameOnCakeLaunch's static fields, so later
        // screens can read it without their own measurement.
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getSize(point);
        int width = point.x;
        NameOnCakeLaunch.screenWidth = width;
        int height = point.y;
        NameOnCakeLaunch.screenHeight = height;
        // The float cast happens before the division so the ratio keeps its fraction; 1080 / 1920
        // gives 0.5625 here, where plain int division would give 0.
        NameOnCakeLaunch.screenAspectRatio = (float) width / height;
        // CakeUtils gets its size from a separate DisplayMetrics reading. Both sets of static
        // fields are written before the first CakeUtils.scale call below.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        CakeUtils.screenWidth = displayMetrics.widthPixels;
        CakeUtils.screenHeight = displayMetrics.heightPixels;

        // This method runs on the AsyncTask worker thread from doInBackground, so every insert
        // below happens off the main thread. The database is opened here and is not closed in this
        // method.
        CakeDatabase cakeDatabase = CakeDatabase.getInstance(this);
        cakeDatabase.open();
        // Both CakeUtils modes are set to 1 before any row is written.
        CakeUtils.designMode = 1;
        CakeUtils.textMode = 1;
        // Each insertDesign returns the new row id as a long; it is narrowed to int and passed to
        // that design's five layers. All twenty designs share the same arguments apart from the
        // two name strings, so only their names and their text layers differ.
        int insertDesign = (int) cakeDatabase.insertDesign(new CakeDesign("cak1", "cak1", "3:5", "Background", "90", "FREESTYLE", "", "", "", 0, 0));
        // Every design follows this five-layer pattern: "Happy", "Anniversary", the first name,
        // "&", the second name, with the integer after "TEXT" running 1 to 5 in that order.
        // Position and box size pass through CakeUtils.scaleX, scaleY, scaleWidth and scaleHeight.
        // The 255 and the zero arguments are the same in every row; only font, colour, boxes and
        // the float before "TEXT" change between designs.
        cakeDatabase.insertTextLayer(new CakeTextLayer(insertDesign, "Happy", "fonts/nyala.ttf", Color.parseColor("#722B36"), 255, 0, 0, 0, "0", 0, 0, CakeUtils.scaleX(220.0f), CakeUtils.scaleY(700.0f), CakeUtils.scaleWidth(400.0f), CakeUtils.scaleHeight(150.0f), 0.0f, "TEXT", 1, 0, 0, 0, 0, 0, "", "", ""));
        // A second reference to the same object; the remaining inserts use it, with no change in
        // effect.
        CakeDatabase cakeDatabase2 = cakeDatabase;
        cakeDatabase2.insertTextLayer(new CakeTextLayer(insertDesign, "Anniversary", "fonts/nyala.ttf", Color.parseColor("#722B36"), 255, 0, 0, 0, "0", 0, 0, CakeUtils.scaleX(150.0f), CakeUtils.scaleY(850.0f), CakeUtils.scaleWidth(550.0f), CakeUtils.scaleHeight(150.0f), 0.0f, "TEXT", 2, 0, 0, 0, 0, 0, "", "", ""));
        // Third layer takes the text parameter, which CakeLoadTask fills from inputText.
        cakeDatabase2.insertTextLayer(new CakeTextLayer(insertDesign, text, "fonts/nyala.ttf", Color.parseColor("#722B36"), 255, 0, 0, 0, "0", 0, 0, CakeUtils.scaleX(230.0f), CakeUtils.scaleY(1000.0f), CakeUtils.scaleWidth(450.0f), CakeUtils.scaleHeight(160.0f), 0.0f, "TEXT", 3, 0, 0, 0, 0, 0, "", "", ""));
        // The "&" layer sits between the two names and usually has the narrowest box of the five.
        cakeDatabase2.insertTextLayer(new CakeTextLayer(insertDesign, "&", "fonts/nyala.ttf", Color.parseColor("#722B36"), 255, 0, 0, 0, "0", 0, 0, CakeUtils.scaleX(230.0f), CakeUtils.scaleY(1130.0f), CakeUtils.scaleWidth(360.0f), CakeUtils.scaleHeight(120.0f), 0.0f, "TEXT", 4, 0, 0, 0, 0, 0, "", "", ""));
        // Fifth layer reads the secondName field rather than a parameter.
        cakeDatabase2.insertTextLayer(new CakeTextLayer(insertDesign, this.secondName, "fonts/nyala.ttf", Color.parseColor("#722B36"), 255, 0, 0, 0, "0", 0, 0, CakeUtils.scaleX(230.0f), CakeUtils.scaleY(1200.0f), CakeUtils.scaleWidth(450.0f), CakeUtils.scaleHeight(160.0f), 0.0f, "TEXT", 5, 0, 0, 0, 0, 0, "", "", ""));
        // Design 2, cak2, gets the second id and is drawn over cakeImageIds[1].
        int insertDesign2 = (int) cakeDatabase2.insertDesign(new CakeDesign("cak2", "cak2", "3:5", "Background", "90", "FREESTYLE", "", "", "", 0, 0));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(insertDesign2, "Happy", "fonts/moolbor.ttf", Color.parseColor("#B42326"), 255, 0, 0, 0, "0", 0, 0, CakeUtils.scaleX(240.0f), CakeUtils.scaleY(900.0f), CakeUtils.scaleWidth(670.0f), CakeUtils.scaleHeight(200.0f), 0.0f, "TEXT", 1, 0, 0, 0, 0, 0, "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(insertDesign2, "Anniversary", "fonts/moolbor.ttf", Color.parseColor("#B42326"), 255, 0, 0, 0, "0", 0, 0, CakeUtils.scaleX(220.0f), CakeUtils.scaleY(1000.0f), CakeUtils.scaleWidth(700.0f), CakeUtils.scaleHeight(210.0f), 0.0f, "TEXT", 2, 0, 0, 0, 0, 0, "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(insertDesign2, text, "fonts/moolbor.ttf", Color.parseColor("#B42326"), 255, 0, 0, 0, "0", 0, 0, CakeUtils.scaleX(280.0f), CakeUtils.scaleY(1100.0f), CakeUtils.scaleWidth(520.0f), CakeUtils.scaleHeight(220.0f), 0.0f, "TEXT", 3, 0, 0, 0, 0, 0, "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(insertDesign2, "&", "fonts/moolbor.ttf", Color.parseColor("#B42326"), 255, 0, 0, 0, "0", 0, 0, CakeUtils.scaleX(350.0f), CakeUtils.scaleY(1220.0f), CakeUtils.scaleWidth(300.0f), CakeUtils.scaleHeight(200.0f), 0.0f, "TEXT", 4, 0, 0, 0, 0, 0, "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(insertDesign2, this.secondName, "fonts/moolbor.ttf", Color.parseColor("#B42326"), 255, 0, 0, 0, "0", 0, 0, CakeUtils.scaleX(280.0f), CakeUtils.scaleY(1280.0f), CakeUtils.scaleWidth(520.0f), CakeUtils.scaleHeight(220.0f), 0.0f, "TEXT", 5, 0, 0, 0, 0, 0, "", "", ""));
        // Third design is cak10, which matches cakeImageIds[2] = cake10, so it gets id 3 and
        // appears over the third grid image.
        int insertDesign3 = (int) cakeDatabase2.insertDesign(new CakeDesign("cak10", "cak10", "3:5", "Background", "90", "FREESTYLE", "", "", "", 0, 0));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(insertDesign3, "Happy", "fonts/mvlatin.ttf", Color.parseColor("#C9110A"), 255, 0, 0, 0, "0", 0, 0, CakeUtils.scaleX(350.0f), CakeUtils.scaleY(850.0f), CakeUtils.scaleWidth(350.0f), CakeUtils.scaleHeight(130.0f), 0.0f, "TEXT", 1, 0, 0, 0, 0, 0, "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(insertDesign3, "Anniversary", "fonts/mvlatin.ttf", Color.parseColor("#C9110A"), 255, 0, 0, 0, "0", 0, 0, CakeUtils.scaleX(340.0f), CakeUtils.scaleY(930.0f), CakeUtils.scaleWidth(420.0f), CakeUtils.scaleHeight(130.0f), 0.0f, "TEXT", 2, 0, 0, 0, 0, 0, "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(insertDesign3, text, "fonts/mvlatin.ttf", Color.parseColor("#C9110A"), 255, 0, 0, 0, "0", 0, 0, CakeUtils.scaleX(310.0f), CakeUtils.scaleY(1030.0f), CakeUtils.scaleWidth(450.0f), CakeUtils.scaleHeight(140.0f), 0.0f, "TEXT", 3, 0, 0, 0, 0, 0, "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(insertDesign3, "&", "fonts/mvlatin.ttf", Color.parseColor("#C9110A"), 255, 0, 0, 0, "0", 0, 0, CakeUtils.scaleX(330.0f), CakeUtils.scaleY(1140.0f), CakeUtils.scaleWidth(300.0f), CakeUtils.scaleHeight(110.0f), 0.0f, "TEXT", 4, 0, 0, 0, 0, 0, "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(insertDesign3, this.secondName, "fonts/mvlatin.ttf", Color.parseColor("#C9110A"), 255, 0, 0, 0, "0", 0, 0, CakeUtils.scaleX(310.0f), CakeUtils.scaleY(1220.0f), CakeUtils.scaleWidth(450.0f), CakeUtils.scaleHeight(140.0f), 0.0f, "TEXT", 5, 0, 0, 0, 0, 0, "", "", ""));
        // From here cak4 through cak9 follow in numeric order, matching positions four to nine of
        // cakeImageIds.
        int insertDesign4 = (int) cakeDatabase2.insertDesign(new CakeDesign("cak4", "cak4", "3:5", "Background", "90", "FREESTYLE", "", "", "", 0, 0));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(insertDesign4, "Happy", "fonts/impact.ttf", Color.parseColor("#26040F"), 255, 0, 0, 0, "0", 0, 0, CakeUtils.scaleX(390.0f), CakeUtils.scaleY(850.0f), CakeUtils.scaleWidth(300.0f), CakeUtils.scaleHeight(172.0f), 0.0f, "TEXT", 1, 0, 0, 0, 0, 0, "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(insertDesign4, "Anniversary", "fonts/impact.ttf", Color.parseColor("#26040F"), 255, 0, 0, 0, "0", 0, 0, CakeUtils.scaleX(370.0f), CakeUtils.scaleY(950.0f), CakeUtils.scaleWidth(350.0f), CakeUtils.scaleHeight(170.0f), 0.0f, "TEXT", 2, 0, 0, 0, 0, 0, "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(insertDesign4, text, "fonts/impact.ttf", Color.parseColor("#26040F"), 255, 0, 0, 0, "0", 0, 0, CakeUtils.scaleX(300.0f), CakeUtils.scaleY(1040.0f), CakeUtils.scaleWidth(400.0f), CakeUtils.scaleHeight(170.0f), 0.0f, "TEXT", 3, 0, 0, 0, 0, 0, "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(insertDesign4, "&", "fonts/impact.ttf", Color.parseColor("#26040F"), 255, 0, 0, 0, "0", 0, 0, CakeUtils.scaleX(340.0f), CakeUtils.scaleY(1140.0f), CakeUtils.scaleWidth(300.0f), CakeUtils.scaleHeight(150.0f), 0.0f, "TEXT", 4, 0, 0, 0, 0, 0, "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(insertDesign4, this.secondName, "fonts/impact.ttf", Color.parseColor("#26040F"), 255, 0, 0, 0, "0", 0, 0, CakeUtils.scaleX(300.0f), CakeUtils.scaleY(1230.0f), CakeUtils.scaleWidth(400.0f), CakeUtils.scaleHeight(170.0f), 0.0f, "TEXT", 5, 0, 0, 0, 0, 0, "", "", ""));
        int insertDesign5 = (int) cakeDatabase2.insertDesign(new CakeDesign("cak5", "cak5", "3:5", "Background", "90", "FREESTYLE", "", "", "", 0, 0));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(insertDesign5, "Happy", "fonts/gabriola.ttf", Color.parseColor("#9E0805"), 255, 0, 0, 0, "0", 0, 0, CakeUtils.scaleX(220.0f), CakeUtils.scaleY(950.0f), CakeUtils.scaleWidth(320.0f), CakeUtils.scaleHeight(190.0f), 0.0f, "TEXT", 1, 0, 0, 0, 0, 0, "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(insertDesign5, "Anniversary", "fonts/gabriola.ttf", Color.parseColor("#9E0805"), 255, 0, 0, 0, "0", 0, 0, CakeUtils.scaleX(230.0f), CakeUtils.scaleY(1020.0f), CakeUtils.scaleWidth(390.0f), CakeUtils.scaleHeight(220.0f), 0.0f, "TEXT", 2, 0, 0, 0, 0, 0, "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(insertDesign5, text, "fonts/gabriola.ttf", Color.parseColor("#9E0805"), 255, 0, 0, 0, "0", 0, 0, CakeUtils.scaleX(240.0f), CakeUtils.scaleY(1100.0f), CakeUtils.scaleWidth(480.0f), CakeUtils.scaleHeight(230.0f), 0.0f, "TEXT", 3, 0, 0, 0, 0, 0, "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(insertDesign5, "&", "fonts/gabriola.ttf", Color.parseColor("#9E0805"), 255, 0, 0, 0, "0", 0, 0, CakeUtils.scaleX(260.0f), CakeUtils.scaleY(1220.0f), CakeUtils.scaleWidth(350.0f), CakeUtils.scaleHeight(150.0f), 0.0f, "TEXT", 4, 0, 0, 0, 0, 0, "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(insertDesign5, this.secondName, "fonts/gabriola.ttf", Color.parseColor("#9E0805"), 255, 0, 0, 0, "0", 0, 0, CakeUtils.scaleX(240.0f), CakeUtils.scaleY(1250.0f), CakeUtils.scaleWidth(480.0f), CakeUtils.scaleHeight(230.0f), 0.0f, "TEXT", 5, 0, 0, 0, 0, 0, "", "", ""));
        int insertDesign6 = (int) cakeDatabase2.insertDesign(new CakeDesign("cak6", "cak6", "3:5", "Background", "90", "FREESTYLE", "", "", "", 0, 0));
        // Color.parseColor accepts six or eight hex digits; "#FFFFFFFF" is opaque white with an
        // explicit alpha, the same colour as "#ffffff" used by later designs.
        cakeDatabase2.insertTextLayer(new CakeTextLayer(insertDesign6, "Happy", "fonts/comic.ttf", Color.parseColor("#FFFFFFFF"), 255, 0, 0, 0, "0", 0, 0, CakeUtils.scaleX(410.0f), CakeUtils.scaleY(840.0f), CakeUtils.scaleWidth(430.0f), CakeUtils.scaleHeight(165.0f), 0.0f, "TEXT", 1, 0, 0, 0, 0, 0, "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(insertDesign6, "Anniversary", "fonts/comic.ttf", Color.parseColor("#FFFFFFFF"), 255, 0, 0, 0, "0", 0, 0, CakeUtils.scaleX(400.0f), CakeUtils.scaleY(930.0f), CakeUtils.scaleWidth(450.0f), CakeUtils.scaleHeight(185.0f), 0.0f, "TEXT", 2, 0, 0, 0, 0, 0, "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(insertDesign6, text, "fonts/comic.ttf", Color.parseColor("#FFFFFFFF"), 255, 0, 0, 0, "0", 0, 0, CakeUtils.scaleX(380.0f), CakeUtils.scaleY(1040.0f), CakeUtils.scaleWidth(430.0f), CakeUtils.scaleHeight(170.0f), 0.0f, "TEXT", 3, 0, 0, 0, 0, 0, "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(insertDesign6, "&", "fonts/comic.ttf", Color.parseColor("#FFFFFFFF"), 255, 0, 0, 0, "0", 0, 0, CakeUtils.scaleX(420.0f), CakeUtils.scaleY(1150.0f), CakeUtils.scaleWidth(300.0f), CakeUtils.scaleHeight(150.0f), 0.0f, "TEXT", 4, 0, 0, 0, 0, 0, "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(insertDesign6, this.secondName, "fonts/comic.ttf", Color.parseColor("#FFFFFFFF"), 255, 0, 0, 0, "0", 0, 0, CakeUtils.scaleX(410.0f), CakeUtils.scaleY(1220.0f), CakeUtils.scaleWidth(430.0f), CakeUtils.scaleHeight(170.0f), 0.0f, "TEXT", 5, 0, 0, 0, 0, 0, "", "", ""));
        int insertDesign7 = (int) cakeDatabase2.insertDesign(new CakeDesign("cak7", "cak7", "3:5", "Background", "90", "FREESTYLE", "", "", "", 0, 0));
        // This design and cak18 use the .otf brush font; font paths are passed as strings and are
        // not checked here.
        cakeDatabase2.insertTextLayer(new CakeTextLayer(insertDesign7, "Happy", "fonts/brushscript.otf", Color.parseColor("#000000"), 255, 0, 0, 0, "0", 0, 0, CakeUtils.scaleX(370.0f), CakeUtils.scaleY(860.0f), CakeUtils.scaleWidth(330.0f), CakeUtils.scaleHeight(160.0f), 0.0f, "TEXT", 1, 0, 0, 0, 0, 0, "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(insertDesign7, "Anniversary", "fonts/brushscript.otf", Color.parseColor("#000000"), 255, 0, 0, 0, "0", 0, 0, CakeUtils.scaleX(380.0f), CakeUtils.scaleY(960.0f), CakeUtils.scaleWidth(360.0f), CakeUtils.scaleHeight(170.0f), 0.0f, "TEXT", 2, 0, 0, 0, 0, 0, "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(insertDesign7, text, "fonts/brushscript.otf", Color.parseColor("#000000"), 255, 0, 0, 0, "0", 0, 0, CakeUtils.scaleX(370.0f), CakeUtils.scaleY(1060.0f), CakeUtils.scaleWidth(360.0f), CakeUtils.scaleHeight(180.0f), 0.0f, "TEXT", 3, 0, 0, 0, 0, 0, "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(insertDesign7, "&", "fonts/brushscript.otf", Color.parseColor("#000000"), 255, 0, 0, 0, "0", 0, 0, CakeUtils.scaleX(400.0f), CakeUtils.scaleY(1200.0f), CakeUtils.scaleWidth(250.0f), CakeUtils.scaleHeight(140.0f), 0.0f, "TEXT", 4, 0, 0, 0, 0, 0, "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(insertDesign7, this.secondName, "fonts/brushscript.otf", Color.parseColor("#000000"), 255, 0, 0, 0, "0", 0, 0, CakeUtils.scaleX(370.0f), CakeUtils.scaleY(1260.0f), CakeUtils.scaleWidth(360.0f), CakeUtils.scaleHeight(180.0f), 0.0f, "TEXT", 5, 0, 0, 0, 0, 0, "", "", ""));
        int insertDesign8 = (int) cakeDatabase2.insertDesign(new CakeDesign("cak8", "cak8", "3:5", "Background", "90", "FREESTYLE", "", "", "", 0, 0));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(insertDesign8, "Happy", "fonts/action.ttf", Color.parseColor("#0DCAEC"), 255, 0, 0, 0, "0", 0, 0, CakeUtils.scaleX(410.0f), CakeUtils.scaleY(940.0f), CakeUtils.scaleWidth(260.0f), CakeUtils.scaleHeight(150.0f), 0.0f, "TEXT", 1, 0, 0, 0, 0, 0, "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(insertDesign8, "Anniversary", "fonts/action.ttf", Color.parseColor("#0DCAEC"), 255, 0, 0, 0, "0", 0, 0, CakeUtils.scaleX(430.0f), CakeUtils.scaleY(1015.0f), CakeUtils.scaleWidth(300.0f), CakeUtils.scaleHeight(160.0f), 0.0f, "TEXT", 2, 0, 0, 0, 0, 0, "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(insertDesign8, text, "fonts/action.ttf", Color.parseColor("#0DCAEC"), 255, 0, 0, 0, "0", 0, 0, CakeUtils.scaleX(420.0f), CakeUtils.scaleY(1120.0f), CakeUtils.scaleWidth(360.0f), CakeUtils.scaleHeight(100.0f), 0.0f, "TEXT", 3, 0, 0, 0, 0, 0, "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(insertDesign8, "&", "fonts/action.ttf", Color.parseColor("#0DCAEC"), 255, 0, 0, 0, "0", 0, 0, CakeUtils.scaleX(440.0f), CakeUtils.scaleY(1200.0f), CakeUtils.scaleWidth(300.0f), CakeUtils.scaleHeight(80.0f), 0.0f, "TEXT", 4, 0, 0, 0, 0, 0, "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(insertDesign8, this.secondName, "fonts/action.ttf", Color.parseColor("#0DCAEC"), 255, 0, 0, 0, "0", 0, 0, CakeUtils.scaleX(420.0f), CakeUtils.scaleY(1270.0f), CakeUtils.scaleWidth(360.0f), CakeUtils.scaleHeight(100.0f), 0.0f, "TEXT", 5, 0, 0, 0, 0, 0, "", "", ""));
        int insertDesign9 = (int) cakeDatabase2.insertDesign(new CakeDesign("cak9", "cak9", "3:5", "Background", "90", "FREESTYLE", "", "", "", 0, 0));
        // Every layer of cak9 passes -10.0f in the float slot before "TEXT", where most designs
        // pass 0.0f; cak12 passes -20.0f.
        cakeDatabase2.insertTextLayer(new CakeTextLayer(insertDesign9, "Happy", "fonts/brushscript.otf", Color.parseColor("#ffffff"), 255, 0, 0, 0, "0", 0, 0, CakeUtils.scaleX(360.0f), CakeUtils.scaleY(860.0f), CakeUtils.scaleWidth(350.0f), CakeUtils.scaleHeight(120.0f), -10.0f, "TEXT", 1, 0, 0, 0, 0, 0, "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(insertDesign9, "Anniversary", "fonts/brushscript.otf", Color.parseColor("#ffffff"), 255, 0, 0, 0, "0", 0, 0, CakeUtils.scaleX(380.0f), CakeUtils.scaleY(945.0f), CakeUtils.scaleWidth(400.0f), CakeUtils.scaleHeight(140.0f), -10.0f, "TEXT", 2, 0, 0, 0, 0, 0, "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(insertDesign9, text, "fonts/brushscript.otf", Color.parseColor("#ffffff"), 255, 0, 0, 0, "0", 0, 0, CakeUtils.scaleX(390.0f), CakeUtils.scaleY(1020.0f), CakeUtils.scaleWidth(450.0f), CakeUtils.scaleHeight(170.0f), -10.0f, "TEXT", 3, 0, 0, 0, 0, 0, "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(insertDesign9, "&", "fonts/brushscript.otf", Color.parseColor("#ffffff"), 255, 0, 0, 0, "0", 0, 0, CakeUtils.scaleX(450.0f), CakeUtils.scaleY(1140.0f), CakeUtils.scaleWidth(300.0f), CakeUtils.scaleHeight(120.0f), -10.0f, "TEXT", 4, 0, 0, 0, 0, 0, "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(insertDesign9, this.secondName, "fonts/brushscript.otf", Color.parseColor("#ffffff"), 255, 0, 0, 0, "0", 0, 0, CakeUtils.scaleX(390.0f), CakeUtils.scaleY(1190.0f), CakeUtils.scaleWidth(450.0f), CakeUtils.scaleHeight(170.0f), -10.0f, "TEXT", 5, 0, 0, 0, 0, 0, "", "", ""));
        // cak3 is written tenth, matching cakeImageIds[9] = cake3, so it gets id 10.
        int insertDesign10 = (int) cakeDatabase2.insertDesign(new CakeDesign("cak3", "cak3", "3:5", "Background", "90", "FREESTYLE", "", "", "", 0, 0));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(insertDesign10, "Happy", "fonts/raleway.ttf", Color.parseColor("#F02447"), 255, 0, 0, 0, "0", 0, 0, CakeUtils.scaleX(400.0f), CakeUtils.scaleY(870.0f), CakeUtils.scaleWidth(420.0f), CakeUtils.scaleHeight(142.0f), 0.0f, "TEXT", 1, 0, 0, 0, 0, 0, "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(insertDesign10, "Anniversary", "fonts/raleway.ttf", Color.parseColor("#F02447"), 255, 0, 0, 0, "0", 0, 0, CakeUtils.scaleX(380.0f), CakeUtils.scaleY(990.0f), CakeUtils.scaleWidth(580.0f), CakeUtils.scaleHeight(142.0f), 0.0f, "TEXT", 2, 0, 0, 0, 0, 0, "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(insertDesign10, text, "fonts/raleway.ttf", Color.parseColor("#F02447"), 255, 0, 0, 0, "0", 0, 0, CakeUtils.scaleX(370.0f), CakeUtils.scaleY(1100.0f), CakeUtils.scaleWidth(500.0f), CakeUtils.scaleHeight(152.0f), 0.0f, "TEXT", 3, 0, 0, 0, 0, 0, "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(insertDesign10, "&", "fonts/raleway.ttf", Color.parseColor("#F02447"), 255, 0, 0, 0, "0", 0, 0, CakeUtils.scaleX(440.0f), CakeUtils.scaleY(1210.0f), CakeUtils.scaleWidth(300.0f), CakeUtils.scaleHeight(140.0f), 0.0f, "TEXT", 4, 0, 0, 0, 0, 0, "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(insertDesign10, this.secondName, "fonts/raleway.ttf", Color.parseColor("#F02447"), 255, 0, 0, 0, "0", 0, 0, CakeUtils.scaleX(370.0f), CakeUtils.scaleY(1290.0f), CakeUtils.scaleWidth(500.0f), CakeUtils.scaleHeight(152.0f), 0.0f, "TEXT", 5, 0, 0, 0, 0, 0, "", "", ""));
        // From cak11 to cak20 the order is numeric again, matching the last ten entries of
        // cakeImageIds.
        int insertDesign11 = (int) cakeDatabase2.insertDesign(new CakeDesign("cak11", "cak11", "3:5", "Background", "90", "FREESTYLE", "", "", "", 0, 0));
        // cak11 starts its text higher than the others, with the first layer at y 480 before
        // scaling.
        cakeDatabase2.insertTextLayer(new CakeTextLayer(insertDesign11, "Happy", "fonts/gooddog-plain.regular.ttf", Color.parseColor("#ffffff"), 255, 0, 0, 0, "0", 0, 0, CakeUtils.scaleX(360.0f), CakeUtils.scaleY(480.0f), CakeUtils.scaleWidth(280.0f), CakeUtils.scaleHeight(140.0f), 0.0f, "TEXT", 1, 0, 0, 0, 0, 0, "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(insertDesign11, "Anniversary", "fonts/gooddog-plain.regular.ttf", Color.parseColor("#ffffff"), 255, 0, 0, 0, "0", 0, 0, CakeUtils.scaleX(350.0f), CakeUtils.scaleY(620.0f), CakeUtils.scaleWidth(370.0f), CakeUtils.scaleHeight(135.0f), 0.0f, "TEXT", 2, 0, 0, 0, 0, 0, "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(insertDesign11, text, "fonts/gooddog-plain.regular.ttf", Color.parseColor("#ffffff"), 255, 0, 0, 0, "0", 0, 0, CakeUtils.scaleX(360.0f), CakeUtils.scaleY(720.0f), CakeUtils.scaleWidth(360.0f), CakeUtils.scaleHeight(132.0f), 0.0f, "TEXT", 3, 0, 0, 0, 0, 0, "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(insertDesign11, "&", "fonts/gooddog-plain.regular.ttf", Color.parseColor("#ffffff"), 255, 0, 0, 0, "0", 0, 0, CakeUtils.scaleX(400.0f), CakeUtils.scaleY(840.0f), CakeUtils.scaleWidth(300.0f), CakeUtils.scaleHeight(100.0f), 0.0f, "TEXT", 4, 0, 0, 0, 0, 0, "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(insertDesign11, this.secondName, "fonts/gooddog-plain.regular.ttf", Color.parseColor("#ffffff"), 255, 0, 0, 0, "0", 0, 0, CakeUtils.scaleX(360.0f), CakeUtils.scaleY(940.0f), CakeUtils.scaleWidth(360.0f), CakeUtils.scaleHeight(132.0f), 0.0f, "TEXT", 5, 0, 0, 0, 0, 0, "", "", ""));
        int insertDesign12 = (int) cakeDatabase2.insertDesign(new CakeDesign("cak12", "cak12", "3:5", "Background", "90", "FREESTYLE", "", "", "", 0, 0));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(insertDesign12, "Happy", "fonts/gabriola.ttf", Color.parseColor("#ffffff"), 255, 0, 0, 0, "0", 0, 0, CakeUtils.scaleX(240.0f), CakeUtils.scaleY(920.0f), CakeUtils.scaleWidth(550.0f), CakeUtils.scaleHeight(200.0f), -20.0f, "TEXT", 1, 0, 0, 0, 0, 0, "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(insertDesign12, "Anniversary", "fonts/gabriola.ttf", Color.parseColor("#ffffff"), 255, 0, 0, 0, "0", 0, 0, CakeUtils.scaleX(230.0f), CakeUtils.scaleY(1030.0f), CakeUtils.scaleWidth(600.0f), CakeUtils.scaleHeight(200.0f), -20.0f, "TEXT", 2, 0, 0, 0, 0, 0, "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(insertDesign12, text, "fonts/gabriola.ttf", Color.parseColor("#ffffff"), 255, 0, 0, 0, "0", 0, 0, CakeUtils.scaleX(250.0f), CakeUtils.scaleY(1120.0f), CakeUtils.scaleWidth(610.0f), CakeUtils.scaleHeight(200.0f), -20.0f, "TEXT", 3, 0, 0, 0, 0, 0, "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(insertDesign12, "&", "fonts/gabriola.ttf", Color.parseColor("#ffffff"), 255, 0, 0, 0, "0", 0, 0, CakeUtils.scaleX(360.0f), CakeUtils.scaleY(1260.0f), CakeUtils.scaleWidth(350.0f), CakeUtils.scaleHeight(150.0f), -20.0f, "TEXT", 4, 0, 0, 0, 0, 0, "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(insertDesign12, this.secondName, "fonts/gabriola.ttf", Color.parseColor("#ffffff"), 255, 0, 0, 0, "0", 0, 0, CakeUtils.scaleX(290.0f), CakeUtils.scaleY(1290.0f), CakeUtils.scaleWidth(610.0f), CakeUtils.scaleHeight(200.0f), -20.0f, "TEXT", 5, 0, 0, 0, 0, 0, "", "", ""));
        int insertDesign13 = (int) cakeDatabase2.insertDesign(new CakeDesign("cak13", "cak13", "3:5", "Background", "90", "FREESTYLE", "", "", "", 0, 0));
        // cak13 places its text lowest, from y 1190 down to 1485 before scaling.
        cakeDatabase2.insertTextLayer(new CakeTextLayer(insertDesign13, "Happy", "fonts/HoboStd.otf", Color.parseColor("#ff0000"), 255, 0, 0, 0, "0", 0, 0, CakeUtils.scaleX(400.0f), CakeUtils.scaleY(1190.0f), CakeUtils.scaleWidth(360.0f), CakeUtils.scaleHeight(100.0f), 0.0f, "TEXT", 1, 0, 0, 0, 0, 0, "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(insertDesign13, "Anniversary", "fonts/HoboStd.otf", Color.parseColor("#ff0000"), 255, 0, 0, 0, "0", 0, 0, CakeUtils.scaleX(360.0f), CakeUtils.scaleY(1270.0f), CakeUtils.scaleWidth(490.0f), CakeUtils.scaleHeight(100.0f), 0.0f, "TEXT", 2, 0, 0, 0, 0, 0, "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(insertDesign13, text, "fonts/HoboStd.otf", Color.parseColor("#ff0000"), 255, 0, 0, 0, "0", 0, 0, CakeUtils.scaleX(300.0f), CakeUtils.scaleY(1345.0f), CakeUtils.scaleWidth(510.0f), CakeUtils.scaleHeight(100.0f), 0.0f, "TEXT", 3, 0, 0, 0, 0, 0, "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(insertDesign13, "&", "fonts/HoboStd.otf", Color.parseColor("#ff0000"), 255, 0, 0, 0, "0", 0, 0, CakeUtils.scaleX(400.0f), CakeUtils.scaleY(1420.0f), CakeUtils.scaleWidth(300.0f), CakeUtils.scaleHeight(80.0f), 0.0f, "TEXT", 4, 0, 0, 0, 0, 0, "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(insertDesign13, this.secondName, "fonts/HoboStd.otf", Color.parseColor("#ff0000"), 255, 0, 0, 0, "0", 0, 0, CakeUtils.scaleX(300.0f), CakeUtils.scaleY(1485.0f), CakeUtils.scaleWidth(510.0f), CakeUtils.scaleHeight(100.0f), 0.0f, "TEXT", 5, 0, 0, 0, 0, 0, "", "", ""));
        int insertDesign14 = (int) cakeDatabase2.insertDesign(new CakeDesign("cak14", "cak14", "3:5", "Background", "90", "FREESTYLE", "", "", "", 0, 0));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(insertDesign14, "Happy", "fonts/libel-suit-rg.ttf", Color.parseColor("#C62342"), 255, 0, 0, 0, "0", 0, 0, CakeUtils.scaleX(300.0f), CakeUtils.scaleY(860.0f), CakeUtils.scaleWidth(420.0f), CakeUtils.scaleHeight(130.0f), 0.0f, "TEXT", 1, 0, 0, 0, 0, 0, "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(insertDesign14, "Anniversary", "fonts/libel-suit-rg.ttf", Color.parseColor("#C62342"), 255, 0, 0, 0, "0", 0, 0, CakeUtils.scaleX(245.0f), CakeUtils.scaleY(960.0f), CakeUtils.scaleWidth(510.0f), CakeUtils.scaleHeight(150.0f), 0.0f, "TEXT", 2, 0, 0, 0, 0, 0, "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(insertDesign14, text, "fonts/libel-suit-rg.ttf", Color.parseColor("#C62342"), 255, 0, 0, 0, "0", 0, 0, CakeUtils.scaleX(220.0f), CakeUtils.scaleY(1070.0f), CakeUtils.scaleWidth(550.0f), CakeUtils.scaleHeight(130.0f), 0.0f, "TEXT", 3, 0, 0, 0, 0, 0, "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(insertDesign14, "&", "fonts/libel-suit-rg.ttf", Color.parseColor("#C62342"), 255, 0, 0, 0, "0", 0, 0, CakeUtils.scaleX(320.0f), CakeUtils.scaleY(1160.0f), CakeUtils.scaleWidth(300.0f), CakeUtils.scaleHeight(100.0f), 0.0f, "TEXT", 4, 0, 0, 0, 0, 0, "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(insertDesign14, this.secondName, "fonts/libel-suit-rg.ttf", Color.parseColor("#C62342"), 255, 0, 0, 0, "0", 0, 0, CakeUtils.scaleX(220.0f), CakeUtils.scaleY(1220.0f), CakeUtils.scaleWidth(550.0f), CakeUtils.scaleHeight(130.0f), 0.0f, "TEXT", 5, 0, 0, 0, 0, 0, "", "", ""));
        int insertDesign15 = (int) cakeDatabase2.insertDesign(new CakeDesign("cak15", "cak15", "3:5", "Background", "90", "FREESTYLE", "", "", "", 0, 0));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(insertDesign15, "Happy", "fonts/CooperBlackStd.otf", Color.parseColor("#D91E46"), 255, 0, 0, 0, "0", 0, 0, CakeUtils.scaleX(300.0f), CakeUtils.scaleY(1000.0f), CakeUtils.scaleWidth(460.0f), CakeUtils.scaleHeight(115.0f), 0.0f, "TEXT", 1, 0, 0, 0, 0, 0, "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(insertDesign15, "Anniversary", "fonts/CooperBlackStd.otf", Color.parseColor("#D91E46"), 255, 0, 0, 0, "0", 0, 0, CakeUtils.scaleX(255.0f), CakeUtils.scaleY(1090.0f), CakeUtils.scaleWidth(510.0f), CakeUtils.scaleHeight(115.0f), 0.0f, "TEXT", 2, 0, 0, 0, 0, 0, "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(insertDesign15, text, "fonts/CooperBlackStd.otf", Color.parseColor("#D91E46"), 255, 0, 0, 0, "0", 0, 0, CakeUtils.scaleX(235.0f), CakeUtils.scaleY(1185.0f), CakeUtils.scaleWidth(505.0f), CakeUtils.scaleHeight(120.0f), 0.0f, "TEXT", 3, 0, 0, 0, 0, 0, "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(insertDesign15, "&", "fonts/CooperBlackStd.otf", Color.parseColor("#D91E46"), 255, 0, 0, 0, "0", 0, 0, CakeUtils.scaleX(360.0f), CakeUtils.scaleY(1290.0f), CakeUtils.scaleWidth(200.0f), CakeUtils.scaleHeight(100.0f), 0.0f, "TEXT", 4, 0, 0, 0, 0, 0, "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(insertDesign15, this.secondName, "fonts/CooperBlackStd.otf", Color.parseColor("#D91E46"), 255, 0, 0, 0, "0", 0, 0, CakeUtils.scaleX(275.0f), CakeUtils.scaleY(1350.0f), CakeUtils.scaleWidth(505.0f), CakeUtils.scaleHeight(120.0f), 0.0f, "TEXT", 5, 0, 0, 0, 0, 0, "", "", ""));
        int insertDesign16 = (int) cakeDatabase2.insertDesign(new CakeDesign("cak16", "cak16", "3:5", "Background", "90", "FREESTYLE", "", "", "", 0, 0));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(insertDesign16, "Happy", "fonts/comic.ttf", Color.parseColor("#FDF603"), 255, 0, 0, 0, "0", 0, 0, CakeUtils.scaleX(400.0f), CakeUtils.scaleY(730.0f), CakeUtils.scaleWidth(280.0f), CakeUtils.scaleHeight(150.0f), 0.0f, "TEXT", 1, 0, 0, 0, 0, 0, "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(insertDesign16, "Anniversary", "fonts/comic.ttf", Color.parseColor("#FDF603"), 255, 0, 0, 0, "0", 0, 0, CakeUtils.scaleX(320.0f), CakeUtils.scaleY(830.0f), CakeUtils.scaleWidth(505.0f), CakeUtils.scaleHeight(150.0f), 0.0f, "TEXT", 2, 0, 0, 0, 0, 0, "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(insertDesign16, text, "fonts/comic.ttf", Color.parseColor("#FDF603"), 255, 0, 0, 0, "0", 0, 0, CakeUtils.scaleX(250.0f), CakeUtils.scaleY(920.0f), CakeUtils.scaleWidth(620.0f), CakeUtils.scaleHeight(150.0f), 0.0f, "TEXT", 3, 0, 0, 0, 0, 0, "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(insertDesign16, "&", "fonts/comic.ttf", Color.parseColor("#FDF603"), 255, 0, 0, 0, "0", 0, 0, CakeUtils.scaleX(350.0f), CakeUtils.scaleY(1050.0f), CakeUtils.scaleWidth(300.0f), CakeUtils.scaleHeight(100.0f), 0.0f, "TEXT", 4, 0, 0, 0, 0, 0, "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(insertDesign16, this.secondName, "fonts/comic.ttf", Color.parseColor("#FDF603"), 255, 0, 0, 0, "0", 0, 0, CakeUtils.scaleX(250.0f), CakeUtils.scaleY(1100.0f), CakeUtils.scaleWidth(620.0f), CakeUtils.scaleHeight(150.0f), 0.0f, "TEXT", 5, 0, 0, 0, 0, 0, "", "", ""));
        int insertDesign17 = (int) cakeDatabase2.insertDesign(new CakeDesign("cak17", "cak17", "3:5", "Background", "90", "FREESTYLE", "", "", "", 0, 0));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(insertDesign17, "Happy", "fonts/comic.ttf", Color.parseColor("#ffffff"), 255, 0, 0, 0, "0", 0, 0, CakeUtils.scaleX(330.0f), CakeUtils.scaleY(795.0f), CakeUtils.scaleWidth(440.0f), CakeUtils.scaleHeight(120.0f), 0.0f, "TEXT", 1, 0, 0, 0, 0, 0, "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(insertDesign17, "Anniversary", "fonts/comic.ttf", Color.parseColor("#ffffff"), 255, 0, 0, 0, "0", 0, 0, CakeUtils.scaleX(330.0f), CakeUtils.scaleY(890.0f), CakeUtils.scaleWidth(480.0f), CakeUtils.scaleHeight(120.0f), 0.0f, "TEXT", 2, 0, 0, 0, 0, 0, "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(insertDesign17, text, "fonts/comic.ttf", Color.parseColor("#ffffff"), 255, 0, 0, 0, "0", 0, 0, CakeUtils.scaleX(330.0f), CakeUtils.scaleY(980.0f), CakeUtils.scaleWidth(510.0f), CakeUtils.scaleHeight(130.0f), 0.0f, "TEXT", 3, 0, 0, 0, 0, 0, "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(insertDesign17, "&", "fonts/comic.ttf", Color.parseColor("#ffffff"), 255, 0, 0, 0, "0", 0, 0, CakeUtils.scaleX(370.0f), CakeUtils.scaleY(1090.0f), CakeUtils.scaleWidth(300.0f), CakeUtils.scaleHeight(100.0f), 0.0f, "TEXT", 4, 0, 0, 0, 0, 0, "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(insertDesign17, this.secondName, "fonts/comic.ttf", Color.parseColor("#ffffff"), 255, 0, 0, 0, "0", 0, 0, CakeUtils.scaleX(330.0f), CakeUtils.scaleY(1160.0f), CakeUtils.scaleWidth(510.0f), CakeUtils.scaleHeight(130.0f), 0.0f, "TEXT", 5, 0, 0, 0, 0, 0, "", "", ""));
        int insertDesign18 = (int) cakeDatabase2.insertDesign(new CakeDesign("cak18", "cak18", "3:5", "Background", "90", "FREESTYLE", "", "", "", 0, 0));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(insertDesign18, "Happy", "fonts/brushscript.otf", Color.parseColor("#5C3AE8"), 255, 0, 0, 0, "0", 0, 0, CakeUtils.scaleX(380.0f), CakeUtils.scaleY(880.0f), CakeUtils.scaleWidth(400.0f), CakeUtils.scaleHeight(120.0f), 0.0f, "TEXT", 1, 0, 0, 0, 0, 0, "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(insertDesign18, "Anniversary", "fonts/brushscript.otf", Color.parseColor("#5C3AE8"), 255, 0, 0, 0, "0", 0, 0, CakeUtils.scaleX(390.0f), CakeUtils.scaleY(980.0f), CakeUtils.scaleWidth(500.0f), CakeUtils.scaleHeight(120.0f), 0.0f, "TEXT", 2, 0, 0, 0, 0, 0, "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(insertDesign18, text, "fonts/brushscript.otf", Color.parseColor("#5C3AE8"), 255, 0, 0, 0, "0", 0, 0, CakeUtils.scaleX(350.0f), CakeUtils.scaleY(1070.0f), CakeUtils.scaleWidth(500.0f), CakeUtils.scaleHeight(160.0f), 0.0f, "TEXT", 3, 0, 0, 0, 0, 0, "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(insertDesign18, "&", "fonts/brushscript.otf", Color.parseColor("#5C3AE8"), 255, 0, 0, 0, "0", 0, 0, CakeUtils.scaleX(440.0f), CakeUtils.scaleY(1190.0f), CakeUtils.scaleWidth(300.0f), CakeUtils.scaleHeight(120.0f), 0.0f, "TEXT", 4, 0, 0, 0, 0, 0, "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(insertDesign18, this.secondName, "fonts/brushscript.otf", Color.parseColor("#5C3AE8"), 255, 0, 0, 0, "0", 0, 0, CakeUtils.scaleX(410.0f), CakeUtils.scaleY(1240.0f), CakeUtils.scaleWidth(500.0f), CakeUtils.scaleHeight(160.0f), 0.0f, "TEXT", 5, 0, 0, 0, 0, 0, "", "", ""));
        int insertDesign19 = (int) cakeDatabase2.insertDesign(new CakeDesign("cak19", "cak19", "3:5", "Background", "90", "FREESTYLE", "", "", "", 0, 0));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(insertDesign19, "Happy", "fonts/blackchancery_regular.ttf", Color.parseColor("#E21493"), 255, 0, 0, 0, "0", 0, 0, CakeUtils.scaleX(350.0f), CakeUtils.scaleY(720.0f), CakeUtils.scaleWidth(350.0f), CakeUtils.scaleHeight(110.0f), 0.0f, "TEXT", 1, 0, 0, 0, 0, 0, "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(insertDesign19, "Anniversary", "fonts/blackchancery_regular.ttf", Color.parseColor("#E21493"), 255, 0, 0, 0, "0", 0, 0, CakeUtils.scaleX(340.0f), CakeUtils.scaleY(830.0f), CakeUtils.scaleWidth(480.0f), CakeUtils.scaleHeight(110.0f), 0.0f, "TEXT", 2, 0, 0, 0, 0, 0, "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(insertDesign19, text, "fonts/blackchancery_regular.ttf", Color.parseColor("#E21493"), 255, 0, 0, 0, "0", 0, 0, CakeUtils.scaleX(260.0f), CakeUtils.scaleY(930.0f), CakeUtils.scaleWidth(580.0f), CakeUtils.scaleHeight(130.0f), 0.0f, "TEXT", 3, 0, 0, 0, 0, 0, "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(insertDesign19, "&", "fonts/blackchancery_regular.ttf", Color.parseColor("#E21493"), 255, 0, 0, 0, "0", 0, 0, CakeUtils.scaleX(360.0f), CakeUtils.scaleY(1040.0f), CakeUtils.scaleWidth(300.0f), CakeUtils.scaleHeight(100.0f), 0.0f, "TEXT", 4, 0, 0, 0, 0, 0, "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer(insertDesign19, this.secondName, "fonts/blackchancery_regular.ttf", Color.parseColor("#E21493"), 255, 0, 0, 0, "0", 0, 0, CakeUtils.scaleX(260.0f), CakeUtils.scaleY(1120.0f), CakeUtils.scaleWidth(580.0f), CakeUtils.scaleHeight(130.0f), 0.0f, "TEXT", 5, 0, 0, 0, 0, 0, "", "", ""));
        // The last id stays a long and is cast at each use below; the value passed is the same as
        // with the int casts above.
        long insertDesign20 = cakeDatabase2.insertDesign(new CakeDesign("cak20", "cak20", "3:5", "Background", "90", "FREESTYLE", "", "", "", 0, 0));
        cakeDatabase2.insertTextLayer(new CakeTextLayer((int) insertDesign20, "Happy", "fonts/lithos.ttf", Color.parseColor("#000000"), 255, 0, 0, 0, "0", 0, 0, CakeUtils.scaleX(320.0f), CakeUtils.scaleY(980.0f), CakeUtils.scaleWidth(290.0f), CakeUtils.scaleHeight(125.0f), 0.0f, "TEXT", 1, 0, 0, 0, 0, 0, "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer((int) insertDesign20, "Anniversary", "fonts/lithos.ttf", Color.parseColor("#000000"), 255, 0, 0, 0, "0", 0, 0, CakeUtils.scaleX(270.0f), CakeUtils.scaleY(1060.0f), CakeUtils.scaleWidth(380.0f), CakeUtils.scaleHeight(125.0f), 0.0f, "TEXT", 2, 0, 0, 0, 0, 0, "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer((int) insertDesign20, text, "fonts/lithos.ttf", Color.parseColor("#000000"), 255, 0, 0, 0, "0", 0, 0, CakeUtils.scaleX(260.0f), CakeUtils.scaleY(1140.0f), CakeUtils.scaleWidth(460.0f), CakeUtils.scaleHeight(120.0f), 0.0f, "TEXT", 3, 0, 0, 0, 0, 0, "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer((int) insertDesign20, "&", "fonts/lithos.ttf", Color.parseColor("#000000"), 255, 0, 0, 0, "0", 0, 0, CakeUtils.scaleX(300.0f), CakeUtils.scaleY(1250.0f), CakeUtils.scaleWidth(300.0f), CakeUtils.scaleHeight(90.0f), 0.0f, "TEXT", 4, 0, 0, 0, 0, 0, "", "", ""));
        cakeDatabase2.insertTextLayer(new CakeTextLayer((int) insertDesign20, this.secondName, "fonts/lithos.ttf", Color.parseColor("#000000"), 255, 0, 0, 0, "0", 0, 0, CakeUtils.scaleX(300.0f), CakeUtils.scaleY(1340.0f), CakeUtils.scaleWidth(460.0f), CakeUtils.scaleHeight(120.0f), 0.0f, "TEXT", 5, 0, 0, 0, 0, 0, "", "", ""));
    }

    /**
     * Back-button handler; finishing leads to onDestroy, which removes the ad and any open dialog.
     */
    private void onCloseClick(View view) {
        finish();
    }

    /**
     * Called from onCreate once the layout manager is set. setHasFixedSize tells RecyclerView that
     * adapter content changes do not change its own size.
     */
    private void setUpRecyclerView() {
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setVisibility(View.VISIBLE);
        // Borders off and text shown, so each cell shows only the rendered words. The adapter can
        // bind before CakeLoadTask has written rows; each bind reads whatever layers exist when it
        // runs.
        this.recyclerView.setAdapter(new CakeAdapter(false, true));
    }

    /**
     * Raw-typed adapter whose holders are CakeViewHolder; it pairs each image index with the
     * layers stored for design id index + 1.
     */
    public class CakeAdapter extends RecyclerView.Adapter {
        boolean borderVisible;
        /**
         * Scratch value rewritten on every bind; it holds the last design id looked up, not a
         * selection.
         */
        int position;
        boolean showText;
        int screenWidth;
        /**
         * Rebuilt on every bind and keyed by layer id, so if two layers share an id only the last
         * one read is kept.
         */
        HashMap textMap;
        LayoutInflater inflater = LayoutInflater.from(NameOnCakeSelect.this);
        /**
         * Read when the adapter is constructed, which is why displayMetrics must already be set.
         */
        int screenHeight = NameOnCakeSelect.this.displayMetrics.heightPixels;

        CakeAdapter(boolean borderVisible, boolean showText) {
            // Width is cached once; a later change in screen size is not seen by this adapter.
            this.screenWidth = NameOnCakeSelect.this.displayMetrics.widthPixels;
            this.borderVisible = borderVisible;
            this.showText = showText;
        }

        private void onCakeClick(int index, View view) {
            // This runs on the main thread and decodes the full resource image, not the thumbnail
            // Glide loaded for the grid. The result goes into BitmapHolder.bitmap, which NameOnCake
            // reads, before NameOnCake is started.
            BitmapHolder.bitmap = BitmapFactory.decodeResource(NameOnCakeSelect.this.getResources(), NameOnCakeSelect.this.cakeImageIds[index].intValue());
            // The position extra is the zero-based grid index, unlike the index + 1 that bindCake
            // uses for database lookups.
            Intent intent = new Intent(NameOnCakeSelect.this.getApplicationContext(), NameOnCake.class);
            intent.putExtra("position", index);
            NameOnCakeSelect.this.startActivity(intent);
        }

        @Override
        public int getItemCount() {
            // One cell per image, twenty in all, whatever number of designs the database holds.
            return NameOnCakeSelect.this.cakeImageIds.length;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int index) {
            // The cast holds because onCreateViewHolder only ever returns CakeViewHolder.
            bindCake((CakeViewHolder) holder, index);
        }

        /**
         * Builds one cell: it sizes the boxes, loads the thumbnail with Glide, then replaces the
         * overlay with one TextStickerView per stored layer in ascending layer-id order, so later
         * ids draw on top.
         */
        public void bindCake(CakeViewHolder cakeViewHolder, int index) {
            // Height is width / 1.25, so 1080 px gives 864 px, the same ratio the holder
            // constructor uses; it is set again on each bind.
            cakeViewHolder.imageView.getLayoutParams().height = (int) (NameOnCakeSelect.this.displayMetrics.widthPixels / 1.25f);
            cakeViewHolder.cakeLayout.getLayoutParams().height = (int) (NameOnCakeSelect.this.displayMetrics.widthPixels / 1.25f);
            Glide.with(cakeViewHolder.imageView.getContext()).load(NameOnCakeSelect.this.cakeImageIds[index]).into(cakeViewHolder.imageView);
            // The lambda captures this bind's index, so a recycled holder opens its current cake,
            // not the one it showed before.
            cakeViewHolder.cakeLayout.setOnClickListener(view -> onCakeClick(index, view));
            // Clears stickers left from the holder's previous use; without this a recycled cell
            // would stack old layers under the new ones.
            cakeViewHolder.cakeLayout.removeAllViews();
            // Design ids in the database start at 1
            this.position = index + 1;
            // A new lookup on every bind, on the main thread, and the connection is closed
            // straight after reading.
            CakeDatabase2 cakeDatabase2 = CakeDatabase2.getInstance(NameOnCakeSelect.this);
            ArrayList<CakeTextLayer> textLayers = cakeDatabase2.getTextLayers(this.position);
            cakeDatabase2.close();
            this.textMap = new HashMap();
            // If the list is empty, no keys are collected, the loop below is skipped and the cell
            // shows only the image.
            Iterator<CakeTextLayer> it = textLayers.iterator();
            while (it.hasNext()) {
                CakeTextLayer next = it.next();
                this.textMap.put(next.getLayerId(), next);
            }
            // Keys are sorted so stickers are added in layer order 1 to 5, whatever order the
            // HashMap iterates in.
            ArrayList keys = new ArrayList(this.textMap.keySet());
            Collections.sort(keys);
            // The layers are placed on the 480 x 800 cake fitted to the screen (ScreenUtils); the
            // cell shows that cake fitted to its image box, so each layer is scaled by the ratio.
            float cellScale = Math.min(this.screenWidth / 480f, this.screenWidth / 1.25f / 800f) / Math.min(this.screenWidth / 480f, this.screenHeight / 800f);
            int size = keys.size();
            for (int keyIndex = 0; keyIndex < size; keyIndex++) {
                CakeTextLayer cakeTextLayer = (CakeTextLayer) this.textMap.get(keys.get(keyIndex));
                TextStickerView textStickerView = new TextStickerView(NameOnCakeSelect.this);
                // The sticker is added before its data is set; a sticker whose layer is null is
                // still added and still gets the two flags below.
                cakeViewHolder.cakeLayout.addView(textStickerView);
                if (cakeTextLayer != null) {
                    textStickerView.setTextInfo(cakeTextLayer);
                    // Drawn as in the editor, scaled about its centre, which moves with the cake.
                    textStickerView.setScaleX(cellScale);
                    textStickerView.setScaleY(cellScale);
                    // The left edge is placed so the centre lands on the scaled centre: x = 100,
                    // width = 200 and cellScale 0.48 give (100 + 100) * 0.48 - 100 = -4, and with
                    // the view's default centre pivot the scaled sticker covers 48 to 144.
                    textStickerView.setX((cakeTextLayer.x + cakeTextLayer.width / 2) * cellScale - cakeTextLayer.width / 2);
                    // The same centre rule applies vertically, using y and height.
                    textStickerView.setY((cakeTextLayer.y + cakeTextLayer.height / 2) * cellScale - cakeTextLayer.height / 2);
                }
                // Both flags come from the constructor; setUpRecyclerView passes false and true.
                textStickerView.setBorderVisibility(this.borderVisible);
                textStickerView.setShowText(this.showText);
                int childCount = cakeViewHolder.cakeLayout.getChildCount();
                for (int childIndex = 0; childIndex < childCount; childIndex++) {
                }
            }
        }

        @Override
        public CakeViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // Inflated without a parent; the holder constructor then sizes the image and overlay
            // boxes itself.
            return new CakeViewHolder(this.inflater.inflate(LayoutRes.itemCake, null));
        }

        /**
         * Keeps the image and the overlay layout so bindCake can resize them and refill the
         * overlay on each bind.
         */
        class CakeViewHolder extends RecyclerView.ViewHolder {
            private final RelativeLayout cakeLayout;
            private final ImageView imageView;

            CakeViewHolder(View view) {
                super(view);
                this.imageView = view.findViewById(IdRes.cakeImage);
                this.cakeLayout = view.findViewById(IdRes.cakeLayout);
                // The image and the overlay get the same box, full screen width by width / 1.25
                // (1080 x 864 on a 1080 px screen), so stickers line up with the image beneath.
                this.imageView.getLayoutParams().width = NameOnCakeSelect.this.displayMetrics.widthPixels;
                this.imageView.getLayoutParams().height = (int) (NameOnCakeSelect.this.displayMetrics.widthPixels / 1.25f);
                this.cakeLayout.getLayoutParams().width = NameOnCakeSelect.this.displayMetrics.widthPixels;
                this.cakeLayout.getLayoutParams().height = (int) (NameOnCakeSelect.this.displayMetrics.widthPixels / 1.25f);
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The content view must be set before any findViewById below.
        setContentView(LayoutRes.activityNameOnCakeSelect);

        findViewById(IdRes.backButton).setOnClickListener(view -> onCloseClick(view));

        // Both extras must be read before CakeLoadTask starts, because populateCakes uses them.
        this.inputText = getIntent().getStringExtra("text");
        this.secondName = getIntent().getStringExtra("name2");

        adContainer = findViewById(IdRes.adContainer);
        // An ad is created only when the device reports a connection and the settings flag is on.
        // Otherwise the container is set to View.GONE so it takes no space, and adView stays
        // null, which onDestroy checks.
        if (MyApplication.isNetworkConnected(getApplicationContext()) && settings.isEnabled()) {
            AdView adView = new AdView(getApplicationContext());
            this.adView = adView;
            // The unit id comes from a string resource; it and the ad size must both be set before
            // loadAd, as the ads library requires.
            adView.setAdUnitId(getString(StyleRes.bannerAdUnitId));
            this.adContainer.addView(this.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            // The adaptive size is computed from the current width in dp through buildAdSize.
            AdSize buildAdSize = buildAdSize();
            this.adView.setAdSize(buildAdSize);
            this.adView.loadAd(adRequest);
        } else {
            this.adContainer.setVisibility(View.GONE);
        }
        // Assigned before the recycler is set up, because creating CakeAdapter and its holders
        // reads these metrics.
        this.displayMetrics = getResources().getDisplayMetrics();
        this.recyclerView = findViewById(IdRes.recyclerView);
        this.rootLayout = findViewById(IdRes.rootLayout);
        // Two-column grid; the holder still sizes each cell's boxes from the full screen width.
        this.recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        setUpRecyclerView();
        // Started last, once the adapter exists; onPreExecute shows the dialog on the main thread
        // before populateCakes runs on a worker thread.
        new CakeLoadTask().execute();
    }

    @Override
    protected void onDestroy() {
        // The ad is destroyed and detached only if one was created in onCreate.
        super.onDestroy();
        if (this.adView != null) {
            this.adView.destroy();
            this.adView = null;
            // The container is emptied after destroy so it no longer holds the destroyed view.
            this.adContainer.removeAllViews();
        }
        // The loading dialog goes with the screen, even while the designs are still being
        // written; onPostExecute's dismiss then does nothing.
        if (this.loadingDialog != null) {
            this.loadingDialog.dismiss();
        }
    }

    /**
     * Raw AsyncTask: onPreExecute, doInBackground and onPostExecute run in that order, the first
     * and last on the main thread.
     */
    public class CakeLoadTask extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] params) {
            NameOnCakeSelect nameOnCakeSelect = NameOnCakeSelect.this;
            // The first name goes in as the parameter; the second is read inside populateCakes
            // from the field.
            nameOnCakeSelect.populateCakes(nameOnCakeSelect.inputText);
            // No result is needed; onPostExecute only reacts to completion.
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            // Runs once all twenty designs are written; loadingDialog is set because onPreExecute
            // created it before the background work began.
            NameOnCakeSelect.this.loadingDialog.dismiss();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            NameOnCakeSelect.this.loadingDialog = new Dialog(NameOnCakeSelect.this);
            // Not cancelable, so the back key does not close it while rows are being written.
            NameOnCakeSelect.this.loadingDialog.setCancelable(false);
            // getWindow can return null, so the window styling is applied only when a window
            // exists.
            if (NameOnCakeSelect.this.loadingDialog.getWindow() != null) {
                // The transparent background leaves only the dialogLoading content
                // visible.
                NameOnCakeSelect.this.loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                NameOnCakeSelect.this.loadingDialog.getWindow().setGravity(Gravity.CENTER);
            }
            NameOnCakeSelect.this.loadingDialog.setContentView(LayoutRes.dialogLoading);
            // Shown before doInBackground starts, so the user sees it for the whole write.
            NameOnCakeSelect.this.loadingDialog.show();
        }
    }
}
