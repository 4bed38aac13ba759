/*
 * Stand-in for the Stringee SDK class com.stringee.messaging.ConversationOptions (not served by any
 * registry): the options of a new conversation.
 */
package com.stringee.messaging;

/**
 * Name and group flag sent with a create-conversation request.
 */
public class ConversationOptions {
    private String name;
    private boolean group;

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setGroup(boolean group) {
        this.group = group;
    }

    public boolean isGroup() {
        return group;
    }
}
