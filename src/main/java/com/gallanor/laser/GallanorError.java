package com.gallanor.laser;

/**
 * A request that failed: no reply, a transport fault or a reply that could not be read.
 */
public class GallanorError extends Exception {
    public GallanorError() {
        super();
    }

    public GallanorError(String message) {
        super(message);
    }

    /**
     * Wraps a lower-level fault so callers need to catch only GallanorError.
     */
    public GallanorError(Throwable cause) {
        super(cause);
    }
}
