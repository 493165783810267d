/*
 * Adapts PrinterCommands' ProgressListener to the caller's SendFileListener, passing each progress
 * update and the final result through with the same success flag, progress value and
 * GallanorError.
 */
package com.gallanor.avocado.lib;

import com.gallanor.avocado.lib.wlan.ProgressListener;
import com.gallanor.laser.GallanorError;

public class SendFileProgressForwarder implements ProgressListener {
    public final AvocadoManager manager;
    public final SendFileListener listener;

    public SendFileProgressForwarder(AvocadoManager manager, SendFileListener c) {
        this.manager = manager;
        this.listener = c;
    }

    @Override
    public void onFinished(boolean success, GallanorError error) {
        listener.onFinished(success, error);
    }

    @Override
    public void onProgressChange(boolean success, int progress, GallanorError error) {
        listener.onProgressChange(success, progress, error);
    }
}
