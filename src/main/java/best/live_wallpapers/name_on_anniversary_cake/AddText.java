/*
 * Screen where the user types a name of up to 15 characters that is mirrored live into a preview
 * TextView drawn in a bundled font. Four tabs swap a font-picker or color fragment into one
 * container. An adaptive banner ad loads only when the device is online and the ad manager is
 * enabled. Pressing done returns RESULT_OK to the caller. The static input and preview views are
 * reassigned in every onCreate.
 */
package best.live_wallpapers.name_on_anniversary_cake;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import app.ads.AdManager;

import app.anniversary.IdRes;
import app.anniversary.LayoutRes;
import app.anniversary.StyleRes;

import app.ui.ColorTextFragment;
import app.ui.FontPickerFragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AddText extends AppCompatActivity implements View.OnClickListener {

    TextView styleTab, textureTab, colorTab, fontTab;

    /**
     * Static, so it can be read without an instance. It points at the view of the most recently
     * created AddText.
     */
    public static EditText nameInput;

    public static TextView previewText;

    /**
     * Field initializer: it runs when the activity is constructed, before onCreate, so
     * MyApplication's instance must already exist.
     */
    AdManager adManager = MyApplication.getInstance().getAdManager();

    FrameLayout adContainer;
    AdView adView;


    /**
     * Converts the screen width from pixels to dp by dividing by density, truncating the result.
     * For example, 1080 px at density 2.75 gives 392.7, which becomes 392 dp. That width is passed
     * in to get an anchored adaptive banner for the current orientation.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(getApplicationContext(), adWidth);
    }

    private void onBackClicked(View view) {
        finish();
    }

    /**
     * Uses the window token of whichever view currently has focus, not the clicked view. It does
     * nothing when no view is focused.
     */
    private void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null && getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * The style tab shows the same FontPickerFragment as the font tab. replace removes whatever
     * fragment was in the container.
     */
    private void showStyleFragment(View view) {
        FontPickerFragment fragment = new FontPickerFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(IdRes.fragment_container, fragment);
        transaction.commit();
    }

    /**
     * The texture tab shows the same ColorTextFragment as the color tab.
     */
    private void showTextureFragment(View view) {
        ColorTextFragment fragment = new ColorTextFragment(getApplicationContext());
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(IdRes.fragment_container, fragment);
        transaction.commit();
    }

    private void showFontFragment(View view) {
        FontPickerFragment fragment = new FontPickerFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(IdRes.fragment_container, fragment);
        transaction.commit();
    }

    private void showColorFragment(View view) {
        ColorTextFragment fragment = new ColorTextFragment(getApplicationContext());
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(IdRes.fragment_container, fragment);
        transaction.commit();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == IdRes.done) {
                // Both fields must be non-empty. Because the preview copies the input on every
                // change, the two normally agree.
                if (!previewText.getText().toString().isEmpty() && !nameInput.getText().toString().isEmpty()) {
                    String res = previewText.getText().toString();

                    Intent intent = new Intent();
                    // The extra holds a boolean rather than the string. It is always true here
                    // because the preview text was already checked non-empty.
                    intent.putExtra("text", !res.isEmpty());
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), "Please Enter Something", Toast.LENGTH_SHORT).show();
                }
        } else if (id == IdRes.input_layout) {
                // The input is made focusable, its hint is cleared, and the keyboard is forced
                // open.
                nameInput.setFocusable(true);
                nameInput.setFocusableInTouchMode(true);
                nameInput.setHint("");
                nameInput.requestFocus();

                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_add_text);

        findViewById(IdRes.back).setOnClickListener(this::onBackClicked);

        styleTab = findViewById(IdRes.style_tab);
        textureTab = findViewById(IdRes.texture_tab);
        fontTab = findViewById(IdRes.font_tab);
        colorTab = findViewById(IdRes.color_tab);

        adContainer = findViewById(IdRes.ad_container);
        // The container is hidden when offline or when ads are disabled, so no blank strip
        // remains.
        if (MyApplication.isNetworkConnected(getApplicationContext())) {


            if (adManager.isEnabled()) {

                adView = new AdView(getApplicationContext());
                // The unit id and size are set before loadAd is called.
                adView.setAdUnitId(getString(StyleRes.ad_unit_id));
                adContainer.addView(adView);
                AdRequest adRequest = new AdRequest.Builder().build();

                AdSize adSize = getAdSize();

                adView.setAdSize(adSize);

                adView.loadAd(adRequest);
            } else {
                adContainer.setVisibility(View.GONE);
            }

        } else {
            adContainer.setVisibility(View.GONE);
        }

        previewText = findViewById(IdRes.preview_text);
        previewText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/moon.otf"));

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;

        nameInput = findViewById(IdRes.name_input);
        nameInput.requestFocus();

        findViewById(IdRes.input_layout).setOnClickListener(this);

        RelativeLayout bottomLayout = findViewById(IdRes.bottom_layout);
        ViewGroup.LayoutParams params = bottomLayout.getLayoutParams();
        // The bottom panel takes a quarter of the screen height. For example, 2400 px gives 600
        // px.
        int bottomHeight = (int) (0.25 * height);
        params.height = bottomHeight;

        bottomLayout.setOnClickListener(this::hideKeyboard);

        findViewById(IdRes.done).setOnClickListener(this);

        // The font picker is the fragment shown before any tab is tapped.
        FontPickerFragment fragment = new FontPickerFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(IdRes.fragment_container, fragment);
        transaction.commit();

        styleTab.setOnClickListener(this::showStyleFragment);
        textureTab.setOnClickListener(this::showTextureFragment);
        fontTab.setOnClickListener(this::showFontFragment);
        colorTab.setOnClickListener(this::showColorFragment);

        // Caps input at 15 characters.
        nameInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});

        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Copies the whole input on every change, so the preview always shows the current
                // text.
                previewText.setText(nameInput.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // adView is null when no ad was created, so this cleanup runs only if a banner was built.
        if (adView != null) {
            adView.destroy();
            adView = null;
            adContainer.removeAllViews();
        }
    }
}
