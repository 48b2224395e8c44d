/*
 * Checks library-level pieces one at a time: HttpUtil's callback results, AppUtils' double-tap
 * guard, JSON round trips of the two list responses, the text getters of two fortune beans,
 * a_2.wrap's expected results, the main pager's swipe blocking and BackArrowView's measured sizes.
 * Through AppTestBase, each test starts with fresh preferences and leaves with requests awaited
 * and activities destroyed. The request helper turns HttpUtil's asynchronous callback into one
 * blocking string, so each outcome can be compared with assertEquals.
 */
package app;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View.MeasureSpec;

import androidx.appcompat.view.ContextThemeWrapper;

import com.dornezo.calender.activity.MainActivity;
import com.dornezo.calender.bean.CommonListResponse;
import com.dornezo.calender.bean.CommonListResponse2;
import com.dornezo.calender.bean.DayFortuneBean2;
import com.dornezo.calender.bean.EventBean;
import com.dornezo.calender.bean.YearFortuneBean3;
import com.dornezo.calender.views.BackArrowView;
import com.dornezo.calender.views.NoScrollViewPager;
import com.google.android.material.theme.a.a_2;
import com.google.gson.Gson;
import com.qb.ad.sdk.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import app.callback.ResultCallback;
import app.prefs.AppUtils;
import app.prefs.HttpUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class LibraryTest extends AppTestBase {
    /**
     * The same URL gives both the expected body, read directly by fetch, and HttpUtil's reply, so
     * the comparison does not depend on what the server returns.
     */
    private static final String HISTORY = "https://api.oick.cn/lishi/api.php";

    /** What HttpUtil hands its callback: "ok: body" or "failure: message". */
    private static String request(String url) throws Exception {
        // Completed by whichever callback runs first; the 20 s get throws TimeoutException if
        // neither runs, so the test fails instead of hanging.
        CompletableFuture<String> result = new CompletableFuture<>();
        HttpUtil.INSTANCE.request(url, new ResultCallback<Object>() {
            @Override
            public void onSuccess(String body) {
                result.complete("ok: " + body);
            }

            @Override
            public void onFailure(String message) {
                result.complete("failure: " + message);
            }
        });
        return result.get(20, TimeUnit.SECONDS);
    }

    @Test
    public void httpUtilGivesTheBodyByLinesOrTheStatusOrTheError() throws Exception {
        // The test requires the body followed by CR LF; for example, a body "x" must arrive as
        // "ok: x\r\n".
        assertEquals("ok: " + fetch(HISTORY) + "\r\n", request(HISTORY));
        // For a missing path, the expected failure message is only the status code.
        assertEquals("failure: 404", request("https://api.oick.cn/lishi/nothing.php"));
        // Port 1 on localhost refuses the connection; only the start of the message is checked,
        // since the rest can vary.
        assertTrue(request("http://localhost:1/").startsWith("failure: Connection refused"));
    }

    @Test
    public void fastClickWindowRunsFromTheLastAcceptedClick() throws Exception {
        // Sleeping past the window first keeps a click accepted by an earlier test from rejecting
        // this one.
        afterFastClickWindow();
        assertFalse(AppUtils.INSTANCE.isFastClick());
        Thread.sleep(100);
        assertTrue(AppUtils.INSTANCE.isFastClick());
        Thread.sleep(420);
        // 100 + 420 = 520 ms after the accepted click, so the call passes; if the rejected call at
        // 100 ms had restarted the window, only 420 ms would have passed and it would still be
        // rejected.
        assertFalse(AppUtils.INSTANCE.isFastClick());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void listResponsesReadAndWriteTheirElementType() {
        // toJson must give this exact string back, so key order and values such as the quoted "1"
        // must match its output.
        String json = "{\"code\":\"1\",\"day\":\"10/1\",\"result\":[{\"date\":\"1949年10月1日\",\"title\":\"开国大典\"}]}";
        // The cast to the parameterised type is unchecked, which the method's SuppressWarnings
        // covers; CommonListResponse2.fromJson needs no cast.
        CommonListResponse<EventBean> one = (CommonListResponse<EventBean>) CommonListResponse.fromJson(json, EventBean.class);
        assertEquals("开国大典", one.getResult().get(0).getTitle());
        assertEquals(json, one.toJson(EventBean.class));
        CommonListResponse2<EventBean> two = CommonListResponse2.fromJson(json, EventBean.class);
        assertEquals("1949年10月1日", two.getResult().get(0).getDate());
        assertEquals(json, two.toJson(EventBean.class));
    }

    @Test
    public void yearBeanJoinsItsLines() {
        YearFortuneBean3 year = new Gson().fromJson(
                "{\"career\":[\"a\",\"b\"],\"finance\":[],\"love\":[\"c\",null],\"mima\":{\"info\":\"i\"}}", YearFortuneBean3.class);
        assertEquals("a\nb", year.getCareerText());
        assertEquals("", year.getFinanceText());
        assertEquals("c\nnull", year.getLoveText());
        assertEquals("", year.getMimaText());
        assertEquals("", new YearFortuneBean3().getMimaText());
    }

    @Test
    public void dayBean2FindsTheFirstEntryOfEachLabel() {
        DayFortuneBean2 day = new Gson().fromJson("{\"newslist\":[{\"type\":\"综合指数\",\"content\":\"80\"},"
                + "{\"type\":\"综合指数\",\"content\":\"10\"},{\"type\":\"幸运颜色\"},{\"type\":\"今日概述\",\"content\":\"好\"}]}", DayFortuneBean2.class);
        assertEquals("80", day.getALl());
        assertEquals("null", day.getColor());
        assertEquals("好", day.getSummary());
        assertEquals("", day.getLove());
        assertEquals("", new DayFortuneBean2().getALl());
    }

    @Test
    public void themeOverlayWrapsOnceAndAppliesTheViewsTheme() {
        Context context = RuntimeEnvironment.getApplication();
        // With neither attribute set, wrap is expected to return the same context object.
        assertSame(context, a_2.wrap(context, Robolectric.buildAttributeSet().build(), 0, 0));
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.materialThemeOverlay, "@style/ThemeOverlay.MaterialComponents.Dark")
                .addAttribute(R.attr.theme, "@style/TabLayoutTextStyle").build();
        Context wrapped = a_2.wrap(context, attrs, 0, 0);
        assertEquals(R.style.ThemeOverlay_MaterialComponents_Dark, ((ContextThemeWrapper) wrapped).getThemeResId());
        TypedValue textColor = new TypedValue();
        assertTrue(wrapped.getTheme().resolveAttribute(android.R.attr.textColor, textColor, true));
        // textColor must come from the view's app:theme, while the wrapper's own theme id is the
        // overlay.
        assertEquals(context.getColor(R.color.primary), textColor.data);
        // Wrapping an already wrapped context is expected to return it unchanged, so repeated
        // wraps do not stack.
        assertSame(wrapped, a_2.wrap(wrapped, attrs, 0, 0));
    }

    @Test
    public void mainPagerIgnoresSwipes() {
        NoScrollViewPager pager = start(MainActivity.class, null).findViewById(R.id.viewpager);
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0);
        assertFalse(pager.onInterceptTouchEvent(down));
        // A down event is refused both for interception and for handling, so a swipe cannot start.
        assertFalse(pager.onTouchEvent(down));
        pager.setCurrentItem(2);
        // Changing the page from code still works.
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void backArrowKeepsExactSizesAndCapsOthersAtOneHundredPixels() {
        BackArrowView arrow = new BackArrowView(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().addAttribute(R.attr.arrowStyle, "2").build());
        arrow.measure(MeasureSpec.makeMeasureSpec(500, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(40, MeasureSpec.EXACTLY));
        // An AT_MOST width of 500 gives 100, while the EXACTLY height keeps 40.
        assertEquals(100, arrow.getMeasuredWidth());
        assertEquals(40, arrow.getMeasuredHeight());
        arrow.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(60, MeasureSpec.AT_MOST));
        assertEquals(100, arrow.getMeasuredWidth());
        // UNSPECIFIED gives 100, and an AT_MOST of 60, below the 100 cap, gives 60.
        assertEquals(60, arrow.getMeasuredHeight());
    }
}
