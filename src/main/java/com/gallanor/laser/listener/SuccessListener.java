package com.gallanor.laser.listener;

import com.gallanor.laser.Result;

/**
 * The success callback of a request, under the name the command listeners implement.
 */
public interface SuccessListener<T> extends Result.SuccessCallback<T> {
}
