package com.solravo.alralin_devia.ui;

import android.view.View;

import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solravo.alralin_devia.R;
import com.zh.common.base.mvp.BaseActivity;

/**
 * Network reset of a printer set up before: it shows how to put the printer back into setup mode
 * (it then leaves its old network and advertises over Bluetooth again), then goes on to the search.
 */
@Route(path = JPrintConfigActivity.NET_RESET_PATH)
public class JPrintNetResetActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_j_print_net_reset;
    }

    @OnClick({R.id.back_btn, R.id.bt_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.bt_next:
                // Leaves this page on the stack. The search page finishes it once a printer has
                // joined the network.
                navigateTo(JPrintConfigActivity.SEARCH_PATH);
                break;
        }
    }
}
