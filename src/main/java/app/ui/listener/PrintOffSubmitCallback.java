/*
 * Handles the server reply to a print-off count submission for EpsonPrintActivity, keeping unsent
 * counts in prefs under the device id followed by "print_off_num". Success clears that entry and
 * refreshes the balance; an error appends this request's count to it.
 */
package app.ui.listener;

import com.solravo.alralin_devia.ui.EpsonPrintActivity;
import com.zh.common.base.CustomBean;
import com.zh.common.exception.ApiException;

import app.base.common.http.request.HttpRequestContext;
import app.base.common.http.HttpCallback;
import app.base.common.util.PrefsHelper;

/**
 * @file       PrintOffSubmitCallback.java
 * @brief      提交打印份数数据操作回调
 */
public class PrintOffSubmitCallback extends HttpCallback<CustomBean> {
    public final EpsonPrintActivity activity;
    /**
     * The count this request submitted, kept so that onError can queue it.
     */
    public final String printOffNum;

    public PrintOffSubmitCallback(EpsonPrintActivity activity, HttpRequestContext requestContext, String printOffNum) {
        super(requestContext);
        this.activity = activity;
        this.printOffNum = printOffNum;
    }

    @Override
    public void onSuccess(CustomBean t) {
        // Clearing resets the whole queued list, including counts appended by earlier failed
        // submissions.
        PrefsHelper.put(activity.deviceId + "print_off_num", "");
        EpsonPrintActivity.refreshPrintBalanceWith(activity, true);
    }

    @Override
    public void onError(ApiException e) {
        //缓存减印
        String print_off_num = PrefsHelper.getString(activity.deviceId + "print_off_num");
        // Counts are joined with ";": a stored "3" and a failed "2" give "3;2", while a null or
        // empty stored value gives just "2".
        print_off_num = print_off_num != null && !print_off_num.isEmpty() ? print_off_num + ";" + printOffNum : printOffNum;
        PrefsHelper.put(activity.deviceId + "print_off_num", print_off_num);
    }
}
