/*
 * Supplies a ViewPager's five fortune pages and their tab titles. Positions 0 and 1 both build a
 * day page and differ only in the first argument, then week, month and year follow. TITLES must
 * stay in the order of the switch in getItem, and its length sets the page count.
 */
package app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.fortune.DayFortuneFragment;
import app.fortune.MonthFortuneFragment;
import app.fortune.WeekFortuneFragment;
import app.fortune.YearFortuneFragment;

/**
 * The fortune pages: today and tomorrow (param1 is the request's type), week, month and year.
 */
public final class FortuneTabAdapter extends FragmentPagerAdapter {
    private static final String[] TITLES = {"今日", "明日", "本周", "本月", "今年"};

    public FortuneTabAdapter(FragmentManager fragmentManager) {
        // Only the visible page is resumed and the others stay started, so work done in onResume
        // runs for the shown tab alone.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return DayFortuneFragment.factory.newInstance("today", "");
            case 1:
                return DayFortuneFragment.factory.newInstance("tomorrow", "");
            case 2:
                return WeekFortuneFragment.Companion.newInstance("", "");
            case 3:
                return MonthFortuneFragment.factory.newInstance("", "");
            default:
                // Position 4; getCount keeps positions within 0 to 4.
                return YearFortuneFragment.Companion.newInstance("", "");
        }
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
