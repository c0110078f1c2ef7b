/*
 * Shows a two-column grid of animated cake GIFs and leads the user from a tapped GIF to a cropped
 * photo that is handed to the GIF editor. The grid lists GIFs already stored under the app's files
 * folder first, then, when online, the remote GIFs not stored yet, each remote GIF paired by index
 * with a zip of layer images. Tapping an item looks up its layer folder; when that folder is
 * empty, the GIF and zip are downloaded and unzipped in the background first. The user then picks
 * an image, it passes through the crop screen, and the crop result, the layer paths and the tapped
 * position start the editor. The selected position and the layer path list are shared state that
 * the steps of this chain read or fill in turn.
 */
package best.live_wallpapers.name_on_anniversary_cake.gif_maker;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import best.live_wallpapers.name_on_anniversary_cake.MyApplication;
import best.live_wallpapers.name_on_anniversary_cake.anniversary_reminder.CropActivity;

import app.ads.AdManager;

import app.anniversary.CallbackLauncher;
import app.anniversary.IdRes;
import app.anniversary.LayoutRes;
import app.anniversary.PhotoTapListener;
import app.anniversary.StyleRes;

import androidx.activity.result.ActivityResult;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import gifgrid.GifGridAdapter;
import model.GifItem;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class GifSelect extends androidx.appcompat.app.AppCompatActivity {


    /**
     * Remote GIF URLs and their layer zip URLs, filled in onCreate at matching indexes; loadItems
     * removes from both at the same index, so entry i in one list still pairs with entry i in the
     * other.
     */
    ArrayList gifUrls = new ArrayList();
    ArrayList layerUrls = new ArrayList();

    /**
     * Appended with the absolute path of each GIF the download task saves.
     */
    ArrayList downloadedGifPaths = new ArrayList();
    /**
     * Files of the selected item's layer folder, sorted by path; cleared before each lookup,
     * filled either from disk or by Decompress while unzipping, and passed to the editor as the
     * values extra.
     */
    ArrayList layerPaths = new ArrayList<>();

    /**
     * Absolute paths of the GIFs stored in the .ics folder, rebuilt on each loadItems call.
     */
    ArrayList localGifPaths = new ArrayList<>();
    /**
     * Grid model with local items first and remote items after; a tap position indexes straight
     * into this list.
     */
    ArrayList items = new ArrayList<>();

    private RecyclerView recyclerView;
    GifGridAdapter adapter;

    /**
     * Index into items of the last tapped item; set before the download task runs, read by it, and
     * sent to the editor as image_position.
     */
    private int selectedPosition;
    /**
     * Network snapshot taken in onCreate; pickLayers uses it to choose where the layer name comes
     * from and refreshes it only when a download is needed.
     */
    private NetworkInfo networkInfo;
    /**
     * Created by the download task and dismissed by that task or by onDestroy.
     */
    private Dialog progressDialog;

    FrameLayout adContainer;
    AdView adView;

    /**
     * Each launch passes its own result handler, so gallery and content results reach different
     * methods.
     */
    CallbackLauncher intentLauncher = CallbackLauncher.create(this);

    AdManager adManager = MyApplication.getInstance().getAdManager();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_gif_select);


        recyclerView = findViewById(IdRes.gif_list);


        findViewById(IdRes.back_button).setOnClickListener(this::onCloseClick);



        adContainer = findViewById(IdRes.ad_container);

        // The banner is built only with a connection and ads enabled; otherwise the container is
        // set to GONE so it takes no space.
        if (MyApplication.isNetworkConnected(getApplicationContext())&&adManager.isEnabled())
        {

            adView = new AdView(getApplicationContext());
            adView.setAdUnitId(getString(StyleRes.banner_ad_unit));
            adContainer.addView(adView);

            AdRequest adRequest = new AdRequest.Builder().build();

            // The width comes from the screen, see buildAdSize; the size is set before loadAd
            // because the banner needs one to load.
            AdSize adSize = buildAdSize();

            adView.setAdSize(adSize);

            adView.loadAd(adRequest);
        }else {
            adContainer.setVisibility(View.GONE);
        }


        // Builds 16 pairs: for i = 7 the GIF file is gif7.gif and its layer zip is 7.zip, both at
        // the same list index.
        for (int i = 1; i <= 16; i++) {
            gifUrls.add("https://files.example/anniversaryanimgifs/" + "gif" + i + ".gif");
            layerUrls.add("https://files.example/anniversaryanimgifs/" + i + ".zip");
        }
        // Runs before the network snapshot below is taken; loadItems checks connectivity on its
        // own.
        loadItems();

        ConnectivityManager connMgr = (ConnectivityManager)
                GifSelect.this.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when there is no active network, which pickLayers treats as offline.
        networkInfo = connMgr.getActiveNetworkInfo();

        // Taps on the grid report the adapter position to onItemClick.
        recyclerView.addOnItemTouchListener(new PhotoTapListener(getApplicationContext(), this::onItemClick));

    }


    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // adView is null when the banner was skipped in onCreate, so there is nothing to destroy
        // then.
        if (adView!=null)
        {
            adView.destroy();
            adView = null;
            adContainer.removeAllViews();
        }
        if (adManager!=null)
        {
            adManager.clearAdsCallback();
            adManager = null;
        }
        // A download still running finds the activity destroyed and leaves its dialog alone.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    private void onCloseClick(View view)
     {
        finish();
    }


    /**
     * Rebuilds the grid model from disk and the remaining remote URLs; it runs at start and again
     * after a download, so a newly saved GIF moves to the local part.
     */
    private void loadItems() {

        localGifPaths.clear();
        items.clear();

        File localDirectory = new File(getFilesDir() + File.separator + "NameOnAnniversaryCake" + File.separator + "Gif" + File.separator + ".ics" + File.separator);

        // mkdirs returns false when the folder already exists, so the printed value is no error
        // signal; isDirectory is what gates the listing.
        boolean result = localDirectory.mkdirs();
        System.out.println(result);

        if (localDirectory.isDirectory()) {
            File[] images = localDirectory.listFiles();
            if (images != null) {
                for (File file : images) {
                    localGifPaths.add(file.getAbsolutePath());
                }
            }
        }


        // drop remote entries whose GIF is already stored locally
        if (isOnline()) {
            // Example: if .ics holds gif7.gif, the last URL segment gif7.gif is found in that path
            // and the gif7.gif/7.zip pair is removed, so the item shows once, as local.
            for (int i = 0; i < gifUrls.size(); i++) {
                String gif = (String) gifUrls.get(i);
                String gifName[] = gif.split("/");


                for (int k = 0; k < localGifPaths.size(); k++) {
                    String localName = (String) localGifPaths.get(k);

                    if (localName.contains(gifName[gifName.length - 1])) {

                        gifUrls.remove(i);
                        layerUrls.remove(i);

                        // the next entry has moved into this index
                        i--;
                        break;
                    }
                }


            }
        }

        if (localGifPaths.size() > 0) {
            for (int i = 0; i < localGifPaths.size(); i++) {

                GifItem gifItem = new GifItem();
                gifItem.setLocal((String) localGifPaths.get(i));

                items.add(gifItem);
            }
        } else {

            // With nothing stored and no connection the grid would be empty, so the no-internet
            // text and a toast explain it.
            if (isOnline()) {
                System.out.println("do not do anything..");

            } else {

                findViewById(IdRes.no_internet_text).setVisibility(View.VISIBLE);
                Toast.makeText(getApplicationContext(), "Please Connect internet..", Toast.LENGTH_SHORT).show();
            }
        }


        if (isOnline()) {

            // Each remote item carries its GIF URL and the layer zip URL from the same index.
            for (int i = 0; i < gifUrls.size(); i++) {
                GifItem gifItem = new GifItem();
                gifItem.setRemote((String) gifUrls.get(i), (String) layerUrls.get(i));
                items.add(gifItem);
            }
        }


        // A new adapter is built on each call, replacing the previous one.
        setupGrid();
    }


    private boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // A live check on each call, unlike the networkInfo snapshot.
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }


    /**
     * Converts the screen width from pixels to density-independent units, e.g. 1080 px at density
     * 2.625 gives 411, the width the adaptive banner size takes.
     */
    private AdSize buildAdSize() {

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);


        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(getApplicationContext(), adWidth);
    }


    /**
     * Local items already have their GIF on disk and go straight to layer lookup and the picker;
     * remote items go through pickLayers, which may download first.
     */
    private void onItemClick(View view, int position) {


        selectedPosition = position;
        GifItem item = (GifItem) items.get(position);
        final boolean isLocal = item.isLocal();
        final String gifUrl = item.getGifPath();


        final String gifName[];


        if (isLocal) {
            gifName = gifUrl.split("/");

            // Derives the layer folder from the file name: gif7.gif splits to gif7, and dropping
            // gif leaves 7, the folder .layers/7 that 7.zip was unzipped into.
            final String nameParts[] = gifName[gifName.length - 1].split(Pattern.quote("."));

            final String icsId = nameParts[0].replace("gif", "");

            layerPaths.clear();

            File localDirectory = new File(getFilesDir() + File.separator + "NameOnAnniversaryCake" + File.separator + "Gif" + File.separator + ".layers" + File.separator + icsId + File.separator);

            boolean result = localDirectory.mkdirs();
            System.out.println(result);

            if (localDirectory.isDirectory()) {
                File[] images = localDirectory.listFiles();
                if (images != null) {
                    // File sorting compares path names as text, so 10.png comes before 2.png.
                    Arrays.sort(images);
                    for (File file : images) {
                        layerPaths.add(file.getAbsolutePath());
                    }
                }
            }


            // ACTION_PICK on the media store is tried first; if launching throws, a chooser for
            // any image content is used instead, and either way the ad manager is told something
            // is showing until the result returns.
            try {

                adManager.setShowing(true);
                Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intentLauncher.launch(photoPickerIntent, r -> onGifGalleryResult((ActivityResult) r));

            } catch (Exception e) {


                adManager.setShowing(true);
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                intentLauncher.launch(Intent.createChooser(intent, "Select Picture"), r -> onGifContentResult((ActivityResult) r));

            }

        } else {
            pickLayers();
        }


    }


    /**
     * Both result handlers go on to cropping only when an image URI came back; a cancelled pick
     * leaves the screen as it is.
     */
    private void onGifGalleryResult(ActivityResult result) {
        adManager.setShowing(false);
        if (result.getData()!=null && result.getData().getData()!=null)
        {
            Uri selectedImage = result.getData().getData();
            startCrop(selectedImage);
        }
    }

    private void onGifContentResult(ActivityResult result) {
        adManager.setShowing(false);
        if (result.getData()!=null && result.getData().getData()!=null)
        {
            Uri selectedImage = result.getData().getData();
            startCrop(selectedImage);
        }
    }


    private void setupGrid() {

        adapter = new GifGridAdapter(getApplicationContext(), items);

        // Two columns; the adapter lays out items in list order.
        GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 2);

        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(adapter);
    }


    /**
     * Finds the selected item's layer folder, downloads when it is empty, and otherwise opens the
     * picker.
     */
    private void pickLayers() {


        final String layerName;

        // With a network snapshot the name comes from the layer URL, 7.zip giving 7; without one
        // it comes from the GIF path, gif7.gif giving 7, so both routes reach the same .layers/7
        // folder.
        if (networkInfo != null) {
            GifItem item = (GifItem) items.get(selectedPosition);
            String layerUrl = item.getLayerUrl();
            String gifName[] = layerUrl.split("/");

            String nameParts[] = gifName[gifName.length - 1].split(Pattern.quote("."));
            layerName = nameParts[0];
        } else {
            String gifPath = ((GifItem) items.get(selectedPosition)).getGifPath();
            String gifName[] = gifPath.split("/");

            String nameParts[] = gifName[gifName.length - 1].split(Pattern.quote("."));
            layerName = nameParts[0].replace("gif", "");
        }

        layerPaths.clear();

        File localDirectory = new File(getFilesDir() + File.separator + "NameOnAnniversaryCake" + File.separator + "Gif" + File.separator + ".layers" + File.separator + layerName + File.separator);

        boolean result = localDirectory.mkdirs();
        System.out.println(result);

        if (localDirectory.isDirectory()) {
            File[] images = localDirectory.listFiles();
            if (images != null) {
                Arrays.sort(images);
                for (File file : images) {
                    layerPaths.add(file.getAbsolutePath());
                }
            }
        }


        // An empty folder means the layers are not on disk yet; the network is queried again here
        // because the snapshot dates from onCreate.
        if (layerPaths.size() <= 0) {

            ConnectivityManager connMgr = (ConnectivityManager)
                    GifSelect.this.getSystemService(Context.CONNECTIVITY_SERVICE);
            networkInfo = connMgr.getActiveNetworkInfo();

            if (networkInfo != null) {

                // The task downloads into this folder and fills layerPaths; the list was cleared
                // above, so only this archive's files end up in it.
                GifDownloadTask task = new GifDownloadTask();
                task.execute();

            } else {

                Toast.makeText(getApplicationContext(), "Please Connect internet..", Toast.LENGTH_SHORT).show();

            }
        } else {


            // Layers are on disk, so the picker opens at once with the same fallback as for local
            // items.
            try {
                adManager.setShowing(true);
                Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intentLauncher.launch(photoPickerIntent, r -> onLayersGalleryResult((ActivityResult) r));

            } catch (Exception e) {

                adManager.setShowing(true);

                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                intentLauncher.launch(Intent.createChooser(intent, "Select Picture"), r -> onLayersContentResult((ActivityResult) r));
            }
        }
    }


    private void onLayersGalleryResult(ActivityResult result) {
        adManager.setShowing(false);
        if (result.getData()!=null && result.getData().getData()!=null)
        {
            Uri selectedImage = result.getData().getData();
            startCrop(selectedImage);
        }
    }

    private void onLayersContentResult(ActivityResult result) {

        adManager.setShowing(false);
        if (result.getData()!=null && result.getData().getData()!=null)
        {
            Uri selectedImage = result.getData().getData();
            startCrop(selectedImage);
        }
    }


    /**
     * Hands the image to the crop screen asking for a 1:1, 500 by 500 output; request code 4 is
     * what onActivityResult matches.
     */
    public void startCrop(Uri imguri) {

        Intent intent = new Intent(GifSelect.this.getApplicationContext(), CropActivity.class);
        intent.putExtra("image-path", imguri.toString());
        intent.putExtra("scale", true);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 500);
        intent.putExtra("outputY", 500);

        startActivityForResult(intent, 4);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode,  resultCode,  resultData);
        // Only a successful crop continues; the cropped image path is read back from the same
        // image-path key that was sent.
        if (resultCode == RESULT_OK && requestCode == 4) {

             String outputPath = resultData.getStringExtra("image-path");
            if (outputPath == null) {
                return;
            }
            Intent callintent = new Intent(getApplicationContext(), GifEdit.class);
            callintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // layerPaths still holds the tapped item's layers, filled by the lookup or the
            // download before the picker opened.
            callintent.putExtra("values", layerPaths);
            callintent.putExtra("image_position", selectedPosition);
            callintent.putExtra("picturePath", outputPath);
            GifSelect.this.startActivity(callintent);

        }

    }




    /**
     * Downloads the selected item's GIF and its layer archive, unzips the layers, then opens the
     * image picker, or says the download failed when no layers came. It relies on
     * selectedPosition being set before execute().
     */
    private class GifDownloadTask extends AsyncTask<Void, Integer, Void> {


        /**
         * The file being written, first the GIF and then the layer zip; the GIF catch deletes it
         * so a broken GIF is not listed as local by loadItems.
         */
        File downloadFile = null;


        @Override
        protected void onPreExecute() {

            // Built with the activity as context, as a dialog needs its window; not cancelable, so
            // the user waits for both downloads.
            progressDialog = new Dialog(GifSelect.this);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (progressDialog.getWindow() != null)
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

            progressDialog.setContentView(LayoutRes.dialog_progress);
            progressDialog.setCancelable(false);
            TextView tv = progressDialog.findViewById(IdRes.progress_text);
            tv.setText(GifSelect.this.getResources().getString(StyleRes.download_message));

            if (!progressDialog.isShowing())
                progressDialog.show();
        }


        @Override
        protected Void doInBackground(Void... voids) {
            // The GIF and layer downloads sit in separate try blocks, so a failed GIF still lets
            // the layers download, and the outcome is judged only by layerPaths in onPostExecute.
            try {

                    //downloading gif
                    String link =((GifItem)items.get(selectedPosition)).getGifPath();

                    URL url = new URL(link);
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("GET");

                    // A non-OK status is only logged; the body is then read, and an error while
                    // reading lands in the catch below.
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        Log.e("ContentValues", "Server returned HTTP " + connection.getResponseCode() + " " + connection.getResponseMessage());

                    }


                    String gifName[] = ((GifItem)items.get(selectedPosition)).getGifPath().split("/");

                    File localDirectory1 = new File(getFilesDir() + File.separator + "NameOnAnniversaryCake" + File.separator + "Gif" + File.separator + ".ics" + File.separator);

                    boolean result = localDirectory1.mkdirs();
                    System.out.println(result);


                    // Saved under the URL's last segment, e.g. gif7.gif, the same name loadItems
                    // matches remote URLs against.
                    String img_path = getFilesDir() + File.separator + "NameOnAnniversaryCake" + File.separator + "Gif" + File.separator + ".ics" + File.separator + gifName[gifName.length - 1];


                    downloadFile = new File(img_path);

                    if (!downloadFile.exists()) {

                        boolean newFile = downloadFile.createNewFile();
                        Log.e("ContentValues", newFile + " File Created");
                    }

                    // FileOutputStream truncates, so an older file of the same name is
                    // overwritten.
                    FileOutputStream fos = new FileOutputStream(downloadFile);
                    InputStream is = connection.getInputStream();
                    byte[] buffer = new byte[1024];
                    int len1 = 0;
                    while ((len1 = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, len1);
                    }
                    fos.close();
                    is.close();

                    downloadedGifPaths.add(downloadFile.getAbsolutePath());

            } catch (Exception e) {
                e.printStackTrace();

                if (downloadFile != null) {
                    downloadFile.delete();
                }
                downloadFile = null;
                Log.e("ContentValues", "Download Error Exception " + e.getMessage());
            }

            try {

                //downloading layers
                String link2 =((GifItem)items.get(selectedPosition)).getLayerUrl();

                URL url2 = new URL(link2);
                // Same steps as the GIF download, for the zip of layer images.
                HttpURLConnection layerConnection = (HttpURLConnection) url2.openConnection();
                layerConnection.setRequestMethod("GET");

                if (layerConnection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    Log.e("ContentValues", "Server returned HTTP " + layerConnection.getResponseCode() + " " + layerConnection.getResponseMessage());

                }


                String layerName[] = ((GifItem)items.get(selectedPosition)).getLayerUrl().split("/");

                String nameParts[] = layerName[layerName.length - 1].split(Pattern.quote("."));

                // The archive is saved as ".layers/7.zip" and extracted into ".layers/7/".
                // nameParts[0] is the name without its extension.
                String downloaded_path = getFilesDir() + File.separator + "NameOnAnniversaryCake" + File.separator + "Gif" + File.separator + ".layers" + File.separator + layerName[layerName.length - 1];

                downloadFile = new File(downloaded_path);

                if (!downloadFile.exists()) {

                    boolean newFile = downloadFile.createNewFile();
                    Log.e("ContentValues", newFile + " File Created");
                }

                FileOutputStream fos = new FileOutputStream(downloadFile);
                InputStream is = layerConnection.getInputStream();
                byte[] buffer = new byte[1024];
                int len1 = 0;
                while ((len1 = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, len1);
                }
                fos.close();
                is.close();


                // Unzipping adds each extracted file to layerPaths and empties the list on
                // failure, which is the state onPostExecute checks.
                Decompress decompress = new Decompress(downloadFile.getAbsolutePath(), getFilesDir() + File.separator + "NameOnAnniversaryCake" + File.separator + "Gif" + File.separator + ".layers" + File.separator + nameParts[0] + File.separator);
                decompress.unzip();


            } catch (Exception e) {
                e.printStackTrace();

                // Nulled without deleting; a zip left behind is overwritten by the next download
                // of the same item.
                downloadFile = null;
                Log.e("ContentValues", "Download Error Exception " + e.getMessage());
            }

            return null;
        }



        @Override
        protected void onPostExecute(Void result) {

            // No layers: the GIF is dropped from .ics so the item stays remote, also when the
            // screen has gone meanwhile, and the user is told instead of getting the picker.
            if (layerPaths.isEmpty()) {
                String gifName[] = ((GifItem)items.get(selectedPosition)).getGifPath().split("/");
                new File(getFilesDir() + File.separator + "NameOnAnniversaryCake" + File.separator + "Gif" + File.separator + ".ics" + File.separator + gifName[gifName.length - 1]).delete();
            }
            if (isDestroyed()) {
                return;
            }
            // The dialog is the one created in onPreExecute for this task.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            if (layerPaths.isEmpty()) {
                Toast.makeText(getApplicationContext(), "Download failed, please try again", Toast.LENGTH_SHORT).show();
                return;
            }


            try {

                // Same picker and fallback as in onItemClick, with result handlers on the task
                // that start cropping the same way.
                adManager.setShowing(true);
                Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intentLauncher.launch(photoPickerIntent, r -> onGifResult((ActivityResult) r));

            } catch (Exception e) {
                adManager.setShowing(true);
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                intentLauncher.launch(Intent.createChooser(intent, "Select Picture"), r -> onLayersResult((ActivityResult) r));
            }

            // Reloaded after the picker is launched, so the downloaded GIF now appears in the
            // local part of the grid.
            loadItems();


            super.onPostExecute(result);
        }


        private void onLayersResult(ActivityResult result) {

            // Clears the showing flag before any result check, so a cancelled pick also resets it.
            adManager.setShowing(false);
            if (result.getData()!=null && result.getData().getData()!=null)
            {
                Uri selectedImage = result.getData().getData();
                startCrop(selectedImage);
            }
        }

        private void onGifResult(ActivityResult result) {

            adManager.setShowing(false);
            if (result.getData()!=null && result.getData().getData()!=null)
            {
                Uri selectedImage = result.getData().getData();
                startCrop(selectedImage);
            }
        }

    }

    /**
     * Extracts a zip archive into a target folder. It adds each extracted file to layerPaths and
     * deletes the archive once every entry has been read; on a failure it deletes the files it
     * extracted and empties layerPaths.
     */
    public class Decompress {
        /**
         * Zip path and target folder; the folder ends with a separator, so entry names are
         * appended to it directly.
         */
        String _zipFile;
        String _location;

        Decompress(String zipFile, String location) {
            _zipFile = zipFile;
            _location = location;

            // Creates the target folder up front so top-level file entries can be written into it.
            _dirChecker("");
        }

        /**
         * Creates the folder for a directory entry below the target; mkdirs also creates missing
         * parents.
         */
        private void _dirChecker(String dir) {
            File f = new File(_location + dir);

            if (!f.isDirectory()) {
                boolean result = f.mkdirs();
                System.out.println(result);
            }
        }

        /**
         * Reads entries in archive order, writing each file entry through a 1 KB buffer.
         */
        void unzip() {
            try {
                FileInputStream fin = new FileInputStream(_zipFile);
                ZipInputStream zin = new ZipInputStream(fin);
                ZipEntry ze = null;
                while ((ze = zin.getNextEntry()) != null) {
                    Log.v("Decompress", "Unzipping " + ze.getName());

                    // skip entries that would end up outside the target folder
                    if (!new File(_location + ze.getName()).getCanonicalPath().startsWith(new File(_location).getCanonicalPath() + File.separator)) {
                        // For target .layers/7/, an entry ../x.png resolves to .layers/x.png,
                        // lacks the .layers/7/ prefix and is skipped; the separator in the prefix
                        // also rejects a sibling such as .layers/70/x.png.
                        continue;
                    }

                    if (ze.isDirectory()) {
                        _dirChecker(ze.getName());
                    } else {
                        // Listed before it is written, so a failure inside it drops it too.
                        layerPaths.add(_location + ze.getName());
                        FileOutputStream fout = new FileOutputStream(_location + ze.getName());
                        BufferedOutputStream bufout = new BufferedOutputStream(fout);
                        byte[] buffer = new byte[1024];
                        int read = 0;
                        while ((read = zin.read(buffer)) != -1) {
                            bufout.write(buffer, 0, read);
                        }

                        bufout.close();
                        // closeEntry moves the zip stream past this entry so getNextEntry can read
                        // the next one.
                        zin.closeEntry();
                        fout.close();

                    }

                }
                zin.close();

                // The archive is removed only after all entries were read; on failure it stays on
                // disk.
                File zip = new File(_zipFile);
                if(zip.exists()) {
                    boolean result = zip.delete();
                    System.out.println(result);
                }

                Log.d("Unzip", "Unzipping complete. path :  " + _location);
            } catch (Exception e) {
                Log.e("Decompress", "unzip", e);
                Log.d("Unzip", "Unzipping failed");
                // The files written so far are dropped, so a partial folder never counts as
                // downloaded.
                for (Object layerPath : layerPaths) {
                    // Deletes each listed file, including the one that was being written when the
                    // failure hit.
                    new File((String) layerPath).delete();
                }
                layerPaths.clear();
            }
        }


    }

}
