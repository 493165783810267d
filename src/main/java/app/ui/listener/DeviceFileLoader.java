package app.ui.listener;

import com.solravo.alralin_devia.ui.DeviceDetailActivity;

/**
 * 设备文件加载器
 * 在后台线程中把设备详情数据交给设备详情页加载
 */
public class DeviceFileLoader implements Runnable {

    /**
     * 文件下载回调
     */
    public final FileDownloadCallback fileCallback;

    /**
     * 构造方法
     * @param fileCallback 文件下载回调
     */
    public DeviceFileLoader(final FileDownloadCallback fileCallback) {
        this.fileCallback = fileCallback;
    }

    /**
     * 加载已保存文件路径的设备详情数据
     */
    @Override
    public void run() {
        // Runs off the main thread, so loadFile must not touch views directly; it reads
        // detailData, which onSuccess fills with the file path before starting this thread.
        DeviceDetailActivity.getDeviceService(fileCallback.activity).updateDetail(fileCallback.activity.detailData);
    }
}
