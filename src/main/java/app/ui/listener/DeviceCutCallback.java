/*
 * HTTP callback for a device cut request that, on failure, keeps a local record of the cut. The
 * error path adds one to two counters in shared preferences. It then appends a time-device entry
 * to a stored string set, using the activity's productId.
 */
package app.ui.listener;

import com.solravo.alralin_devia.ui.DeviceDetailActivity;
import com.zh.common.base.CustomBean;
import com.zh.common.exception.ApiException;

import app.base.common.http.HttpCallback;
import app.base.common.http.request.HttpRequestContext;
import app.util.date.DateUtils;
import app.base.common.util.PrefsHelper;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class DeviceCutCallback extends HttpCallback<CustomBean> {
    public final DeviceDetailActivity activity;

    public DeviceCutCallback(DeviceDetailActivity activity, HttpRequestContext httpRequestContext) {
        super(httpRequestContext);
        this.activity = activity;
    }

    @Override
    public void onSuccess(CustomBean data) {
        CustomBean.DataBean dataBean = data.getData();
         dataBean.getResultCode();
    }

    @Override
    public void onError(ApiException e) {
        PrefsHelper.putInt("cut_sub_num", PrefsHelper.getInt("cut_sub_num") + 1);
        PrefsHelper.putInt("cut_all_num", PrefsHelper.getInt("cut_all_num") + 1);

        // 记录未上报的切割：时间-设备
        long millis = DateUtils.toMillis(new Date());
        // The set is null before any entry has been stored, so a new one is started in that case.
        Set<String> log = PrefsHelper.getStringSet("cut_sub_log");
        if (log == null) {
            log = new HashSet<>();
        }
        // Entries look like "12345-7" (millis, then productId). Because this is a Set, an
        // identical string from the same millisecond and device is kept only once.
        log.add(millis + "-" + activity.productId);
        PrefsHelper.putStringSet("cut_sub_log", log);
    }
}
