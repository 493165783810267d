/*
 * Handles the reply to a simple job or firmware update request. The caller always gets onCreated
 * first. On success, the returned job id is stored on the manager and SimpleJobRetryTask is posted
 * to the main handler 50 ms later to upload the file named by deviceId.
 */
package com.gallanor.avocado.lib;

import com.gallanor.laser.GallanorError;

import org.json.JSONException;
import org.json.JSONObject;

public class SimpleJobCreateResponse implements RequestListener {
    final public AvocadoManager manager;
    final public SendFileListener listener;
    final public String deviceId;

    public SimpleJobCreateResponse(AvocadoManager manager, SendFileListener listener, String deviceId) {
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
                AvocadoManager.getHandler(manager).postDelayed(new SimpleJobRetryTask(this), 50);
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
            }
        }
    }
}
