package com.gallanor.laser.listener;

import com.gallanor.laser.Result;

/**
 * The error callback of a request, under the name the command listeners implement.
 */
public interface ErrorListener extends Result.ErrorCallback {
}
