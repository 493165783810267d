/*
 * Reports a print count for a device and keeps counts that could not be sent. A failure appends
 * the count to a ';'-separated string stored under the device id plus "print_off_num"; a success
 * clears that whole string and asks the activity to query the printer.
 */
package app.ui.listener;

import com.solravo.alralin_devia.ui.JPrintActivity;
import com.zh.common.base.CustomBean;
import com.zh.common.exception.ApiException;

import app.base.common.http.HttpCallback;
import app.base.common.http.request.HttpRequestContext;
import app.base.common.util.PrefsHelper;

/**
 * PrintCountCallback类继承HttpCallback，用于处理打印计数请求的回调。
 * 此类通过构造函数接受一个JPrintActivity实例和一个打印份数。
 */
public class PrintCountCallback extends HttpCallback<CustomBean> {
    /**
     * 用于操作JPrintActivity的引用。
     */
    public final JPrintActivity activity;

    /**
     * 打印份数。
     */
    public final String pendingNumber;

    /**
     * 构造函数，初始化PrintCountCallback实例。
     * @param activity JPrintActivity的实例，用于操作Activity。
     * @param context HttpRequestContext的实例，用于执行HTTP请求。
     * @param number 打印份数。
     */
    public PrintCountCallback(final JPrintActivity activity, final HttpRequestContext context,
                              final String number) {
        super(context);
        this.activity = activity;
        // Stored as given; it is written into preferences only when the request fails.
        this.pendingNumber = number;
    }

    /**
     * 请求成功的回调方法。
     * 清空设备的离线打印份数，并通知JPrintActivity。
     * @param result 请求成功后返回的结果。
     */
    @Override
    public void onSuccess(final CustomBean result) {
        // Clears every stored offline count for this device, not only the one from this request.
        PrefsHelper.putString(activity.deviceId + "print_off_num", "");
        JPrintActivity.callQueryPrinter(activity, true);
    }

    /**
     * 请求失败的回调方法。
     * 将打印份数拼接到设备的离线打印份数中，并保存到偏好设置中。
     * @param exception 请求失败时的异常。
     */
    @Override
    public void onError(final ApiException exception) {
        String record = PrefsHelper.getString(activity.deviceId + "print_off_num");
        if (record != null && !record.isEmpty()) {
            // Example: a stored "3" and a pending "2" become "3;2".
            record += ";" + pendingNumber;
        } else {
            // A missing or empty record starts again with this count alone.
            record = pendingNumber;
        }
        PrefsHelper.putString(activity.deviceId + "print_off_num", record);
    }
}
