package app.call.network.protocol.packet;

/**
 * The packet type under the name this package's callers import; see
 * {@link app.chat.protocol.packet.api.ApiRequest}.
 */
public class ApiRequest extends app.chat.protocol.packet.api.ApiRequest {
    public ApiRequest(int service) {
        super(service);
    }

    public ApiRequest(int service, String raw) {
        super(service, raw);
    }
}
