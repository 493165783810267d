package com.solravo.alralin_devia;

import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solravo.alralin_devia.fragment.HomeFragment;
import com.solravo.alralin_devia.fragment.MineFragment;
import com.solravo.alralin_devia.fragment.ParamFragment2;
import com.zh.common.base.mvp.BaseActivity;

import app.activity.MainConfigCallback;
import app.activity.MainLogCallback;
import app.activity.SerialCallback;
import app.activity.UserBindCallback;
import app.activity.UserBindRunnable;
import app.base.common.util.PrefsHelper;
import app.net.api.DeviceApi;

/**
 * The main screen: the Home, Param and Mine tabs.
 */
@Route(path = "/app/main")
public class MainActivity extends BaseActivity {
    /**
     * The most recently created screen; it is cleared in onDestroy only if it is still this one,
     * so an old instance's onDestroy leaves a newer one alone.
     */
    public static MainActivity instance;

    @BindView(R.id.tvHome)
    public TextView tvHome;
    @BindView(R.id.tvParam)
    public TextView tvParam;
    @BindView(R.id.tvMine)
    public TextView tvMine;

    public HomeFragment homeFragment;
    public ParamFragment2 paramFragment;
    public MineFragment mineFragment;
    public Fragment currentFragment;

    /** The Home tab's cutter icon and status. */
    public final ConnectionIndicator connectionIndicator = connected -> {
        // Before initView the fragment is null and the status update is dropped.
        if (homeFragment != null) {
            homeFragment.updateDeviceStatus(connected);
        }
    };

    /** The Param tab's controls that depend on the cutter's answers. */
    public final DeviceStatusView deviceStatusView = () -> {
        // Refreshes only a Param tab whose view exists; until it is first shown, nothing is
        // refreshed.
        if (paramFragment != null && paramFragment.getView() != null) {
            paramFragment.initData();
        }
    };

    public interface ConnectionIndicator {
        void setConnected(boolean connected);
    }

    public interface DeviceStatusView {
        void refresh();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        // Set before the fragments exist, which is why the indicators above check for null.
        instance = this;
        homeFragment = new HomeFragment();
        paramFragment = new ParamFragment2();
        mineFragment = new MineFragment();
        // Home is the tab shown first.
        showTab(homeFragment, tvHome);
    }

    /** A cutter connected: its cutting speed and pressure come from the account's config in use. */
    public void onDeviceConnected() {
        DeviceApi.getInUseConfig(new MainConfigCallback(this, this));
    }

    /** The cutter answered the connect queries: bind it to the account, and give it a serial if it has none. */
    public void onDeviceQueried() {
        // A bind refusal stored for an earlier cutter is cleared first, then the server answers for this one.
        new Handler().post(new UserBindRunnable(this));
        // Sent on every query answer, whatever happened to earlier cutters.
        DeviceApi.bindAccount(PrefsHelper.getString("PID"), DeviceApi.buildDeviceInfoJson(), new UserBindCallback(this, this));
        // Only an answer of "no id" (0) asks for a serial; -1, not answered yet, asks for none.
        if (MyApp.deviceIdStatus == 0) {
            DeviceApi.getSysSerial(PrefsHelper.getString("PID"), new SerialCallback(this, this));
        }
    }

    /** The cutter took the serial written to it: the server marks the serial written. */
    public void onDeviceReset() {
        DeviceApi.bindDevice(PrefsHelper.getString("PID"), new MainLogCallback(this, this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

    @OnClick({R.id.tvHome, R.id.tvParam, R.id.tvMine})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvHome:
                showTab(homeFragment, tvHome);
                break;
            case R.id.tvParam:
                showTab(paramFragment, tvParam);
                break;
            case R.id.tvMine:
                showTab(mineFragment, tvMine);
                break;
        }
    }

    private void showTab(Fragment fragment, TextView tab) {
        // Selecting the tab already shown does nothing.
        if (fragment == currentFragment) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Tabs are hidden, not removed, so each one keeps its state across switches.
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        // A fragment is added only the first time it is shown; after that it is only shown.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.flContent, fragment);
        }
        // Allows state loss so a switch after the state is saved does not throw; such a switch may
        // be lost on restore.
        transaction.commitAllowingStateLoss();
        // Set at once, although the transaction commits later.
        currentFragment = fragment;
        // Exactly one tab label is selected, the one passed in.
        tvHome.setSelected(tab == tvHome);
        tvParam.setSelected(tab == tvParam);
        tvMine.setSelected(tab == tvMine);
    }
}
