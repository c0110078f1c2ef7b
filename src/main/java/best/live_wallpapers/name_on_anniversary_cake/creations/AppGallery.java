/*
 * Fills a two-page ViewPager from an anonymous FragmentPagerAdapter. The TabLayout takes its tab
 * labels from that adapter's getPageTitle through setupWithViewPager, and the back button finishes
 * the activity.
 */
package best.live_wallpapers.name_on_anniversary_cake.creations;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.ui.SavedGifFragment;
import app.ui.SavedPhotosFragment;

import best.live_wallpapers.name_on_anniversary_cake.R;

import com.google.android.material.tabs.TabLayout;

/**
 * My creations: the saved photos and the saved GIFs, each on its own tab.
 */
public class AppGallery extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_gallery);
        ViewPager pager = findViewById(R.id.gallery_pager);
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page on screen is resumed; the
        // pages beside it stay started.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // The adapter calls getItem only when the FragmentManager holds no fragment for
                // that position yet. Position 0 gives photos and any other position gives GIFs.
                return position == 0 ? new SavedPhotosFragment() : new SavedGifFragment();
            }

            @Override
            public int getCount() {
                // Must agree with the two branches in getItem and getPageTitle.
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(position == 0 ? R.string.my_photos : R.string.my_gifs);
            }
        });
        ((TabLayout) findViewById(R.id.gallery_tabs)).setupWithViewPager(pager);
        // Back only closes this screen; it sets no result.
        findViewById(R.id.gallery_back).setOnClickListener(v -> finish());
    }
}
