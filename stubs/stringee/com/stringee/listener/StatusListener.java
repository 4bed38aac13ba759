/*
 * Stand-in for the Stringee SDK class com.stringee.listener.StatusListener (not served by any
 * registry): the result of a request that returns no value.
 */
package com.stringee.listener;

import android.content.Context;

import com.stringee.exception.StringeeError;

/**
 * Told once when a request succeeds or fails. Errors are ignored unless a subclass overrides
 * onError.
 */
public abstract class StatusListener {
    /** Context a subclass may keep for its own use; the SDK does not set it. */
    public Context context;

    public abstract void onSuccess();

    public void onError(StringeeError error) {
    }

    /** Upload progress in percent, for requests that send a file. */
    public void onProgress(int percent) {
    }
}
