/*
 * While a device is connected, resets the preference UserBindPgpidCode to 0. The exception is when
 * the device id status is -1 and MyApp.needsBinding is true; then the stored value is left alone.
 */
package app.activity;

import com.blankj.utilcode.util.LogUtils;
import com.solravo.alralin_devia.MainActivity;
import com.solravo.alralin_devia.MyApp;

import app.base.common.util.PrefsHelper;

public class UserBindRunnable implements Runnable {
    public final MainActivity activity;

    public UserBindRunnable(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void run() {
        if (MyApp.connected) {
            LogUtils.e("1 =======northwind");
            int bindState = MyApp.deviceIdStatus;
            if (bindState == 0) {
                PrefsHelper.putInt("UserBindPgpidCode", 0);
                LogUtils.e("2 =======northwind");
            } else if (-1 != bindState || !MyApp.needsBinding) {
                PrefsHelper.putInt("UserBindPgpidCode", 0);
                LogUtils.e("4 =======northwind");
            } else {
                LogUtils.e("3 =======northwind");
            }
        }
    }
}
