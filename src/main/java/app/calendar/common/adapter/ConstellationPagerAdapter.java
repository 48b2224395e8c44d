/*
 * Gives the main ViewPager three fragments and their tab titles: calendar at 0, the fortune page
 * at 1, and the mine page at 2 or any higher position. Titles are stored as string resource ids
 * and are resolved only when asked for, so they follow the context's current resources. The length
 * of TITLES sets the page count.
 */
package app.calendar.common.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.qb.ad.sdk.R;

import app.fortune.CalendarFragment;
import app.fortune.FortuneFragment;
import app.fortune.MineFragment;

/**
 * The main screen's three pages: calendar, signs and mine, titled from string resources.
 */
public final class ConstellationPagerAdapter extends FragmentPagerAdapter {
    private static final int[] TITLES = {R.string.tab_calendar, R.string.tab_fortune, R.string.tab_mine};
    /**
     * Used only to resolve the titles in getPageTitle.
     */
    private final Context context;

    public ConstellationPagerAdapter(FragmentManager fragmentManager, Context context) {
        // Only the current page reaches resumed; the other pages stay started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return CalendarFragment.newInstance("", "");
            case 1:
                return FortuneFragment.Companion.newInstance("", "");
            default:
                return MineFragment.factory.newInstance("", "");
        }
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(TITLES[position]);
    }
}
