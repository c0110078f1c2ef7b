/*
 * Lets the user choose a frame from a two-column grid of twenty thumbnails, then pick a photo from
 * the device, and opens the PhotoAnniversary screen with both. A thumbnail tap stores its position
 * in a shared field and starts an image picker. The result callback that fires later reads that
 * field, so it must be set before launching. The picked image's URI travels as a string extra
 * named image, and the frame position as an integer extra named val.
 */
package best.live_wallpapers.name_on_anniversary_cake.photo_frames;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

import app.anniversary.IdRes;
import app.anniversary.LayoutRes;
import app.Drawables;

public class PhotoFrame extends AppCompatActivity {

    WeakReference weakSelf;
    RecyclerView recyclerView;
    ImageAdapter adapter;
    /**
     * Grid position of the last tapped frame; written by the adapter callback and read when the
     * picker returns, since the result callbacks receive only the image.
     */
    int selectedPosition;
    int[] frameIds = new int[]{Drawables.frame_thumb_1,Drawables.frame_thumb_2,Drawables.frame_thumb_3,Drawables.frame_thumb_4,Drawables.frame_thumb_5,Drawables.frame_thumb_6,Drawables.frame_thumb_7,Drawables.frame_thumb_8,Drawables.frame_thumb_9,
            Drawables.frame_thumb_10,Drawables.frame_thumb_11,Drawables.frame_thumb_12,Drawables.frame_thumb_13,Drawables.frame_thumb_14,Drawables.frame_thumb_15,Drawables.frame_thumb_16,Drawables.frame_thumb_17,Drawables.frame_thumb_18,Drawables.frame_thumb_19,Drawables.frame_thumb_20};

    public PhotoFrame() {
        weakSelf = new WeakReference(this);
    }

    /**
     * Registered as a field initializer so registration happens before the activity is started,
     * which the Activity Result API requires. A cancelled pick, or one without a data URI, is
     * ignored.
     */
    ActivityResultLauncher pickImage = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            if (result.getData() != null && result.getData().getData() != null) {
                System.out.println("ttttyhh 1");
                Uri imageUri = result.getData().getData();
                Intent intent = new Intent(getApplicationContext(), PhotoAnniversary.class);
                intent.putExtra("image", imageUri.toString());
                intent.putExtra("val", selectedPosition);
                startActivity(intent);
            }
        }
    });

    /**
     * Photo picker launcher; its callback gets the chosen URI directly, or null when the user
     * backs out without choosing, which launchEditor ignores.
     */
    ActivityResultLauncher pickVisualImage = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), uri -> {
        launchEditor(uri);
    });

    /**
     * Makes the same hand-off as the pickImage callback, but starts from a URI the photo picker
     * contract has already extracted.
     */
    private void launchEditor(Uri uri) {
        if (uri != null) {
            System.out.println("ttttyhh 2");
            Intent intent = new Intent(getApplicationContext(), PhotoAnniversary.class);
            intent.putExtra("image", uri.toString());
            intent.putExtra("val", selectedPosition);
            startActivity(intent);
        }
    }

    private void closeScreen(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activityPhotoFrame);
        recyclerView = findViewById(IdRes.frameList);
        findViewById(IdRes.backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeScreen(view);
            }
        });
        // Two columns scrolling vertically, so the twenty thumbnails fill ten rows.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        adapter = new ImageAdapter(PhotoFrame.this, frameIds, new PositionCallback() {
            @Override
            public void onSelected(int id) {
                // Stored before any launch so the picker result knows which frame was tapped.
                selectedPosition = id;
                // Android 14+ uses the system photo picker
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    pickVisualImage.launch(new PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build());
                } else {
                    try {
                        // On older releases the gallery pick intent targets the shared external
                        // image collection. If launching it throws, for example when no app
                        // handles it, a generic get-content request for any image type is tried
                        // through the same launcher.
                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        System.out.println("yutyuyu" + intent);
                        pickImage.launch(intent);
                    } catch (Exception e) {
                        Intent intent = new Intent();
                        intent.setType("image/*");
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        pickImage.launch(intent);
                    }
                }
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
    }

}
