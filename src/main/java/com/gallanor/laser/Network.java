package com.gallanor.laser;

/**
 * Carries one request to the device and returns its raw reply.
 */
public interface Network {
    /**
     * Runs on RequestQueue's dispatcher thread, so blocking here holds up every later request.
     */
    NetworkResponse performRequest(Request<?> request) throws GallanorError;
}
