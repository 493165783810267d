package com.gallanor.laser;

/**
 * Decides what becomes of a failed attempt: while retries are left it returns (the network tries
 * again); after that it throws the error, which ends the request and reaches its error callback.
 */
public class ResponseDelivery {
    public int retriesLeft;

    public ResponseDelivery(int retries) {
        this.retriesLeft = retries;
    }

    public void postError(GallanorError error) throws GallanorError {
        // Post-decrement: with 2 retries the first two failures return and the third throws.
        if (retriesLeft-- <= 0) {
            throw error;
        }
    }
}
