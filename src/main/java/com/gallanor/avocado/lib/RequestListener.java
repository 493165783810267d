package com.gallanor.avocado.lib;

import com.gallanor.laser.GallanorError;

import org.json.JSONObject;

/**
 * The printer's JSON reply to a command, or the error in its place.
 */
public interface RequestListener {
    /**
     * When the call fails, error holds the cause in place of the reply.
     */
    void onResponse(boolean success, JSONObject response, GallanorError error);
}
