/*
 * Shows statistics at route /app/statistics as three tabs, day, month and history, each one a
 * fragment in a NoSlidingViewPager driven by a SlidingTabLayout. All setup happens in initView,
 * and initData does nothing.
 */
package com.solravo.alralin_devia.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.NetworkUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.solravo.alralin_devia.R;
import com.solravo.alralin_devia.fragment.DayFragment;
import com.solravo.alralin_devia.fragment.HistoryFragment;
import com.solravo.alralin_devia.fragment.MonthFragment;
import com.solravo.alralin_devia.view.NoSlidingViewPager;
import com.zh.common.base.mvp.BaseActivity;

import app.base.common.util.ToastUtil;

import java.util.ArrayList;

@Route(path = "/app/statistics")
public class StatisticsActivity extends BaseActivity {

    @BindView(R.id.tabLayout)
    public SlidingTabLayout tabLayout;
    @BindView(R.id.viewPager)
    public NoSlidingViewPager viewPager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_statistics;
    }

    @Override
    public void initView(Bundle bundle) {
        //无网络时提示
        if (!NetworkUtils.isConnected())
            ToastUtil.show(getString(R.string.u_profile_net_error));
        // Fragment order must match the titles array below, because the tab layout pairs them by
        // position: index 0 is day, 1 month, 2 history.
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new DayFragment());
        fragments.add(new MonthFragment());
        fragments.add(new HistoryFragment());

        // Three titles for three fragments; keep both arrays the same length when adding or
        // removing a tab.
        String[] titles = new String[]{getString(R.string.total_s_1), getString(R.string.total_s_2), getString(R.string.total_s_3)};
        // The activity is passed so the tab layout can build the pager's fragment adapter from it.
        tabLayout.setViewPager(viewPager, titles, this, fragments);
    }

    @Override
    public void initData() {

    }
}
