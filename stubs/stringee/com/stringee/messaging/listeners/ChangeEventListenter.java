/*
 * Stand-in for the Stringee SDK interface com.stringee.messaging.listeners.ChangeEventListenter
 * (spelling as the SDK has it; not served by any registry).
 */
package com.stringee.messaging.listeners;

import com.stringee.messaging.StringeeChange;

/**
 * Receives every insert, update and delete of a conversation or message in the local store.
 */
public interface ChangeEventListenter {
    void onChangeEvent(StringeeChange change);
}
