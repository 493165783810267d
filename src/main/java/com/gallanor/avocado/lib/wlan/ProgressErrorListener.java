/*
 * Turns a file-send error into the ProgressListener's completion call, onFinished(false, error);
 * PrinterCommands.sendFile pairs it with ProgressCompleteListener.
 */
package com.gallanor.avocado.lib.wlan;

import com.gallanor.laser.GallanorError;
import com.gallanor.laser.listener.ErrorListener;

public final class ProgressErrorListener implements ErrorListener {

    public final ProgressListener listener;

    public ProgressErrorListener(ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public void onError(GallanorError error) {
        listener.onFinished(false, error);
    }
}
