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
import com.dornezo.calender.bean.YearFortuneBean3;
import com.dornezo.calender.views.DateHelper;

import app.ViewIds;
import app.callback.ResultCallback;
import app.horoscope.state.SignStore;
import app.prefs.HttpUtil;
import app.prefs.PrefsHelper;

import org.jetbrains.anko.AsyncKt;

import java.util.HashMap;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows the current sign's yearly fortune. A copy stored this year is used when there is one;
 * otherwise it is fetched and stored once the reply has resultcode "200".
 */
public final class YearFortuneFragment extends Fragment implements View.OnClickListener {
    public static final Companion Companion = new Companion();
    private HashMap cachedViews;

    public YearFortuneFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_year, viewGroup, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("dev", "onDestroy year:");
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the map makes later lookups go through getView() again instead of returning views
        // found earlier.
        clearCachedViews();
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        try {
            initData();
            loadFortune(SignStore.INSTANCE.getCurrentSign());
        } catch (Exception exc) {
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle bundle2 = getArguments();
        if (bundle2 != null) {
            bundle2.getString("param1");
            bundle2.getString("param2");
        }
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMessageEvent(String str) {
        Log.e("dev", "onMessageEvent  year:" + str);
        try {
            loadFortune(SignStore.INSTANCE.getCurrentSign());
        } catch (Exception unused) {
        }
    }

    public final void initData() {
    }

    public void clearCachedViews() {
        HashMap hashMap = this.cachedViews;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    // Looks views up once by id and keeps them until the view is destroyed
    public View getCachedView(int i) {
        if (this.cachedViews == null) {
            this.cachedViews = new HashMap();
        }
        View view = (View) this.cachedViews.get(i);
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                // Nothing is cached on this path, so a later call with the same id tries again.
                return null;
            }
            view = rootView.findViewById(i);
            // A null result from findViewById is stored too, but get() then returns null, so that
            // id is looked up again on the next call.
            this.cachedViews.put(i, view);
        }
        return view;
    }

    public final void loadFortune(String str) {
        PrefsHelper obtain = PrefsHelper.Companion.obtain(getContext());
        // The key is the current sign plus "-YEAR", so "Leo" gives "Leo-YEAR", and the key plus
        // "-date" holds the year it was stored in. A copy from another year, a missing key ("")
        // and a null helper (null) all lead to a fetch.
        String string = obtain != null && DateHelper.period("year").equals(obtain.getString(SignStore.INSTANCE.getCurrentSign() + "-YEAR-date"))
                ? obtain.getString(SignStore.INSTANCE.getCurrentSign() + "-YEAR") : null;
        if (!TextUtils.isEmpty(string)) {
            // A stored copy serves the rest of the year it was stored in.
            renderFortune(string);
        } else {
            // Requests in the background and renders the result back on the UI thread
            AsyncKt.doAsync(this, null, asyncContext -> {
                String url = "http://web.juhe.cn/constellation/getAll?&key=YOUR_JUHE_API_KEY&consName="
                        + str + "&type=year";
                HttpUtil.INSTANCE.request(url, new ResultCallback<Object>() {
                    @Override
                    public void onSuccess(String result) {
                        Log.e("dev", "onSuccess :" + result);
                        AsyncKt.uiThread(asyncContext, it -> {
                            renderFortune(result);
                            return Unit.INSTANCE;
                        });
                    }

                    @Override
                    public void onFailure(String msg) {
                        // Nothing is rendered or stored on failure, and the views keep their
                        // previous text.
                        Log.e("dev", "onFailure:" + msg);
                    }
                });
                return Unit.INSTANCE;
            });
        }
    }

    private final void renderFortune(String str) {
        try {
            YearFortuneBean3 yearFortuneBean3 = new Gson().fromJson(str, YearFortuneBean3.class);
            // Only a reply with resultcode "200" is stored, so any other reply is fetched again on
            // the next load. It is still rendered below. It is stored under its own sign, which
            // stays right when another sign was picked while it was under way.
            if ("200".equals(yearFortuneBean3.getResultcode())) {
                PrefsHelper obtain = PrefsHelper.Companion.obtain(getContext());
                if (obtain != null) {
                    obtain.putString(yearFortuneBean3.getName() + "-YEAR", str);
                    obtain.putString(yearFortuneBean3.getName() + "-YEAR-date", DateHelper.period("year"));
                }
            }
            // Malformed JSON, a null bean or a null view makes a line here throw. The catch drops
            // it, so the remaining fields stay unchanged.
            TextView textView = (TextView) getCachedView(ViewIds.tv_password_info);
            YearFortuneBean3.YearPassword mima = yearFortuneBean3.getMima();
            // A missing mima object or info shows as an empty string instead of throwing.
            String info = mima != null ? mima.getInfo() : null;
            textView.setText(info != null ? info : "");
            TextView textView2 = (TextView) getCachedView(ViewIds.tv_password_explain);
            textView2.setText(yearFortuneBean3.getMimaText());
            TextView textView3 = (TextView) getCachedView(ViewIds.tv_love);
            textView3.setText(yearFortuneBean3.getLoveText());
            TextView textView4 = (TextView) getCachedView(ViewIds.tv_career);
            textView4.setText(yearFortuneBean3.getCareerText());
            TextView textView5 = (TextView) getCachedView(ViewIds.tv_finance);
            textView5.setText(yearFortuneBean3.getFinanceText());
        } catch (Exception unused) {
        }
    }

    @Override
    public void onClick(View view) {
    }

    public static final class Companion {
        private Companion() {
        }

        public final YearFortuneFragment newInstance(String str, String str2) {
            YearFortuneFragment yearFortuneFragment = new YearFortuneFragment();
            Bundle bundle = new Bundle();
            bundle.putString("param1", str);
            bundle.putString("param2", str2);
            yearFortuneFragment.setArguments(bundle);
            return yearFortuneFragment;
        }
    }
}
