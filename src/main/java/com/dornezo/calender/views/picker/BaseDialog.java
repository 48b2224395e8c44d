/*
 * Keeps the Activity and Dialog that picker dialogs share: a subclass sets the activity,
 * initDialog builds an untitled dialog narrower than the screen, show displays it, and dismiss
 * cancels it. Both initDialog and show write the window width, so the width set by show is the one
 * on screen. onClick does nothing here, and subclasses override it.
 */
package com.dornezo.calender.views.picker;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.qb.ad.sdk.R;

import app.prefs.AppUtils;

public class BaseDialog implements View.OnClickListener {
    protected Activity activity;
    protected Dialog dialog;

    static {
        // Main-looper handler, created but not kept
        new Handler(Looper.getMainLooper());
    }

    /**
     * Result callback with the date as plain ints; DatePickerDialog passes the month as 1 to 12,
     * not zero-based.
     */
    public interface OnDateSelectedListener {
        void onDateSelected(int year, int month, int day);

        void onCancel();
    }

    public interface OnDialogActionListener {
        void onConfirm();

        void onCancel();
    }

    /**
     * Does nothing until a dialog has been built.
     */
    public final void dismiss() {
        if (dialog != null) {
            dialog.cancel();
        }
    }

    protected void initDialog() {
        if (activity != null && !activity.isFinishing()) {
            // Builds only once, and only for a live activity; the width is the screen width minus
            // twice dpToPx(activity, 40).
            if (dialog == null) {
                dialog = new Dialog(activity, R.style.transparentFrameWindowStyle);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                Window window = dialog.getWindow();
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = AppUtils.INSTANCE.getScreenWidth(activity) - AppUtils
                        .dpToPx(activity, 40.0F) * 2;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(params);
            }
        }
    }

    public void show() {
        if (dialog != null) {
            if (!dialog.isShowing()) {
                dialog.show();
                Window window = dialog.getWindow();
                WindowManager.LayoutParams params = window.getAttributes();
                // Reapplied after showing with a 42 margin: if the screen width is 1080 and dpToPx
                // returns 126, the width is 1080 - 252 = 828.
                params.width = AppUtils.INSTANCE.getScreenWidth(activity) - AppUtils
                        .dpToPx(activity, 42.0F) * 2;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(params);
            }
        }
    }

    @Override
    public void onClick(View v) {

    }
}
