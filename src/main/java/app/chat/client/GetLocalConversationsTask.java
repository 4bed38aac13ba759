/*
 * Reads the conversations stored for userId, passing the reload flag through to
 * ConversationStore.getConversations, and always reports the list to the listener. A null userId
 * instead gives error -1.
 */
package app.chat.client;

import app.store.ConversationStore;

import com.stringee.StringeeClient;
import com.stringee.exception.StringeeError;
import com.stringee.messaging.Conversation;
import com.stringee.messaging.listeners.CallbackListener;

import java.util.List;

public class GetLocalConversationsTask implements Runnable {
  public final StringeeClient client;
  public final CallbackListener listener;
  public final String userId;
  public final boolean reload;

  public GetLocalConversationsTask(StringeeClient client, String userId, CallbackListener listener, boolean reload) {
    this.client = client;
    this.userId = userId;
    this.listener = listener;
    this.reload = reload;
  }

  @Override
  public void run() {
    if (userId == null) {
      if (listener != null) {
        listener.onError(new StringeeError(-1, "User id is null."));
      }
      return;
    }
    ConversationStore conversationStore = ConversationStore.getInstance(StringeeClient.d(client));
    // reload is forwarded unchanged. Its effect is decided inside getConversations.
    List<Conversation> conversations = conversationStore.getConversations(userId, reload);
    if (listener != null) {
      // An empty list is still reported as success, not as an error.
      listener.onSuccess(conversations);
    }
  }
}
