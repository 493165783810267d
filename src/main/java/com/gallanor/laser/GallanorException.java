package com.gallanor.laser;

/**
 * A reply that arrived but could not be parsed.
 */
public class GallanorException extends GallanorError {
    /**
     * RequestQueue wraps in this any RuntimeException from sending or parsing.
     */
    public GallanorException(Throwable cause) {
        super(cause);
    }
}
