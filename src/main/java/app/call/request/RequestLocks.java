package app.call.request;

/**
 * The shared request locks under the name this package's callers import; see
 * {@link app.chat.net.RequestLocks}.
 */
public class RequestLocks extends app.chat.net.RequestLocks {
    private RequestLocks() {
    }
}
