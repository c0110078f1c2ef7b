package app.anniversary;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import best.live_wallpapers.name_on_anniversary_cake.MyApplication;
import best.live_wallpapers.name_on_anniversary_cake.photo_frames.ImageAdapter;
import best.live_wallpapers.name_on_anniversary_cake.photo_frames.PhotoAnniversary;
import best.live_wallpapers.name_on_anniversary_cake.photo_frames.PositionCallback;

import c.a_2;
import c.b_2;

import app.ads.AdManager;

import d.d_2;
import d.g_2;

import java.util.Map;

/**
 * Shows a two-column grid of frames. Choosing one records its position, obtains an image by a
 * route that depends on the SDK level, then opens PhotoAnniversary. The intent carries the image
 * URI string as "image" and the frame position as "val".
 */
public class PhotoPickerFragment extends Fragment
{
    RecyclerView photoRecyclerView;
    ImageAdapter frameAdapter;
    int selectedFrameIndex;
    c.d_2 galleryLauncher;
    
    /**
     * Passed to the adapter with twenty entries. The editor receives the selected position as
     * "val", not a resource ID from this array.
     */
    int[] frameIds = {
        ResourceIds.frame1, ResourceIds.frame2, ResourceIds.frame3, ResourceIds.frame4,
        ResourceIds.frame5, ResourceIds.frame6, ResourceIds.frame7, ResourceIds.frame8,
        ResourceIds.frame9, ResourceIds.frame10, ResourceIds.frame11, ResourceIds.frame12,
        ResourceIds.frame13, ResourceIds.frame14, ResourceIds.frame15, ResourceIds.frame16,
        ResourceIds.frame17, ResourceIds.frame18, ResourceIds.frame19, ResourceIds.frame20
    };

    /**
     * Initialized during construction, so the application instance must already exist when this
     * fragment is created.
     */
    AdManager progressController = MyApplication.getInstance().getUserManager();
    
    c.d_2 pickImageLauncher = this.H(new g_2(),
        new b_2()
        {
            @Override
            public void a(Object result)
            {
                handleResult((a_2) result);
            }

            public void handleResult(a_2 result)
            {
                // Runs first, even for a cancelled pick, so it always undoes the setShowing(true)
                // made in pickImage.
                progressController.setShowing(false);

                // A cancelled pick, or one without a data URI, opens nothing.
                if (result.a() != null && result.a().getData() != null)
                {
                    Uri selectedUri = result.a().getData();

                    Intent editorIntent = new Intent(t(), PhotoAnniversary.class);
                    editorIntent.putExtra("image", selectedUri.toString());
                    // Read when the result arrives, so it is the frame chosen before the pick
                    // started.
                    editorIntent.putExtra("val", PhotoPickerFragment.this.selectedFrameIndex);

                    startActivity(editorIntent);
                }
            }
        }
    );

    c.d_2 cameraPermissionLauncher = this.H(
        new d_2(), this::onImagePicked
    );

    private void openEditor(Uri uri)
    {
        Intent editorIntent = new Intent(t(), PhotoAnniversary.class);
        editorIntent.putExtra("image", uri.toString());
        editorIntent.putExtra("val", selectedFrameIndex);

        startActivity(editorIntent);
    }

    private void onImagePicked(Uri uri)
    {
        // A null URI means nothing was chosen and no editor opens. Otherwise openEditor is handed
        // to showAd as its callback.
        if (uri != null)
            this.progressController.showAd(() -> openEditor(uri));
    }

    c.d_2 permissionLauncher = this.H(
            new d.f_2(), this::onPermissionResult
    );

    /**
     * After a denial, false from shouldShowRequestPermissionRationale means the system will not
     * prompt again, so app settings is the remaining route. Below SDK 33 the storage permission is
     * the one requested, so it is the one checked.
     */
    private void onPermissionResult(Boolean isGranted)
    {
        if (isGranted.booleanValue()) {
            pickImage();
            return;
        }

        if (Build.VERSION.SDK_INT < 33) {
            if (!androidx.core.app.b_2.t(t1(), "android.permission.WRITE_EXTERNAL_STORAGE"))
                showStoragePermissionDialog();

            return;
        }

        if (!shouldShowRequestPermissionRationale("android.permission.READ_MEDIA_IMAGES"))
            showStoragePermissionDialog();
    }

    private void openAppSettings(DialogInterface dialog, int which)
    {
        dialog.dismiss();

        // Opens this app's details page in system settings; that action expects a "package" URI.
        Intent settingsIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        settingsIntent.setData(Uri.fromParts("package", this.t().getPackageName(), null));

        startActivity(settingsIntent);
    }

    /**
     * The map argument is not consulted; current permission state is re-read instead.
     */
    private void onPermissionsResult(Map<String, Boolean> permissions)
    {
        boolean readMediaVisual = androidx.core.content.a_2.a(t1(), "android.permission.READ_MEDIA_VISUAL_USER_SELECTED") == 0;
        boolean readMediaImages = androidx.core.content.a_2.a(t1(), "android.permission.READ_MEDIA_IMAGES") == 0;

        System.out.println(" its from Main activity " + readMediaVisual + "........" + readMediaImages);

        int readMediaVisualGranted = androidx.core.content.a_2.a(
            t1(), "android.permission.READ_MEDIA_VISUAL_USER_SELECTED");

        int readMediaImagesGranted = androidx.core.content.a_2.a(
            this.t(), "android.permission.READ_MEDIA_IMAGES");

        // Either check passing is enough to pick: access to user-selected media or to all images.
        if ((readMediaVisualGranted == 0) | (readMediaImagesGranted == 0))
        {
            pickImage();
            return;
        }

        if (Build.VERSION.SDK_INT < 23)
            return;

        if (!shouldShowRequestPermissionRationale("android.permission.READ_MEDIA_IMAGES"))
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(t1());
            builder.setTitle("");
            builder.setMessage("Go to Settings.\nSelect Photos and Video Permission.\nSelect Always allow all option.");

            builder.setPositiveButton("Allow", (dialog, which) -> this.openAppSettings(dialog, which));
        }
    }

    private void requestImagePermission(DialogInterface dialog, int which)
    {
        // The dialog "Yes" handlers repeat the request through permissionLauncher, whose result
        // lands in onPermissionResult.
        this.permissionLauncher.a("android.permission.READ_MEDIA_IMAGES");
    }

    private static void dismissDialog(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }

    private void requestStoragePermission(DialogInterface dialog, int which)
    {
        this.permissionLauncher.a("android.permission.WRITE_EXTERNAL_STORAGE");
    }

    private static void dismissStorageDialog(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }

    private static void cancelDialog(DialogInterface dialog, int which)
    {
        dialog.cancel();
    }

    private void openSettingsOnGrant(DialogInterface dialog, int which)
    {
        dialog.dismiss();

        Intent settingsIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        settingsIntent.setData(Uri.fromParts("package", PhotoPickerFragment.this.t1().getPackageName(), null));

        PhotoPickerFragment.this.startActivity(settingsIntent);
    }

    private void pickImage()
    {
        // Cleared in the pick result handler, which runs for both success and cancellation.
        this.progressController.setShowing(true);

        // Both the PICK attempt and the fallback go through pickImageLauncher, so either route
        // ends in the same handler.
        try {
            Intent pickIntent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            this.pickImageLauncher.a(pickIntent);

        } catch (Exception e) {
            // Fall back to a generic content chooser
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction("android.intent.action.GET_CONTENT");

            this.pickImageLauncher.a(intent);
        }
    }

    public void checkPermissionAndPick()
    {
        // SDK 34 and above picks without any permission check. SDK 33 uses READ_MEDIA_IMAGES, and
        // lower levels use WRITE_EXTERNAL_STORAGE.
        if (Build.VERSION.SDK_INT >= 34) {
            pickImage();
            return;
        }

        if (Build.VERSION.SDK_INT == 33)
        {
            if (androidx.core.content.a_2.a(this.t1(), "android.permission.READ_MEDIA_IMAGES") == 0)
            {
                pickImage();
                return;
            }

            // When a rationale is due, a dialog explains before requesting; otherwise the request
            // goes straight out.
            if (this.shouldShowRequestPermissionRationale("android.permission.READ_MEDIA_IMAGES")) {
                (new AlertDialog.Builder(this.t()))
                    .setTitle("Permission")
                    .setMessage("Permission is Required to Access Photos")
                    .setPositiveButton("Yes", (this::requestImagePermission))
                    .setNegativeButton("No", PhotoPickerFragment::dismissDialog)
                    .show();

            } else {
                this.permissionLauncher.a("android.permission.READ_MEDIA_IMAGES");
            }

        } else {
            if (androidx.core.content.a_2.a(this.t1(), "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
                pickImage();
                return;
            }

            if (androidx.core.app.b_2.t(this.t1(), "android.permission.WRITE_EXTERNAL_STORAGE")) {
                (new AlertDialog.Builder(this.t()))
                    .setTitle("Permission")
                    .setMessage("Permission is Required to Access Photos")
                    .setPositiveButton("Yes", (this::requestStoragePermission))
                    .setNegativeButton("No", PhotoPickerFragment::dismissStorageDialog)
                    .show();

            } else {
                this.permissionLauncher.a("android.permission.WRITE_EXTERNAL_STORAGE");
            }
        }
    }

    /**
     * Shown when the system will no longer prompt, so the user is sent to settings instead.
     */
    public void showStoragePermissionDialog()
    {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(t());

        dialogBuilder.setTitle("Need Storage Permission");
        dialogBuilder.setMessage("This app needs storage permission.\nGrant Storage Permission in Settings");

        dialogBuilder.setPositiveButton("Grant", (PhotoPickerFragment.this::openSettingsOnGrant));
        dialogBuilder.setNegativeButton("Cancel", PhotoPickerFragment::cancelDialog);

        dialogBuilder.show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(LayoutRes.fragmentSingle, container, false);

        this.photoRecyclerView = (RecyclerView)rootView.findViewById(IdRes.frameRecycler);

        GridLayoutManager layoutManager = new GridLayoutManager(this.t(), 2, RecyclerView.VERTICAL, false);

        this.frameAdapter = new ImageAdapter(this.t(), this.frameIds, new PositionCallback()
        {
            @Override
            public void onSelected(int position)
            {
                // Stored before any launch, because the result handlers read it later to fill
                // "val".
                PhotoPickerFragment.this.selectedFrameIndex = position;

                // SDK 34 and above uses cameraPermissionLauncher, with the result in
                // onImagePicked. SDK 23 to 33 checks permissions first, and lower levels pick
                // directly.
                if (Build.VERSION.SDK_INT >= 34) {
                    PhotoPickerFragment.this.cameraPermissionLauncher.a(
                        new c.h_2.a_2().b(d_2.c_2.a).a());

                } else if (Build.VERSION.SDK_INT >= 23) {
                    PhotoPickerFragment.this.checkPermissionAndPick();
                    System.out.println("singless 2");

                } else {
                    PhotoPickerFragment.this.pickImage();
                    System.out.println("singless 3");
                }
            }
        });

        this.photoRecyclerView.setLayoutManager(layoutManager);
        this.photoRecyclerView.setAdapter(this.frameAdapter);

        // Created here, unlike the other launchers, which are created in field initializers during
        // construction. Its result goes to onPermissionsResult.
        this.galleryLauncher = this.H(
                new d.e_2(),
                this::onPermissionsResult
        );

        return rootView;
    }
}
