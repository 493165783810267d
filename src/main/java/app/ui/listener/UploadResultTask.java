/*
 * Runnable posted by FileUploadCallback with the upload's "success" flag. On true it submits the
 * print records and shows the back-to-home message; on false it shows the upload error message.
 */
package app.ui.listener;

import com.blankj.utilcode.util.ToastUtils;
import com.greenmnky.alralin.R;
import com.solravo.alralin_devia.ui.PcPrentActivity;

public class UploadResultTask implements Runnable {
    public final FileUploadCallback callback;
    public final boolean isReturn;

    public UploadResultTask(FileUploadCallback call, boolean isReturn) {
        callback = call;
        this.isReturn = isReturn;
    }

    @Override
    public void run() {
        if (isReturn) {
            PcPrentActivity.submitPrintRecords(callback.activity); // 提交打印记录
            ToastUtils.showShort(callback.activity.getString(R.string.back_to_home)); // 提示退回首页
        } else {
            ToastUtils.showShort(callback.activity.getString(R.string.msg_upload_file)); // 提示上传错误
        }
    }
}
