/*
 * Shows a finished image and lets the user share it to a chosen app, go home, or delete it, with
 * an optional native ad card at the top. onCreate reads the image URI from the "uri_path" extra
 * and loads the preview. It also decides whether to reuse a ready ad or load a new one, and wires
 * the buttons. Each share row stores a target code in shareTarget and then calls
 * shareToSelectedTarget, which branches on that code and builds the matching send intent. The home
 * and delete buttons play a click animation, and a listener acts when it ends. onDestroy releases
 * whichever ad view this screen holds.
 */
package best.live_wallpapers.name_on_anniversary_cake;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import app.ads.AdManager;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.lang.ref.WeakReference;
import java.util.List;

public class GalleryShare extends AppCompatActivity {

    /**
     * DeleteConfirmListener uses this reference as the context for its dialog.
     */
    WeakReference<GalleryShare> activityRef = new WeakReference<>(this);

    private boolean layoutReady;

    /**
     * Target code read by shareToSelectedTarget: 1, 2, 3 and 7 are the app-specific branches, 4 is
     * the generic chooser and 5 is mail. Any other value does nothing. The click handlers write it
     * just before the call.
     */
    private int shareTarget;
    /**
     * Set once in onCreate. Every share path sends it as EXTRA_STREAM.
     */
    private Uri imageUri;
    NativeAdView nativeAdView;

    AdManager adLoader;

    /**
     * True only when this screen asked the ad manager for a fresh load instead of reusing a ready
     * ad. onDestroy uses it to decide whether the manager's ad view must be destroyed.
     */
    boolean adFallbackShown;

    public GalleryShare() {
        // Runs at construction, so the application singleton and its ad manager must already
        // exist.
        adLoader = MyApplication.getInstance().getAdManager();
    }


    /**
     * Both NameNotFoundException and any other failure give false, so a failed lookup counts as
     * "not installed".
     */
    private boolean isAppInstalled(String packageName) {
        boolean found = true;
        try {
            getPackageManager().getPackageInfo(packageName, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e1) {
            found = false;
        } catch (Exception e2) {
            found = false;
        }
        return found;
    }

    // region Click Handlers
    private void onHomeClicked(ImageView homeButton, View clickedView) {
        // The home action runs from the listener's onAnimationEnd, so the click animation
        // completes before navigation.
        Animation zoomAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.click_animation);
        homeButton.startAnimation(zoomAnim);
        zoomAnim.setAnimationListener(new LaunchAfterAnimationListener(this));
    }

    private void onDeleteClicked(ImageView deleteButton, View clickedView) {
        Animation zoomAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.click_animation);
        deleteButton.startAnimation(zoomAnim);
        zoomAnim.setAnimationListener(new DeleteConfirmListener(this));
    }

    /**
     * The flag flips once. The global layout listener is never removed, so this runs on every
     * layout pass.
     */
    private void markLayoutReady() {
        if (!layoutReady) {
            layoutReady = true;
        }
    }

    private void onTwitterClicked(View clickedView) {
        shareTarget = 1;
        shareToSelectedTarget();
    }

    private void onInstagramClicked(View clickedView) {
        shareTarget = 2;
        shareToSelectedTarget();
    }

    private void onWhatsAppClicked(View clickedView) {
        shareTarget = 3;
        shareToSelectedTarget();
    }

    private void onFacebookClicked(View clickedView) {
        shareTarget = 7;
        shareToSelectedTarget();
    }

    private void onMoreClicked(View clickedView) {
        shareTarget = 4;
        shareToSelectedTarget();
    }
    // endregion

    public void shareToSelectedTarget() {
        // Each app branch first checks the package is installed and shows a long toast if not.
        // Inside the try, any failure while starting the activity shows a short toast.
        switch (shareTarget) {
            case 1: // Twitter
                if (isAppInstalled("com.twitter.android")) {
                    try {
                        // Case 1 wraps a package-restricted intent in a chooser, so the chooser
                        // lists only matching activities of that package.
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.putExtra(Intent.EXTRA_STREAM, imageUri);
                        intent.setType("image/jpeg");
                        intent.setPackage("com.twitter.android");
                        startActivity(Intent.createChooser(intent, "Share Image"));
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "Internal Error", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Twitter is not currently installed on your phone", Toast.LENGTH_LONG).show();
                }
                break;
            case 2: // Instagram
                if (isAppInstalled("com.instagram.android")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("image/*");
                        intent.putExtra(Intent.EXTRA_STREAM, imageUri);
                        intent.setPackage("com.instagram.android");
                        startActivity(intent);
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "Internal Error", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Instagram is not currently installed on your phone", Toast.LENGTH_LONG).show();
                }
                break;
            case 3: // WhatsApp
                if (isAppInstalled("com.whatsapp")) {
                    try {
                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        shareIntent.setPackage("com.whatsapp");
                        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                        shareIntent.setType("image/jpeg");
                        // Only this branch adds a read grant for the content URI to the intent
                        // itself.
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivity(shareIntent);
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "Internal Error", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "WhatsApp is not currently installed on your phone", Toast.LENGTH_LONG).show();
                }
                break;
            case 7: // Facebook
                if (isAppInstalled("com.facebook.katana")) {
                    try {
                        PackageManager pm = getPackageManager();
                        // The package is looked up again inside the try, so a lookup failure here
                        // shows the catch toast instead of the install toast.
                        pm.getPackageInfo("com.facebook.katana", 0);
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                        shareIntent.setType("image/jpeg");
                        shareIntent.setPackage("com.facebook.katana");
                        startActivity(shareIntent);
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "Facebook Not Updated", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Facebook is not currently installed on your phone", Toast.LENGTH_LONG).show();
                }
                break;
            case 4: // More
                // Case 4 sends a wildcard image type with empty text, leaving the app choice to
                // the system chooser.
                sendShareIntent("image/*", "");
                break;
            case 5: // Mail
                try {
                    Intent emailIntent = new Intent(Intent.ACTION_SEND);
                    emailIntent.setType("plain/text");
                    PackageManager pm = getPackageManager();
                    // The intent carries no grant flag, so read and write access is granted up
                    // front to every package that can handle this plain/text send.
                    List<ResolveInfo> appsList = pm.queryIntentActivities(emailIntent, PackageManager.MATCH_DEFAULT_ONLY);
                    for (ResolveInfo info1: appsList) {
                        String packageName = info1.activityInfo.packageName;
                        grantUriPermission(packageName, imageUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                    // A null URI is left out of the intent, so the mail client opens without an
                    // attachment.
                    if (imageUri != null) {
                        emailIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                    }
                    startActivity(Intent.createChooser(emailIntent, "Sending email..."));
                } catch (Throwable e) {
                    Toast.makeText(getApplicationContext(), "Request failed try again: " + e, Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * Generic chooser path. The image always goes in EXTRA_STREAM, and msg becomes EXTRA_TEXT even
     * when it is empty.
     */
    public void sendShareIntent(String shareType, String msg) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(shareType);
        intent.putExtra(Intent.EXTRA_STREAM, imageUri);
        intent.putExtra(Intent.EXTRA_TEXT, msg);
        startActivity(Intent.createChooser(intent, "Share to"));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_share);

        final CardView topContainer = findViewById(R.id.llTopLayoutmain);
        // The ad card is removed entirely when offline or when the ad manager is disabled.
        // Otherwise one of two ad paths below fills it.
        if(!MyApplication.isNetworkConnected(this.getApplicationContext()) || !adLoader.isEnabled()){
            topContainer.setVisibility(View.GONE);
        }else{
            // Initialize Ad
            FrameLayout adContainer = findViewById(R.id.nativedualadview);
            TextView advText = findViewById(R.id.AdvText);
            // With no holder or an unready ad, a fresh load is requested and the flag marks that
            // onDestroy must release it. Otherwise the ready ad is shown in a newly inflated view.
            if (adLoader.nativeAdHolder == null || !adLoader.nativeAdHolder.getReady()) {
                adFallbackShown = true;
                adLoader.loadNativeAdInto(adContainer, advText);
            } else {
                // The layout is inflated without attaching it to the container, and the ad view is
                // found inside the inflated tree.
                nativeAdView = ((LayoutInflater) this.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.nativedualadview, adContainer, false).findViewById(R.id.exitadnative);
                adLoader.displayNativeAd(adContainer, nativeAdView, advText, adLoader.nativeAdHolder.getNativeAd());
            }

        }

        Animation buttonAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move);

        // Uri.parse rejects null, so the launching intent must supply "uri_path".
        imageUri = Uri.parse(getIntent().getStringExtra("uri_path"));

        ImageView demo = findViewById(R.id.demo);
        // Glide first shows a 0.6-scale thumbnail, then the full image, with the placeholder until
        // either arrives.
        Glide.with(getApplicationContext()).load(imageUri).placeholder(R.drawable.placeholder)
                .thumbnail(0.6f).into(demo);

        // Home button
        final ImageView homeButton = findViewById(R.id.home);
        homeButton.setOnClickListener(v -> onHomeClicked(homeButton, v));

        // Without a true "delete" extra, the button is made INVISIBLE, so it keeps its place in
        // the layout.
        boolean showDelete = getIntent().getBooleanExtra("delete", false);
        final ImageView deleteButton = findViewById(R.id.delete);
        if (!showDelete) {
            deleteButton.setVisibility(View.INVISIBLE);
        }
        deleteButton.setOnClickListener(v -> onDeleteClicked(deleteButton, v));

        CardView cardContent = findViewById(R.id.cardViewContent);
        ViewTreeObserver cardObserver = cardContent.getViewTreeObserver();
        cardObserver.addOnGlobalLayoutListener(() -> markLayoutReady());

        final LinearLayout twitter = findViewById(R.id.share_in_twitter);
        final LinearLayout instagram = findViewById(R.id.share_in_instagram);
        final LinearLayout whatsApp = findViewById(R.id.share_in_whatsapp);
        final LinearLayout facebook = findViewById(R.id.share_in_facebook);
        final LinearLayout more = findViewById(R.id.share_in_more);

        // One Animation object drives all five rows, so they move in step.
        twitter.startAnimation(buttonAnim);
        instagram.startAnimation(buttonAnim);
        whatsApp.startAnimation(buttonAnim);
        facebook.startAnimation(buttonAnim);
        more.startAnimation(buttonAnim);

        twitter.setOnClickListener(v -> onTwitterClicked(v));
        instagram.setOnClickListener(v -> onInstagramClicked(v));
        whatsApp.setOnClickListener(v -> onWhatsAppClicked(v));
        facebook.setOnClickListener(v -> onFacebookClicked(v));
        more.setOnClickListener(v -> onMoreClicked(v));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The manager's ad view is destroyed only if this screen started the load. The manager
        // reference is then cleared so it is not released twice.
        if (adFallbackShown && adLoader != null) {
            adLoader.destroyNativeAdView();
            adLoader = null;
        }
        // A reused ad's inflated view is destroyed separately and cleared.
        if (nativeAdView != null) {
            nativeAdView.destroy();
            nativeAdView = null;
        }
    }
}
