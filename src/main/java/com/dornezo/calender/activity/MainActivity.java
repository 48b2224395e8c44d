package com.dornezo.calender.activity;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.qb.ad.sdk.R;

import app.calendar.common.adapter.ConstellationPagerAdapter;
import app.prefs.DateUtil;

import kotlin.jvm.internal.Intrinsics;

public final class MainActivity extends BaseActivity {
    private ConstellationPagerAdapter pagerAdapter;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);
        // Views are found only after setContentView; the checks throw if the layout lacks either
        // id.
        View findViewById = findViewById(R.id.viewpager);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.viewpager)");
        this.viewPager = (ViewPager) findViewById;
        View findViewById2 = findViewById(R.id.sliding_tabs);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(R.id.sliding_tabs)");
        this.tabLayout = (TabLayout) findViewById2;
        this.pagerAdapter = new ConstellationPagerAdapter(getSupportFragmentManager(), getContext());
        ViewPager viewPager2 = this.viewPager;
        ViewPager viewPager3 = null;
        // throwUninitializedPropertyAccessException always throws, so the null assignments after
        // these calls are never used.
        if (viewPager2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewPager");
            viewPager2 = null;
        }
        viewPager2.setAdapter(this.pagerAdapter);
        ViewPager viewPager4 = this.viewPager;
        if (viewPager4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewPager");
            viewPager4 = null;
        }
        // Keeps 3 pages on each side of the current one alive instead of rebuilding them on every
        // swipe.
        viewPager4.setOffscreenPageLimit(3);
        TabLayout tabLayout2 = this.tabLayout;
        if (tabLayout2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tabLayout");
            tabLayout2 = null;
        }
        ViewPager viewPager5 = this.viewPager;
        if (viewPager5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewPager");
        } else {
            viewPager3 = viewPager5;
        }
        // The adapter is already set above, and the tabs are created from it here.
        tabLayout2.setupWithViewPager(viewPager3);
        TabLayout tabLayout3 = this.tabLayout;
        if (tabLayout3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tabLayout");
            tabLayout3 = null;
        }
        tabLayout3.setTabRippleColor(ColorStateList.valueOf(getContext().getResources().getColor(R.color.white)));
        TabLayout tabLayout4 = this.tabLayout;
        if (tabLayout4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tabLayout");
            tabLayout4 = null;
        }
        // Tab titles are set again from the adapter's page titles; a null tab is skipped.
        int tabCount = tabLayout4.getTabCount();
        for (int i = 0; i < tabCount; i++) {
            TabLayout tabLayout5 = this.tabLayout;
            if (tabLayout5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tabLayout");
                tabLayout5 = null;
            }
            TabLayout.Tab tabAt = tabLayout5.getTabAt(i);
            if (tabAt != null) {
                ConstellationPagerAdapter constellationPagerAdapter = this.pagerAdapter;
                // Assigned earlier in this method, so the check cannot fail.
                Intrinsics.checkNotNull(constellationPagerAdapter);
                tabAt.setText(constellationPagerAdapter.getPageTitle(i));
            }
        }
        Log.e("devlog", "constellation:" + DateUtil.helper.getConstellation());
    }
}
