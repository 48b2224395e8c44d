/*
 * Title bar that inflates its own layout and exposes setters for the title text, colors and back
 * action. By default tapping the back area finishes the hosting Activity; setBackPressListener can
 * replace that.
 */
package com.dornezo.calender.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qb.ad.sdk.R;

public final class MyTitleBar extends LinearLayout {

    public MyTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public View mView;
    private RelativeLayout backLayout;

    private TextView mTitleTv;

    private ImageView mBackIv;

    private final void initViews(Context context) {

        // Inflation attaches the layout to this bar, and the child views below are all looked up
        // inside the returned view.
        mView = LayoutInflater.from(context).inflate(R.layout.my_title_bar, this, true).findViewById(R.id.view);

        mBackIv = mView.findViewById(R.id.iv_back);
        backLayout = mView.findViewById(R.id.rl_back);
        backLayout.setOnClickListener(new FinishOnClickListener(context));
        mTitleTv = mView.findViewById(R.id.tv_title);
        // Title size is fixed at 18 sp regardless of the layout.
        mTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
    }

    public final View getMView() {
        return mView;
    }

    /**
     * A null listener is ignored, keeping the finish behavior; otherwise both the icon and the
     * surrounding back area get the new listener.
     */
    public final void setBackPressListener(View.OnClickListener onClickListener) {

        if (onClickListener != null) {
            if (mBackIv != null) {
                mBackIv.setOnClickListener(onClickListener);
                backLayout.setOnClickListener(onClickListener);
            }
        }
    }

    /**
     * Color.parseColor throws IllegalArgumentException for strings it cannot parse.
     */
    public final void setBackgroundColor(String str) {
        mView.setBackgroundColor(Color.parseColor(str));
    }
    /**
     * Only the reference changes; the title and back views found at construction are still the
     * ones used.
     */
    public final void setMView( View view) {
        mView = view;
    }

    public final void setTitleText(String str) {
        mTitleTv.setText(str);
    }

    public final void setTitleTextColor(String str) {
        mTitleTv.setTextColor(Color.parseColor(str));
    }
}
