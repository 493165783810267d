/*
 * Contract that turns a Request into a PayloadResponse or fails with GallanorError.
 */
package com.gallanor.laser.net;

import com.gallanor.laser.GallanorError;
import com.gallanor.laser.Request;

public interface Transport {
    PayloadResponse perform(Request<?> request) throws GallanorError;
}
