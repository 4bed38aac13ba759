package app.chat.net;

import com.stringee.listener.StatusListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The shared request-id counter, its lock, and the listeners of requests waiting for a reply.
 */
public class RequestLocks {
    /** Guards {@link #counter}. */
    public static final Object lock = new Object();
    /** Last request id handed out. */
    public static int counter;
    /** Guards connect and teardown of the socket objects. */
    public static final Object stateLock = new Object();
    /** Guards {@link #lastRequestId}. */
    public static final Object requestIdLock = new Object();
    /**
     * Last id given to an acknowledgment; it starts far above {@link #counter} so replies to
     * acknowledgments never match a pending listener.
     */
    public static int lastRequestId = 1 << 30;
    /** Listeners of pending requests, by request id. */
    public static final Map<Integer, StatusListener> pendingListeners = new ConcurrentHashMap<>();

    protected RequestLocks() {
    }
}
