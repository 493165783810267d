/*
 * Success adapter for the print-lock request sent by setPrintEnabled: it passes the JSON reply to
 * onResponse(true, response, null).
 */
package com.gallanor.avocado.lib.wlan;

import com.gallanor.avocado.lib.RequestListener;
import com.gallanor.laser.listener.SuccessListener;

import org.json.JSONObject;

public final class PrintLockSuccessListener implements SuccessListener<JSONObject> {
    public final RequestListener listener;

    public PrintLockSuccessListener(
            RequestListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(JSONObject response) {
        listener.onResponse(true, response, null);
    }
}
