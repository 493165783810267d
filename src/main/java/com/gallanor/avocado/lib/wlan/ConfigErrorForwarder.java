/*
 * Adapts an error callback to a RequestListener.
 */
package com.gallanor.avocado.lib.wlan;

import com.gallanor.avocado.lib.RequestListener;
import com.gallanor.laser.GallanorError;
import com.gallanor.laser.Result;

import common.util.log.AppLogger;

public final class ConfigErrorForwarder implements Result.ErrorCallback {
    public final RequestListener listener;

    public ConfigErrorForwarder(RequestListener listener) {
        this.listener = listener;
    }

    @Override
    public void onError(GallanorError error) {
        // The error message is logged first; then the listener gets a failed response with no JSON
        // and the error.
        AppLogger.info("error = " + error.getMessage());
        listener.onResponse(false, null, error);
    }
}
