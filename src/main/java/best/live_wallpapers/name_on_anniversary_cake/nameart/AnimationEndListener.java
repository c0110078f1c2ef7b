/*
 * Listens to an animation, ignoring its start and repeat events; once it ends, it asks the owning
 * activity to save its canvas in the background.
 */
package best.live_wallpapers.name_on_anniversary_cake.nameart;

import android.view.animation.Animation;

class AnimationEndListener implements Animation.AnimationListener {
    final NeonNameArtActivity owner;

    AnimationEndListener(NeonNameArtActivity activity) {
        owner = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.saveInBackground();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
