/*
 * Handles the server's answer to a message report. The StatusListener pending in
 * RequestLocks.pendingListeners under requestId is told of success or failure, and without one
 * nothing at all happens. On success, if the client holds a Message under the same requestId, the
 * store updates messages up to its sequence with state 2. The conversation is then fetched again
 * with a ConversationUpdateListener so the change listener sees it, and the message entry is
 * dropped.
 */
package app.events.handlers;

import com.stringee.StringeeClient;
import com.stringee.exception.StringeeError;
import com.stringee.listener.StatusListener;
import com.stringee.messaging.Message;

import org.json.JSONException;

import app.events.net.packet.ApiRequest;
import app.chat.client.RequestLocks;
import app.store.ConversationStore;

public class MessageReportTask implements Runnable {

    public final ApiRequest request;
    public final StringeeClient client;

    public MessageReportTask(MessageReportHandler handler, ApiRequest request, StringeeClient client) {
        this.request = request;
        this.client = client;
    }

    @Override
    public void run() {
        request.parse();
        try {
            int r = request.getInt("r");
            int requestId = request.getInt("requestId");
            StatusListener statusListener = RequestLocks.pendingListeners.get(requestId);
            if (statusListener != null) {
                if (r == 0) {
                    statusListener.onSuccess();
                    Message msg = client.r().get(requestId);
                    if (msg != null) {
                        ConversationStore store = ConversationStore.getInstance(client.m());
                        // Status 2 is the value MessageStatusTask maps to READ; the message's own
                        // direction value is passed along with its sequence.
                        store.updateMessagesState(2, msg.getSequence(), msg.getConversationId(), client.getUserId(), msg.getMsgType().getValue());
                        client.getConversationFromServer(msg.getConversationId(), new ConversationUpdateListener(MessageReportTask.this));
                        // The entry is removed only on this path, so a failed report leaves it in
                        // place.
                        client.r().remove(requestId);
                    }
                } else {
                    // The error always carries -1 and a fixed text, whatever non-zero r the server
                    // sent.
                    StringeeError error = new StringeeError(-1, "Failed to send a message report.");
                    statusListener.onError(error);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
