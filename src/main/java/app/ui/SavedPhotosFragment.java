/*
 * Lists the .png and .jpg images in the Pictures/NameOnAnniversaryCake/Cakes folder in a
 * two-column grid and opens GalleryShare for the one tapped, passing its URI, its path and a
 * delete flag. reloadPhotoGrid does the scan and the adapter setup together. onViewCreated must
 * look up the grid and the empty image before calling it. When GalleryShare returns result code
 * 101 with "deleted" true, the grid is rebuilt from the folder.
 */
package app.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import best.live_wallpapers.name_on_anniversary_cake.GalleryShare;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.ads.RecyclerTouchListener;
import app.adapter.ImageGridAdapter;
import app.anniversary.IdRes;
import app.anniversary.LayoutRes;

public class SavedPhotosFragment extends Fragment {

    public SavedPhotosFragment() {
    }

    private RecyclerView photoGrid;
    private ImageGridAdapter photoAdapter;
    /**
     * Absolute paths in grid order; a tapped position indexes this list.
     */
    ArrayList<String> photoPaths = new ArrayList<>();
    private ImageView emptyView;

    /**
     * i is the tapped grid position and indexes photoPaths, the list the adapter shows.
     */
    private void openPhotoShare(View v, int i) {
        final Intent share = new Intent(getActivity(), GalleryShare.class);
        final File photoFile = new File(photoPaths.get(i));
        Uri photoUri = null;
        // On API 23 and above the file goes out as a content URI from the app's FileProvider
        // authority; below that, a plain file URI is used.
        if (Build.VERSION.SDK_INT > 22) {
            photoUri = FileProvider.getUriForFile(requireContext(),
                    "best.live_wallpapers.name_on_anniversary_cake.fileProvider", photoFile);
        } else photoUri = Uri.fromFile(photoFile);
        // Grants read and write access on the URI to each package that resolves this intent.
        List<ResolveInfo> resInfoList = requireContext().getPackageManager().queryIntentActivities(share, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            requireContext().grantUriPermission(packageName, photoUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        share.putExtra("uri_path", photoUri.toString());
        share.putExtra("delete", true);

        share.putExtra("filepath", photoPaths.get(i));
        // Request code 101. onActivityResult checks for a result code of 101, not this request
        // code.
        startActivityForResult(share, 101);

    }

    /**
     * The adapter and layout manager are replaced only when the folder can be listed. If listFiles
     * returns null, the grid keeps whatever adapter it had.
     */
    public void reloadPhotoGrid() {
        photoPaths.clear();
        File dir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "/NameOnAnniversaryCake/Cakes/");
        // mkdirs returns false when the folder already exists or cannot be made; the result is
        // only printed.
        boolean success = dir.mkdirs();
        System.out.println(success);
        if (dir.isDirectory()) {
            File[] listFile = dir.listFiles();
            if (listFile != null) {
                for (File file : listFile) {
                    // The suffix test is case-sensitive and exact, so x.PNG and x.jpeg are left
                    // out.
                    if (file.getAbsolutePath().endsWith(".png") || file.getAbsolutePath().endsWith(".jpg"))
                        photoPaths.add(file.getAbsolutePath());
                }
                photoAdapter = new ImageGridAdapter(requireContext(), photoPaths, false);
                GridLayoutManager layoutManager = new GridLayoutManager(requireContext(), 2);
                photoGrid.setLayoutManager(layoutManager);
                photoGrid.setAdapter(photoAdapter);
            }
        }


        // When no images are found, the empty image is shown and a short toast appears.
        if (photoPaths.size() <= 0) {
            emptyView.setVisibility(View.VISIBLE);
            Toast.makeText(requireContext(), "No Saved Photos", Toast.LENGTH_SHORT).show();
        }


    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view,savedInstanceState);
        photoGrid = view.findViewById(IdRes.gallery_grid);
        emptyView = view.findViewById(IdRes.empty_image);
        reloadPhotoGrid();
        photoGrid.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), (v, position) -> {
            openPhotoShare(v, position);
        }));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The grid is rebuilt only when the share screen reports that the file was deleted.
        if (resultCode == 101 && data != null && data.getBooleanExtra("deleted", false)) {
            reloadPhotoGrid();
            photoAdapter.notifyDataSetChanged();
        }


    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(LayoutRes.gallery_fragment, container, false);
        return view;

    }
}
