/*
 * Handles the device's reply to a detailed job request. The caller always gets onCreated first. On
 * success, the job id is stored on the manager and an upload of the file named by deviceId is
 * posted to run 50 ms later on the main thread.
 */
package com.gallanor.avocado.lib;

import com.gallanor.laser.GallanorError;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailedJobCreateResponse implements RequestListener {
    final public AvocadoManager manager;
    final public SendFileListener listener;
    final public String deviceId;

    public DetailedJobCreateResponse(AvocadoManager manager, SendFileListener listener, String deviceId) {
        this.manager = manager;
        this.listener = listener;
        this.deviceId = deviceId;
    }

    @Override
    public void onResponse(boolean success, JSONObject response, GallanorError err) {
        listener.onCreated(success, response, err);

        if (success) {
            try {
                AvocadoManager.setJobId(manager, response.getJSONObject("result").getInt("job_id"));
                AvocadoManager.getHandler(manager).postDelayed(new DetailedJobRetryTask(this), 50);
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
            }
        }
    }
}
