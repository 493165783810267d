/*
 * Acts on an order upload reply on the UI thread. Each "success" lowers the activity's remaining
 * copy count, then either uploads the same file again or ends the flow.
 */
package app.ui.listener;

import com.blankj.utilcode.util.ToastUtils;
import com.greenmnky.alralin.R;
import com.solravo.alralin_devia.MyApp;
import com.solravo.alralin_devia.ui.UvPrintActivity;

import app.device.LoadingDialogManager;

/**
 * {@link UvPrintResponseCallback} 在 UI 執行緒依後端回傳型別執行後續動作。
 */
public class UvPrintResultRunnable implements Runnable {

    public final UvPrintResponseCallback owner;
    public final String type;

    public UvPrintResultRunnable(UvPrintResponseCallback owner, String type) {
        this.owner = owner;
        this.type = type;
    }

    @Override
    public void run() {
        // Any other type does nothing, so the loading dialog and the count stay as they are.
        if (type.equals("success")) {
            UvPrintActivity.decrementCopyCount(owner.activity); //剩餘打印張數
            // Starting at 2 copies, the first success leaves 1 and uploads again; the second
            // leaves 0 and ends. With MyApp.printEnabled the records are uploaded; otherwise the
            // flow finishes and the dialog closes here.
            if (UvPrintActivity.getCopyCount(owner.activity) <= 0) {
                if (MyApp.printEnabled) {
                    UvPrintActivity.invokeUploadPrintRecords(owner.activity);
                } else {
                    UvPrintActivity.invokeFinishAll(owner.activity);
                    LoadingDialogManager.getInstance().dismiss();
                }
                ToastUtils.showShort(owner.activity.getString(R.string.back_to_home));
            } else {
                UvPrintActivity.invokeUploadOrderFile(owner.activity, owner.filePath, owner.copies);
            }
        }
    }
}
