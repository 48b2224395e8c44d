/*
 * Robolectric tests for the secondary screens. These include the rows on the "mine" page, the
 * about screen, the feedback form with its 300-character limit, the agreement and privacy pages,
 * and the back button of MyTitleBar. Each test starts its activity through AppTestBase and checks
 * what it starts, shows or toasts. offline() is used to check the network-error path.
 */
package com.dornezo.calender.activity;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.dornezo.calender.views.MyTitleBar;
import com.qb.ad.sdk.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import app.AppTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PagesTest extends AppTestBase {
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void mineRowsOpenTheirScreens() {
        MainActivity main = start(MainActivity.class, null);
        View mine = page(main, R.id.viewpager, 2).requireView();
        // rows and screens are parallel arrays, so each row at index i must open the screen at the
        // same index.
        int[] rows = {R.id.rl_about_us, R.id.rl_feedback, R.id.rl_privacy_agreement, R.id.rl_user_agreement};
        Class<?>[] screens = {AboutUsActivity.class, FeedbackActivity.class, WebPricyActivity.class, WebAgreeActivity.class};
        for (int i = 0; i < rows.length; i++) {
            mine.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        mine.findViewById(R.id.rl_authority_management).performClick();
        Intent settings = shadowOf(main).getNextStartedActivity();
        // The permissions row opens the system app-details settings page for the app's own
        // package.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.qb.ad.sdk", settings.getDataString());
        mine.findViewById(R.id.rl_update).performClick();
        assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());
        // Both update checks are done; only the offline check shows the network-error toast.
        offline();
        mine.findViewById(R.id.rl_update).performClick();
        assertEquals("网络异常，请检查网络", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutShowsAppNameAndVersion() {
        AboutUsActivity about = start(AboutUsActivity.class, null);
        assertEquals("关于我们", text(about, R.id.tv_title));
        assertEquals("星座万年历", text(about, R.id.tv_app_name));
        assertEquals("v1.0.0", text(about, R.id.tv_version));
    }

    @Test
    public void feedbackNeedsTextAndANetwork() {
        FeedbackActivity feedback = start(FeedbackActivity.class, null);
        feedback.findViewById(R.id.tv_submit).performClick();
        // Empty text is refused with a toast and the screen stays open.
        assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("日历很好用");
        // Five characters leave 295, which puts the limit at 300.
        assertEquals("还可以输入295个字", text(feedback, R.id.tv_left));
        feedback.findViewById(R.id.tv_submit).performClick();
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());

        offline();
        FeedbackActivity offline = start(FeedbackActivity.class, null);
        ((EditText) offline.findViewById(R.id.et_feedback)).setText("日历很好用");
        offline.findViewById(R.id.tv_submit).performClick();
        assertEquals("网络异常，请检查网络", ShadowToast.getTextOfLatestToast());
        assertFalse(offline.isFinishing());
    }

    @Test
    public void feedbackStopsAtThreeHundredCharacters() {
        FeedbackActivity feedback = start(FeedbackActivity.class, null);
        EditText text = feedback.findViewById(R.id.et_feedback);
        // After exactly 300 characters the counter reads 0.
        text.setText("字".repeat(300));
        assertEquals("还可以输入0个字", text(feedback, R.id.tv_left));
        text.setSelection(300);
        // Inserting at the end once full is rejected. Both the text and the cursor stay at 300.
        text.getText().insert(300, "多");
        assertEquals("字".repeat(300), text.getText().toString());
        assertEquals(300, text.getSelectionStart());
        // Deleting two characters brings the counter back to 2.
        text.getText().delete(298, 300);
        assertEquals("还可以输入2个字", text(feedback, R.id.tv_left));
    }

    @Test
    public void agreementAndPrivacyPagesLoadTheirManifestUrls() {
        Activity[] pages = {start(WebAgreeActivity.class, null), start(WebPricyActivity.class, null)};
        String[] titles = {"用户协议", "隐私政策"};
        String[] urls = {"http://docs.example/calendar/user.html", "http://docs.example/calendar/privacy.html"};
        for (int i = 0; i < pages.length; i++) {
            // These pages are read by child position: the title is child 0 and the WebView is
            // child 2. Reordering the layout would break these lookups.
            ViewGroup root = (ViewGroup) ((ViewGroup) pages[i].findViewById(android.R.id.content)).getChildAt(0);
            assertEquals(titles[i], ((TextView) root.getChildAt(0)).getText().toString());
            assertEquals(urls[i], shadowOf((WebView) root.getChildAt(2)).getLastLoadedUrl());
        }
    }

    @Test
    public void titleBarBackFinishesUnlessReplaced() {
        AboutUsActivity about = start(AboutUsActivity.class, null);
        about.findViewById(R.id.rl_back).performClick();
        assertTrue(about.isFinishing());

        AboutUsActivity other = start(AboutUsActivity.class, null);
        boolean[] pressed = {false};
        ((MyTitleBar) other.findViewById(R.id.title_bar)).setBackPressListener(v -> pressed[0] = true);
        other.findViewById(R.id.rl_back).performClick();
        assertTrue(pressed[0]);
        assertFalse(other.isFinishing());
    }
}
