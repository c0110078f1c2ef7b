package best.live_wallpapers.name_on_anniversary_cake.anniversary_reminder;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.BitmapLoader;
import best.live_wallpapers.name_on_anniversary_cake.R;
import gesture.PhotoTouchListener;

/**
 * Crops the photo at "image-path" (a Uri string, or a plain file path from the camera). The photo
 * fills a window of aspectX : aspectY and is dragged and pinched in it; Done writes what the window
 * shows at outputX x outputY as a JPEG and returns RESULT_OK with its path as "image-path".
 */
public class CropActivity extends AppCompatActivity {
    private ImageView photoView;
    private Bitmap photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        Intent intent = getIntent();
        String path = intent.getStringExtra("image-path");
        Uri uri = Uri.parse(path);
        if (uri.getScheme() == null) {
            uri = Uri.fromFile(new File(path));
        }
        try {
            photo = BitmapLoader.load(this, uri, 1000, 1000);
        } catch (IOException e) {
            Toast.makeText(getApplicationContext(), "Photo Error", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        photoView = findViewById(R.id.crop_photo);
        photoView.setImageBitmap(photo);
        // The window is as wide as the screen, e.g. 1080 x 1080 for aspect 1 : 1.
        int width = getResources().getDisplayMetrics().widthPixels;
        photoView.getLayoutParams().height = width * intent.getIntExtra("aspectY", 1) / intent.getIntExtra("aspectX", 1);
        photoView.setOnTouchListener(new PhotoTouchListener());

        findViewById(R.id.crop_cancel).setOnClickListener(v -> finish());
        findViewById(R.id.crop_done).setOnClickListener(v ->
                save(intent.getIntExtra("outputX", width), intent.getIntExtra("outputY", photoView.getHeight())));
    }

    /**
     * Draws the photo through the view's own image matrix, scaled from the window to the output
     * size, so the file shows exactly what the window shows.
     */
    private void save(int outputX, int outputY) {
        Bitmap cropped = Bitmap.createBitmap(outputX, outputY, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(cropped);
        canvas.scale(outputX / (float) photoView.getWidth(), outputY / (float) photoView.getHeight());
        canvas.concat(photoView.getImageMatrix());
        canvas.drawBitmap(photo, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));

        File file = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!cropped.compress(Bitmap.CompressFormat.JPEG, 95, out)) throw new IOException("JPEG not written");
        } catch (IOException e) {
            Toast.makeText(getApplicationContext(), "Could not save the photo", Toast.LENGTH_SHORT).show();
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("image-path", file.getAbsolutePath()));
        finish();
    }
}
