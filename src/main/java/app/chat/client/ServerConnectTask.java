/*
 * Opens a connection for userId. It returns at once unless both a(client) and g(client) are false;
 * otherwise it passes true to a(client, ...) and takes the first server address, adding a default
 * when the list is empty. It then picks an IP by comparing the host's resolved addresses with the
 * device's interfaces, and builds a SessionHandler and a new SocketConnection. Finally it starts
 * the handler from h and the connection from j. A failed start passes false back through a(client,
 * ...).
 */
package app.chat.client;

import app.chat.core.ServerAddressList;
import app.chat.transport.net.ClientHandler;
import app.chat.transport.net.ConnectionHandler;
import app.chat.transport.net.SessionHandler;
import app.chat.transport.net.SocketConnection;

import com.stringee.StringeeClient;
import com.stringee.common.SocketAddress;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

public class ServerConnectTask implements Runnable {
  public final StringeeClient client;
  public final String userId;

  public ServerConnectTask(StringeeClient client, String userId) {
    this.client = client;
    this.userId = userId;
  }

  @Override
  public void run() {
    // Check module active state
    if (!StringeeClient.a(client) && !StringeeClient.g(client)) {
      // Passing true before any slow work makes a later call return at the check above while this
      // one proceeds.
      StringeeClient.a(client, true);
    } else {
      return;
    }

    // Fall back to the default server when no address is configured
    if (ServerAddressList.addresses.isEmpty()) {
      ServerAddressList.addresses.add(new SocketAddress("v1.server.example", 9879, "v1.server.example"));
    }

    // Only element 0 is ever used, even when several addresses are configured.
    SocketAddress socketAddress = ServerAddressList.addresses.get(0);
    StringeeClient.a(client, 0);
    client.b(userId);

    // Resolve the server host to its IPv4 and IPv6 addresses
    String socketIp = socketAddress.getIp();
    // Empty strings mean nothing was found, and the length tests below rely on that.
    String ipv4Address = "";
    String ipv6Address = "";
    try {
      InetAddress[] inetAddresses = InetAddress.getAllByName(socketAddress.getIp());
      if (inetAddresses != null) {
        // Keep the last IPv4 and the last IPv6 address found
        for (InetAddress inetAddress : inetAddresses) {
          if (inetAddress != null) {
            if (inetAddress instanceof Inet4Address) {
              ipv4Address = inetAddress.getHostAddress();
            } else if (inetAddress instanceof Inet6Address) {
              ipv6Address = inetAddress.getHostAddress();
            }
          }
        }
      }
    } catch (Exception e) {
      // A lookup failure leaves both strings empty, so the host name from socketIp is used
      // instead.
      e.printStackTrace();
    }
    // A non-loopback address shorter than 17 characters means the device has IPv4
    boolean ipv6Mobile = false;
    try {
      Enumeration<NetworkInterface> networkInterfaceEnumeration = NetworkInterface.getNetworkInterfaces();
      if (networkInterfaceEnumeration != null) {
        while (networkInterfaceEnumeration.hasMoreElements()) {
          Enumeration<InetAddress> inetAddresses = networkInterfaceEnumeration.nextElement().getInetAddresses();
          if (inetAddresses != null) {
            while (inetAddresses.hasMoreElements()) {
              InetAddress inetAddress = inetAddresses.nextElement();
              String sAddr = inetAddress.getHostAddress();
              boolean isIPv4 = sAddr != null && !inetAddress.isLoopbackAddress() && sAddr.length() < 17;
              if (isIPv4) {
                ipv6Mobile = true;
              }
            }
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    String targetIp;
    // With the flag set, the last IPv4 address of the host is used. Without it, the last IPv6
    // address is used. Either way the host name is the fallback, so a set flag with a host that
    // resolved only to IPv6 connects by name.
    if (ipv6Mobile) {
      if (ipv4Address.length() > 0) {
        targetIp = ipv4Address;
      } else {
        targetIp = socketIp;
      }
    } else {
      if (ipv6Address.length() > 0) {
        targetIp = ipv6Address;
      } else {
        targetIp = socketIp;
      }
    }

    // Existing handlers from h and i are reused, but the SocketConnection is always rebuilt.
    if (StringeeClient.h(client) == null) {
      StringeeClient.a(client, new ClientHandler(client));
    }
    if (StringeeClient.i(client) == null) {
      StringeeClient.a(client, new ConnectionHandler());
    }
    SessionHandler sessionHandler = new SessionHandler(client);
    StringeeClient.a(client, new SocketConnection(sessionHandler, targetIp,
            socketAddress.getPort(), true,
            socketAddress.getSslAcceptedIP()));
    // Both handlers are pointed at the new connection, so neither keeps one from an earlier run.
    StringeeClient.h(client).socket = StringeeClient.j(client);
    StringeeClient.i(client).socket = StringeeClient.j(client);
    try {
      // start is skipped when running is already true.
      if (!StringeeClient.h(client).running) {
        StringeeClient.h(client).start();
      }
    } catch (Exception e) {
      // Passing false here undoes the true set at the top, so a later run is not stopped by the
      // check.
      StringeeClient.a(client, false);
      e.printStackTrace();
    }

    try {
      // The connection is started even if starting the handler failed just above.
      StringeeClient.j(client).start();
    } catch (Exception e) {
      StringeeClient.a(client, false);
      e.printStackTrace();
    }
  }
}
