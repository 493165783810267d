/*
 * Shows stored device status and identity values from PrefsHelper in text views, reading each key
 * once when the view is set up. Colours come from flags on MyApp: black when the value is marked
 * received and red otherwise. The device id uses yellow for status 0 and red for anything other
 * than 0 or 1. After filling the screen, it asks BluetoothManager to send its init queries if
 * MyApp reports a connection. The values shown are the ones stored before those queries go out.
 */
package com.solravo.alralin_devia.ui;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solravo.alralin_devia.MyApp;
import com.solravo.alralin_devia.R;
import com.zh.common.base.mvp.BaseActivity;
import com.zh.common.view.TitleBarView;

import app.base.common.util.PrefsHelper;
import app.tools.core.util.AppUtils;
import app.device.BluetoothManager;

import io.reactivex.disposables.Disposable;

@Route(path = "/app/setting/hard")
public class HardwareActivity extends BaseActivity {
    @BindView(R.id.title)
    public TitleBarView title;
    public ProgressBar progressBar;
    public TextView statusText, modeText, netStateText, idStateText;
    public TextView svText, hverText, pidText, faultText, emailText, deviceIdText, pgHeadText, versionText;
    public TextView infoText;
    public String sn;
    public ProgressBar secondProgressBar;
    public BaseActivity baseActivity;

    @Override
    @SuppressLint({"DefaultLocale", "SetTextI18n"})
    public void initView() {
        // The layout ids are not in field order: version is text_5, email text_14, head text_15
        // and device id text_16.
        modeText = (TextView) findViewById(R.id.tv_system_text_0);
        svText = (TextView) findViewById(R.id.tv_system_text_1);
        hverText = (TextView) findViewById(R.id.tv_system_text_2);
        pidText = (TextView) findViewById(R.id.tv_system_text_3);
        faultText = (TextView) findViewById(R.id.tv_system_text_4);
        versionText = (TextView) findViewById(R.id.tv_system_text_5);
        netStateText = (TextView) findViewById(R.id.tv_system_text_6);
        idStateText = (TextView) findViewById(R.id.tv_system_text_7);
        emailText = (TextView) findViewById(R.id.tv_system_text_14);
        pgHeadText = (TextView) findViewById(R.id.tv_system_text_15);
        deviceIdText = (TextView) findViewById(R.id.tv_system_text_16);

        // The literal "(02)" is appended after the app's version name.
        versionText.setText(AppUtils.getAppVersionName() + "(02)");

        //PID
        String pidString = PrefsHelper.getString("PID");
        pidText.setText(pidString);

        //MODE
        modeText.setText(PrefsHelper.getString("MODE"));
        // The red or black colour depends only on the MyApp flag, not on whether the stored text
        // is empty.
        modeText.setTextColor(MyApp.modeReceived ? Color.BLACK : Color.RED);

        //SVER
        svText.setText(PrefsHelper.getString("SVER"));
        svText.setTextColor(MyApp.sverReceived ? Color.BLACK : Color.RED);

        //HVER
        hverText.setText(PrefsHelper.getString("HVER"));
        hverText.setTextColor(MyApp.hverReceived ? Color.BLACK : Color.RED);

        //PID
        pidText.setText(PrefsHelper.getString("PID"));
        pidText.setTextColor(MyApp.pidReceived ? Color.BLACK : Color.RED);

        //faultcode
        faultText.setText(PrefsHelper.getString("faultCode"));
        faultText.setTextColor(MyApp.faultReceived ? Color.BLACK : Color.RED);

        //PGHEAD
        String pgHead = PrefsHelper.getString("PGHEAD");
        pgHeadText.setText(pgHead);
        // This line colours by content instead of a flag: red when the stored head string contains
        // "CUTA".
        pgHeadText.setTextColor(pgHead.contains("CUTA") ? Color.RED : Color.BLACK);

        //network state
        if (PrefsHelper.getBoolean("NET_IS_OK")) {
            netStateText.setText(getString(R.string.system_text_8));
        } else {
            netStateText.setText(getString(R.string.system_text_9));
        }
        // The count is appended in parentheses, and zero or negative values show as "(0)", so 3
        // gives "(3)" and -1 gives "(0)".
        int n = PrefsHelper.getInt("cut_sub_num");
        if (n > 0) {
            netStateText.append("(" + n + ")");
        } else
            netStateText.append("(0)");

        //id State
        if (PrefsHelper.getBoolean("ID_abnormal")) {
            idStateText.setText(getString(R.string.main_text_18));
        } else if (PrefsHelper.getBoolean("ID_REGISTERED")) {
            idStateText.setText(getString(R.string.system_text_10));
        } else {
            idStateText.setText(getString(R.string.system_text_11));
        }

        String deviceId = PrefsHelper.getString("device_id");
        String email = PrefsHelper.getString("email");
        deviceIdText.setText(deviceId);
        emailText.setText(email);


        // Status 1 is black, 0 is yellow, and any other value, such as -1, is red.
        if (1 == MyApp.deviceIdStatus) {
            deviceIdText.setTextColor(Color.BLACK);
        } else if (0 == MyApp.deviceIdStatus) {
            deviceIdText.setTextColor(Color.YELLOW);
        } else {
            deviceIdText.setTextColor(Color.RED);
        }

        onInitFinished();
        // The queries go out only while connected, and this screen has already read its values, so
        // any replies are not shown here.
        if (MyApp.connected) {
            BluetoothManager.getInstance().sendInitQueries();
        }
    }

    @Override
    public void initData(Bundle bundle) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_hardware;
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }


    public Disposable subscription;

    private void onInitFinished() {

    }


}
