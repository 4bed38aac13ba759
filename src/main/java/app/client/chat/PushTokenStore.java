package app.client.chat;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps each registered push token with its registration status, as JSON {"token", "status"}
 * under a key per app package.
 */
public class PushTokenStore {
    private static PushTokenStore instance;
    private final SharedPreferences preferences;

    public static synchronized PushTokenStore getInstance(Context context) {
        if (instance == null) {
            instance = new PushTokenStore(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    private PushTokenStore(Context context) {
        preferences = context.getSharedPreferences("stringee_push", Context.MODE_PRIVATE);
    }

    /** The stored JSON for the key, or null. */
    public String get(String key) {
        return preferences.getString(key, null);
    }

    public void save(String key, String token, String status) {
        try {
            preferences.edit().putString(key, new JSONObject().put("token", token).put("status", status).toString()).apply();
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }
}
