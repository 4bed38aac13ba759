/*
 * Stand-in for the Stringee SDK class com.stringee.messaging.Queue (not served by any registry): a
 * support queue of a chat profile.
 */
package com.stringee.messaging;

/**
 * Id and name of one queue.
 */
public class Queue {
    private String id;
    private String name;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
