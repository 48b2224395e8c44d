/*
 * Main screen: a ViewPager fed by ConstellationPagerAdapter, with a TabLayout bound to it. After
 * binding, each tab's label is set again from the adapter's page titles. The current constellation
 * from DateUtil is then logged.
 */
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
        View findViewById = findViewById(R.id.viewpager);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.viewpager)");
        this.viewPager = (ViewPager) findViewById;
        View findViewById2 = findViewById(R.id.sliding_tabs);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(R.id.sliding_tabs)");
        this.tabLayout = (TabLayout) findViewById2;
        // Uses the application context from BaseActivity, so super.onCreate must have run before
        // this line.
        this.pagerAdapter = new ConstellationPagerAdapter(getSupportFragmentManager(), getContext());
        viewPager.setAdapter(this.pagerAdapter);
        // Keeps three pages on each side of the current one alive instead of ViewPager's default
        // of one, so nearby fragments are not rebuilt when swiping.
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabRippleColor(ColorStateList.valueOf(getContext().getResources().getColor(R.color.white)));
        int tabCount = tabLayout.getTabCount();
        // setupWithViewPager has already made one tab per adapter page. This loop rewrites each
        // tab's text and skips any index where getTabAt returns null.
        for (int i = 0; i < tabCount; i++) {
            TabLayout.Tab tabAt = tabLayout.getTabAt(i);
            if (tabAt != null) {
                tabAt.setText(pagerAdapter.getPageTitle(i));
            }
        }
        Log.e("devlog", "constellation:" + DateUtil.helper.getConstellation());
    }
}
