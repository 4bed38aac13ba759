// Stand-in for the app's REST back end (stub server): the chat account service that signs the
// app's users up with the chat server stand-in and hands out chat access tokens.
package stubserver;

import java.util.Map;

/**
 * POST api/Stringee/Register: the body is a list of {amis_user_id, user_id, display_name,
 * avatar_url}; each user is saved with the chat server stand-in, and the answer's Data is the
 * access token of the first one (the app asks for its own user first).
 */
public final class StringeeHandler {

    public void register(StubServer server) {
        server.route("POST", "api/Stringee/Register", true, this::registerUsers);
    }

    private void registerUsers(Call c) throws Exception {
        String first = null;
        for (Object item : c.jsonList()) {
            if (!(item instanceof Map)) {
                continue;
            }
            Map<?, ?> user = (Map<?, ?>) item;
            String userId = text(user.get("user_id"));
            if (userId.isEmpty()) {
                continue;
            }
            String token = chatserver.Users.register(userId, text(user.get("display_name")), text(user.get("avatar_url")));
            if (first == null) {
                first = token;
            }
        }
        if (first == null) {
            c.fail("InvalidParam", "No chat user to register");
            return;
        }
        c.ok(first);
    }

    private static String text(Object value) {
        return value == null ? "" : String.valueOf(value);
    }
}
