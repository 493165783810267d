package app.ui.listener;

import app.util.LoadingDialog;

import com.solravo.alralin_devia.ui.PcPrentActivity;
import com.zh.common.base.CustomBean;
import com.zh.common.exception.ApiException;

import common.net.BaseObserver;
import common.net.lifecycle.RequestLifecycle;
import common.util.SpUtil;

/**
 * 描述 打印结束接口监听
 */
public class PcPrintOffCallback extends BaseObserver<CustomBean> {
    public final PcPrentActivity activity;
    public final String offNum;

    /**
     * offNum is the count reported by this request; on failure it is kept under this device's key.
     */
    public PcPrintOffCallback(PcPrentActivity activity, RequestLifecycle lifeCycle, String offNum) {
        super(lifeCycle);
        this.activity = activity;
        this.offNum = offNum;
    }

    @Override
    public void onError(ApiException e) {
        // 记录失败的打印结果
        String value = SpUtil.getString(activity.deviceId + "print_off_num");
        // Entries join with ";", with no separator before the first, so "1" then "4" gives "1;4".
        value = value == null || value.isEmpty() ? offNum : value + ";" + offNum;
        SpUtil.put(activity.deviceId + "print_off_num", value);// 本地缓存
        LoadingDialog.getInstance().dismiss();
        // On failure the loading dialog is dismissed and the editors are closed.
        PcPrentActivity.closeEditors(activity);
    }

    @Override
    public void onSuccess(CustomBean response) {
        // On success the pending list is emptied and the printer status is queried again.
        SpUtil.put(activity.deviceId + "print_off_num", "");
        PcPrentActivity.queryPrinterStatus(activity, true);
    }
}
