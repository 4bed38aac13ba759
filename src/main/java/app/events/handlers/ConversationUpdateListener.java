/*
 * Callback that MessageReportTask hands to getConversationFromServer. When the conversation
 * arrives, it is forwarded to the client's change listener as an UPDATE change, and it is dropped
 * when no change listener is set.
 */
package app.events.handlers;

import com.stringee.messaging.Conversation;
import com.stringee.messaging.StringeeChange;
import com.stringee.messaging.listeners.CallbackListener;
import com.stringee.messaging.listeners.ChangeEventListenter;

public class ConversationUpdateListener extends CallbackListener<Conversation> {

    public final MessageReportTask parent;

    public ConversationUpdateListener(MessageReportTask task) {
        parent = task;
    }

    @Override
    public void onSuccess(final Conversation conversation) {
        ChangeEventListenter changeEventListenter = parent.client.i();
        if (changeEventListenter != null) {
            changeEventListenter.onChangeEvent(new StringeeChange(StringeeChange.Type.UPDATE, conversation));
        }
    }
}
