/*
 * HTTP callback for reporting an offline print count. On failure the count is appended to a
 * per-device list kept in preferences under the device id plus "print_off_num"; on success that
 * list is emptied and the print records are fetched again.
 */
package app.ui.listener;

import com.solravo.alralin_devia.ui.CanonPrintActivity;
import com.zh.common.base.CustomBean;
import com.zh.common.exception.ApiException;

import app.base.common.http.HttpCallback;
import app.base.common.http.request.HttpRequestContext;
import app.base.common.util.PrefsHelper;

/**
 * 描述 离线打印数量上报监听
 */
public class CanonPrintOffCallback extends HttpCallback<CustomBean> {
    public final CanonPrintActivity activity;
    public final String offNum;

    public CanonPrintOffCallback(CanonPrintActivity activity, HttpRequestContext lifeCycle, String offNum) {
        super(lifeCycle);
        this.activity = activity;
        this.offNum = offNum;
    }

    @Override
    public void onError(ApiException e) {
        // 记录失败的打印结果
        String value = PrefsHelper.getString(activity.deviceId + "print_off_num");
        // Entries are joined with ";": a stored "3" and offNum "2" give "3;2", while a null or
        // empty stored value becomes just offNum.
        value = value == null || value.isEmpty() ? offNum : value + ";" + offNum;
        PrefsHelper.put(activity.deviceId + "print_off_num", value);
    }

    @Override
    public void onSuccess(CustomBean response) {
        // 清除您存储的打印记录
        PrefsHelper.put(activity.deviceId + "print_off_num", "");
        CanonPrintActivity.fetchPrintRecordsFor(activity, true);
    }
}
