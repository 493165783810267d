/*
 * OkHttp callback for a printer connection request. On failure it shows the connect-failed toast
 * and closes the loading dialog. On any response it closes the dialog, shows the success toast and
 * saves the ip and port under "print_ip" and "print_port".
 */
package app.ui.listener;

import app.device.LoadingDialogManager;

import com.blankj.utilcode.util.ToastUtils;
import com.greenmnky.alralin.R;
import com.solravo.alralin_devia.ui.PcPrentActivity;

import common.util.LogUtil;
import app.base.common.util.PrefsHelper;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

/**
 * 描述 打印机连接监听
 */
public class PrinterConnectCallback implements Callback {
    public final PcPrentActivity activity;
    public final String ip;
    public final String port;

    public PrinterConnectCallback(PcPrentActivity activity, String ip, String port) {
        this.activity = activity;
        this.ip = ip;
        this.port = port;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        activity.runOnUiThread(() -> {
            LogUtil.d("=====deleteUserUploadImage:" + e.getMessage());
            ToastUtils.showShort(activity.getString(R.string.connect_failed));// 显示失败
            LoadingDialogManager.getInstance().dismiss();
        });
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // Any HTTP response takes this branch, whatever its status code.
        activity.runOnUiThread(() -> {
            LoadingDialogManager.getInstance().dismiss();
            ToastUtils.showShort(activity.getString(R.string.connect_success));// 显示成功
        });
        PrefsHelper.getString("print_ip");
        // ip and port are stored only after a response arrives; a failed request leaves values
        // saved earlier in place.
        PrefsHelper.put("print_ip", ip); // 记录ip
        PrefsHelper.put("print_port", port); // 记录端口
    }
}
