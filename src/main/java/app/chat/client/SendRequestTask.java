/*
 * Takes a fresh request id under RequestLocks.lock, registers the listener in e(client) under that
 * id, then passes the id and userId to MessageSender.send.
 */
package app.chat.client;

import app.chat.core.MessageSender;
import app.chat.core.RequestLocks;

import com.stringee.StringeeClient;
import com.stringee.messaging.listeners.CallbackListener;

public class SendRequestTask implements Runnable {
  public final StringeeClient client;
  public final CallbackListener listener;
  public final String userId;

  public SendRequestTask(StringeeClient client, CallbackListener listener, String userId) {
    this.client = client;
    this.listener = listener;
    this.userId = userId;
  }

  @Override
  public void run() {
    int requestId = 0;
    synchronized (RequestLocks.lock) {
      RequestLocks.counter++;
      requestId = RequestLocks.counter;
    }

    // Registering before sending makes sure the listener can be found by id when the reply comes
    // back.
    StringeeClient.e(client).put(requestId, listener);

    MessageSender.send(requestId, client, userId);
  }
}
