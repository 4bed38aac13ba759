/*
 * Stand-in for the Stringee SDK class com.stringee.messaging.listeners.CallbackListener (not served
 * by any registry): the result of a request that returns a value.
 */
package com.stringee.messaging.listeners;

import com.stringee.exception.StringeeError;

/**
 * Told once with the value of a request, or with its error. Errors are ignored unless a subclass
 * overrides onError.
 */
public abstract class CallbackListener<T> {
    public abstract void onSuccess(T t);

    public void onError(StringeeError error) {
    }
}
