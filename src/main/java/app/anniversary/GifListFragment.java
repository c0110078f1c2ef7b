/*
 * Shows a two-column grid of anniversary gifs and, on a tap, gathers that gif's layer images, lets
 * the user pick and crop a photo, and opens GifEdit with both. Gifs already saved in the .ics
 * folder under the app's files folder are listed first as local items. When online, the fixed
 * remote gif and zip URL pairs follow, minus those already saved. A local tap reads layers from
 * .layers/<name>. A remote tap with no layers on disk starts DownloadTask, which saves the gif and
 * fetches and unpacks the layer zip through Unzipper; on success it sets downloadState, so the
 * permission path can open the picker. The shared fields items, selectedIndex and layerPaths carry
 * the chosen gif from the tap, through download, picking and cropping, to onActivityResult.
 */
package app.anniversary;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import best.live_wallpapers.name_on_anniversary_cake.MyApplication;
import best.live_wallpapers.name_on_anniversary_cake.R;
import best.live_wallpapers.name_on_anniversary_cake.anniversary_reminder.CropActivity;
import best.live_wallpapers.name_on_anniversary_cake.gif_maker.GifEdit;

import app.ads.AdManager;

import com.google.android.gms.ads.AdView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;

import gifgrid.GifGridAdapter;
import model.GifItem;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The result launchers are built in field initializers, so they are registered before the fragment
 * is created, as the Activity Result API requires of fragments.
 */
public class GifListFragment extends Fragment {

    private static final String TAG = "ContentValues";

    private RecyclerView recyclerView;
    GifGridAdapter adapter;
    /**
     * Stays 0 until a download ends with layers, then stays 1 for the rest of the fragment's life.
     * launchPicker does nothing while it is 0, so a permission grant alone cannot open the picker
     * before the first successful download.
     */
    int downloadState;
    /**
     * Single-permission request used by checkStoragePermission and its rationale dialogs; the
     * answer goes to onPermissionResult.
     */
    ActivityResultLauncher permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), granted -> onPermissionResult(granted));
    /**
     * Assigned in onCreateView; its answer, a map of permission grants, goes to
     * onPermissionsResult.
     */
    ActivityResultLauncher multiPermissionLauncher;
    /**
     * Position in items of the last tapped gif. Only onGifClicked sets it; pickImage, DownloadTask
     * and onActivityResult read it.
     */
    private int selectedIndex;
    /**
     * Parallel lists: index i of gifUrls and zipUrls belong to the same gif, so loadGifList
     * removes from both at the same index.
     */
    ArrayList gifUrls = new ArrayList();
    ArrayList zipUrls = new ArrayList();
    boolean isLoaded = false;
    ArrayList gifPaths = new ArrayList();
    /**
     * Absolute paths of the selected gif's layer files, refilled for each tap and handed to
     * GifEdit; Unzipper appends to it directly.
     */
    ArrayList layerPaths = new ArrayList();
    /**
     * Absolute paths of the gifs saved in .ics, rebuilt on each loadGifList call.
     */
    ArrayList icsPaths = new ArrayList();
    /**
     * GifItem list the adapter shows, with local items first and then remote ones.
     */
    ArrayList items = new ArrayList();
    private Dialog progressDialog;
    TextView emptyView;
    /**
     * Snapshot of the active network taken in onCreateView and refreshed only in pickImage when
     * layers are missing. A null value makes pickImage take the layer folder name from the gif
     * path instead of the zip URL.
     */
    NetworkInfo networkInfo;
    /**
     * launch takes an intent and a callback that receives an ActivityResult, as its uses here
     * show.
     */
    CallbackLauncher pickerLauncher = CallbackLauncher.create(this);
    AdManager adManager = MyApplication.getInstance().getAdManager();
    /**
     * System photo picker used from API 34; uri is null when the user backs out, and then nothing
     * happens.
     */
    ActivityResultLauncher cropLauncher =  this.registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), uri -> {
        if (uri != null) {
            openCropper(uri);
        }
    });
    FrameLayout container;
    AdView adView;

    /**
     * A new adapter is built over items on every call, so each loadGifList ends with a fresh
     * two-column grid.
     */
    private void setupRecyclerView() {
        adapter = new GifGridAdapter(getActivity(), items);
        androidx.recyclerview.widget.GridLayoutManager gridLayoutManager = new androidx.recyclerview.widget.GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Handles a tap on a remote item. It works out the folder name its layers use and lists any
     * layers already there, then either starts a download or goes straight to picking a photo.
     */
    private void pickImage() {
        String[] filePathSplitted;
        String gifName;
        // Online, the name comes from the layer zip's file name, so a zip named 3.zip gives 3, the
        // same folder DownloadTask unpacks into.
        if (networkInfo != null) {
            GifItem gifItem = (GifItem) items.get(selectedIndex);
            filePathSplitted = gifItem.getLayerUrl().split("/");
            String zipFileName = filePathSplitted[filePathSplitted.length - 1];
            String[] zipnameSplitted = zipFileName.split(Pattern.quote("."));
            gifName = zipnameSplitted[0];
        } else {
            filePathSplitted = ((GifItem) items.get(selectedIndex)).getGifPath().split("/");
            String filename = filePathSplitted[filePathSplitted.length - 1];
            String[] filenameSplitted = filename.split(Pattern.quote("."));
            // Offline, the name is taken from the item's gif, so "gif3.gif" gives "3", the same rule
            // onGifClicked uses for local items.
            gifName = filenameSplitted[0].replace("gif", "");
        }
        // Cleared before listing, so the layers of an earlier tapped gif never carry over.
        layerPaths.clear();
        // mkdirs creates the folder on first use, so a gif never unpacked lists as an empty folder
        // rather than failing.
        File layer = new File(getActivity().getFilesDir()+ File.separator + "NameOnAnniversaryCake" + File.separator + "Gif" + File.separator + ".layers" + File.separator + gifName + File.separator);
        boolean x = layer.mkdirs();
        System.out.println(x);
        if (layer.isDirectory()) {
            File[] layerslist = layer.listFiles();
            if (layerslist != null) {
                // Sorted by file name, so layers reach GifEdit in a stable order.
                Arrays.sort(layerslist);
                for (File layerPath : layerslist) {
                    layerPaths.add(layerPath.getAbsolutePath());
                }
            }
        }

        // No layers means this gif was never unpacked. The network is checked again here because
        // the stored snapshot may be out of date.
        if (layerPaths.size() == 0) {
            ConnectivityManager connMgr = (ConnectivityManager) getActivity().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
            networkInfo = connMgr.getActiveNetworkInfo();
            if (networkInfo != null) {
                new DownloadTask().execute();
            } else {
                Toast.makeText(getActivity(), "Please Connect internet..", Toast.LENGTH_SHORT).show();
            }
        } else {
            // From API 34 the system photo picker is used, which needs no storage permission.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                this.cropLauncher.launch(
                        new PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build()
                );
            } else {
                // Older systems use a gallery pick intent. If launching it throws, a GET_CONTENT
                // chooser for any image type is tried instead.
                try {
                    // The flag is raised before leaving for the picker and lowered in the
                    // callback, whichever way the picker returns. openCropper runs only when a
                    // content URI came back.
                    adManager.setShowing(true);
                    Intent gallery = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    pickerLauncher.launch(gallery, result -> {
                        adManager.setShowing(false);
                        if (((ActivityResult) result).getData() != null && ((ActivityResult) result).getData().getData() != null) {
                            openCropper(((ActivityResult) result).getData().getData());
                        }
                    });
                } catch (Exception e) {
                    adManager.setShowing(true);
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    pickerLauncher.launch(Intent.createChooser(intent, "Select Picture"), result -> {
                        adManager.setShowing(false);
                        if (((ActivityResult) result).getData() != null && ((ActivityResult) result).getData().getData() != null) {
                            openCropper(((ActivityResult) result).getData().getData());
                        }
                    });
                }
            }
        }
    }

    /**
     * Downloads the selected remote gif and its layer zip off the main thread, with a blocking
     * dialog shown in onPreExecute until onPostExecute or onDestroy closes it.
     */
    private class DownloadTask extends AsyncTask<Void, Integer, Void>{
        File outputFile = null;

        @Override
        protected void onPreExecute() {
                progressDialog = new Dialog(requireContext());
                progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                if (progressDialog.getWindow() != null) {
                    progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }
                progressDialog.setContentView(R.layout.layout_ads_dialog);
                // Not cancelable, so back does not close it while the download runs.
                progressDialog.setCancelable(false);
                ((TextView) progressDialog.findViewById(R.id.alert_label_ad)).setText(getResources().getString(R.string.click_wait));
                if(!progressDialog.isShowing())
                progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                GifItem item = (GifItem) items.get(selectedIndex);
                // getGifPath of a remote item is used here as the address to fetch.
                String url = item.getGifPath();
                URL url2 = new URL(url);
                HttpURLConnection c = (HttpURLConnection) url2.openConnection();
                c.setRequestMethod("GET");
                // A non-200 status is only logged; the stream below is read regardless.
                if (c.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    Log.e(TAG, "Server returned HTTP " + c.getResponseCode() + " " + c.getResponseMessage());
                }
                String[] zipgifnameSplitted = ((GifItem) items.get(selectedIndex)).getGifPath().split("/");
                boolean x = new File(getActivity().getFilesDir() + File.separator + "NameOnAnniversaryCake" + File.separator + "Gif" + File.separator + ".ics" + File.separator).mkdirs();
                System.out.println(x);
                // The gif is saved under .ics using its URL's last path segment, so a URL ending
                // in gif3.gif becomes .ics/gif3.gif. loadGifList then lists it as local.
                outputFile = new File(getActivity().getFilesDir() + File.separator + "NameOnAnniversaryCake" + File.separator + "Gif" + File.separator + ".ics" + File.separator + zipgifnameSplitted[zipgifnameSplitted.length - 1]);
                if (!outputFile.exists()) {
                    boolean isFileCreated = outputFile.createNewFile();
                    Log.e(TAG, isFileCreated + " File Created");
                }
                FileOutputStream fos = new FileOutputStream(outputFile);
                InputStream is = c.getInputStream();
                byte[] buffer = new byte[1024];
                int len1;
                while ((len1 = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, len1);
                }
                fos.close();
                is.close();
                gifPaths.add(outputFile.getAbsolutePath());
            } catch (Exception ee) {
                ee.printStackTrace();
                if (outputFile != null) {
                    outputFile.delete();
                }
                outputFile = null;
                Log.e(TAG, "Download Error Exception " + ee.getMessage());
            }
            try {
                String zipUrl = ((GifItem) items.get(selectedIndex)).getLayerUrl();
                URL url3 = new URL(zipUrl);
                HttpURLConnection c2 = (HttpURLConnection) url3.openConnection();
                c2.setRequestMethod("GET");
                if (c2.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    Log.e(TAG, "Server returned HTTP " + c2.getResponseCode() + " " + c2.getResponseMessage());
                }
                String[] split = ((GifItem) items.get(selectedIndex)).getLayerUrl().split("/");
                String zipFileName = split[split.length - 1];
                String[] zipnameSplitted = zipFileName.split(Pattern.quote("."));
                // The zip is saved into .layers beside the layer folders. pickImage's mkdirs for
                // the child folder has already created .layers. After a good unpack, Unzipper
                // deletes the zip.
                outputFile = new File(getActivity().getFilesDir() + File.separator + "NameOnAnniversaryCake" + File.separator + "Gif" + File.separator + ".layers" + File.separator + split[split.length - 1]);
                if (!outputFile.exists()) {
                    boolean isFileCreated = outputFile.createNewFile();
                    Log.e(TAG, isFileCreated + " File Created");
                }
                FileOutputStream f = new FileOutputStream(outputFile);
                InputStream in = c2.getInputStream();
                byte[] buffer2 = new byte[1024];
                while (true) {
                    int len2 = in.read(buffer2);
                    if (len2 != -1) {
                        f.write(buffer2, 0, len2);
                    } else {
                        f.close();
                        in.close();
                        String path = outputFile.getAbsolutePath();
                        // Unpacks into .layers/<zip name without extension>/, the folder pickImage
                        // listed, so 3.zip fills .layers/3/.
                        String unzipLocation = getActivity().getFilesDir() + File.separator + "NameOnAnniversaryCake" + File.separator + "Gif" + File.separator + ".layers" + File.separator + zipnameSplitted[0] + File.separator;
                        Unzipper unzipper = new Unzipper(path, unzipLocation);
                        unzipper.unzip();
                        return null;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                outputFile = null;
                Log.e(TAG, "Download Error Exception " + e.getMessage());
                return null;
            }
        }

        /**
         * When no layers came, the gif is dropped from .ics so the item stays remote, also when the
         * fragment has gone meanwhile (through the application, whose files folder is the
         * activity's), and the user is told. Otherwise it arms launchPicker by setting
         * downloadState and rebuilds the list.
         */
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
                if (layerPaths.isEmpty()) {
                    String[] split = ((GifItem) items.get(selectedIndex)).getGifPath().split("/");
                    new File(MyApplication.getInstance().getFilesDir() + File.separator + "NameOnAnniversaryCake" + File.separator + "Gif" + File.separator + ".ics" + File.separator + split[split.length - 1]).delete();
                }
                if (!isAdded()) {
                    return;
                }
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (layerPaths.isEmpty()) {
                    Toast.makeText(getActivity(), "Download failed, please try again", Toast.LENGTH_SHORT).show();
                    return;
                }
                downloadState = 1;
                // Below API 23 permissions are granted at install time, so the picker opens
                // directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    checkStoragePermission();
                } else {
                    launchPicker();
                }
                // Runs after the picker launch. The saved gif now appears among the local items
                // and its remote entry is dropped, so a later tap on it reads its layers from
                // disk.
                loadGifList();
        }
    }

    /**
     * Chooses the permission that fits the API level: none from 34, READ_MEDIA_IMAGES on exactly
     * 33, and WRITE_EXTERNAL_STORAGE below that. If granted, it calls launchPicker. If a rationale
     * is due, it shows a Yes/No dialog whose Yes asks again. Otherwise it asks at once, and the
     * answer reaches onPermissionResult.
     */
    public void checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            launchPicker();
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED) {
                launchPicker();
            } else if (shouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_IMAGES)) {
                new android.app.AlertDialog.Builder(getActivity()).setTitle("Permission").setMessage("Permission is Required to Access Photos").setPositiveButton("Yes", this::requestMediaImagesPermission).setNegativeButton("No", GifListFragment::dismissMediaDialog).show();
            } else {
                permissionLauncher.launch(Manifest.permission.READ_MEDIA_IMAGES);
            }
        } else if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            launchPicker();
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            new android.app.AlertDialog.Builder(getActivity()).setTitle("Permission").setMessage("Permission is Required to Access Photos").setPositiveButton("Yes", this::requestWritePermission).setNegativeButton("No", GifListFragment::dismissDialog).show();
        } else {
            permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    /**
     * Yes button of the API 33 rationale dialog.
     */
    private void requestMediaImagesPermission(DialogInterface dialog, int which) {
        this.permissionLauncher.launch(Manifest.permission.READ_MEDIA_IMAGES);
    }

    private static void dismissMediaDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Yes button of the pre-33 rationale dialog.
     */
    private void requestWritePermission(DialogInterface dialog, int which) {
        this.permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Offered after a denial the system will no longer prompt for. Grant opens this app's settings
     * page, and Cancel only closes the dialog.
     */
    public void showStorageRationale() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Need Storage Permission").setMessage("This app needs storage permission.\nGrant Storage Permission in Settings").setPositiveButton("Grant", (dialog, which) -> openAppSettings(dialog, which)).setNegativeButton("Cancel",  (dialog, which) -> cancelDialog(dialog, which)).show();
    }
    private void openAppSettings(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A package: URI with this app's package name selects its details screen.
        Uri packageUri = Uri.fromParts("package", getActivity().getPackageName(), null);
        intent.setData(packageUri);
        startActivity(intent);
    }

    private static void cancelDialog(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    /**
     * Passes the picked image URI, as a string, to CropActivity and asks for a square 500 by 500
     * crop. Request code 4 is what onActivityResult matches.
     */
    public void openCropper(Uri uri) {
        Intent it = new Intent(getActivity(), CropActivity.class);
        it.putExtra("image-path", uri.toString());
        it.putExtra("scale", true);
        it.putExtra("aspectX", 1);
        it.putExtra("aspectY", 1);
        it.putExtra("outputX", 500);
        it.putExtra("outputY", 500);
        startActivityForResult(it, 4);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful crop with code 4 and a returned path goes on to GifEdit.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 4) {
                String picturePath = data.getStringExtra("image-path");
                if (picturePath == null) {
                    return;
                }
                Intent mainIntent = new Intent(getActivity(), GifEdit.class);
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // layerPaths is an ArrayList, so it goes as a Serializable extra. It must still
                // hold the tapped gif's layers here, since no step after the pick refills it.
                mainIntent.putExtra("values", layerPaths);
                mainIntent.putExtra("image_position", selectedIndex);
                mainIntent.putExtra("picturePath", picturePath);
                startActivity(mainIntent);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gif_list, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        this.emptyView = view.findViewById(R.id.empty_view);
        // Builds 16 URL pairs numbered 1 to 16, so gif n pairs with zip n.
        for (int i = 1; i <= 16; i++) {
            this.gifUrls.add("https://cdn.example/gifs/gif" + i + ".gif");
            this.zipUrls.add("https://cdn.example/gifs/" + i + ".zip");
        }
        // loadGifList checks connectivity itself, so it does not depend on the networkInfo
        // snapshot taken just below.
        loadGifList();
        ConnectivityManager connMgr = (ConnectivityManager) getActivity().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        networkInfo = connMgr.getActiveNetworkInfo();
        // Taps reach onGifClicked with the tapped adapter position.
        recyclerView.addOnItemTouchListener(new PhotoTapListener(getActivity().getApplicationContext(), (v, position) -> onGifClicked(v, position)));
        multiPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), result -> {
            onPermissionsResult(result);
        });
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.adView != null) {
            this.adView.destroy();
            this.adView = null;
            container.removeAllViews();
        }
        if (this.adManager != null) {
            this.adManager.clearAdsCallback();
            this.adManager = null;
        }
        // A download still running finds the fragment gone and leaves its dialog alone.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Rebuilds items from disk and, when online, from the remote URL lists, then installs a new
     * adapter. For example, with gif2.gif and gif5.gif in .ics and a connection, two URL pairs are
     * removed, giving 2 local items followed by 14 remote ones. Offline, only the 2 local items
     * show.
     */
    private void loadGifList() {
        icsPaths.clear();
        items.clear();
        File file = new File(getActivity().getFilesDir() + File.separator + "NameOnAnniversaryCake" + File.separator + "Gif" + File.separator + ".ics" + File.separator);
        // mkdirs ensures the folder exists before listing; its result is only printed.
        boolean x = file.mkdirs();
        System.out.println(x);
        if (file.isDirectory()) {
            File[] icslist = file.listFiles();
            if (icslist != null) {
                // This listing is not sorted, so local items follow the order listFiles returns.
                for (File icsPath : icslist) {
                    icsPaths.add(icsPath.getAbsolutePath());
                }
            }
        }
        if (isNetworkAvailable()) {
            // Drop remote entries whose gif has already been downloaded
            for (int i = 0; i < gifUrls.size(); i++) {
                // An entry counts as downloaded when any .ics path contains the URL's last path
                // segment.
                String[] split = ((String) gifUrls.get(i)).split("/");
                for (int j = 0; j < icsPaths.size(); j++) {
                    if (((String) icsPaths.get(j)).contains(split[split.length - 1])) {
                        // Removing at i shifts the next URL into i, so i is stepped back before
                        // the loop advances. The zip URL is removed at the same index to keep the
                        // pairs aligned. The removal is made on the fields, so those entries stay
                        // out of later rebuilds too.
                        gifUrls.remove(i);
                        zipUrls.remove(i);
                        i--;
                        break;
                    }
                }
            }
        }
        if (icsPaths.size() > 0) {
            for (int i = 0; i < icsPaths.size(); i++) {
                GifItem item = new GifItem();
                item.setLocal((String) icsPaths.get(i));
                items.add(item);
            }
        } else if (isNetworkAvailable()) {
            System.out.println("do not do anything..");
        } else {
            emptyView.setVisibility(View.VISIBLE);
            Toast.makeText(getActivity(), "Please Connect internet..", Toast.LENGTH_SHORT).show();
        }
        // Remote items are added only when online, each built from the URL pair at the same index.
        if (isNetworkAvailable()) {
            for (int i = 0; i < gifUrls.size(); i++) {
                GifItem item3 = new GifItem();
                item3.setRemote((String) gifUrls.get(i), (String) zipUrls.get(i));
                items.add(item3);
            }
        }
        setupRecyclerView();
    }

    /**
     * Queried fresh on each call, unlike networkInfo. It needs both an active network and a
     * connected state.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connMgr = (ConnectivityManager) getActivity().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        return connMgr.getActiveNetworkInfo() != null && connMgr.getActiveNetworkInfo().isConnected();
    }

    /**
     * Records the tap position. A local item gets its layers from disk and then a photo pick; a
     * remote item goes to pickImage.
     */
    private void onGifClicked(View view, int position) {
        selectedIndex = position;
        GifItem gifItem = (GifItem) items.get(position);

        if (gifItem.isLocal()) {
            String filename = gifItem.getGifPath();
            String[] filePathSplitted = filename.split("/");
            String filename2 = filePathSplitted[filePathSplitted.length - 1];
            String[] filenameSplitted = filename2.split(Pattern.quote("."));
            // For local gifs the folder name is the file name without its extension and without
            // the text gif, so gif12.gif gives 12.
            String name = filenameSplitted[0].replace("gif", "");
            layerPaths.clear();
            File layerfile = new File(getActivity().getFilesDir() + File.separator + "NameOnAnniversaryCake" + File.separator + "Gif" + File.separator + ".layers" + File.separator + name + File.separator);
            boolean x2 = layerfile.mkdirs();
            System.out.println(x2);
            if (layerfile.isDirectory()) {
                File[] layerslist = layerfile.listFiles();
                if (layerslist != null) {
                    Arrays.sort(layerslist);
                    for (File layerPath : layerslist) {
                        layerPaths.add(layerPath.getAbsolutePath());
                    }
                }
            }
                // No layer count is checked on this path; whatever layerPaths holds goes on to
                // GifEdit after the crop.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    this.cropLauncher.launch(
                            new PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build()
                    );
                } else {
                    try {
                        adManager.setShowing(true);
                        Intent gallery = new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        pickerLauncher.launch(gallery, result -> {
                            adManager.setShowing(false);
                            if (((ActivityResult) result).getData() != null && ((ActivityResult) result).getData().getData() != null) {
                                openCropper(((ActivityResult) result).getData().getData());
                            }
                        });
                    } catch (Exception e) {
                        adManager.setShowing(true);
                        Intent intent = new Intent();
                        intent.setType("image/*");
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        pickerLauncher.launch(Intent.createChooser(intent, "Select Picture"), result -> {
                            adManager.setShowing(false);
                            if (((ActivityResult) result).getData() != null && ((ActivityResult) result).getData().getData() != null) {
                                openCropper(((ActivityResult) result).getData().getData());
                            }
                        });
                    }
                }
        } else {
            pickImage();
        }
    }
    /**
     * Opens the image picker only after a successful download has set downloadState to 1. It uses
     * the same API 34 split and gallery fallback as onGifClicked.
     */
    private void launchPicker() {
        if (downloadState == 1) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                this.cropLauncher.launch(
                        new PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build()
                );
            } else {
                try {
                    adManager.setShowing(true);
                    Intent gallery = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    pickerLauncher.launch(gallery, result -> {
                        adManager.setShowing(false);
                        if (((ActivityResult) result).getData() != null && ((ActivityResult) result).getData().getData() != null) {
                            openCropper(((ActivityResult) result).getData().getData());
                        }
                    });
                } catch (Exception e) {
                    adManager.setShowing(true);
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    pickerLauncher.launch(Intent.createChooser(intent, "Select Picture"), result -> {
                        adManager.setShowing(false);
                        if (((ActivityResult) result).getData() != null && ((ActivityResult) result).getData().getData() != null) {
                            openCropper(((ActivityResult) result).getData().getData());
                        }
                    });
                }
            }
        }
    }
    /**
     * On denial, a false rationale answer means the system will not prompt again, so the settings
     * dialog is offered. When it is true, nothing more happens until the next attempt. API 33 and
     * up check READ_MEDIA_IMAGES, and lower levels check WRITE_EXTERNAL_STORAGE.
     */
    private void onPermissionResult(Boolean granted) {
        if (granted) {
            launchPicker();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (!this.shouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_IMAGES)) {
                    showStorageRationale();
                }
            } else {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    showStorageRationale();
                }
            }
        }
    }
    private void onPermissionsResult(Map result) {
        boolean fullGranted = ContextCompat.checkSelfPermission(
                getActivity(),
                Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
        ) == PackageManager.PERMISSION_GRANTED;

        boolean mediaGranted = ContextCompat.checkSelfPermission(
                getActivity(),
                Manifest.permission.READ_MEDIA_IMAGES
        ) == PackageManager.PERMISSION_GRANTED;

        System.out.println("kkkkkkkkkkkkkkkkkkk its from Main activity " + fullGranted + "........" + mediaGranted);

        // The map passed in is not read; both grants are checked again. The single | evaluates
        // both checks, and either partial photo access or full READ_MEDIA_IMAGES is enough to call
        // launchPicker.
        boolean allGranted = (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) == PackageManager.PERMISSION_GRANTED) | (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED);
        if (allGranted) {
            launchPicker();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!this.shouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_IMAGES)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("");
                    builder.setMessage("Go to Settings.\nSelect Photos and Video Permission.\nSelect Always allow all option.");

                    builder.setPositiveButton("Allow", (dialog, which) -> {
                        openSettingsFromDialog(dialog, which);
                    });
                }
            }
        }
    }
    /**
     * Same jump to the app details screen as openAppSettings, for the Allow button.
     */
    private void openSettingsFromDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Navigate user to app settings
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * Unpacks one zip into a target folder, appends each extracted file's path to layerPaths, and
     * deletes the zip when every entry was written.
     */
    public class Unzipper {
        String _zipFile;
        /**
         * _location ends in a separator, so entry names are appended to it directly to form paths.
         */
        String _location;

        Unzipper(String zipFile, String location) {
            this._zipFile = zipFile;
            this._location = location;
            // An empty name resolves to _location itself, so the target folder exists before unzip
            // runs.
            createDirectory("");
        }

        private void createDirectory(String dir) {
            File f = new File(this._location + dir);
            if (!f.isDirectory()) {
                boolean x = f.mkdirs();
                System.out.println(x);
            }
        }

        void unzip() {
            try {
                FileInputStream fis = new FileInputStream(this._zipFile);
                ZipInputStream zis = new ZipInputStream(fis);
                // The trailing separator makes the prefix test exact: for the target .layers/3/, a
                // path inside .layers/30 does not pass.
                String locationPath = new File(this._location).getCanonicalPath() + File.separator;
                while (true) {
                    ZipEntry ze = zis.getNextEntry();
                    if (ze == null) {
                        break;
                    }
                    Log.v("Decompress", "Unzipping " + ze.getName());
                    // Skip entries that would be written outside the target folder
                    if (!new File(this._location + ze.getName()).getCanonicalPath().startsWith(locationPath)) {
                        continue;
                    }
                    // Directory entries only create folders and add nothing to layerPaths.
                    if (ze.isDirectory()) {
                        createDirectory(ze.getName());
                    } else {
                        // layerPaths was cleared in pickImage before the download, so after unzip
                        // it holds only this gif's extracted files. Those are later passed to
                        // GifEdit. Each file is listed before it is written, so a failure inside
                        // it drops it with the others.
                        layerPaths.add(this._location + ze.getName());
                        FileOutputStream fout = new FileOutputStream(this._location + ze.getName());
                        BufferedOutputStream bufout = new BufferedOutputStream(fout);
                        byte[] buffer = new byte[1024];
                        while (true) {
                            int read = zis.read(buffer);
                            if (read == -1) {
                                break;
                            }
                            bufout.write(buffer, 0, read);
                        }
                        // Closing the buffered stream writes out its remaining bytes before the
                        // entry is closed.
                        bufout.close();
                        zis.closeEntry();
                        fout.close();
                    }
                }
                // The zip is deleted only after all entries are written; after a failure it stays
                // in .layers. layerPaths then follows the entry order of the zip, not the sorted
                // order of pickImage's folder listing.
                zis.close();
                File zipfile = new File(this._zipFile);
                if (zipfile.exists()) {
                    boolean x = zipfile.delete();
                    System.out.println(x);
                }
                Log.d("Unzip", "Unzipping complete. path :  " + this._location);
            } catch (Exception e) {
                Log.e("Decompress", "unzip", e);
                Log.d("Unzip", "Unzipping failed");
                // The files written so far are dropped, so the task sees no layers and fails.
                for (Object layerPath : layerPaths) {
                    new File((String) layerPath).delete();
                }
                layerPaths.clear();
            }
        }
    }
}
