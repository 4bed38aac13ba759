/*
 * Applies a delivered or read status reported by another user. Using convId, status and the body's
 * lastMsgSeq, it updates this user's sent messages in ConversationStore. When the reporting user
 * is a participant, it records their received or seen sequence. If the message at that sequence
 * exists locally and the new state is higher than its current one, an UPDATE change is emitted.
 * Status 1 means delivered and 2 means read.
 */
package app.events.handlers;

import com.stringee.StringeeClient;
import com.stringee.messaging.Message;
import com.stringee.messaging.StringeeChange;
import com.stringee.messaging.listeners.ChangeEventListenter;

import org.json.JSONException;
import org.json.JSONObject;

import app.events.net.packet.ApiRequest;
import app.store.ConversationStore;

public class MessageStatusTask implements Runnable {
    public final ApiRequest request;
    public final StringeeClient client;

    public MessageStatusTask(MessageStatusHandler handler, ApiRequest request, StringeeClient client) {
        this.request = request;
        this.client = client;
    }

    @Override
    public void run() {
        request.parse();
        try {
            String convId = request.getString("convId");
            int status = request.getInt("status");
            final JSONObject msg = request.body;
            // With no body the sequence stays 0, and the store calls below run with 0.
            long sequence = 0;
            if (msg != null) {
                sequence = msg.getLong("lastMsgSeq");
            }

            ConversationStore store = ConversationStore.getInstance(client.m());
            // The message is read before the bulk state update below, and it is the object whose
            // state is compared further down.
            Message message = store.getMessageBySequence(convId, client.getUserId(), sequence);
            store.updateMessagesState(status, sequence, convId, client.getUserId(), Message.MsgType.SEND.getValue());
            String userId = request.getString("from");
            if (store.isParticipant(convId, userId)) {
                if (status == 1) {
                    store.updateLastReceivedSeq(convId, userId, sequence);
                } else if (status == 2) {
                    // Seen sequences are written with raw SQL, the sequence passed as a string
                    // argument; received ones go through updateLastReceivedSeq.
                    store.writableDb.execSQL(
                            "UPDATE participants SET last_msg_seen_seq = ? WHERE conversation_id = ?  AND user_id =? ",
                            new String[]{String.valueOf(sequence), convId, userId});
                }
            }

            if (message != null) {
                Message.State state = Message.State.INITIALIZE;
                // Any status other than 1 or 2 leaves INITIALIZE.
                switch (status) {
                    case 1:
                        state = Message.State.DELIVERED;
                        break;
                    case 2:
                        state = Message.State.READ;
                        break;
                }

                // States only move forward: a READ message given status 1 raises no event. With no
                // change listener, the object's state is left unchanged too.
                if (state.getValue() > message.getState().getValue()) {
                    ChangeEventListenter changeEventListenter = client.i();
                    if (changeEventListenter != null) {
                        message.setState(state);
                        changeEventListenter.onChangeEvent(new StringeeChange(StringeeChange.Type.UPDATE, message));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
