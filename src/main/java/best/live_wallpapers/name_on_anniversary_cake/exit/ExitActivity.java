package best.live_wallpapers.name_on_anniversary_cake.exit;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import best.live_wallpapers.name_on_anniversary_cake.R;

/**
 * Asks before the app closes: Yes returns RESULT_OK, which makes MainActivity finish; No and Back
 * return RESULT_CANCELED.
 */
public class ExitActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        findViewById(R.id.exit_yes).setOnClickListener(v -> {
            setResult(RESULT_OK);
            finish();
        });
        findViewById(R.id.exit_no).setOnClickListener(v -> finish());
    }
}
