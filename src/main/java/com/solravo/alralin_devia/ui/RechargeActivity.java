/*
 * Shows the recharge screen at route /app/recharge and sends the user to one of two routes,
 * depending on which button is tapped.
 */
package com.solravo.alralin_devia.ui;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solravo.alralin_devia.R;
import com.zh.common.base.mvp.BaseActivity;

@Route(path = "/app/recharge")
public class RechargeActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.tv_cut_num, R.id.tv_print_num})
    public void onViewClicked(View view) {
        // tv_cut_num opens /app/prepaid and tv_print_num opens /app/recharge/print; any other id
        // falls to the empty default and does nothing.
        switch (view.getId()) {
            case R.id.tv_cut_num:
                navigateTo("/app/prepaid");
                break;
            case R.id.tv_print_num:
                navigateTo("/app/recharge/print");
                break;
                default:
        }
    }
}
