/*
 * Shows a two-column grid of 20 frame thumbnails and, when one is tapped, gets an image and opens
 * PhotoAnniversary with the image URI under "image" and the tapped position under "val". The tap
 * stores selectedFrameIndex first, then takes one of three routes by SDK level: the system photo
 * picker, a permission check followed by pickImage, or pickImage directly. The photo picker route
 * hands openEditor to adManager.showAd as a callback. The pickImage route raises adManager's
 * showing flag and opens the editor from pickImageLauncher's callback, which also lowers the flag.
 * The permission branch answers through onPermissionResult.
 */
package app.anniversary;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import best.live_wallpapers.name_on_anniversary_cake.MyApplication;
import best.live_wallpapers.name_on_anniversary_cake.photo_frames.ImageAdapter;
import best.live_wallpapers.name_on_anniversary_cake.photo_frames.PhotoAnniversary;
import best.live_wallpapers.name_on_anniversary_cake.photo_frames.PositionCallback;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;

import app.Drawables;
import app.ads.AdManager;

import java.util.Map;

public class PhotoPickerFragment extends Fragment
{
    RecyclerView photoRecyclerView;
    ImageAdapter frameAdapter;
    /**
     * Written on every thumbnail tap before any picker opens, and read only when an image comes
     * back, so the editor gets the frame from the latest tap.
     */
    int selectedFrameIndex;
    ActivityResultLauncher<String[]> multiplePermissionLauncher;
    
    /**
     * ImageAdapter receives this array and reports a position on tap; that position, not the
     * drawable id, is what reaches the editor as "val".
     */
    int[] frameIds = {
        Drawables.frame_thumb_1, Drawables.frame_thumb_2, Drawables.frame_thumb_3, Drawables.frame_thumb_4,
        Drawables.frame_thumb_5, Drawables.frame_thumb_6, Drawables.frame_thumb_7, Drawables.frame_thumb_8,
        Drawables.frame_thumb_9, Drawables.frame_thumb_10, Drawables.frame_thumb_11, Drawables.frame_thumb_12,
        Drawables.frame_thumb_13, Drawables.frame_thumb_14, Drawables.frame_thumb_15, Drawables.frame_thumb_16,
        Drawables.frame_thumb_17, Drawables.frame_thumb_18, Drawables.frame_thumb_19, Drawables.frame_thumb_20
    };

    /**
     * getInstance() must return an instance when the fragment is constructed, since getAdManager()
     * is called on it right away.
     */
    AdManager adManager = MyApplication.getInstance().getAdManager();
    
    /**
     * Registered in a field initializer, so registration happens while the fragment is being
     * constructed, which the Activity Result API requires before the fragment is created.
     */
    ActivityResultLauncher<Intent> pickImageLauncher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
        new ActivityResultCallback<ActivityResult>()
        {
            @Override
            public void onActivityResult(ActivityResult result)
            {
                handleResult(result);
            }

            public void handleResult(ActivityResult result)
            {
                // Cleared on every result, including a cancel, so the flag raised in pickImage is
                // lowered whenever the chooser returns.
                adManager.setShowing(false);

                // Both the returned Intent and its URI must be present; a cancelled chooser gives
                // no Intent, and then nothing opens.
                if (result.getData() != null && result.getData().getData() != null)
                {
                    Uri selectedUri = result.getData().getData();

                    Intent editorIntent = new Intent(getContext(), PhotoAnniversary.class);
                    // The URI travels as a string; openEditor writes the same two keys, so both
                    // routes hand the editor identical extras.
                    editorIntent.putExtra("image", selectedUri.toString());
                    editorIntent.putExtra("val", PhotoPickerFragment.this.selectedFrameIndex);

                    startActivity(editorIntent);
                }
            }
        }
    );

    /**
     * The photo picker contract needs no storage permission, which is why the SDK 34 and above tap
     * route comes straight here.
     */
    ActivityResultLauncher<PickVisualMediaRequest> pickMediaLauncher = this.registerForActivityResult(
        new ActivityResultContracts.PickVisualMedia(), this::onImagePicked
    );

    private void openEditor(Uri uri)
    {
        Intent editorIntent = new Intent(getContext(), PhotoAnniversary.class);
        editorIntent.putExtra("image", uri.toString());
        editorIntent.putExtra("val", selectedFrameIndex);

        startActivity(editorIntent);
    }

    private void onImagePicked(Uri uri)
    {
        // A null URI means the picker was dismissed without a choice, and then neither showAd nor
        // openEditor runs; otherwise the editor opens only when AdManager invokes the callback.
        if (uri != null)
            this.adManager.showAd(() -> openEditor(uri));
    }

    /**
     * One launcher serves two permissions: checkPermissionAndPick asks for READ_MEDIA_IMAGES on
     * SDK 33 and WRITE_EXTERNAL_STORAGE below it. The result is only a Boolean, so
     * onPermissionResult recovers which permission was asked by repeating the SDK test.
     */
    ActivityResultLauncher<String> permissionLauncher = this.registerForActivityResult(
            new ActivityResultContracts.RequestPermission(), this::onPermissionResult
    );

    private void onPermissionResult(Boolean isGranted)
    {
        if (isGranted.booleanValue()) {
            pickImage();
            return;
        }

        // After a denial, a false rationale result means the system will no longer show its
        // prompt, so the only remaining path is the settings dialog; a true result just ends here.
        if (Build.VERSION.SDK_INT < 33) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), "android.permission.WRITE_EXTERNAL_STORAGE"))
                showStoragePermissionDialog();

            return;
        }

        // The same test on SDK 33 and above, against READ_MEDIA_IMAGES.
        if (!shouldShowRequestPermissionRationale("android.permission.READ_MEDIA_IMAGES"))
            showStoragePermissionDialog();
    }

    private void openAppSettings(DialogInterface dialog, int which)
    {
        dialog.dismiss();

        Intent settingsIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        settingsIntent.setData(Uri.fromParts("package", this.getContext().getPackageName(), null));

        startActivity(settingsIntent);
    }

    private void onPermissionsResult(Map<String, Boolean> permissions)
    {
        boolean readMediaVisual = ContextCompat.checkSelfPermission(requireContext(), "android.permission.READ_MEDIA_VISUAL_USER_SELECTED") == PackageManager.PERMISSION_GRANTED;
        boolean readMediaImages = ContextCompat.checkSelfPermission(requireContext(), "android.permission.READ_MEDIA_IMAGES") == PackageManager.PERMISSION_GRANTED;

        System.out.println(" its from Main activity " + readMediaVisual + "........" + readMediaImages);

        int readMediaVisualGranted = ContextCompat.checkSelfPermission(
            requireContext(), "android.permission.READ_MEDIA_VISUAL_USER_SELECTED");

        int readMediaImagesGranted = ContextCompat.checkSelfPermission(
            this.getContext(), "android.permission.READ_MEDIA_IMAGES");

        if ((readMediaVisualGranted == PackageManager.PERMISSION_GRANTED) | (readMediaImagesGranted == PackageManager.PERMISSION_GRANTED))
        {
            pickImage();
            return;
        }

        if (Build.VERSION.SDK_INT < 23)
            return;

        if (!shouldShowRequestPermissionRationale("android.permission.READ_MEDIA_IMAGES"))
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
            builder.setTitle("");
            builder.setMessage("Go to Settings.\nSelect Photos and Video Permission.\nSelect Always allow all option.");

            builder.setPositiveButton("Allow", (dialog, which) -> this.openAppSettings(dialog, which));
        }
    }

    private void requestImagePermission(DialogInterface dialog, int which)
    {
        // Positive button of the SDK 33 rationale dialog; the answer returns through
        // onPermissionResult.
        this.permissionLauncher.launch("android.permission.READ_MEDIA_IMAGES");
    }

    private static void dismissDialog(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }

    private void requestStoragePermission(DialogInterface dialog, int which)
    {
        // Positive button of the rationale dialog below SDK 33; the answer also returns through
        // onPermissionResult.
        this.permissionLauncher.launch("android.permission.WRITE_EXTERNAL_STORAGE");
    }

    private static void dismissStorageDialog(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }

    private static void cancelDialog(DialogInterface dialog, int which)
    {
        dialog.cancel();
    }

    /**
     * Opens the system details screen for this app through a "package:" URI built from the package
     * name; it does not re-check the permission or pick an image afterwards.
     */
    private void openSettingsOnGrant(DialogInterface dialog, int which)
    {
        dialog.dismiss();

        Intent settingsIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        settingsIntent.setData(Uri.fromParts("package", PhotoPickerFragment.this.requireContext().getPackageName(), null));

        PhotoPickerFragment.this.startActivity(settingsIntent);
    }

    private void pickImage()
    {
        // Raised before launching; only pickImageLauncher's callback lowers it again.
        this.adManager.setShowing(true);

        // If no app handles ACTION_PICK on the media store images URI, launch throws and the catch
        // retries with GET_CONTENT for any image type.
        try {
            Intent pickIntent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            this.pickImageLauncher.launch(pickIntent);

        } catch (Exception e) {
            // Fall back to a generic content chooser
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction("android.intent.action.GET_CONTENT");

            this.pickImageLauncher.launch(intent);
        }
    }

    public void checkPermissionAndPick()
    {
        // The tap handler calls this method only below SDK 34; this branch makes any call on newer
        // devices go to pickImage without a permission request.
        if (Build.VERSION.SDK_INT >= 34) {
            pickImage();
            return;
        }

        // Only SDK 33 exactly uses READ_MEDIA_IMAGES; every lower level goes to the else branch
        // and WRITE_EXTERNAL_STORAGE.
        if (Build.VERSION.SDK_INT == 33)
        {
            if (ContextCompat.checkSelfPermission(this.requireContext(), "android.permission.READ_MEDIA_IMAGES") == PackageManager.PERMISSION_GRANTED)
            {
                pickImage();
                return;
            }

            // True after an earlier plain denial, so the user sees an explanation before the
            // request repeats; otherwise the request goes out at once, and a refusal is handled in
            // onPermissionResult.
            if (this.shouldShowRequestPermissionRationale("android.permission.READ_MEDIA_IMAGES")) {
                (new AlertDialog.Builder(this.getContext()))
                    .setTitle("Permission")
                    .setMessage("Permission is Required to Access Photos")
                    .setPositiveButton("Yes", (this::requestImagePermission))
                    .setNegativeButton("No", PhotoPickerFragment::dismissDialog)
                    .show();

            } else {
                this.permissionLauncher.launch("android.permission.READ_MEDIA_IMAGES");
            }

        } else {
            if (ContextCompat.checkSelfPermission(this.requireContext(), "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                pickImage();
                return;
            }

            if (ActivityCompat.shouldShowRequestPermissionRationale(this.requireActivity(), "android.permission.WRITE_EXTERNAL_STORAGE")) {
                (new AlertDialog.Builder(this.getContext()))
                    .setTitle("Permission")
                    .setMessage("Permission is Required to Access Photos")
                    .setPositiveButton("Yes", (this::requestStoragePermission))
                    .setNegativeButton("No", PhotoPickerFragment::dismissStorageDialog)
                    .show();

            } else {
                this.permissionLauncher.launch("android.permission.WRITE_EXTERNAL_STORAGE");
            }
        }
    }

    /**
     * Called from onPermissionResult when the system prompt can no longer appear; Grant opens app
     * settings, Cancel only closes the dialog.
     */
    public void showStoragePermissionDialog()
    {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());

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

        this.photoRecyclerView = rootView.findViewById(IdRes.frameRecycler);

        // Two columns, scrolling vertically, not reversed.
        GridLayoutManager layoutManager = new GridLayoutManager(this.getContext(), 2, RecyclerView.VERTICAL, false);

        this.frameAdapter = new ImageAdapter(this.getContext(), this.frameIds, new PositionCallback()
        {
            @Override
            public void onSelected(int position)
            {
                // Stored before any launch, because every route reads selectedFrameIndex only when
                // its result comes back.
                PhotoPickerFragment.this.selectedFrameIndex = position;

                // SDK 34 and above uses pickMediaLauncher, with the result in
                // onImagePicked. SDK 23 to 33 checks permissions first, and lower levels pick
                // directly.
                if (Build.VERSION.SDK_INT >= 34) {
                    PhotoPickerFragment.this.pickMediaLauncher.launch(
                        new PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build());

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

        this.multiplePermissionLauncher = this.registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(),
                this::onPermissionsResult
        );

        return rootView;
    }
}
