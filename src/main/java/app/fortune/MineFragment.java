/*
 * Serves the settings page. Once the view exists, onActivityCreated makes this fragment the click
 * listener of six rows, and onClick routes each click by view id. Four ids open an activity
 * through one shared startActivity call at the end. The permission row hands the activity to
 * PermissionSettings, the update row only shows a toast, and any other id does nothing.
 */
package app.fortune;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.qb.ad.sdk.R;
import com.dornezo.calender.activity.AboutUsActivity;
import com.dornezo.calender.activity.FeedbackActivity;
import com.dornezo.calender.activity.WebAgreeActivity;
import com.dornezo.calender.activity.WebPricyActivity;

import app.horoscope.main.ViewIds;
import app.prefs.AppUtils;
import app.prefs.PermissionSettings;

import java.util.HashMap;

/**
 * 我的页面：设置列表与反馈、协议等功能入口。
 */
public final class MineFragment extends Fragment implements View.OnClickListener {

    /**
     * Single shared factory; newInstance wraps both parameters into the arguments bundle.
     */
    public static final Factory factory = new Factory();

    private HashMap _$_findViewCache;

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Done here rather than in onCreate because the lookups need the view inflated by
        // onCreateView.
        bindClickListeners();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        if (arguments != null) {
            arguments.getString("param1");
            arguments.getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_mine, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }

    @Override
    public void onClick(View view) {
        Log.e("AppLog", "onClick:" + view);
        Intent intent = null;
        // Guards the getId call below.
        if (view == null) {
            return;
        }
        // Cases that break always leave an Intent for the startActivity below. Cases that return
        // handle the click themselves, so intent is never null when it reaches startActivity.
        switch (view.getId()) {
            case R.id.rl_about_us:
                intent = new Intent(getActivity(), AboutUsActivity.class);
                break;
            case R.id.rl_feedback:
                intent = new Intent(getActivity(), FeedbackActivity.class);
                break;
            case R.id.rl_privacy_agreement:
                intent = new Intent(getActivity(), WebPricyActivity.class);
                // Both agreement screens receive the extra TITLE with the value "URL".
                intent.putExtra("TITLE", "URL");
                break;

            case R.id.rl_authority_management:
                FragmentActivity activity = getActivity();
                // getActivity is null once the fragment is detached, and the click is then
                // ignored.
                if (activity != null) {
                    PermissionSettings.INSTANCE.openPermissionSettings(activity);
                }
                return;
            case R.id.rl_update:
                // Shows the up-to-date message when a network is available and the network-error
                // message otherwise.
                boolean networkAvailable = AppUtils.INSTANCE.isNetworkAvailable(getContext());
                // Only connectivity is checked here, not the version.
                Toast.makeText(getActivity(),
                        networkAvailable ? "已经是最新版本" : "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
                return;
            case R.id.rl_user_agreement:
                intent = new Intent(getActivity(), WebAgreeActivity.class);
                intent.putExtra("TITLE", "URL");
                break;
            default:
                return;
        }
        startActivity(intent);
    }

    /**
     * Called from onDestroyView so that views of a destroyed tree are not reused.
     */
    public void _$_clearFindViewByIdCache() {
        HashMap viewCache = this._$_findViewCache;
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    /**
     * Looks each id up once under getView() and remembers it. Returns null while the fragment has
     * no view.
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
     * Each lookup is cast and used directly, so every one of the six ids must resolve to a
     * RelativeLayout in the inflated layout, or the call throws.
     */
    public final void bindClickListeners() {
        ((RelativeLayout) findViewById(ViewIds.o)).setOnClickListener(this);
        ((RelativeLayout) findViewById(ViewIds.t)).setOnClickListener(this);
        ((RelativeLayout) findViewById(ViewIds.r)).setOnClickListener(this);
        ((RelativeLayout) findViewById(ViewIds.p)).setOnClickListener(this);
        ((RelativeLayout) findViewById(ViewIds.s)).setOnClickListener(this);
        ((RelativeLayout) findViewById(ViewIds.q)).setOnClickListener(this);
    }

    /**
     * The private constructor leaves the static factory field as the only instance.
     */
    public static final class Factory {
        private Factory() {
        }

        public final MineFragment newInstance(String param1, String param2) {
            MineFragment  instance = new MineFragment();
            Bundle bundle = new Bundle();
            bundle.putString("param1", param1);
            bundle.putString("param2", param2);
            instance.setArguments(bundle);
            return instance;
        }
    }

}
