/*
 * Robolectric tests for the sign fortune page, which is the second page of MainActivity's pager.
 * That page holds an inner pager of five period tabs: today, tomorrow, week, month and year.
 * open() selects the page, and tab() selects an inner tab and returns that child fragment's view.
 * reply() fetches the same service directly, so the expected values match what the page should
 * show. The tests check that each tab renders its reply and stores it through PrefsHelper under a
 * sign-and-period key. They also check how the shared SignStore current sign and EventBus posts
 * make the open tabs reload.
 */
package app.fortune;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dornezo.calender.activity.MainActivity;
import com.dornezo.calender.bean.DayFortuneBean;
import com.dornezo.calender.bean.MonthFortuneBean;
import com.dornezo.calender.bean.WeekFortuneBean;
import com.dornezo.calender.bean.YearFortuneBean3;
import com.dornezo.calender.views.DateHelper;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.qb.ad.sdk.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.AppTestBase;
import app.horoscope.state.SignStore;
import app.prefs.PrefsHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FortuneTest extends AppTestBase {
    private static final List<String> SIGNS = List.of("水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座");
    private MainActivity main;
    private FortuneFragment fortune;
    private View view;

    /**
     * Selecting pager item 1 happens before page() so the fortune fragment is created and has a
     * view.
     */
    private void open() {
        main = start(MainActivity.class, null);
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(1);
        fortune = (FortuneFragment) page(main, R.id.viewpager, 1);
        view = fortune.requireView();
    }

    /** Shows a fortune tab and gives its page's view. */
    private View tab(int position) {
        ((ViewPager) view.findViewById(R.id.viewPager)).setCurrentItem(position);
        // Idling the main looper lets the pager attach the newly selected fragment before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", and this
        // lookup depends on that format.
        return fortune.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + position).requireView();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * Parses the live reply for one sign and period with Gson, into the same bean type the page
     * uses.
     */
    private static <T> T reply(String sign, String type, Class<T> bean) throws Exception {
        return new Gson().fromJson(fetch("http://web.juhe.cn/constellation/getAll?&key=YOUR_JUHE_API_KEY&consName=" + sign + "&type=" + type), bean);
    }

    /**
     * Reads the PrefsHelper value for a key; a key that was never written reads as "".
     */
    private String stored(String key) {
        return PrefsHelper.Companion.obtain(main).getString(key);
    }

    @Test
    public void pickingASignShowsItAndReloadsTheOpenPages() throws Exception {
        WeekFortuneBean archer = reply("射手座", "week", WeekFortuneBean.class);
        // Searches for a sign whose weekly money text differs from 射手座. Without that difference,
        // switching to 射手座 later would not visibly change the week page.
        String other = SIGNS.stream().filter(sign -> {
            try {
                return !reply(sign, "week", WeekFortuneBean.class).getMoney().equals(archer.getMoney());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }).findFirst().get();
        SignStore.INSTANCE.setCurrentSign(other);
        open();
        // The week tab first loads for the other sign, set in SignStore before open().
        View week = tab(2);
        waitFor(() -> !text(week, R.id.tv_money).isEmpty());
        assertNotEquals(archer.getMoney(), text(week, R.id.tv_money));

        // The sign grid is hidden until ivToggle is clicked.
        RecyclerView grid = view.findViewById(R.id.rv_constellation);
        assertEquals(View.GONE, grid.getVisibility());
        view.findViewById(R.id.ivToggle).performClick();
        assertEquals(View.VISIBLE, grid.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(12, grid.getAdapter().getItemCount());
        // The grid follows the SIGNS order, so child 10 is 射手座.
        TextView cell = (TextView) grid.getChildAt(10);
        assertEquals("射手座", cell.getText().toString());
        // Picking a cell does several things: it hides the grid, updates the name, date range and
        // icon, stores the sign in SignStore, and reloads the week tab that is already open.
        cell.performClick();
        assertEquals(View.GONE, grid.getVisibility());
        assertEquals("射手座", text(view, R.id.tv_name));
        assertEquals("11.22～12.21", text(view, R.id.tv_date));
        assertEquals(R.drawable.xyrl_sheshou, shadowOf(((ImageView) view.findViewById(R.id.ivToggle)).getDrawable()).getCreatedFromResId());
        assertEquals("射手座", SignStore.INSTANCE.getCurrentSign());
        waitFor(() -> text(week, R.id.tv_money).equals(archer.getMoney()));
        assertEquals(archer.getMoney(), text(week, R.id.tv_money));
    }

    @Test
    public void fortuneTabsAreTodayTomorrowWeekMonthYear() {
        open();
        TabLayout tabs = view.findViewById(R.id.tablayout);
        String[] titles = {"今日", "明日", "本周", "本月", "今年"};
        assertEquals(titles.length, tabs.getTabCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
        }
        // The first child fragment is the day page, so tabs 0 and 1 share that class.
        assertTrue(fortune.getChildFragmentManager().getFragments().get(0) instanceof DayFortuneFragment);
    }

    @Test
    public void dayPagesShowScoresOfTodayAndTomorrowAndStoreThem() throws Exception {
        open();
        // Day pages use lowercase type names, both in the request and in the stored key. Week,
        // month and year keys are uppercase instead.
        String[] types = {"today", "tomorrow"};
        for (int i = 0; i < types.length; i++) {
            DayFortuneBean expected = reply("射手座", types[i], DayFortuneBean.class);
            View day = tab(i);
            waitFor(() -> !text(day, R.id.tv_summary).isEmpty());
            assertEquals(expected.getAll(), text(day, R.id.tv_comprehensive_score));
            // Each score is shown as text and also drives its progress bar, so it must parse as an
            // integer.
            assertEquals(Integer.parseInt(expected.getAll()), ((ProgressBar) day.findViewById(R.id.pb_comprehentive)).getProgress());
            assertEquals(expected.getLove(), text(day, R.id.tv_love_score));
            assertEquals(Integer.parseInt(expected.getLove()), ((ProgressBar) day.findViewById(R.id.pb_love)).getProgress());
            assertEquals(expected.getWork(), text(day, R.id.tv_work_score));
            assertEquals(Integer.parseInt(expected.getWork()), ((ProgressBar) day.findViewById(R.id.pb_work)).getProgress());
            assertEquals(expected.getMoney(), text(day, R.id.tv_fortune_score));
            assertEquals(Integer.parseInt(expected.getMoney()), ((ProgressBar) day.findViewById(R.id.pb_fortune)).getProgress());
            // Health is the one score shown with a trailing percent sign.
            assertEquals(expected.getHealth() + "%", text(day, R.id.tv_health_score));
            assertEquals(expected.getQFriend(), text(day, R.id.tv_matching));
            assertEquals(String.valueOf(expected.getNumber()), text(day, R.id.tv_lucky_score));
            assertEquals(expected.getColor(), text(day, R.id.tv_color));
            assertEquals(expected.getSummary(), text(day, R.id.tv_summary));
            // A stored reply must carry resultcode "200".
            assertTrue(stored("射手座-" + types[i]).contains("\"resultcode\":\"200\""));
        }
    }

    @Test
    public void weekPageShowsTheSignsWeekAndStoresIt() throws Exception {
        open();
        WeekFortuneBean expected = reply("射手座", "week", WeekFortuneBean.class);
        View week = tab(2);
        waitFor(() -> !text(week, R.id.tv_job).isEmpty());
        assertEquals(expected.getMoney(), text(week, R.id.tv_money));
        assertEquals(expected.getLove(), text(week, R.id.tv_love));
        assertEquals(expected.getJob(), text(week, R.id.tv_job));
        assertTrue(stored("射手座-WEEK").contains("\"resultcode\":\"200\""));
    }

    @Test
    public void monthPageShowsTheSignsMonthAndStoresIt() throws Exception {
        open();
        MonthFortuneBean expected = reply("射手座", "month", MonthFortuneBean.class);
        View month = tab(3);
        waitFor(() -> !text(month, R.id.tv_health).isEmpty());
        assertEquals(expected.getMoney(), text(month, R.id.tv_money));
        assertEquals(expected.getLove(), text(month, R.id.tv_love));
        assertEquals(expected.getWork(), text(month, R.id.tv_work));
        assertEquals(expected.getAll(), text(month, R.id.tv_all));
        assertEquals(expected.getHealth(), text(month, R.id.tv_health));
        assertTrue(stored("射手座-MONTH").contains("\"resultcode\":\"200\""));
    }

    @Test
    public void yearPageShowsTheSignsYearAndStoresIt() throws Exception {
        open();
        YearFortuneBean3 expected = reply("射手座", "year", YearFortuneBean3.class);
        View year = tab(4);
        waitFor(() -> !text(year, R.id.tv_finance).isEmpty());
        assertEquals(expected.getMima().getInfo(), text(year, R.id.tv_password_info));
        assertEquals(expected.getMimaText(), text(year, R.id.tv_password_explain));
        assertEquals(expected.getLoveText(), text(year, R.id.tv_love));
        assertEquals(expected.getCareerText(), text(year, R.id.tv_career));
        assertEquals(expected.getFinanceText(), text(year, R.id.tv_finance));
        assertTrue(stored("射手座-YEAR").contains("\"resultcode\":\"200\""));
    }

    @Test
    public void storedFortuneIsShownOnlyInItsPeriodAndOnlySuccessIsStored() throws Exception {
        PrefsHelper prefs = PrefsHelper.Companion.obtain(RuntimeEnvironment.getApplication());
        for (String key : new String[]{"射手座-today", "射手座-WEEK", "射手座-MONTH", "射手座-YEAR"}) {
            // Seeds a successful-looking reply for four periods, each stamped with a past date.
            prefs.putString(key, "{\"resultcode\":\"200\",\"name\":\"射手座\",\"all\":\"1\",\"money\":\"存下的财运\",\"summary\":\"存下的\",\"mima\":{\"info\":\"存下的\"}}");
            prefs.putString(key + "-date", "2000-01-03");
        }
        // Only the week entry is re-stamped with the current period from DateHelper.period. It
        // must therefore be shown as stored, while the other three are refetched.
        prefs.putString("射手座-WEEK-date", DateHelper.period("week"));
        open();
        View week = tab(2);
        // The week page shows the stored text at once, without any waiting.
        assertEquals("存下的财运", text(week, R.id.tv_money));
        View[] pages = {tab(0), tab(3), tab(4)};
        int[] ids = {R.id.tv_summary, R.id.tv_money, R.id.tv_password_info};
        // The fresh values come from live replies, since the seeded text must be replaced on these
        // pages.
        String[] fresh = {reply("射手座", "today", DayFortuneBean.class).getSummary(), reply("射手座", "month", MonthFortuneBean.class).getMoney(),
                reply("射手座", "year", YearFortuneBean3.class).getMima().getInfo()};
        for (int i = 0; i < pages.length; i++) {
            int page = i;
            waitFor(() -> text(pages[page], ids[page]).equals(fresh[page]));
            assertEquals(fresh[i], text(pages[i], ids[i]));
        }

        // 蛇夫座 is not among the twelve signs. Posting it on EventBus makes the open pages reload,
        // and the failed reply clears them and stores nothing.
        SignStore.INSTANCE.setCurrentSign("蛇夫座");
        EventBus.getDefault().post("蛇夫座");
        waitFor(() -> text(pages[1], R.id.tv_money).isEmpty());
        assertEquals("", text(pages[1], R.id.tv_money));
        assertEquals("", stored("蛇夫座-MONTH"));
        assertEquals("", stored("蛇夫座-YEAR"));
    }

    @Test
    public void aReplyIsStoredUnderTheSignItWasAskedFor() throws Exception {
        open();
        View year = tab(4);
        waitFor(() -> !text(year, R.id.tv_finance).isEmpty());
        // Clears the stored year entry so the next write can be observed.
        PrefsHelper.Companion.obtain(main).putString("射手座-YEAR", "");
        ((YearFortuneFragment) fortune.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":4")).loadFortune("射手座");
        // The current sign changes while the request for 射手座 is still in flight. The reply must
        // still be stored under the key of the sign it was requested for.
        SignStore.INSTANCE.setCurrentSign("白羊座");
        waitFor(() -> !stored("射手座-YEAR").isEmpty() || !stored("白羊座-YEAR").isEmpty());
        assertEquals("", stored("白羊座-YEAR"));
        assertTrue(stored("射手座-YEAR").contains("射手座"));
    }
}
