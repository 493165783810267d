/*
 * Reports the result of uploading a device's print number. On success, the pending numbers for
 * that device are cleared and the activity fetches printer status. On failure, the number is
 * appended to the pending list, the loading dialog closes and the activity flow finishes.
 */
package app.ui.listener;

import com.solravo.alralin_devia.ui.UvPrintActivity;
import com.zh.common.base.CustomBean;
import com.zh.common.exception.ApiException;

import app.device.LoadingDialogManager;
import app.base.common.http.HttpCallback;
import app.base.common.http.request.HttpRequestContext;
import app.base.common.util.PrefsHelper;

/**
 * 上傳列印編號的回呼。
 * 成功時清空 print_off_num；失敗時將本次編號以 ";" 追加存入 print_off_num。
 */
public class UvPrintOffCallback extends HttpCallback<CustomBean> {

    public final UvPrintActivity activity;
    public final String offNum;

    public UvPrintOffCallback(UvPrintActivity activity, HttpRequestContext context, String offNum) {
        super(context);
        this.activity = activity;
        this.offNum = offNum;
    }

    @Override
    public void onSuccess(CustomBean result) {
        // 成功後清空暫存的編號
        String key = activity.deviceId + "print_off_num";
        PrefsHelper.putString(key, "");
        UvPrintActivity.invokeFetchPrinterStatus(activity, true);
    }

    @Override
    public void onError(ApiException e) {
        // 失敗：將本次編號追加存入 print_off_num
        String key = activity.deviceId + "print_off_num";
        String existing = PrefsHelper.getString(key);
        // An empty or missing entry takes the number alone; otherwise the number is joined with
        // ";", so "A1" plus "B2" is stored as "A1;B2".
        String updated = (existing == null || existing.isEmpty())
                ? offNum
                : existing + ";" + offNum;
        PrefsHelper.putString(key, updated);
        LoadingDialogManager.getInstance().dismiss();
        UvPrintActivity.invokeFinishAll(activity);
    }
}
