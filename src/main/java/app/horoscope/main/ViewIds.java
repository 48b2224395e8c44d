/*
 * Holds view ids from com.qb.ad.sdk's R as static int fields named by a letter or a letter and a
 * digit, and these names do not follow the ids they hold: C holds R.id.tv_color and d0 holds
 * R.id.tv_work. Each field is set when the class loads. Readers go by the letter, so pointing a
 * letter at a different id moves every one of its readers to another view.
 */
package app.horoscope.main;

import com.qb.ad.sdk.R;

/**
 * View ids of the day and month fortune pages and the mine page, under the short names their callers read.
 */
public final class ViewIds {
    public static final int C = R.id.tv_color;
    public static final int D = R.id.tv_comprehensive_score;
    public static final int J = R.id.tv_fortune_score;
    public static final int K = R.id.tv_health;
    public static final int L = R.id.tv_health_score;
    public static final int O = R.id.tv_love;
    public static final int P = R.id.tv_love_score;
    public static final int Q = R.id.tv_lucky_score;
    public static final int T = R.id.tv_matching;
    public static final int U = R.id.tv_money;
    public static final int Z = R.id.tv_summary;
    public static final int d0 = R.id.tv_work;
    public static final int e0 = R.id.tv_work_score;
    public static final int k = R.id.pb_comprehentive;
    public static final int l = R.id.pb_fortune;
    public static final int m = R.id.pb_love;
    public static final int n = R.id.pb_work;
    /**
     * o to t hold the rl_ ids in the alphabetical order of those ids.
     */
    public static final int o = R.id.rl_about_us;
    public static final int p = R.id.rl_authority_management;
    public static final int q = R.id.rl_feedback;
    public static final int r = R.id.rl_privacy_agreement;
    public static final int s = R.id.rl_update;
    public static final int t = R.id.rl_user_agreement;
    public static final int y = R.id.tv_all;
}
