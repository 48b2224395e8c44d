/*
 * Click listener that closes the screen it was created for, finishing the Context only when it is
 * an Activity; other contexts make clicks do nothing.
 */
package com.dornezo.calender.views;

import android.app.Activity;
import android.content.Context;
import android.view.View;

final class FinishOnClickListener implements View.OnClickListener {

    final Context context;

    FinishOnClickListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        Context context = this.context;
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
