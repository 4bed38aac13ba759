/*
 * Stand-in for the Stringee SDK class com.stringee.exception.StringeeError (not served by any
 * registry): an error code with its message, as the SDK's callbacks report them.
 */
package com.stringee.exception;

/**
 * An error reported to a listener: a numeric code and a text.
 */
public class StringeeError {
    private final int code;
    private final String message;

    public StringeeError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
