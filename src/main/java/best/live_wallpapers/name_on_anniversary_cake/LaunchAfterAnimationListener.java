/*
 * Animation listener that, when the click animation ends, opens NameOnCakeLaunch with
 * FLAG_ACTIVITY_CLEAR_TOP, so an existing instance in the task comes forward and the activities
 * above it are finished.
 */
package best.live_wallpapers.name_on_anniversary_cake;

import android.content.Intent;
import android.view.animation.Animation;

class LaunchAfterAnimationListener implements Animation.AnimationListener {
    final GalleryShare share;

    LaunchAfterAnimationListener(GalleryShare screen) {
        share = screen;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Intent intent = new Intent(share.getApplicationContext(), NameOnCakeLaunch.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        share.startActivity(intent);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
