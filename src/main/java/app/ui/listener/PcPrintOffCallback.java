/*
 * HTTP callback for the print-finish report of the PC print screen. On failure the print count is
 * appended to the device's "print_off_num" list in preferences, and the loading dialog and editors
 * are closed; on success the list is emptied and the printer status is queried again.
 */
package app.ui.listener;

import app.device.LoadingDialogManager;

import com.solravo.alralin_devia.ui.PcPrentActivity;
import com.zh.common.base.CustomBean;
import com.zh.common.exception.ApiException;

import app.base.common.http.HttpCallback;
import app.base.common.http.request.HttpRequestContext;
import app.base.common.util.PrefsHelper;

/**
 * 描述 打印结束接口监听
 */
public class PcPrintOffCallback extends HttpCallback<CustomBean> {
    public final PcPrentActivity activity;
    public final String offNum;

    public PcPrintOffCallback(PcPrentActivity activity, HttpRequestContext lifeCycle, String offNum) {
        super(lifeCycle);
        this.activity = activity;
        this.offNum = offNum;
    }

    @Override
    public void onError(ApiException e) {
        // 记录失败的打印结果
        String value = PrefsHelper.getString(activity.deviceId + "print_off_num");
        // Same ";" join as the Canon report: a stored "5" and offNum "1" give "5;1", while a null
        // or empty stored value gives just "1".
        value = value == null || value.isEmpty() ? offNum : value + ";" + offNum;
        PrefsHelper.put(activity.deviceId + "print_off_num", value);// 本地缓存
        LoadingDialogManager.getInstance().dismiss();
        // On success the dialog is not closed here; closing it is left to whatever
        // queryPrinterStatus does.
        PcPrentActivity.closeEditors(activity);
    }

    @Override
    public void onSuccess(CustomBean response) {
        PrefsHelper.put(activity.deviceId + "print_off_num", "");
        PcPrentActivity.queryPrinterStatus(activity, true);
    }
}
