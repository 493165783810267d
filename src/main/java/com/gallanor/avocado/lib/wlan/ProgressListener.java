package com.gallanor.avocado.lib.wlan;

import com.gallanor.laser.GallanorError;

/**
 * Upload of a file to the printer, chunk by chunk.
 */
public interface ProgressListener {
    void onFinished(boolean success, GallanorError error);

    /**
     * Called as the upload advances; success and error describe that step.
     */
    void onProgressChange(boolean success, int progress, GallanorError error);
}
