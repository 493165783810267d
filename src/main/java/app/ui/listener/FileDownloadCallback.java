/*
 * Handles the HTTP download of a device file for DeviceDetailActivity. On success it writes the
 * body through downloadFile; if that works it enables the controls, marks the file ready, saves
 * the file path in detailData and starts a background thread running DeviceFileLoader. A failed
 * write or a request error shows a toast and marks the file not ready.
 */
package app.ui.listener;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.greenmnky.alralin.R;
import com.solravo.alralin_devia.ui.DeviceDetailActivity;
import com.zh.common.exception.ApiException;

import app.base.common.http.HttpCallback;
import app.base.common.http.request.HttpRequestContext;

import okhttp3.ResponseBody;

/**
 * 文件下载回调
 */
public class FileDownloadCallback extends HttpCallback<ResponseBody> {

    /**
     * 设备详情Activity
     */
    public final DeviceDetailActivity activity;

    /**
     * 构造方法
     * @param activity 设备详情Activity
     * @param context 下载上下文
     */
    public FileDownloadCallback(final DeviceDetailActivity activity,
                                final HttpRequestContext context) {
        super(context);
        this.activity = activity;
    }

    /**
     * 处理文件下载成功结果
     * @param responseBody 响应体
     */
    @Override
    public void onSuccess(final ResponseBody responseBody) {
        // downloadFile decides the outcome; a response that arrives but cannot be saved is handled
        // like a request error.
        final boolean success = DeviceDetailActivity.downloadFile(activity, responseBody);
        if (success) {
            DeviceDetailActivity.setControlsEnabled(activity, true);

            DeviceDetailActivity.setFileReady(activity, true);

            // The path is set before the thread starts, and starting a thread makes these writes
            // visible to it, so DeviceFileLoader reads the new path from detailData.
            LogUtils.e("33333------" + DeviceDetailActivity.getCurrentFilePath(activity));
            // 详情中保存下载的文件路径
            activity.detailData.setFilePath(DeviceDetailActivity.getCurrentFilePath(activity));

            // 在后台线程中加载下载的文件
            new Thread(new DeviceFileLoader(this)).start();

        } else {
            ToastUtils.showShort(activity.getString(R.string.file_down_fail));
            // Controls are not disabled here; only the ready flag is cleared.
            DeviceDetailActivity.setFileReady(activity, false);
        }
    }

    /**
     * 处理文件下载失败异常
     * @param apiException API异常
     */
    @Override
    public void onError(final ApiException apiException) {
        ToastUtils.showShort(activity.getString(R.string.file_down_fail));
        DeviceDetailActivity.setFileReady(activity, false);
    }
}
