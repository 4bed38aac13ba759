/*
 * Turns the conversation looked up for an incoming message into an UPDATE change event for the
 * listener.
 */
package app.events.handlers;

import com.stringee.messaging.Conversation;
import com.stringee.messaging.StringeeChange;
import com.stringee.messaging.listeners.CallbackListener;
import com.stringee.messaging.listeners.ChangeEventListenter;

/**
 * Receives the conversation of an incoming message and reports it as an updated (UPDATE) conversation.
 */
public class ExistingConversationCallback extends CallbackListener<Conversation> {
    public final IncomingMessageTask parent;
    public final ChangeEventListenter listener;

    public ExistingConversationCallback(IncomingMessageTask parent, ChangeEventListenter listener) {
        this.parent = parent;
        this.listener = listener;
    }

    @Override
    public void onSuccess(Conversation conversation) {
        // With no listener the conversation is dropped silently; NewConversationCallback differs
        // only in reporting INSERT.
        if (listener != null) {
            listener.onChangeEvent(new StringeeChange(StringeeChange.Type.UPDATE, conversation));
        }
    }
}
