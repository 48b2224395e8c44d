package com.dornezo.calender.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.internal.Intrinsics;

public class BaseActivity extends AppCompatActivity {
    protected Activity activity;
    protected Context context;

    /**
     * Throws until onCreate has set the field; subclasses must call super.onCreate before using
     * it.
     */
    protected final Activity getActivity() {
        Activity activity2 = this.activity;
        if (activity2 != null) {
            return activity2;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mActivity");
        return null;
    }

    protected final Context getContext() {
        Context context2 = this.context;
        if (context2 != null) {
            return context2;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mContext");
        return null;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.activity = this;
        Context applicationContext = getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
        // Holds the application context, not the activity, so getContext carries no activity
        // theme.
        this.context = applicationContext;
        // Transparent status bar with the layout drawn behind it
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            // Integer.MIN_VALUE is FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, which setStatusBarColor
            // needs; FLAG_TRANSLUCENT_STATUS is cleared so the color applies.
            window.addFlags(Integer.MIN_VALUE);
            window.clearFlags(67108864);
            Intrinsics.checkNotNullExpressionValue(window, "window");
            window.setStatusBarColor(0);
            View decorView = window.getDecorView();
            Intrinsics.checkNotNullExpressionValue(decorView, "window.decorView");
            // 1280 is LAYOUT_STABLE with LAYOUT_FULLSCREEN.
            decorView.setSystemUiVisibility(1280);
        }
    }
}
