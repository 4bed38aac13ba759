/*
 * Stand-in for the Stringee SDK class com.stringee.messaging.StringeeObject (not served by any
 * registry): the common base of conversations and messages.
 */
package com.stringee.messaging;

import java.io.Serializable;

/**
 * Base of the objects a change event carries; Type says which kind it is.
 */
public abstract class StringeeObject implements Serializable {
    public enum Type {
        CONVERSATION, MESSAGE
    }

    /** Which kind of object this is. */
    public abstract Type getObjectType();
}
