/*
 * Reads the conversations stored for userId and reports them to the listener. A null userId gives
 * error -1, and an empty result gives error -3.
 */
package app.chat.client;

import app.store.ConversationStore;

import com.stringee.StringeeClient;
import com.stringee.exception.StringeeError;
import com.stringee.messaging.Conversation;
import com.stringee.messaging.listeners.CallbackListener;

import java.util.List;

public class GetConversationsTask implements Runnable {
  public final StringeeClient client;
  public final CallbackListener listener;
  public final String userId;

  public GetConversationsTask(StringeeClient client, String userId, CallbackListener listener) {
    this.client = client;
    this.userId = userId;
    this.listener = listener;
  }

  @Override
  public void run() {
    // The null check comes before the store is opened, so no database work happens for a missing
    // user.
    if (userId == null) {
      if (listener != null) {
        listener.onError(new StringeeError(-1, "User id is null."));
      }
      return;
    }
    ConversationStore conversationStore = ConversationStore.getInstance(StringeeClient.d(client));
    List<Conversation> conversations = conversationStore.getConversations(userId);
    // An empty list counts as failure here, whereas GetLocalConversationsTask passes an empty list
    // to onSuccess.
    if (conversations.size() > 0) {
      // With a null listener the query still runs, but its result is discarded.
      if (listener != null) {
        listener.onSuccess(conversations);
      }
    } else {
      if (listener != null) {
        listener.onError(new StringeeError(-3, "No conversation found."));
      }
    }
  }
}
