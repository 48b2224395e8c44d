/*
 * Robolectric tests for the calendar page, which is the first page of MainActivity's view pager.
 * Each test calls open() first to start MainActivity and cache the page view and its
 * MonthDateView, then reads labels through text(). The tests drive the page with clicks and
 * synthetic touches and compare it against almanac data computed locally with Lunar and Solar.
 * They also compare history-today data against a live fetch, and check what is stored through
 * PrefsHelper. The waitFor calls let asynchronous replies land before the assertions run.
 */
package app.fortune;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornezo.calender.activity.HistoryTodayActivity;
import com.dornezo.calender.activity.MainActivity;
import com.dornezo.calender.bean.CommonListResponse;
import com.dornezo.calender.bean.EventBean;
import com.dornezo.calender.views.MonthDateView;
import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;
import com.qb.ad.sdk.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import app.AppTestBase;
import app.prefs.PrefsHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CalendarTest extends AppTestBase {
    /**
     * Indexed by DayOfWeek.getValue() - 1, so Monday (1) maps to index 0 and Sunday (7) maps to
     * index 6.
     */
    private static final String[] WEEK_DAYS = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};
    /**
     * Read once when the test instance is created, and every expected date is derived from it.
     */
    private final LocalDate today = LocalDate.now();
    private MainActivity main;
    private View view;
    private MonthDateView month;

    /**
     * Must run before text(), tapDay() or any use of month, because it sets the three fields they
     * all read.
     */
    private void open() {
        main = start(MainActivity.class, null);
        view = page(main, R.id.viewpager, 0).requireView();
        month = view.findViewById(R.id.monthDateView);
    }

    private String text(int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Sends a DOWN and an UP at the same point 50 ms apart, so the view sees one complete tap.
     */
    private void tap(View target, float x, float y) {
        long now = SystemClock.uptimeMillis();
        target.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        target.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Taps a day of the shown month where MonthDateView draws it: six weeks, Sunday first. */
    private void tapDay(LocalDate day) {
        // Index of the day in a Sunday-first grid. DayOfWeek % 7 turns Sunday (7) into 0, so it
        // gives the first day's column. For example, if the month starts on a Wednesday (3), the
        // 10th gets cell 3 + 9 = 12, which is column 5 of row 1.
        int cell = day.withDayOfMonth(1).getDayOfWeek().getValue() % 7 + day.getDayOfMonth() - 1;
        // Taps the centre of the cell. With cell 12, x = 5.5 × width / 7 and y = 1.5 × height / 6.
        tap(month, (cell % 7 + 0.5f) * month.getWidth() / 7, (cell / 7 + 0.5f) * month.getHeight() / 6);
    }

    @Test
    public void monthOpensOnTodayMovesByMonthAndSelectsATappedDay() {
        open();
        assertEquals(today.toString(), month.getSelectDate());
        assertEquals(today.getYear() + "年" + today.getMonthValue() + "月" + today.getDayOfMonth() + "日", text(R.id.tv_select_date));
        assertEquals(WEEK_DAYS[today.getDayOfWeek().getValue() - 1], text(R.id.tv_week_day));

        // iv_right moves one month forward, keeping the selected day of the month.
        view.findViewById(R.id.iv_right).performClick();
        assertEquals(today.plusMonths(1).toString(), month.getSelectDate());
        view.findViewById(R.id.iv_left).performClick();
        view.findViewById(R.id.iv_left).performClick();
        // Mirrors the day clamping of each step rather than using today.minusMonths(1). For
        // example, from Jan 31 the steps give Feb 28 (or 29), then Jan 28, then Dec 28, not Dec
        // 31.
        LocalDate back = today.plusMonths(1).minusMonths(1).minusMonths(1);
        assertEquals(back.toString(), month.getSelectDate());
        assertEquals(WEEK_DAYS[back.getDayOfWeek().getValue() - 1], text(R.id.tv_week_day));
        view.findViewById(R.id.tv_today).performClick();
        assertEquals(today.toString(), month.getSelectDate());

        // Picks the 1st, or the 28th when today is the 1st. Every month has both days, and the
        // picked day always differs from the current selection.
        LocalDate other = today.withDayOfMonth(today.getDayOfMonth() == 1 ? 28 : 1);
        tapDay(other);
        assertEquals(other.toString(), month.getSelectDate());
        assertEquals(other.getYear() + "年" + other.getMonthValue() + "月" + other.getDayOfMonth() + "日", text(R.id.tv_select_date));
    }

    @Test
    public void almanacOfTheDayAndOfATappedDayIsShownAndStored() throws Exception {
        open();
        // The almanac arrives asynchronously, so the test waits until the fitness label is filled.
        waitFor(() -> !text(R.id.tv_fitness).isEmpty());
        assertAlmanac(today);
        // The reply is stored under the ISO date key and must be a successful one (error_code 0).
        assertTrue(PrefsHelper.Companion.obtain(main).getString(today.toString()).contains("\"error_code\":0"));

        LocalDate other = today.withDayOfMonth(today.getDayOfMonth() == 1 ? 28 : 1);
        tapDay(other);
        Lunar lunar = Solar.fromYmd(other.getYear(), other.getMonthValue(), other.getDayOfMonth()).getLunar();
        // The fitness label is already filled from today, so the test waits specifically for the
        // taboo list of the tapped day.
        waitFor(() -> text(R.id.tv_taboo).equals(String.join(" ", lunar.getDayJi())));
        assertAlmanac(other);
    }

    /**
     * Builds every expected label from the local Lunar conversion, so the page must agree with
     * that library for the given day.
     */
    private void assertAlmanac(LocalDate day) {
        Lunar lunar = Solar.fromYmd(day.getYear(), day.getMonthValue(), day.getDayOfMonth()).getLunar();
        assertEquals(lunar.getMonthInChinese() + "月" + lunar.getDayInChinese(), text(R.id.tv_lunar_calendar));
        assertEquals(lunar.getYearInGanZhi() + "(" + lunar.getYearShengXiao() + ")年", text(R.id.tv_lunar_date));
        assertEquals(String.join(" ", lunar.getDayYi()), text(R.id.tv_fitness));
        assertEquals(String.join(" ", lunar.getDayJi()), text(R.id.tv_taboo));
    }

    @Test
    public void storedAlmanacIsShownWithoutARequestAndOnlySuccessIsStored() throws Exception {
        open();
        waitFor(() -> !text(R.id.tv_fitness).isEmpty());
        CalendarFragment calendar = (CalendarFragment) page(main, R.id.viewpager, 0);
        PrefsHelper prefs = PrefsHelper.Companion.obtain(main);
        // Seeds a stored successful reply. fetchLunarInfo must then show it at once, with no wait.
        // The lunar label keeps only the month-and-day part of yinli, after the year.
        prefs.putString("2000-01-01", "{\"error_code\":0,\"result\":{\"yinli\":\"己卯(兔)年冬月廿五\",\"yi\":\"嫁娶\",\"ji\":\"出行\"}}");
        calendar.fetchLunarInfo("2000-01-01");
        assertEquals("冬月廿五", text(R.id.tv_lunar_calendar));
        assertEquals("嫁娶", text(R.id.tv_fitness));

        // An impossible date gets a failed reply. The page clears its fields and nothing is
        // written under that key, which reads back as "".
        calendar.fetchLunarInfo("2000-13-45");
        waitFor(() -> text(R.id.tv_fitness).isEmpty());
        assertEquals("", text(R.id.tv_lunar_calendar));
        assertEquals("", prefs.getString("2000-13-45"));
    }

    @Test
    public void repliesThatLandAfterTheCalendarIsGoneAreDropped() throws Exception {
        open();
        waitFor(() -> !text(R.id.tv_fitness).isEmpty());
        CalendarFragment calendar = (CalendarFragment) page(main, R.id.viewpager, 0);
        // Starts both kinds of request and then detaches the fragment before either reply is
        // handled.
        calendar.loadHistory();
        calendar.fetchLunarInfo(today.minusDays(1).toString());
        main.getSupportFragmentManager().beginTransaction().detach(calendar).commitNow();
        // Waits until a reply has been posted to the main looper, so the replies really arrive
        // after the view is gone. The test passes only if handling them neither throws nor
        // recreates the view.
        waitFor(() -> !shadowOf(Looper.getMainLooper()).isIdle());
        awaitRequests();
        assertNull(calendar.getView());
    }

    @Test
    public void datePickerMovesTheCalendarAndFollowsTheMonthsLength() throws Exception {
        open();
        // Tapping the date label opens the picker dialog.
        view.findViewById(R.id.tv_select_date).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        NumberPicker years = dialog.findViewById(R.id.number_picker_year);
        NumberPicker months = dialog.findViewById(R.id.number_picker_month);
        NumberPicker days = dialog.findViewById(R.id.number_picker_date);
        years.setValue(2024);
        months.setValue(1);
        // NumberPicker.setValue does not notify listeners, so the month change is delivered by
        // hand with the old and new values.
        shadowOf(months).getOnValueChangeListener().onValueChange(months, 12, 1);
        days.setValue(31);
        months.setValue(2);
        shadowOf(months).getOnValueChangeListener().onValueChange(months, 1, 2);
        // 2024 is a leap year. Moving from January 31 to February must shrink the day range to 29
        // and clamp the selected day from 31 to 29.
        assertEquals(29, days.getMaxValue());
        assertEquals(29, days.getValue());
        // Lets time pass before the OK click, so that click is not dropped as too quick.
        afterFastClickWindow();
        dialog.findViewById(R.id.tv_ok).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("2024-02-29", month.getSelectDate());

        view.findViewById(R.id.tv_select_date).performClick();
        Dialog closing = ShadowDialog.getLatestDialog();
        // Closing with iv_close leaves the earlier selection untouched.
        closing.findViewById(R.id.iv_close).performClick();
        assertFalse(closing.isShowing());
        assertEquals("2024-02-29", month.getSelectDate());

        view.findViewById(R.id.tv_select_date).performClick();
        Dialog cancelling = ShadowDialog.getLatestDialog();
        afterFastClickWindow();
        // Cancel behaves differently from close: it returns the calendar to today.
        cancelling.findViewById(R.id.tv_cancel).performClick();
        assertFalse(cancelling.isShowing());
        assertEquals(today.toString(), month.getSelectDate());
    }

    @SuppressWarnings("unchecked")
    private static List<EventBean> todaysEvents() throws Exception {
        // Fetches the same history list the app uses and parses it with the app's own bean, giving
        // the expected order and count.
        return (List<EventBean>) CommonListResponse.fromJson(fetch("https://api.oick.cn/lishi/api.php"), EventBean.class).getResult();
    }

    @Test
    public void historyPreviewShowsTwoEventsAndMoreOpensThemAll() throws Exception {
        open();
        List<EventBean> events = todaysEvents();
        waitFor(() -> !text(R.id.tv_event_second).isEmpty());
        // The preview shows each event as its date, a space, and its title, for the first two
        // events only.
        assertEquals(events.get(0).getDate() + " " + events.get(0).getTitle(), text(R.id.tv_event_first));
        assertEquals(events.get(1).getDate() + " " + events.get(1).getTitle(), text(R.id.tv_event_second));
        view.findViewById(R.id.tv_more).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(HistoryTodayActivity.class.getName(), intent.getComponent().getClassName());
        // The whole list travels to HistoryTodayActivity as pre-formatted lines under the
        // "newData" extra.
        List<String> lines = intent.getStringArrayListExtra("newData");
        assertEquals(events.size(), lines.size());
        assertEquals(text(R.id.tv_event_second), lines.get(1));
    }

    @Test
    public void historyListShowsLinesPassedInOrFetchesThem() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HistoryTodayActivity.class);
        // When non-empty lines are passed in, the list shows exactly those lines and makes no
        // fetch of its own.
        HistoryTodayActivity given = start(HistoryTodayActivity.class,
                intent.putStringArrayListExtra("newData", new ArrayList<>(List.of("1949年10月1日 开国大典"))));
        RecyclerView list = given.findViewById(R.id.rv_constellation);
        assertEquals("1949年10月1日 开国大典", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals(1, list.getAdapter().getItemCount());
        // The header shows today's date in the same year-month-day form as the calendar label.
        assertEquals(today.getYear() + "年" + today.getMonthValue() + "月" + today.getDayOfMonth() + "日",
                ((TextView) given.findViewById(R.id.tv_date)).getText().toString());
        given.findViewById(R.id.back_arrow).performClick();
        assertTrue(given.isFinishing());

        // The same intent is reused with an empty list, which makes the activity fetch the events
        // itself.
        HistoryTodayActivity fetched = start(HistoryTodayActivity.class, intent.putStringArrayListExtra("newData", new ArrayList<>()));
        RecyclerView fetchedList = fetched.findViewById(R.id.rv_constellation);
        waitFor(() -> fetchedList.getAdapter().getItemCount() > 0);
        List<EventBean> events = todaysEvents();
        assertEquals(events.size(), fetchedList.getAdapter().getItemCount());
        assertEquals(events.get(0).getDate() + " " + events.get(0).getTitle(), ((TextView) fetchedList.getChildAt(0)).getText().toString());
    }
}
