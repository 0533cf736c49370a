/*
 * One error type for every server call. from sorts any Throwable into it, which lets
 * TransformUtils and ExceptionObserver give subscribers only ApiException. Server codes and HTTP
 * statuses share the one code field.
 */
package com.teldevel.libcocoscreator2dx.net.exception;

import retrofit2.HttpException;

/** An error of a server call: the server's code, the HTTP status, or -1 for a transport failure. */
public class ApiException extends RuntimeException {
    public static final int TRANSPORT_ERROR = -1;

    private final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /** Wraps any error into an ApiException (an ApiException is returned as it is). */
    public static ApiException from(Throwable e) {
        if (e instanceof ApiException) {
            return (ApiException) e;
        }
        if (e instanceof HttpException) {
            // An HTTP error keeps its status, e.g. a 404 reply gives code 404.
            return new ApiException(((HttpException) e).code(), e.getMessage());
        }
        // Anything else, such as an IOException, gets code -1 and keeps the original error as its
        // cause.
        ApiException apiException = new ApiException(TRANSPORT_ERROR, e.getMessage());
        apiException.initCause(e);
        return apiException;
    }
}
