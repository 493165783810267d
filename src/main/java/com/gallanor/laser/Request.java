/*
 * Describes one exchange for RequestQueue: on the dispatcher thread the queue hands it to a
 * Network, parses the reply with parseNetworkResponse and calls finish, then on the main thread
 * calls deliverResponse or deliverError.
 */
package com.gallanor.laser;

/**
 * One exchange with the device: the payload to send, how to read the reply and whom to tell.
 */
public abstract class Request<T> {
    public final int id;
    public final byte[] payload;
    public final Result.ErrorCallback errorCallback;
    /**
     * Starts with zero retries, so the first postError call throws the error at once instead of
     * letting the network try again.
     */
    public final ResponseDelivery responseDelivery = new ResponseDelivery(0);
    public volatile boolean finished;

    public Request(int id, byte[] payload, Result.ErrorCallback errorCallback) {
        this.id = id;
        this.payload = payload;
        this.errorCallback = errorCallback;
    }

    public Request(Result.ErrorCallback errorCallback) {
        this(0, null, errorCallback);
    }

    public byte[] getPayload() {
        return payload;
    }

    public ResponseDelivery getResponseDelivery() {
        return responseDelivery;
    }

    public void finish() {
        finished = true;
    }

    public abstract Result<T> parseNetworkResponse(NetworkResponse response);

    public abstract void deliverResponse(T response);

    public void deliverError(GallanorError error) {
        if (errorCallback != null) {
            errorCallback.onError(error);
        }
    }
}
