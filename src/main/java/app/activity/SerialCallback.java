/*
 * Handles the SysSerialGetBean response for the connected device. When the status is 0 or 1 and
 * the write status is 0, it writes an STR=10 command over Bluetooth and stores the email as
 * device_id. It then clears MyApp.needWriteSerial and schedules DelayedSerialSender one second
 * later. Any other status pair shows a short error toast.
 */
package app.activity;

import android.os.Handler;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.solravo.alralin_devia.MainActivity;
import com.solravo.alralin_devia.MyApp;
import com.solravo.alralin_devia.net.bean.SysSerialGetBean;
import com.zh.common.exception.ApiException;

import app.device.BluetoothManager;
import app.device.HandshakeCodec;

import app.base.common.http.HttpCallback;
import app.base.common.http.request.HttpRequestContext;
import app.base.common.util.PrefsHelper;

import io.reactivex.annotations.NonNull;

public class SerialCallback extends HttpCallback<SysSerialGetBean> {
    public final MainActivity activity;

    public SerialCallback(MainActivity mainActivity, HttpRequestContext httpRequestContext) {
        super(httpRequestContext);
        this.activity = mainActivity;
    }

    @Override
    public void onSuccess(@NonNull SysSerialGetBean sysSerialGetBean) {
        if (sysSerialGetBean != null) {
            if (sysSerialGetBean.getData() != null) {
                if (sysSerialGetBean.getData().getBussData() != null) {
                    SysSerialGetBean.DataBean.BussDataBean bussData = sysSerialGetBean.getData().getBussData();
                    LogUtils.e(bussData.getWriteStatus() + "------------------------------------------1" + bussData.getStatus());
                    if (bussData.getStatus() == 0 || bussData.getStatus() == 1) {
                        if (bussData.getWriteStatus() == 0) {
                            String email = PrefsHelper.getString("email");
                            // Semicolons are stripped from the stored PID before it is passed to
                            // HandshakeCodec.sign, because the written frame uses semicolons as
                            // its delimiters.
                            String pid = PrefsHelper.getString("PID").replaceAll(";", "");
                            // For email value u and stored PID 12;34, pid becomes 1234. The bytes
                            // written are ;STR=10,u# followed by the value HandshakeCodec.sign
                            // returns and a closing semicolon.
                            String str = "STR=10," + email + "#" + HandshakeCodec.sign(email, pid);
                            PrefsHelper.putString("device_id", email);

                            BluetoothManager.getInstance().connection.write((";" + str + ";").getBytes());

                            LogUtils.e(email + "------" + pid + "------------------------------------------1" + str);
                            MyApp.needWriteSerial = false;

                            // new Handler() binds to the calling thread's Looper, so this callback
                            // must run on a thread that has one. The return skips the toast.
                            new Handler().postDelayed(new DelayedSerialSender(this), 1000);
                            return;
                        }
                    }
                    ToastUtils.showShort("设备号不可用");
                }
            }
        }
    }

    @Override
    public void onError(ApiException apiException) {
    }
}
