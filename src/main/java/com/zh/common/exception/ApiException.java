package com.zh.common.exception;

/**
 * A failed request: code is the HTTP status (or -1 when no answer came), resultCode the server's
 * result code from the answer's data.
 */
public class ApiException extends RuntimeException {
    private final int code;
    private final int resultCode;

    /**
     * The arguments run code, then resultCode; swapping them puts the server result where the HTTP
     * status is expected.
     */
    public ApiException(int code, int resultCode, String message) {
        super(message);
        this.code = code;
        this.resultCode = resultCode;
    }

    public int getCode() {
        return code;
    }

    public int getResultCode() {
        return resultCode;
    }
}
