/*
 * Robolectric tests for starting the app and its main screen. SplashActivity shows a consent
 * dialog, stores the choice in PrefsHelper under CONSENT, and opens MainActivity only after a
 * delay, and only once consent is given. The dialog's two links open MdWebViewActivity, which
 * loads a page by URL, shows an error image and a toast when offline, and hands other URL schemes
 * to other apps. MainActivity's three tabs are checked against its pager pages.
 */
package com.dornezo.calender.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.qb.ad.sdk.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.AppTestBase;
import app.fortune.CalendarFragment;
import app.fortune.FortuneFragment;
import app.fortune.MineFragment;
import app.horoscope.state.SignStore;
import app.prefs.DateUtil;
import app.prefs.PrefsHelper;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LaunchTest extends AppTestBase {
    /**
     * Preference key holding whether consent was given. It must match the key the splash screen
     * reads and writes.
     */
    private static final String CONSENT = "sp_have_show_privacy_dialog";

    @Test
    public void consentOpensMainOnceAndIsRemembered() throws Exception {
        // With no stored sign, the splash screen fills SignStore from
        // DateUtil.helper.getConstellation().
        SignStore.INSTANCE.setCurrentSign("");
        SplashActivity splash = start(SplashActivity.class, null);
        assertEquals(DateUtil.helper.getConstellation(), SignStore.INSTANCE.getCurrentSign());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Lets time pass before the OK click so the click is not dropped.
        afterFastClickWindow();
        dialog.findViewById(R.id.tv_ok).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(PrefsHelper.Companion.obtain(splash).getBoolean(CONSENT));
        // At 1100 ms MainActivity has not yet started. After another 100 ms it has, so the delay
        // lies between 1100 and 1200 ms.
        shadowOf(Looper.getMainLooper()).idleFor(1100, MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(100, MILLISECONDS);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        SplashActivity again = start(SplashActivity.class, null);
        // The latest dialog is still the earlier one, which proves no new consent dialog was shown
        // on the second launch.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idleFor(1200, MILLISECONDS);
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void declineFinishesAndAsksAgainNextTime() throws Exception {
        SplashActivity splash = start(SplashActivity.class, null);
        afterFastClickWindow();
        // Declining finishes the splash screen, stores no consent, and starts nothing even after
        // the delay has passed.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertTrue(splash.isFinishing());
        assertFalse(PrefsHelper.Companion.obtain(splash).getBoolean(CONSENT));
        shadowOf(Looper.getMainLooper()).idleFor(1200, MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void agreementLinkOpensItsPage() throws Exception {
        SplashActivity splash = start(SplashActivity.class, null);
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.tv_content);
        Spanned text = (Spanned) content.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // The dialog text holds exactly two clickable links. Each link passes its own visible word
        // as the TITLE extra.
        assertEquals(2, links.length);
        for (ClickableSpan link : links) {
            String word = text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString();
            afterFastClickWindow();
            link.onClick(content);
            Intent intent = shadowOf(splash).getNextStartedActivity();
            assertEquals(word, intent.getStringExtra("TITLE"));
            MdWebViewActivity page = start(MdWebViewActivity.class, intent);
            assertEquals(word, ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
            WebView webView = page.findViewById(R.id.webview);
            // The user agreement link loads the user page and the other link loads the privacy
            // page. While online, the error image stays hidden.
            assertEquals("用户协议".equals(word) ? "http://docs.example/calendar/user.html" : "http://docs.example/calendar/privacy.html",
                    shadowOf(webView).getLastLoadedUrl());
            assertEquals(View.GONE, page.findViewById(R.id.iv_404).getVisibility());
        }
    }

    @Test
    public void webPageOfflineShowsErrorAndOtherSchemesGoToOtherApps() {
        offline();
        Intent intent = new Intent().putExtra("TITLE", "用户协议").putExtra("URL", "http://docs.example/calendar/user.html");
        // The component is set explicitly because this intent is built without a Context.
        MdWebViewActivity page = start(MdWebViewActivity.class, intent.setClassName("com.qb.ad.sdk", MdWebViewActivity.class.getName()));
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_404).getVisibility());
        WebView webView = page.findViewById(R.id.webview);
        assertEquals(View.INVISIBLE, webView.getVisibility());
        assertEquals("网络异常，请检查网络", ShadowToast.getTextOfLatestToast());

        // Returning true means the WebView does not load a non-http URL itself. Instead, an
        // ACTION_VIEW intent with that same URL is started.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "mailto:help@docs.example"));
        Intent other = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, other.getAction());
        assertEquals("mailto:help@docs.example", other.getDataString());
    }

    @Test
    public void mainShowsThreeTabsThatSwitchPages() {
        MainActivity main = start(MainActivity.class, null);
        TabLayout tabs = main.findViewById(R.id.sliding_tabs);
        ViewPager pager = main.findViewById(R.id.viewpager);
        assertEquals(3, tabs.getTabCount());
        assertEquals("日历", tabs.getTabAt(0).getText().toString());
        assertEquals("星座", tabs.getTabAt(1).getText().toString());
        assertEquals("我的", tabs.getTabAt(2).getText().toString());
        // The pager order must be calendar, then fortune, then mine, matching the tab titles.
        assertTrue(page(main, R.id.viewpager, 0) instanceof CalendarFragment);
        assertTrue(page(main, R.id.viewpager, 1) instanceof FortuneFragment);
        assertTrue(page(main, R.id.viewpager, 2) instanceof MineFragment);
        // Selecting a tab moves the pager to the same index.
        tabs.getTabAt(2).select();
        assertEquals(2, pager.getCurrentItem());
        tabs.getTabAt(1).select();
        assertEquals(1, pager.getCurrentItem());
    }
}
