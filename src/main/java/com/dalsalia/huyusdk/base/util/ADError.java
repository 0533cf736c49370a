/*
 * An immutable pair of code and message. SplashAd builds one from the network's AdError, so
 * listeners need not know that network's class.
 */
package com.dalsalia.huyusdk.base.util;

/**
 * An ad network's error: a code and a message.
 */
public class ADError {

    private final int errorCode;
    private final String message;

    public ADError(int code, String message) {
        this.errorCode = code;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
