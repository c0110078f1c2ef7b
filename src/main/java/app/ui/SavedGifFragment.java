/*
 * Lists the .gif files in the Pictures/NameOnAnniversaryCake/Gif folder in a two-column grid and
 * opens GalleryShare for the one tapped. onViewCreated looks up the views and stores the context
 * first, because loadGifs and reloadGifGrid use them. A tap passes the file's URI, its path and a
 * delete flag. When GalleryShare returns result code 101 with "deleted" set, the folder is scanned
 * again.
 */
package app.ui;

import android.content.Context;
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

public class SavedGifFragment extends Fragment {
    public SavedGifFragment() {
    }

    private RecyclerView gridView;
    private ImageGridAdapter gifAdapter;
    /**
     * Absolute paths in grid order. A tapped position indexes this list, so it must stay in step
     * with the adapter built from it.
     */
    ArrayList<String> gifPaths = new ArrayList<>();
    private Context context;
    private ImageView emptyView;


    private void loadGifs() {
        gifPaths.clear();
        File dir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "/NameOnAnniversaryCake/Gif/");
        // mkdirs creates the folder when it is missing and returns false if it already exists or
        // could not be made; the result is only printed.
        boolean success = dir.mkdirs();
        System.out.println(success);
        if (dir.isDirectory()) {
            File[] listFile = dir.listFiles();
            if (listFile != null) {
                for (File file : listFile) {
                    // The suffix test is case-sensitive, so a file named x.GIF is left out.
                    if (file.getAbsolutePath().endsWith(".gif"))
                        gifPaths.add(file.getAbsolutePath());
                }
            }
        }
        // When no GIFs are found, the empty image is shown and a short toast appears.
        if (gifPaths.size() <= 0) {
            emptyView.setVisibility(View.VISIBLE);
            Toast.makeText(context, "No Saved Gif", Toast.LENGTH_SHORT).show();
        }

    }

    private void openGifShare(View v, int position) {
        Intent i = new Intent(getActivity(), GalleryShare.class);
        final File photoFile = new File(gifPaths.get(position));
        Uri photoUri = null;
        // On API 23 and above the file is shared as a content URI through the app's FileProvider
        // authority; below that, a plain file URI is used.
        if (Build.VERSION.SDK_INT > 22) {
            photoUri = FileProvider.getUriForFile(requireContext(),
                    "best.live_wallpapers.name_on_anniversary_cake.fileProvider", photoFile);
        } else photoUri = Uri.fromFile(photoFile);
        // Grants read and write access on the URI to each package that resolves this intent, so
        // the share screen can open the file.
        List<ResolveInfo> resInfoList = requireContext().getPackageManager().queryIntentActivities(i, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            requireContext().grantUriPermission(packageName, photoUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        i.putExtra("uri_path", photoUri.toString());
        i.putExtra("delete", true);
        i.putExtra("filepath", gifPaths.get(position));
        // Request code 101. onActivityResult checks for a result code of 101, not this request
        // code.
        startActivityForResult(i, 101);
    }

    /**
     * Every call scans the folder again and sets a fresh adapter and two-column layout manager, so
     * the grid shows the folder as it is now.
     */
    public void reloadGifGrid() {
        gifPaths.clear();
        loadGifs();
        gifAdapter = new ImageGridAdapter(context, gifPaths, false);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        gridView.setLayoutManager(layoutManager);
        gridView.setAdapter(gifAdapter);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        gridView = view.findViewById(IdRes.gallery_grid);
        emptyView = view.findViewById(IdRes.empty_image);
        context = getActivity();

        reloadGifGrid();

        gridView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), (v, position) -> {
            openGifShare(v, position);
        }));


    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The grid is rebuilt only when the share screen reports that the file was deleted.
        if (resultCode == 101 && data != null && data.getBooleanExtra("deleted", false)) {
            reloadGifGrid();
            gifAdapter.notifyDataSetChanged();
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
