// Stand-in for the Stringee chat server (chat server stub): the chat users and their access tokens.
// The REST stand-in's api/Stringee/Register hands each registered user to register(), and gives the
// app the token it returns; the chat socket accepts only tokens issued here.
package chatserver;

import stubserver.Json;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Chat user profiles (display name and avatar) and access tokens: a token is a JWT signed with
 * HMAC-SHA256 by a key made when the class loads, carrying the user id in its "userId" claim, as
 * the client reads it.
 */
public final class Users {

    private static final byte[] KEY = new byte[32];
    private static final Map<String, String[]> PROFILES = new ConcurrentHashMap<>();

    static {
        new SecureRandom().nextBytes(KEY);
    }

    private Users() {
    }

    /**
     * Saves the user's profile (blank values keep what is stored) and returns a new access token
     * for the user.
     */
    public static String register(String userId, String displayName, String avatarUrl) {
        saveProfile(userId, displayName, avatarUrl);
        Base64.Encoder encoder = Base64.getUrlEncoder().withoutPadding();
        String header = encoder.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8));
        String claims = encoder.encodeToString(Json.write(Json.object("userId", userId,
                "iat", System.currentTimeMillis() / 1000)).getBytes(StandardCharsets.UTF_8));
        return header + "." + claims + "." + encoder.encodeToString(sign(header + "." + claims));
    }

    /** The user id of a token issued by {@link #register}, or null when the token is not one. */
    static String verify(String token) {
        if (token == null) {
            return null;
        }
        String[] parts = token.split("\\.");
        if (parts.length != 3) {
            return null;
        }
        try {
            byte[] signature = Base64.getUrlDecoder().decode(parts[2]);
            if (!MessageDigest.isEqual(signature, sign(parts[0] + "." + parts[1]))) {
                return null;
            }
            Object claims = Json.parse(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8));
            @SuppressWarnings("unchecked")
            String userId = claims instanceof Map ? Json.str((Map<String, Object>) claims, "userId") : "";
            return userId.isEmpty() ? null : userId;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** Stores the non-blank parts of a user's profile. */
    static void saveProfile(String userId, String displayName, String avatarUrl) {
        PROFILES.compute(userId, (id, old) -> {
            String[] profile = old == null ? new String[]{"", ""} : old;
            if (displayName != null && !displayName.trim().isEmpty()) {
                profile[0] = displayName;
            }
            if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
                profile[1] = avatarUrl;
            }
            return profile;
        });
    }

    /** The user as the packets carry it: {user, displayName, avatarUrl}. */
    static Map<String, Object> describe(String userId) {
        String[] profile = PROFILES.getOrDefault(userId, new String[]{"", ""});
        return Json.object("user", userId, "displayName", profile[0], "avatarUrl", profile[1]);
    }

    private static byte[] sign(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(KEY, "HmacSHA256"));
            return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
