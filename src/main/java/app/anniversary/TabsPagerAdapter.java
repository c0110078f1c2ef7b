/*
 * Supplies tabs for a ViewPager with a caller-given count: position 0 builds PhotoPickerFragment,
 * 1 builds PhotoGalleryFragment, and any other position builds GifListFragment.
 */
package app.anniversary;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class TabsPagerAdapter extends FragmentPagerAdapter
{
    int tabCount;

    public TabsPagerAdapter(FragmentManager fm, int numTabs)
    {
        super(fm);
        this.tabCount = numTabs;
    }

    @Override
    public int getCount()
    {
        return this.tabCount;
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        // Titles exist for positions 0 to 2 only; with a count above 3, later tabs get a null
        // title but still a GifListFragment.
        if (position == 0)
            return "Single";

        if (position == 1)
            return "Dual";

        if (position == 2)
            return "Gifts";

        return null;
    }

    @Override
    public Fragment getItem(int position)
    {
        if (position == 0)
            return new PhotoPickerFragment();

        if (position == 1)
            return new PhotoGalleryFragment();

        return new GifListFragment();
    }
}
