/*
 * Adapts a success callback to a RequestListener by reporting success with the JSON object and no
 * error.
 */
package com.gallanor.avocado.lib.wlan;

import com.gallanor.avocado.lib.RequestListener;
import com.gallanor.laser.Result;

import org.json.JSONObject;

public final class StatusSuccessForwarder implements Result.SuccessCallback<JSONObject> {
    public final RequestListener listener;

    public StatusSuccessForwarder(RequestListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(JSONObject result) {
        listener.onResponse(true, result, null);
    }
}
