package app.call.network.protocol.packet;

/**
 * The service numbers under the name this package's callers import; see
 * {@link app.chat.protocol.packet.api.ApiCommand}.
 */
public class ApiCommand extends app.chat.protocol.packet.api.ApiCommand {
    private ApiCommand() {
    }
}
