/*
 * Resets a client in three steps. First it clears six collections reached through the client's
 * accessors. Then, under RequestLocks.stateLock, it stops and releases the objects returned by h,
 * i and j. Last, it calls a(client, false) and b(client, false).
 */
package app.chat.client;

import app.chat.core.RequestLocks;
import app.chat.transport.net.ClientHandler;
import app.chat.transport.net.ConnectionHandler;
import app.chat.transport.net.SocketConnection;

import com.stringee.StringeeClient;

public class ClientResetTask implements Runnable {
  public final StringeeClient client;

  public ClientResetTask(StringeeClient client) {
    this.client = client;
  }

  @Override
  public void run() {
    StringeeClient.k(client).clear();
    StringeeClient.l(client).clear();
    StringeeClient.m(client).clear();
    StringeeClient.b(client).clear();
    // a_4 is read through the class rather than the client. Clearing it therefore affects state
    // shared by every StringeeClient.
    StringeeClient.a_4.clear();
    StringeeClient.c(client).clear();

    // Stop thread and closing connection
    synchronized (RequestLocks.stateLock) {
      // The null checks let the reset run more than once, or before any connection was made,
      // without failing.
      if (StringeeClient.h(client) != null) {
        StringeeClient.h(client).running = false;
        StringeeClient.a(client, (ClientHandler) null);
      }
      if (StringeeClient.i(client) != null) {
        StringeeClient.i(client).connected = false;
        StringeeClient.a(client, (ConnectionHandler) null);
      }
      if (StringeeClient.j(client) != null) {
        if (StringeeClient.j(client).sessionHandler != null) {
          StringeeClient.j(client).sessionHandler.active = false;
        }
        // disconnect is called only on a connected socket, but the reference is released either
        // way.
        if (StringeeClient.j(client).isConnected()) {
          StringeeClient.j(client).disconnect();
        }
        StringeeClient.a(client, (SocketConnection) null);
      }
    }

    StringeeClient.a(client, false);
    StringeeClient.b(client, false);
  }
}
