/*
 * Handles the firmware file download for UpdateDeviceActivity. On success it writes the response
 * body to disk through saveFile, marks the activity as downloading and sends the version string
 * for the activity's device type over the shared Bluetooth connection. A failed write and an HTTP
 * error take the same steps: dismiss loading, toast the failure, clear the downloading flag and
 * restore the update button text.
 */
package app.ui.listener;

import android.text.TextUtils;

import com.greenmnky.alralin.R;
import com.solravo.alralin_devia.ui.UpdateDeviceActivity;
import com.zh.common.exception.ApiException;

import app.base.common.http.request.HttpRequestContext;
import app.base.common.http.HttpCallback;
import app.base.common.util.ToastUtil;
import app.device.BluetoothManager;

import okhttp3.ResponseBody;

public class FirmwareDownloadCallback extends HttpCallback<ResponseBody>{
    public final UpdateDeviceActivity activity;

    public FirmwareDownloadCallback(UpdateDeviceActivity activity,
                                    HttpRequestContext context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onError(ApiException e) {
      activity.dismissLoading();
        ToastUtil.show(activity.getString(R.string.file_down_fail));
      UpdateDeviceActivity.setDownloading(activity, false);
      activity.tvUpdate.setText(activity.getString(R.string.update));
    }

    @Override
    public void onSuccess(ResponseBody response) {
        boolean writtenToDisk = UpdateDeviceActivity.saveFile(activity, response);
        if (writtenToDisk) {
          UpdateDeviceActivity.setDownloading(activity, true);
            String edition  = UpdateDeviceActivity.getVersion(activity, activity. deviceType);
            // A null or empty version sends nothing over Bluetooth, yet the downloading flag stays
            // true.
            if (!TextUtils.isEmpty(edition)) {
                // getBytes() encodes the version with the platform default charset.
                BluetoothManager.getInstance().
                        connection.send(edition.getBytes(), false);
            }

        } else {
          activity. dismissLoading();
            ToastUtil.show(activity.getString(R.string.file_down_fail));
          UpdateDeviceActivity.setDownloading(activity, false);
          activity.tvUpdate.setText(activity.getString(R.string.update));
        }

    }
}
