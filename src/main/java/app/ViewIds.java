/*
 * Re-exports view ids from the R class of com.qb.ad.sdk as static int fields of package app, each
 * under the same name as its source id, so code in app can read ViewIds.tv_date without importing
 * that R. Each field holds the same int as its R.id counterpart and is set when the class loads.
 * There are no methods and no instances. Renaming a field breaks every reader of it, and renaming
 * a layout id breaks this table.
 */
package app;

import com.qb.ad.sdk.R;

/**
 * View ids of the calendar, history and week/year fortune screens, by the names their callers read.
 */
public final class ViewIds {
    public static final int back_arrow = R.id.back_arrow;
    public static final int iv_left = R.id.iv_left;
    public static final int iv_more = R.id.iv_more;
    public static final int iv_right = R.id.iv_right;
    public static final int monthDateView = R.id.monthDateView;
    public static final int rv_constellation = R.id.rv_constellation;
    public static final int tv_career = R.id.tv_career;
    public static final int tv_date = R.id.tv_date;
    public static final int tv_event_first = R.id.tv_event_first;
    public static final int tv_event_second = R.id.tv_event_second;
    public static final int tv_finance = R.id.tv_finance;
    public static final int tv_fitness = R.id.tv_fitness;
    public static final int tv_job = R.id.tv_job;
    public static final int tv_love = R.id.tv_love;
    public static final int tv_lunar_calendar = R.id.tv_lunar_calendar;
    public static final int tv_lunar_date = R.id.tv_lunar_date;
    public static final int tv_money = R.id.tv_money;
    public static final int tv_more = R.id.tv_more;
    public static final int tv_password_explain = R.id.tv_password_explain;
    public static final int tv_password_info = R.id.tv_password_info;
    public static final int tv_select_date = R.id.tv_select_date;
    public static final int tv_taboo = R.id.tv_taboo;
    public static final int tv_today = R.id.tv_today;
    public static final int tv_week_day = R.id.tv_week_day;
    public static final int weekDayView = R.id.weekDayView;
}
