/*
 * Holds either a parsed value or a GallanorError. isSuccess checks only the error, so
 * success(null) still counts as a success. RequestQueue reads it to choose between deliverResponse
 * and deliverError.
 */
package com.gallanor.laser;

/**
 * A parsed reply or the error that took its place.
 */
public class Result<T> {
    public final T result;
    public final GallanorError error;

    private Result(T result, GallanorError error) {
        this.result = result;
        this.error = error;
    }

    public static <T> Result<T> success(T result) {
        return new Result<>(result, null);
    }

    public static <T> Result<T> error(GallanorError error) {
        return new Result<>(null, error);
    }

    public boolean isSuccess() {
        return error == null;
    }

    public interface SuccessCallback<T> {
        void onSuccess(T result);
    }

    public interface ErrorCallback {
        void onError(GallanorError error);
    }
}
