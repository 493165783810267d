/*
 * Error adapter for resume_printer requests: it logs the error's message and calls
 * onResponse(false, null, error) on the wrapped RequestListener.
 */
package com.gallanor.avocado.lib.wlan;

import com.orhanobut.logger.Logger;
import com.gallanor.avocado.lib.RequestListener;
import com.gallanor.laser.GallanorError;
import com.gallanor.laser.listener.ErrorListener;

public final class ResumePrinterErrorListener implements ErrorListener {

    public final RequestListener listener;

    public ResumePrinterErrorListener(RequestListener listener) {
        this.listener = listener;
    }

    @Override
    public void onError(GallanorError error) {
        Logger.d("error = " + error.getMessage(), new Object[0]);
        listener.onResponse(false, null, error);
    }

}
