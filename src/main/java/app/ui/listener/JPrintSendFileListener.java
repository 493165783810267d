/*
 * Receives file-transfer events for a print job. When the job is created, it stores the returned
 * job id or shows a red failure message. Progress and finish events are logged and handed to
 * runnables posted on the UI thread.
 */
package app.ui.listener;

import android.graphics.Color;

import com.blankj.utilcode.util.LogUtils;
import com.greenmnky.alralin.R;
import com.gallanor.avocado.lib.SendFileListener;
import com.gallanor.laser.GallanorError;
import com.solravo.alralin_devia.ui.JPrintActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * {@link JPrintActivity} 的檔案傳輸進度監聽器
 */
public class JPrintSendFileListener implements SendFileListener {

    public final JPrintActivity activity;

    public JPrintSendFileListener(JPrintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCreated(boolean isSuccess, JSONObject result, GallanorError error) {
        if (isSuccess) {
            try {
                // Expects a shape such as {"result":{"job_id":12}}, which gives job id 12. A
                // missing key throws JSONException, which is only printed and leaves the job id
                // unchanged.
                JSONObject mResult = result.getJSONObject("result");
                JPrintActivity.setJobId(activity, mResult.getInt("job_id"));
                LogUtils.d("jobid = " + JPrintActivity.getJobId(activity));

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // tvPrintMsg may be null, and then the creation failure is not shown at all.
            if (activity.tvPrintMsg != null) {
                activity.tvPrintMsg.setTextColor(Color.RED);
                activity.tvPrintMsg.setText(activity.getString(R.string.log_j_print_job_created_fail) + ":" + error.getMessage());
            }
        }
    }

    @Override
    public void onFinished(boolean isSuccess, GallanorError error) {

        LogUtils.i("文件传输结束 isSuccess = " + isSuccess);

        // The outcome is captured in the runnable so the text view is changed on the UI thread.
        activity.runOnUiThread(new TransferFinishedRunnable(this, isSuccess));
    }

    @Override
    public void onProgressChange(boolean isSuccess, int progress, GallanorError error) {

        LogUtils.i("文件传输中isSuccess = " + isSuccess + " progress = " + progress);

        activity.runOnUiThread(new TransferProgressRunnable(this, isSuccess, progress, error));

    }
}
