package app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.horoscope.state.SignStore;
import app.prefs.PrefsHelper;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the web stand-in (stubs/with-standin.sh), each test with
 * fresh preferences and the sign 射手座.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void freshState() {
        PrefsHelper.setInstance(null);
        SignStore.INSTANCE.setCurrentSign("射手座");
    }

    /** Lets the app's requests still under way land on their screens before the screens go. */
    @After
    public void destroyActivities() throws InterruptedException {
        awaitRequests();
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
    }

    /** Waits until no request of the app is under way, then runs what their replies posted. */
    protected static void awaitRequests() throws InterruptedException {
        for (int i = 0; i < 400 && Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream).anyMatch(frame ->
                frame.getClassName().startsWith("app.prefs.HttpUtil") || frame.getClassName().startsWith("org.jetbrains.anko")); i++) {
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** The page a FragmentPagerAdapter placed at a position of the pager with that id. */
    protected static Fragment page(FragmentActivity activity, int pagerId, int position) {
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pagerId + ":" + position);
    }

    /** Runs the main looper until the condition holds, so that background replies arrive. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the app's 500 ms guard against double taps pass the next tap. */
    protected static void afterFastClickWindow() throws InterruptedException {
        Thread.sleep(510);
    }

    protected static void offline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    /** What the stand-in answers to a URL, for the values a screen must show. */
    protected static String fetch(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString(StandardCharsets.UTF_8);
        }
    }
}
