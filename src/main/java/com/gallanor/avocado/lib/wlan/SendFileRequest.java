/*
 * Request for sending a file. It keeps the path, timeout and progress listener, which are exposed
 * through getters, and expects a one-byte status reply. parseNetworkResponse maps that byte to
 * success or an error, and deliverResponse passes success to the callback.
 */
package com.gallanor.avocado.lib.wlan;

import android.support.annotation.Nullable;

import com.gallanor.laser.GallanorError;
import com.gallanor.laser.GallanorException;
import com.gallanor.laser.NetworkResponse;
import com.gallanor.laser.Request;
import com.gallanor.laser.Result;

public class SendFileRequest extends Request<Boolean> {

    @Nullable
    public Result.SuccessCallback<Boolean> callback;
    public final Object lock = new Object();
    public ProgressListener progressListener;
    public String path;
    public int timeout;

    public SendFileRequest(String path, int timeout, ProgressListener listener, Result.SuccessCallback<Boolean> callback, @Nullable Result.ErrorCallback errorCallback) {
        super(errorCallback);
        this.callback = callback;
        this.progressListener = listener;
        this.path = path;
        this.timeout = timeout;
    }

    @Override
    public Result<Boolean> parseNetworkResponse(NetworkResponse response) {
        try {
            byte[] datas = response.data;
            // Exactly one byte is expected: 0x01 means success and 0x02 gives the overtime error.
            // Null or empty data, any other length, or any other value gives the send file data
            // error; for example, {0x01, 0x00} fails because its length is 2.
            if (datas != null && datas.length == 1 && datas[0] == 0x01) {
                return Result.success(true);
            } else if (datas != null && datas.length == 1 && datas[0] == 0x02) {
                return Result.error(new GallanorError("overtime"));
            } else {
                return Result.error(new GallanorError("send file data error"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return Result.error(new GallanorException(e));
        }
    }

    @Override
    public void deliverResponse(Boolean response) {
        Result.SuccessCallback<Boolean> listener;
        // The callback is read under the lock and invoked after the lock is released.
        synchronized (lock) {
            listener = callback;
        }
        if (listener != null) listener.onSuccess(response);
    }

    public String getPath() {
        return path;
    }

    public int getTimeout() {
        return timeout;
    }

    public ProgressListener getProgressListener() {
        return progressListener;
    }
}
