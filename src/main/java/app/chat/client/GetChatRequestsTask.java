/*
 * Loads the chat requests stored for userId, marks stale pending ones as rejected, and passes the
 * list to the listener if there is one.
 */
package app.chat.client;

import app.store.ConversationStore;

import com.stringee.StringeeClient;
import com.stringee.messaging.ChatRequest;
import com.stringee.messaging.listeners.CallbackListener;

import java.util.List;

public class GetChatRequestsTask implements Runnable {
  public final StringeeClient client;
  public final CallbackListener listener;
  public final String userId;

  public GetChatRequestsTask(StringeeClient client, String userId, CallbackListener listener) {
    this.client = client;
    this.userId = userId;
    this.listener = listener;
  }

  @Override
  public void run() {
    ConversationStore conversationStore = ConversationStore.getInstance(StringeeClient.d(client));
    List<ChatRequest> chatRequests = conversationStore.getChatRequests(userId);
    // Pending requests not updated for more than 15 seconds are reported as rejected
    for (int i = 0; i < chatRequests.size(); i++) {
      // For example, a PENDING request updated 20000 ms ago becomes REJECTED. One updated 10000 ms
      // ago stays PENDING, and so does one exactly 15000 ms old, since the test is strictly
      // greater. Requests in other states are never changed.
      if (System.currentTimeMillis() - chatRequests.get(i).getUpdatedAt() > 15000 && chatRequests.get(i).getState() == ChatRequest.State.PENDING) {
        chatRequests.get(i).setState(ChatRequest.State.REJECTED);
      }
    }
    if (listener != null) {
      listener.onSuccess(chatRequests);
    }
  }
}
