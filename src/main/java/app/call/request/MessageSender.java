package app.call.request;

/**
 * The packet senders under the name this package's callers import; see
 * {@link app.chat.net.MessageSender}.
 */
public class MessageSender extends app.chat.net.MessageSender {
    private MessageSender() {
    }
}
