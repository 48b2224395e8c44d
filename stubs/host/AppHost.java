/*
 * Stand-in for the device: the host part of the README's start command. It launches the app from
 * its launcher activity under Robolectric, taps 同意 in the privacy dialog, lets the splash's 1.2 s
 * pass, and prints what each main tab and each fortune tab shows. It asserts nothing.
 */
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.dornezo.calender.activity.MainActivity;
import com.dornezo.calender.activity.SplashActivity;
import com.qb.ad.sdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppHost {
    @Test
    public void start() throws InterruptedException {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        Dialog privacy = ShadowDialog.getLatestDialog();
        if (privacy != null && privacy.isShowing()) {
            System.out.println("privacy dialog: 同意");
            privacy.findViewById(R.id.tv_ok).performClick();
        }
        // Posted work runs only when the main looper is idled, so the splash's 1.2 s passes by
        // moving the looper's clock forward rather than by waiting.
        shadowOf(Looper.getMainLooper()).idleFor(1200, TimeUnit.MILLISECONDS);
        Intent intent = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ViewPager tabs = main.findViewById(R.id.viewpager);
        for (int i = 0; i < 3; i++) {
            tabs.setCurrentItem(i);
            Fragment page = page(main, R.id.viewpager, i);
            settle(2);
            System.out.println("== " + tabs.getAdapter().getPageTitle(i));
            print(page.requireView());
            if (i == 1) {
                ViewPager fortunes = page.requireView().findViewById(R.id.viewPager);
                for (int j = 0; j < fortunes.getAdapter().getCount(); j++) {
                    fortunes.setCurrentItem(j);
                    settle(2);
                    System.out.println("  -- " + fortunes.getAdapter().getPageTitle(j));
                    print(page.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + j).requireView());
                }
            }
        }
    }

    static Fragment page(FragmentActivity activity, int pagerId, int position) {
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pagerId + ":" + position);
    }

    /** Lets the app's background replies reach the main thread. */
    static void settle(int seconds) throws InterruptedException {
        // The app's background threads run in real time, so each tenth of a second of sleep gives
        // them time to post their replies, and each idle then runs those replies on the main
        // thread.
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }

    static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("    " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup && !(view instanceof ViewPager)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
