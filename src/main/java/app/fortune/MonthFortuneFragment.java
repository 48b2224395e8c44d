/*
 * Loads the month fortune for the sign in SignStore, from a same-month copy in preferences or else
 * from the constellation endpoint with type=month. onActivityCreated and each String posted to
 * EventBus while registered start loadFortune. That method either renders the cached reply at once
 * or fetches on a background thread, then hands the reply to the main thread through
 * handleResponse. showMonthFortune caches replies with result code "200" and writes five text
 * fields. Lookups use an id cache emptied in onDestroyView.
 */
package app.fortune;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.qb.ad.sdk.R;
import com.dornezo.calender.bean.MonthFortuneBean;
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
 * 月运势展示页面。
 */
public final class MonthFortuneFragment extends Fragment implements View.OnClickListener {

    /**
     * Single shared factory, built only through its private constructor here.
     */
    public static final Factory factory = new Factory();
    /**
     * Maps view ids to views; cleared in onDestroyView so a new view tree is searched afresh.
     */
    private HashMap _$_findViewCache;

    /**
     * Static entry that the main-thread callback in loadFortune uses to reach the private
     * showMonthFortune.
     */
    public static final void handleResponse(MonthFortuneFragment fragment, String response) {
        fragment.showMonthFortune(response);
    }

    /**
     * Handles both cached and fresh replies, so a cache hit rewrites its own entry. Any failure,
     * such as a null bean from an empty reply or a missing view, is swallowed without a log, and
     * views after the failing line keep their old text.
     */
    private final void showMonthFortune(String response) {
        try {
            MonthFortuneBean monthFortuneBean = new Gson().fromJson(response, MonthFortuneBean.class);
            // Replies with other result codes are not stored, but are still written to the views
            // below.
            if ("200".equals(monthFortuneBean.getResultcode())) {
                PrefsHelper prefs = PrefsHelper.Companion.obtain(getContext());
                if (prefs != null) {
                    // The key is the reply's own sign plus "-MONTH", e.g. "水瓶座-MONTH", so a reply
                    // that lands after another sign was picked stays with its sign. The key plus
                    // "-date" holds the month, and loadFortune serves the entry only in that month.
                    prefs.putString(monthFortuneBean.getName() + "-MONTH", response);
                    prefs.putString(monthFortuneBean.getName() + "-MONTH-date", DateHelper.period("month"));
                }
            }
            // Values are set as received, with no numeric parsing, so unlike the day page no score
            // can throw here.
            TextView tv_money = (TextView) findViewById(ViewIds.U);
            tv_money.setText(monthFortuneBean.getMoney());
            TextView tv_love = (TextView) findViewById(ViewIds.O);
            tv_love.setText(monthFortuneBean.getLove());
            TextView tv_work = (TextView) findViewById(ViewIds.d0);
            tv_work.setText(monthFortuneBean.getWork());
            TextView tv_all = (TextView) findViewById(ViewIds.y);
            tv_all.setText(monthFortuneBean.getAll());
            TextView tv_health = (TextView) findViewById(ViewIds.K);
            tv_health.setText(monthFortuneBean.getHealth());
        } catch (Exception unused) {
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // If either call throws, the load is skipped silently.
        try {
            initViews();
            loadFortune(SignStore.INSTANCE.getCurrentSign());
        } catch (Exception unused) {
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        if (arguments != null) {
            arguments.getString("param1");
            arguments.getString("param2");
        }
        // Paired with unregister in onDestroy. Events arriving after onDestroyView find no view,
        // and the lookups return null into the swallowed catch.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_month, viewGroup, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("AppLog", "onDestroy month:");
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
     * Any String on the default bus reloads for SignStore's current sign. MAIN mode delivers it on
     * the main thread, where views may be touched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMessageEvent(String event) {
        Log.e("AppLog", "onMessageEvent month:" + event);
        try {
            loadFortune(SignStore.INSTANCE.getCurrentSign());
        } catch (Exception unused) { }
    }

    public void _$_clearFindViewByIdCache() {
        HashMap viewCache = this._$_findViewCache;
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    /**
     * Returns null while the fragment has no view, without caching that miss.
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

    public final void initViews() {

    }

    /**
     * name only fills consName in the request. The cache lookup reads the sign from SignStore
     * instead.
     */
    public final void loadFortune(String name) {
        PrefsHelper prefs = PrefsHelper.Companion.obtain(getContext());
        // The period is fixed to month, so keys depend only on the sign. A hit needs the stored
        // stamp to equal DateHelper.period("month") now, and null or "" counts as a miss.
        String cached = prefs != null && DateHelper.period("month").equals(prefs.getString(SignStore.INSTANCE.getCurrentSign() + "-MONTH-date"))
                ? prefs.getString(SignStore.INSTANCE.getCurrentSign() + "-MONTH") : null;
        if (!TextUtils.isEmpty(cached)) {
            showMonthFortune(cached);
        } else {
            // 后台线程请求接口，成功后切回主线程刷新界面
            AsyncKt.doAsync(this, null, asyncContext -> {
                // The sign goes into the query as given; every shown caller passes
                // getCurrentSign().
                String url = "http://web.juhe.cn/constellation/getAll?&key=YOUR_JUHE_API_KEY&consName="
                        + name + "&type=month";
                HttpUtil.INSTANCE.request(url, new ResultCallback<Object>() {
                    @Override
                    public void onSuccess(String result) {
                        Log.e("AppLog", "onSuccess :" + result);
                        // The callback is not assumed to be on the main thread, so the reply
                        // passes through uiThread before any view is touched.
                        AsyncKt.uiThread(asyncContext, fragment -> {
                            handleResponse(MonthFortuneFragment.this, result);
                            return Unit.INSTANCE;
                        });
                    }

                    @Override
                    public void onFailure(String message) {
                        // Only logs; nothing is cached, so the next event or restart requests
                        // again.
                        Log.e("AppLog", "onFailure:" + message);
                    }
                });
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * newInstance stores both parameters as arguments.
     */
    public static final class Factory {
        private Factory() {
        }

        public final MonthFortuneFragment newInstance(String param1, String param2) {
            MonthFortuneFragment instance = new MonthFortuneFragment();
            Bundle bundle = new Bundle();
            bundle.putString("param1", param1);
            bundle.putString("param2", param2);
            instance.setArguments(bundle);
            return instance;
        }
    }
}
