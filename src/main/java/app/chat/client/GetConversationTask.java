/*
 * Fetches one conversation by id. It takes a fresh request id, registers the listener under that
 * id through e(client), and tries the local store first. If the store has no match, it sends the
 * request through MessageSender, so the later reply can be matched to the listener by id.
 */
package app.chat.client;

import app.chat.core.MessageSender;
import app.chat.core.RequestLocks;
import app.store.ConversationStore;

import com.stringee.StringeeClient;
import com.stringee.messaging.Conversation;
import com.stringee.messaging.listeners.CallbackListener;

public class GetConversationTask implements Runnable {
  public final StringeeClient client;
  public final CallbackListener listener;
  public final String conversationId;

  public GetConversationTask(StringeeClient client, CallbackListener listener, String conversationId) {
    this.client = client;
    this.listener = listener;
    this.conversationId = conversationId;
  }

  @Override
  public void run() {
    int requestId = 0;
    // Incrementing and reading the shared counter inside the lock gives each concurrent task its
    // own id.
    synchronized (RequestLocks.lock) {
      RequestLocks.counter++;
      requestId = RequestLocks.counter;
    }

    // The listener is registered before any lookup or send, so it is already in place if a reply
    // arrives quickly.
    StringeeClient.e(client).put(requestId, listener);

    Conversation conversation = null;
    // When f(client) is null the store is skipped and the request is always sent.
    if (StringeeClient.f(client) != null) {
      conversation = ConversationStore.getInstance(StringeeClient.d(client)).getConversation(this.conversationId, StringeeClient.f(client));
    }

    if (conversation != null) {
      // On a local hit the entry is removed, so it does not linger in the map.
      StringeeClient.e(client).remove(requestId);
      listener.onSuccess(conversation);
    } else {
      MessageSender.send(requestId, client, this.conversationId);
    }
  }
}
