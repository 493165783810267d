package com.solravo.alralin_devia.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solravo.alralin_devia.R;
import com.zh.common.base.mvp.BaseActivity;

import app.ui.listener.PrintModeCheckListener;
import app.ui.listener.PrintModeCheckListener2;

/**
 * First page of the photo printer's Wi-Fi setup: the user says what state the printer is in; a new
 * printer goes on to the Bluetooth search, one that was set up before to the network reset page.
 */
@Route(path = "/app/imagedit/jPrintConfig")
public class JPrintConfigActivity extends BaseActivity {
    public static final String SEARCH_PATH = "/app/imagedit/jPrintConfigSearch";
    public static final String NET_RESET_PATH = "/app/imagedit/jPrintNetReset";

    @BindView(R.id.rb1)
    public RadioButton rb1;
    @BindView(R.id.rb2)
    public RadioButton rb2;
    @BindView(R.id.bt_next)
    public Button btNext;

    /**
     * 1: a new printer, 2: one to take off its old network; 0 until the user picks one.
     */
    public int printMode = 0;

    //供回调访问
    public static void setPrintMode(JPrintConfigActivity activity, int mode) {
        // Set by the radio buttons' check listeners; bt_next reads the value only when it is
        // clicked.
        activity.printMode = mode;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_j_print_config;
    }

    @Override
    public void initView() {
        // Next starts disabled, so it cannot be pressed while printMode is still 0.
        btNext.setEnabled(false);
        rb1.setOnCheckedChangeListener(new PrintModeCheckListener(this));
        rb2.setOnCheckedChangeListener(new PrintModeCheckListener2(this));
    }

    @OnClick({R.id.back_btn, R.id.ll_mode1, R.id.ll_mode2, R.id.bt_next, R.id.ib_help})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.ll_mode1:
                // Tapping the row checks its radio button. That fires the same check listener as
                // tapping the button itself, but only when the state actually changes.
                rb1.setChecked(true);
                break;
            case R.id.ll_mode2:
                rb2.setChecked(true);
                break;
            case R.id.bt_next:
                // Any mode other than 2, including 0, goes to the Bluetooth search.
                navigateTo(printMode == 2 ? NET_RESET_PATH : SEARCH_PATH);
                break;
            case R.id.ib_help:
                Bundle bundle = new Bundle();
                bundle.putString("titleStr", getString(R.string.ui_sett_help));
                bundle.putString("url", "http://docs.example/dl/help/jprt.html");
                navigateTo("/app/Web", bundle);
                break;
        }
    }
}
