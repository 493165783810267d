package app.ui.listener;

import app.util.LoadingDialog;

import com.blankj.utilcode.util.ToastUtils;
import com.greenmnky.alralin.R;
import com.solravo.alralin_devia.ui.PcPrentActivity;

import common.util.LogUtil;
import common.util.SpUtil;

import java.io.IOException;

import n.U;
import n.j_2;
import n.k_2;

/**
 * 描述 打印机连接监听
 */
public class PrinterConnectCallback implements k_2 {
    public final PcPrentActivity activity;
    public final String ip;
    public final String port;

    /**
     * ip and port are saved only after any response arrives, so a failed connect keeps the last
     * saved address.
     */
    public PrinterConnectCallback(PcPrentActivity activity, String ip, String port) {
        this.activity = activity;
        this.ip = ip;
        this.port = port;
    }

    @Override
    public void onFailure(j_2 call, IOException e) {
        // Failure is reported on the UI thread, since the HTTP callback may run on a background
        // thread.
        activity.runOnUiThread(() -> {
            LogUtil.d("=====deleteUserUploadImage:" + e.getMessage());
            ToastUtils.c(activity.getString(R.string.connect_failed));// 显示失败
            LoadingDialog.getInstance().dismiss();
        });
    }

    @Override
    public void onResponse(j_2 call, U response) throws IOException {
        activity.runOnUiThread(() -> {
            LoadingDialog.getInstance().dismiss();
            ToastUtils.c(activity.getString(R.string.connect_success));// 显示成功
        });
        // This read result is unused; the values below overwrite print_ip and print_port.
        SpUtil.getString("print_ip");
        SpUtil.put("print_ip", ip); // 记录ip
        SpUtil.put("print_port", port); // 记录端口
    }
}
