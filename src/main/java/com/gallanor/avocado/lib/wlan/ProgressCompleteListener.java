/*
 * Turns a request success into a progress completion: the Boolean result is ignored, and the
 * listener gets true with null.
 */
package com.gallanor.avocado.lib.wlan;

import com.gallanor.laser.Result;

public final class ProgressCompleteListener implements Result.SuccessCallback<Boolean> {
    public final ProgressListener listener;

    public ProgressCompleteListener(ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(Boolean result) {
        listener.onFinished(true, null);
    }
}
