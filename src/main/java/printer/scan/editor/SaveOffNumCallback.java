/*
 * Reports the result of sending an off number for the activity's device. On failure the number is
 * kept in a per-device preference list, and the activity is finished on the UI thread. On success
 * the list is emptied and the display is updated.
 */
package printer.scan.editor;

import com.solravo.alralin_devia.imageeditlibrary.editimage.EditImageActivity;
import com.zh.common.base.CustomBean;
import com.zh.common.exception.ApiException;

import app.base.common.http.request.HttpRequestContext;
import app.base.common.http.HttpCallback;
import app.base.common.util.PrefsHelper;

public class SaveOffNumCallback extends HttpCallback<CustomBean> {
    public final String offNum;
    public final EditImageActivity activity;

    public SaveOffNumCallback(EditImageActivity act, HttpRequestContext cx, String num) {
        super(cx);
        activity = act;
        offNum = num;
    }

    @Override
    public void onError(ApiException e) {
        String off_num = PrefsHelper.getString(activity.deviceId + "print_off_num");
        // The preference key is the deviceId followed by "print_off_num", so each device keeps its
        // own list.
        if (off_num == null || off_num.isEmpty()) {
            off_num = offNum;
        } else {
            // Entries are joined with ';', so a stored "a" plus an offNum of "b" becomes "a;b".
            off_num = off_num + ";" + offNum;
        }
        PrefsHelper.put(activity.deviceId + "print_off_num", off_num);
        activity.runOnUiThread(new FinishAfterOffNumTask(this));
    }

    @Override
    public void onSuccess(CustomBean data) {
        PrefsHelper.put(activity.deviceId + "print_off_num", "");
        EditImageActivity.updateDisplay(activity, true);
    }
}
