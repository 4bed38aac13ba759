/*
 * Stand-in for the Stringee SDK class com.stringee.messaging.StringeeChange (not served by any
 * registry): one change of the local chat store.
 */
package com.stringee.messaging;

/**
 * A change (insert, update or delete) of one conversation or message.
 */
public class StringeeChange {
    public enum Type {
        INSERT, UPDATE, DELETE
    }

    private final Type changeType;
    private final StringeeObject object;

    public StringeeChange(Type changeType, StringeeObject object) {
        this.changeType = changeType;
        this.object = object;
    }

    public Type getChangeType() {
        return changeType;
    }

    public StringeeObject getObject() {
        return object;
    }

    /** The kind of the changed object; null when the change carries none. */
    public StringeeObject.Type getObjectType() {
        return object == null ? null : object.getObjectType();
    }
}
