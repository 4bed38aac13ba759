/*
 * Keeps HTTP cookies in an in-memory JDK store and mirrors each one into SharedPreferences as a
 * JSON string keyed by domain, path and name. The constructor reads every saved entry back,
 * rebuilding max-age from the saved absolute expiry and dropping entries that are expired or
 * unreadable. add and remove write through to both places, while the read methods consult only the
 * in-memory store.
 */
package misa.com.vn.network.volley;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

import java.net.CookieManager;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.util.List;
import java.util.Map;

/**
 * A java.net.CookieStore that also keeps its cookies in SharedPreferences, so the session cookies
 * the server sets survive a restart of the app. Cookies are held in memory by the JDK's default
 * store; every add or remove is written through, and the saved cookies are loaded back when the
 * store is created. Expired cookies are dropped by the in-memory store as usual.
 */
public class PersistentCookieStore implements CookieStore {

    /**
     * Changing this name orphans every cookie saved under the old file.
     */
    private static final String PREF_NAME = "CookiePrefsFile";

    private final CookieStore store = new CookieManager().getCookieStore();
    private final SharedPreferences preferences;

    public PersistentCookieStore(Context context) {
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            try {
                JSONObject json = new JSONObject(String.valueOf(entry.getValue()));
                HttpCookie cookie = new HttpCookie(json.getString("name"), json.getString("value"));
                cookie.setDomain(json.optString("domain", null));
                cookie.setPath(json.optString("path", null));
                cookie.setSecure(json.optBoolean("secure"));
                cookie.setVersion(json.optInt("version"));
                // expiry is an absolute epoch-millis time, -1 for a session cookie; one saved
                // 90,500 ms ahead gives maxAge 90, while one 500 ms ahead gives 0 and is deleted.
                long expiry = json.optLong("expiry", -1);
                if (expiry >= 0) {
                    long maxAge = (expiry - System.currentTimeMillis()) / 1000;
                    if (maxAge <= 0) {
                        preferences.edit().remove(entry.getKey()).apply();
                        continue;
                    }
                    cookie.setMaxAge(maxAge);
                }
                String uri = json.optString("uri", null);
                store.add(uri == null ? null : new URI(uri), cookie);
            } catch (Exception e) {
                // An entry that is not JSON or lacks a name or value is deleted, so it is not
                // retried on every start.
                preferences.edit().remove(entry.getKey()).apply();
            }
        }
    }

    /**
     * Cookies with the same domain, path and name share one key, so a newer cookie overwrites the
     * saved one; a null domain or path appears as "null".
     */
    private static String keyOf(HttpCookie cookie) {
        return cookie.getDomain() + "|" + cookie.getPath() + "|" + cookie.getName();
    }

    @Override
    public void add(URI uri, HttpCookie cookie) {
        store.add(uri, cookie);
        try {
            JSONObject json = new JSONObject();
            json.put("uri", uri == null ? null : uri.toString());
            json.put("name", cookie.getName());
            json.put("value", cookie.getValue());
            json.put("domain", cookie.getDomain());
            json.put("path", cookie.getPath());
            json.put("secure", cookie.getSecure());
            json.put("version", cookie.getVersion());
            // Turns the relative max-age into an absolute time so loading can tell how much is
            // left; max-age 3600 stores now plus 3,600,000 ms.
            json.put("expiry", cookie.getMaxAge() < 0 ? -1 : System.currentTimeMillis() + cookie.getMaxAge() * 1000);
            // Max-age 0 asks to delete the cookie, so the saved copy is removed instead of
            // written.
            if (cookie.getMaxAge() == 0) {
                preferences.edit().remove(keyOf(cookie)).apply();
            } else {
                preferences.edit().putString(keyOf(cookie), json.toString()).apply();
            }
        } catch (Exception e) {
            misa.com.vn.common.MISACommon.handleException(e);
        }
    }

    @Override
    public List<HttpCookie> get(URI uri) {
        return store.get(uri);
    }

    @Override
    public List<HttpCookie> getCookies() {
        return store.getCookies();
    }

    @Override
    public List<URI> getURIs() {
        return store.getURIs();
    }

    @Override
    public boolean remove(URI uri, HttpCookie cookie) {
        // The saved entry is removed even when the in-memory store did not hold the cookie.
        preferences.edit().remove(keyOf(cookie)).apply();
        return store.remove(uri, cookie);
    }

    @Override
    public boolean removeAll() {
        preferences.edit().clear().apply();
        return store.removeAll();
    }
}
