/*
 * Copies the listed ids from com.qb.ad.sdk's R into static fields of the same names for code in
 * this package. Each field holds the same int as its source and is set when the class loads.
 */
package app.calendar.common;

import com.qb.ad.sdk.R;

/**
 * View ids of the about, feedback and web pages.
 */
public final class ViewIds {
    public static final int et_feedback = R.id.et_feedback;
    public static final int et_mobile = R.id.et_mobile;
    public static final int iv_404 = R.id.iv_404;
    public static final int title_bar = R.id.title_bar;
    public static final int tv_app_name = R.id.tv_app_name;
    public static final int tv_left = R.id.tv_left;
    public static final int tv_submit = R.id.tv_submit;
    public static final int tv_version = R.id.tv_version;
    public static final int webview = R.id.webview;
}
