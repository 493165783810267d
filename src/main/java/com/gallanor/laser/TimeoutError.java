package com.gallanor.laser;

/**
 * The device did not answer in time.
 */
public class TimeoutError extends GallanorError {
    public TimeoutError() {
        // The message is always "timeout"; check the type to recognise this error.
        super("timeout");
    }
}
