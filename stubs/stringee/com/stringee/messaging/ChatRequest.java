/*
 * Stand-in for the Stringee SDK class com.stringee.messaging.ChatRequest (not served by any
 * registry): a pending request to join a live-chat conversation.
 */
package com.stringee.messaging;

/**
 * A chat request for one conversation, with its state and last update time.
 */
public class ChatRequest {
    public enum State {
        PENDING, ACCEPTED, REJECTED
    }

    public String conversationId;
    private State state = State.PENDING;
    private long updatedAt;

    public ChatRequest(String conversationId, State state, long updatedAt) {
        this.conversationId = conversationId;
        this.state = state;
        this.updatedAt = updatedAt;
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }
}
