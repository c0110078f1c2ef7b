/*
 * Declares one callback that receives a chosen position as an int.
 */
package best.live_wallpapers.name_on_anniversary_cake.photo_frames;

public interface PositionCallback {
    void onSelected(int position);
}
