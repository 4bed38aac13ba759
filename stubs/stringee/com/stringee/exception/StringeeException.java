/*
 * Stand-in for the Stringee SDK class com.stringee.exception.StringeeException (not served by any
 * registry): thrown when the SDK is used before it is set up.
 */
package com.stringee.exception;

/**
 * Unchecked error for misuse of the client (for example a call without a client).
 */
public class StringeeException extends RuntimeException {
    public StringeeException(String message) {
        super(message);
    }
}
