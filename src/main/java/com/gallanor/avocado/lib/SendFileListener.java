package com.gallanor.avocado.lib;

import com.gallanor.laser.GallanorError;

import org.json.JSONObject;

/**
 * A print job: its creation on the printer, then the upload of its file.
 */
public interface SendFileListener {
    void onCreated(boolean success, JSONObject response, GallanorError error);

    void onFinished(boolean success, GallanorError error);

    /**
     * Reports upload progress once the job exists on the printer.
     */
    void onProgressChange(boolean success, int progress, GallanorError error);
}
