package vn.com.cyretro.amisworld.network;

import android.os.Build;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.entity.CacheRequestEntity;
import vn.com.cyretro.amisworld.entity.LoginEntity;
import vn.com.cyretro.amisworld.network.assistant.MISAService;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISAConstant;

/**
 * One call to the app's REST server. Building the object sends the request through the app's
 * Volley queue; the reply text reaches onResponseMessageRespons, a failure reaches onError.
 * <p>
 * The params map goes into the query string of every method (values are appended as given, so
 * callers encode what needs it). A String body is sent as JSON; a Map body as an HTML form. Each
 * request carries the cached Authorization, the company code, the app version and the device.
 * When the server answers 401 the request is held in AmiswordApplication.listCacheRequest, the
 * cached account signs in again once for all held requests, and they are sent again with the new
 * token.
 */
public abstract class LoadRequest extends BaseRequest {
    /**
     * Per-attempt timeout in milliseconds. A request is tried once, so a POST is never repeated.
     */
    private static final int TIMEOUT = 30000;

    /**
     * True once the request has been sent again after a new sign-in, so a second 401 ends it.
     */
    private boolean isResent = false;

    public LoadRequest(int method, String url, Map<String, String> params) {
        send(method, buildUrl(url, params), null, null);
    }

    public LoadRequest(int method, String url, Map<String, String> params, String body) {
        send(method, buildUrl(url, params), null, body);
    }

    public LoadRequest(int method, String url, Map<String, String> params, Map<String, String> formBody) {
        send(method, buildUrl(url, params), formBody, null);
    }

    /**
     * Called on the main thread with the reply text of a successful request.
     */
    public abstract void onResponseMessageRespons(String responseMessage);

    /**
     * Called on the main thread when the request fails: with the "error" value of a JSON error
     * reply (e.g. "LoginFail"), else with the reply text, else with the failure's message.
     */
    public abstract void onError(String result);

    /**
     * Appends the params as "key=value" pairs to the url; entries with a null value are left out.
     */
    private static String buildUrl(String url, Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder builder = new StringBuilder(url);
        char separator = url.contains("?") ? '&' : '?';
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            builder.append(separator).append(entry.getKey()).append('=').append(entry.getValue());
            separator = '&';
        }
        return builder.toString();
    }

    /**
     * The headers every request carries, read from the cache at send time.
     */
    private static Map<String, String> buildHeaders() {
        Map<String, String> headers = new HashMap<>();
        String authorization = MISACache.getInstance().getStringDecrypt(MISAConstant.KEY_AUTHORIZATION);
        if (!MISACommon.isNullOrEmpty(authorization)) {
            headers.put(Config.KEY_AUTHORIZATION, authorization);
        }
        String companyCode = MISACache.getInstance().getString(Config.KEY_COMPANYCODE);
        if (companyCode != null) {
            headers.put(Config.KEY_COMPANYCODE, companyCode);
        }
        headers.put(Config.KEY_VERSION_NAME, Config.VERSION_NAME);
        headers.put(Config.KEY_DEVICE_TYPE, Config.OS_TYPE);
        headers.put(Config.KEY_DEVICE_NAME, Build.MODEL == null ? "" : Build.MODEL);
        return headers;
    }

    private void send(final int method, final String url, final Map<String, String> formBody, final String body) {
        try {
            final Map<String, String> headers = buildHeaders();
            StringRequest request = new StringRequest(method, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    onResponseMessageRespons(response);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (error.networkResponse != null && error.networkResponse.statusCode == 401
                            && !isResent && headers.containsKey(Config.KEY_AUTHORIZATION)) {
                        holdUntilSignedIn(new CacheRequestEntity(LoadRequest.this, method, url, headers, formBody, body));
                    } else {
                        onError(getErrorMessage(error));
                    }
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    return headers;
                }

                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    return formBody;
                }

                @Override
                public String getBodyContentType() {
                    if (body != null) {
                        return "application/json; charset=utf-8";
                    }
                    return super.getBodyContentType();
                }

                @Override
                public byte[] getBody() throws AuthFailureError {
                    if (body != null) {
                        return body.getBytes(StandardCharsets.UTF_8);
                    }
                    return super.getBody();
                }

                @Override
                protected Response<String> parseNetworkResponse(NetworkResponse response) {
                    // Replies without a charset are read as UTF-8, not Volley's ISO-8859-1.
                    String parsed;
                    try {
                        parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        parsed = new String(response.data, StandardCharsets.UTF_8);
                    }
                    return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
                }
            };
            request.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            request.setShouldCache(false);
            AmiswordApplication.getInstance().addToRequestQueue(request);
        } catch (Exception e) {
            MISACommon.handleException(e);
            onError(String.valueOf(e.getMessage()));
        }
    }

    /**
     * Turns a Volley failure into the text handed to onError.
     */
    private static String getErrorMessage(VolleyError error) {
        if (error.networkResponse != null && error.networkResponse.data != null
                && error.networkResponse.data.length > 0) {
            String text = new String(error.networkResponse.data, StandardCharsets.UTF_8);
            try {
                JSONObject json = new JSONObject(text);
                if (json.has(Config.ERROR)) {
                    return json.getString(Config.ERROR);
                }
            } catch (Exception ignored) {
                // not a JSON object: the text itself is the message
            }
            return text;
        }
        if (error.getMessage() != null) {
            return error.getMessage();
        }
        return error.getClass().getSimpleName();
    }

    /**
     * Holds a request that got 401 and, if no sign-in is running yet, signs the cached account in
     * again. On success every held request is sent again with the new token; otherwise each one
     * gets onError.
     */
    private static void holdUntilSignedIn(CacheRequestEntity entity) {
        AmiswordApplication.listCacheRequest.add(entity);
        if (AmiswordApplication.isGetNewAuthen) {
            return;
        }
        AmiswordApplication.isGetNewAuthen = true;
        MISACache cache = MISACache.getInstance();
        String link = ContextCommon.split(cache.getString(Config.KEY_COMPANYCODE), ".").get(0);
        MISAService.login(true, cache.getString(Config.KEY_USER_AMIS, ""),
                cache.getString(Config.KEY_MISA_ID_REFRESH_TOKEN, ""), link,
                cache.getString(Config.KEY_USER), cache.getStringDecrypt(MISAConstant.KEY_PASS_WORD), "",
                new MISAService.OnResponse() {
                    @Override
                    public <T> void onResponse(T body) {
                        retrofit2.Response<?> response = (retrofit2.Response<?>) body;
                        if (response.code() == 200 && response.body() != null) {
                            LoginEntity loginEntity = (LoginEntity) response.body();
                            MISACache.getInstance().putStringEncrypt(MISAConstant.KEY_AUTHORIZATION,
                                    "Bearer " + loginEntity.access_token);
                            resendHeld(null);
                        } else {
                            resendHeld(String.valueOf(response.code()));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        resendHeld(String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onCallReload() {
                    }
                });
    }

    /**
     * Sends every held request again (error == null) or fails each with the given error.
     */
    private static void resendHeld(String error) {
        List<CacheRequestEntity> held = new ArrayList<>(AmiswordApplication.listCacheRequest);
        AmiswordApplication.listCacheRequest.clear();
        AmiswordApplication.isGetNewAuthen = false;
        for (CacheRequestEntity entity : held) {
            LoadRequest request = entity.getLoadRequest();
            if (error == null) {
                request.isResent = true;
                request.send(entity.getMethod(), entity.getUrl(), entity.getBodyRequest(), entity.getStrBodyRequest());
            } else {
                request.onError(error);
            }
        }
    }
}
