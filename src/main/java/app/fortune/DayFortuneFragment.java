/*
 * Renders one fortune reply per period, taking a same-period copy from preferences when one exists
 * and otherwise fetching JSON from the constellation endpoint. A load starts in onActivityCreated
 * and again for every String posted to EventBus while the fragment is registered, between onCreate
 * and onDestroy. loadFortune either renders the cached reply at once or requests it on a
 * background thread and hands the reply to the main thread through handleResponse. showDayFortune
 * then caches replies with result code "200" and fills the views. View lookups go through a
 * per-fragment id cache that onDestroyView empties.
 */
package app.fortune;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.qb.ad.sdk.R;
import com.dornezo.calender.bean.DayFortuneBean;
import com.dornezo.calender.views.DateHelper;

import app.horoscope.main.ViewIds;
import app.callback.ResultCallback;
import app.prefs.HttpUtil;
import app.prefs.PrefsHelper;
import app.horoscope.state.SignStore;

import org.jetbrains.anko.AsyncKt;

import kotlin.Unit;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows one period's fortune for the sign held in SignStore. The argument param1 is kept in
 * this.type and serves as both the request type and the cache key suffix.
 */
public final class DayFortuneFragment extends Fragment implements View.OnClickListener {

    /**
     * The private constructor leaves this the single Factory, so fragments are built through
     * factory.newInstance.
     */
    public static final Factory factory = new Factory();
    /**
     * Maps view ids to views found under getView(). It is created on the first lookup and cleared
     * in onDestroyView so that a new view tree is searched afresh.
     */
    private HashMap _$_findViewCache;

    /**
     * Null when the fragment has no arguments; string concatenation and String.valueOf then both
     * turn it into "null" in cache keys and requests.
     */
    private String type;

    /**
     * Static entry that the main-thread callback in loadFortune uses to reach the private
     * showDayFortune.
     */
    public static final void handleResponse(DayFortuneFragment fragment, String response) {
        fragment.showDayFortune(response);
    }

    /**
     * Serves both fresh and cached replies, so a cache hit also rewrites its own entry with a
     * fresh period stamp.
     */
    private final void showDayFortune(String response) {
        try {
            DayFortuneBean dayFortuneBean = new Gson().fromJson(response, DayFortuneBean.class);
            // A reply with any other result code is not stored, but it still goes to the views
            // below.
            if ("200".equals(dayFortuneBean.getResultcode())) {
                PrefsHelper prefs = PrefsHelper.Companion.obtain(getContext());
                if (prefs != null) {
                    // This key must match the one read in loadFortune. For example, "水瓶座" and a
                    // sign of "X" give "水瓶座-X". The sign is the reply's own, so a reply that lands
                    // after another sign was picked stays with its sign; the key plus "-date" holds
                    // the day it was stored on.
                    prefs.putString(dayFortuneBean.getName() + '-' + this.type, response);
                    prefs.putString(dayFortuneBean.getName() + '-' + this.type + "-date", DateHelper.period(this.type));
                }
            }
            ProgressBar pb_comprehentive = (ProgressBar) findViewById(ViewIds.k);
            Log.e("AppLog", "pb_comprehentive:" + pb_comprehentive);
            // A null score becomes 0 (a null all gives progress 0). A non-numeric score throws,
            // the catch logs it, and every view after the throw keeps its old content.
            pb_comprehentive.setProgress(Integer.parseInt(dayFortuneBean.getAll() != null ? dayFortuneBean.getAll() : "0"));

            TextView tv_comprehensive_score = (TextView) findViewById(ViewIds.D);
            tv_comprehensive_score.setText(dayFortuneBean.getAll());

            ProgressBar pb_love = (ProgressBar) findViewById(ViewIds.m);
            pb_love.setProgress(Integer.parseInt(dayFortuneBean.getLove() != null ? dayFortuneBean.getLove() : "0"));

            TextView tv_love_score = (TextView) findViewById(ViewIds.P);
            tv_love_score.setText(dayFortuneBean.getLove());

            ProgressBar pb_work = (ProgressBar) findViewById(ViewIds.n);
            pb_work.setProgress(Integer.parseInt(dayFortuneBean.getWork() != null ? dayFortuneBean.getWork() : "0"));

            TextView tv_work_score = (TextView) findViewById(ViewIds.e0);
            tv_work_score.setText(dayFortuneBean.getWork());

            ProgressBar pb_fortune = (ProgressBar) findViewById(ViewIds.l);
            pb_fortune.setProgress(Integer.parseInt(dayFortuneBean.getMoney() != null ? dayFortuneBean.getMoney() : "0"));
            TextView tv_fortune_score = (TextView) findViewById(ViewIds.J);
            tv_fortune_score.setText(dayFortuneBean.getMoney());

            TextView tv_health_score = (TextView) findViewById(ViewIds.L);
            // Health alone gets "%" appended, so "80" shows as "80%".
            tv_health_score.setText(dayFortuneBean.getHealth() + "%");

            TextView tv_matching = (TextView) findViewById(ViewIds.T);
            tv_matching.setText(dayFortuneBean.getQFriend());

            TextView tv_lucky_score = (TextView) findViewById(ViewIds.Q);
            tv_lucky_score.setText(String.valueOf(dayFortuneBean.getNumber()));

            TextView tv_color = (TextView) findViewById(ViewIds.C);
            tv_color.setText(dayFortuneBean.getColor());

            TextView tv_summary = (TextView) findViewById(ViewIds.Z);
            tv_summary.setText(dayFortuneBean.getSummary());
        } catch (Exception e2) {
            // A null view (no view yet, or after onDestroyView), a null bean from an empty reply,
            // or a bad number all end here with only a log line.
            Log.e("AppLog", "pb_comprehentive:" + ((ProgressBar) findViewById(ViewIds.k)) + "     e:" + e2.getMessage());
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        // The view exists by now, so a cache hit can fill it at once. Exceptions are swallowed so
        // that a failed load leaves the views as inflated.
        super.onActivityCreated(bundle);
        Log.e("AppLog", "onActivityCreated:" + this.type);
        try {
            loadFortune(SignStore.INSTANCE.getCurrentSign(), String.valueOf(this.type));
        } catch (Exception unused) { }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Arguments persist across fragment recreation, so type is restored here after a
            // restore too.
            this.type = arguments.getString("param1");
            arguments.getString("param2");
            Log.e("AppLog", "param1:" + this.type);
        }
        // Paired with unregister in onDestroy. Events can still arrive after onDestroyView; the
        // lookups then return null and showDayFortune's catch absorbs the failure.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_day, viewGroup, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("AppLog", "onDestroy :" + this.type);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Any String on the default bus reloads for the sign SignStore holds now; the payload is only
     * logged. MAIN mode delivers it where the views can be touched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMessageEvent(String event) {
        Log.e("AppLog", "onMessageEvent:" + this.type + "  " + event);
        try {
            loadFortune(SignStore.INSTANCE.getCurrentSign(), String.valueOf(this.type));
        } catch (Exception unused) { }
    }

    public void _$_clearFindViewByIdCache() {
        HashMap viewCache = this._$_findViewCache;
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    /**
     * Returns null while the fragment has no view, without caching that miss. A null from the root
     * lookup is stored but still counts as a miss on the next call.
     */
    public View findViewById(int viewId) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) _$_findViewCache.get(viewId);
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(viewId);
            this._$_findViewCache.put(viewId, view);
        }
        return view;
    }

    /**
     * name fills consName and type fills type. The cache key ignores both and uses SignStore and
     * this.type instead. On a cache hit from the same day, no request is made.
     */
    public final void loadFortune(String name, String type) {
        PrefsHelper prefs = PrefsHelper.Companion.obtain(getContext());
        // A hit needs the stored period string to equal DateHelper.period(this.type) now. A stale
        // or absent stamp yields null, and TextUtils.isEmpty treats null and "" alike as a miss.
        String cached = prefs != null && DateHelper.period(this.type).equals(prefs.getString(SignStore.INSTANCE.getCurrentSign() + '-' + this.type + "-date"))
                ? prefs.getString(SignStore.INSTANCE.getCurrentSign() + '-' + this.type) : null;
        if (!TextUtils.isEmpty(cached)) {
            // Runs synchronously on the caller's thread, which is the main thread both from
            // onActivityCreated and from the MAIN-mode subscriber.
            showDayFortune(cached);
        } else {
            // 后台线程请求接口，成功后切回主线程刷新界面
            AsyncKt.doAsync(this, null, asyncContext -> {
                // name and type go into the query as given; both callers pass getCurrentSign() and
                // this.type.
                String url = "http://web.juhe.cn/constellation/getAll?&key=YOUR_JUHE_API_KEY&consName="
                        + name + "&type=" + type;
                HttpUtil.INSTANCE.request(url, new ResultCallback<Object>() {
                    @Override
                    public void onSuccess(String result) {
                        Log.e("AppLog", "onSuccess :" + result);
                        // The callback is not assumed to run on the main thread, so the reply goes
                        // through uiThread on the doAsync context before any view is touched.
                        AsyncKt.uiThread(asyncContext, fragment -> {
                            handleResponse(DayFortuneFragment.this, result);
                            return Unit.INSTANCE;
                        });
                    }

                    @Override
                    public void onFailure(String message) {
                        // Only logs; nothing is cached and the views stay as they were, so the
                        // next load requests again.
                        Log.e("AppLog", "onFailure:" + message);
                    }
                });
                return Unit.INSTANCE;
            });
        }
    }

    public static final class Factory {
        private Factory() {
        }

        /**
         * param1 becomes this.type in onCreate.
         */
        public final DayFortuneFragment newInstance(String param1, String param2) {
            DayFortuneFragment instance = new DayFortuneFragment();
            Bundle bundle = new Bundle();
            bundle.putString("param1", param1);
            bundle.putString("param2", param2);
            // onCreate reads these arguments back.
            instance.setArguments(bundle);
            return instance;
        }
    }
}
