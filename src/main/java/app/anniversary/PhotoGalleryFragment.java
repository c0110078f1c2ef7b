/*
 * Shows a two-column grid of frame images and, when one is tapped, makes sure the app may read the
 * user's photos before opening GalleryActivity with the tapped position. The adapter callback
 * stores that position, then either opens the gallery at once below API 23 or enters
 * requestGalleryPermissions, which picks the permissions for the running API level. Answers come
 * back asynchronously through two launchers, one for a single permission and one for several. Both
 * result handlers end in openGallery when access is granted, or in a dialog sending the user to
 * this app's Settings page.
 */
package app.anniversary;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import best.live_wallpapers.name_on_anniversary_cake.photo_frames.GalleryActivity;
import best.live_wallpapers.name_on_anniversary_cake.photo_frames.ImageAdapter;
import best.live_wallpapers.name_on_anniversary_cake.photo_frames.PositionCallback;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import java.util.Map;

public class PhotoGalleryFragment extends Fragment {
    /**
     * Fourteen frame ids handed to ImageAdapter in this order; the position its callback reports
     * is forwarded unchanged as the pos extra, so reordering this array changes which frame
     * GalleryActivity receives.
     */
    int[] frameIds = {ResourceIds.resIdh1, ResourceIds.resIdn1, ResourceIds.resIdo1, ResourceIds.resIdp1, ResourceIds.resIdq1, ResourceIds.resIdr1, ResourceIds.resIds1, ResourceIds.resIdt1, ResourceIds.resIdu1, ResourceIds.resIdi1, ResourceIds.resIdj1, ResourceIds.resIdk1, ResourceIds.resIdl1, ResourceIds.resIdm1};
    RecyclerView recyclerView;
    /**
     * Registered in a field initializer, which runs at construction and so meets the AndroidX rule
     * that launchers be registered before the fragment is created; serves single requests on API
     * 33 and below.
     */
    ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), this::onPermissionResult);
    /**
     * Null until onCreateView assigns it, so the API 34 branch of requestGalleryPermissions and
     * requestMediaPermissions must not run before the view exists.
     */
    ActivityResultLauncher<String[]> multiplePermissionLauncher;
    /**
     * Kept as a field because the permission answer arrives later in a separate callback, and
     * openGallery still needs the tapped index then.
     */
    int selectedPosition;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(LayoutRes.layoutl0, viewGroup, false);
        this.recyclerView = view.findViewById(IdRes.idi3);
        // Two spans, vertical, not reversed.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2, RecyclerView.VERTICAL, false);
        ImageAdapter imageAdapter = new ImageAdapter(getContext(), this.frameIds, new PositionCallback() {
            @Override
            public void onSelected(int position) {
                PhotoGalleryFragment.this.selectedPosition = position;
                // Below API 23 there are no runtime permissions, so the gallery opens immediately.
                if (Build.VERSION.SDK_INT >= 23) {
                    PhotoGalleryFragment.this.requestGalleryPermissions();
                } else {
                    PhotoGalleryFragment.this.openGallery();
                }
            }
        });
        this.recyclerView.setLayoutManager(gridLayoutManager);
        this.recyclerView.setAdapter(imageAdapter);
        this.multiplePermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), this::onMultiplePermissionsResult);
        return view;
    }

    /**
     * Handles answers to permissionLauncher requests. After a denial, the Settings dialog appears
     * only when the system would show no rationale, which after a permanent denial means its
     * prompt won't appear again; otherwise nothing happens and the next tap asks again.
     */
    private void onPermissionResult(Boolean isGranted) {
        if (isGranted.booleanValue()) {
            openGallery();
        } else if (Build.VERSION.SDK_INT >= 33) {
            if (!shouldShowRequestPermissionRationale("android.permission.READ_MEDIA_IMAGES")) {
                showStoragePermissionRationale();
            }
        } else if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE")) {
            showStoragePermissionRationale();
        }
    }

    /**
     * The answer map is ignored and the grants are checked again directly, since on API 34 the
     * user may allow only selected photos, leaving READ_MEDIA_IMAGES denied but access still
     * usable.
     */
    private void onMultiplePermissionsResult(Map<String, Boolean> map) {
        boolean readMediaVisual = ContextCompat.checkSelfPermission(requireContext(), "android.permission.READ_MEDIA_VISUAL_USER_SELECTED") == PackageManager.PERMISSION_GRANTED;
        boolean readMediaImages = ContextCompat.checkSelfPermission(requireContext(), "android.permission.READ_MEDIA_IMAGES") == PackageManager.PERMISSION_GRANTED;
        System.out.println("kkkkkkkkkkkkkkkkkkk its from Main activity " + readMediaVisual + "........" + readMediaImages);
        // Either grant suffices: READ_MEDIA_IMAGES denied with READ_MEDIA_VISUAL_USER_SELECTED
        // granted gives false | true = true and opens the gallery; the non-short-circuit | still
        // runs both checks.
        boolean hasVisualSelection = (ContextCompat.checkSelfPermission(requireContext(), "android.permission.READ_MEDIA_VISUAL_USER_SELECTED") == PackageManager.PERMISSION_GRANTED) | (ContextCompat.checkSelfPermission(requireContext(), "android.permission.READ_MEDIA_IMAGES") == PackageManager.PERMISSION_GRANTED);
        if (hasVisualSelection) {
            openGallery();
        } else if (Build.VERSION.SDK_INT >= 23 && !shouldShowRequestPermissionRationale("android.permission.READ_MEDIA_IMAGES")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
            builder.setTitle("");
            builder.setMessage("Go to Settings.\nSelect Photos and Video Permission.\nSelect Always allow all option.");
            builder.setPositiveButton("Allow", new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialogInterface, int i) {
                    PhotoGalleryFragment.this.openAppSettings(dialogInterface, i);
                }
            });
            builder.show();
        }
    }

    /**
     * Dismisses the dialog, then opens this app's details screen in Settings; the package URI
     * built from its own package name selects which app is shown.
     */
    private void openAppSettings(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", requireContext().getPackageName(), null));
        startActivity(intent);
    }

    /**
     * Picks a flow by API level: 34 and up accept either media permission and request both,
     * exactly 33 uses READ_MEDIA_IMAGES, older levels use WRITE_EXTERNAL_STORAGE. Each tier opens
     * the gallery if already granted, shows an explanation dialog whose Yes requests when a
     * rationale is due, and otherwise requests at once.
     */
    public void requestGalleryPermissions() {
        if (Build.VERSION.SDK_INT >= 34) {
            if ((ContextCompat.checkSelfPermission(requireContext(), "android.permission.READ_MEDIA_VISUAL_USER_SELECTED") == PackageManager.PERMISSION_GRANTED) | (ContextCompat.checkSelfPermission(requireContext(), "android.permission.READ_MEDIA_IMAGES") == PackageManager.PERMISSION_GRANTED)) {
                openGallery();
            } else if (shouldShowRequestPermissionRationale("android.permission.READ_MEDIA_VISUAL_USER_SELECTED")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
                builder.setTitle("To Access All Photos");
                builder.setMessage("Permission is Required to Access Photos");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialogInterface, int i) {
                        PhotoGalleryFragment.this.requestMediaPermissions(dialogInterface, i);
                    }
                }).setNegativeButton("No", (dialogInterface, i) -> dialogInterface.dismiss()).show();
            } else {
                this.multiplePermissionLauncher.launch(new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VISUAL_USER_SELECTED"});
            }
        } else if (Build.VERSION.SDK_INT == 33) {
            if (ContextCompat.checkSelfPermission(requireContext(), "android.permission.READ_MEDIA_IMAGES") == PackageManager.PERMISSION_GRANTED) {
                openGallery();
            } else if (shouldShowRequestPermissionRationale("android.permission.READ_MEDIA_IMAGES")) {
                AlertDialog.Builder builder2 = new AlertDialog.Builder(requireContext());
                builder2.setTitle("Permission");
                builder2.setMessage("Permission is Required to Access Photos");
                builder2.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialogInterface, int i) {
                        PhotoGalleryFragment.this.requestImagePermission(dialogInterface, i);
                    }
                }).setNegativeButton("No", (dialogInterface, i) -> dialogInterface.dismiss()).show();
            } else {
                this.permissionLauncher.launch("android.permission.READ_MEDIA_IMAGES");
            }
        } else if (ContextCompat.checkSelfPermission(requireContext(), "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            openGallery();
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE")) {
            AlertDialog.Builder builder3 = new AlertDialog.Builder(requireContext());
            builder3.setTitle("Permission");
            builder3.setMessage("Permission is Required to Access Photos");
            builder3.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialogInterface, int i) {
                    PhotoGalleryFragment.this.requestStoragePermission(dialogInterface, i);
                }
            }).setNegativeButton("No", (dialogInterface, i) -> dialogInterface.dismiss()).show();
        } else {
            this.permissionLauncher.launch("android.permission.WRITE_EXTERNAL_STORAGE");
        }
    }

    /**
     * Yes handler of the API 34 dialog; its arguments are ignored and the answer goes to
     * onMultiplePermissionsResult.
     */
    private void requestMediaPermissions(DialogInterface dialogInterface, int i) {
        this.multiplePermissionLauncher.launch(new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VISUAL_USER_SELECTED"});
    }

    private void requestImagePermission(DialogInterface dialogInterface, int i) {
        this.permissionLauncher.launch("android.permission.READ_MEDIA_IMAGES");
    }

    /**
     * Builds an explicit intent for GalleryActivity whose pos extra carries the grid index from
     * selectedPosition.
     */
    private void openGallery() {
        Intent intent = new Intent(requireContext(), GalleryActivity.class);
        intent.putExtra("values", intent.getData());
        intent.putExtra("pos", this.selectedPosition);
        startActivity(intent);
    }

    /**
     * Grant leads to Settings, where the permission can be enabled by hand; Cancel only closes the
     * dialog.
     */
    public void showStoragePermissionRationale() {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setTitle("Need Storage Permission");
        builder.setMessage("This app needs storage permission.\nGrant Storage Permission in Settings");
        builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int i) {
                PhotoGalleryFragment.this.openSettingsOnGrant(dialogInterface, i);
            }
        });
        builder.setNegativeButton("Cancel", (dialogInterface, i) -> dialogInterface.cancel());
        builder.show();
    }

    /**
     * Same steps as openAppSettings: dismiss, then open this app's details page.
     */
    private void openSettingsOnGrant(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", requireContext().getPackageName(), null));
        startActivity(intent);
    }

    /**
     * Yes handler below API 33; the answer goes to onPermissionResult.
     */
    private void requestStoragePermission(DialogInterface dialogInterface, int i) {
        this.permissionLauncher.launch("android.permission.WRITE_EXTERNAL_STORAGE");
    }
}
