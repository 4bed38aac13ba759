package app.chat.core;

import com.stringee.common.SocketAddress;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The chat server addresses; the first one is used to connect.
 */
public class ServerAddressList {
    public static final List<SocketAddress> addresses = new CopyOnWriteArrayList<>();

    private ServerAddressList() {
    }
}
