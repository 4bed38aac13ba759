/*
 * Sends HTTP requests through Volley and reports each outcome to a CommunicateService callback.
 * Each request method first checks connectivity with MISACommon.checkNetwork and, if offline,
 * calls onErrorService(NO_NETWORK) and returns. Otherwise it calls onStartService, builds a GET or
 * POST request, sets a retry policy and queues it on the application's request queue under the
 * callback's tag. A reply reaches onResponse as a JSONObject, a failure reaches onErrorResponse as
 * a VolleyError, and onFinish follows. The plain GET wraps raw text, the JSON variants let Volley
 * parse the reply, and the ResponeString variants unwrap a JSON-encoded string before parsing it.
 */
package vn.com.cyretro.amisworld.network;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * Network class connection
 */
public class ConfigService {
    /**
     * Value passed to onErrorService when checkNetwork reports no connection; in that case no
     * request is built and neither onStartService nor onFinish is called.
     */
    public final static String NO_NETWORK = "NO_NETWORK";
    /**
     * Initial timeout in milliseconds for the retry policy of every request except the variant
     * that takes its own timeout.
     */
    private int TIMEOUT = 10000;

    /**
     * Fetches url with GET and hands the raw reply text to the callback wrapped in a JSONObject.
     */
    public void getContentByMethodGet(String url, final CommunicateService callback) throws Exception {
        // The callback is used here before any null check, so it must be non-null whenever the
        // device is offline; the later null checks only apply once online.
        if (!MISACommon.checkNetwork(AmiswordApplication.getInstance())) {
            callback.onErrorService(NO_NETWORK);
            return;
        }
        if (callback != null) {
            callback.onStartService();
        }
        StringRequest request = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        JSONObject object = null;
                        try {
                            // The reply text is stored unparsed under the key Response, so a reply
                            // of abc reaches the callback as {"Response":"abc"}.
                            object = new JSONObject();
                            object.put("Response", response);
                            if (callback != null) {
                                callback.onResponse(object);
                                callback.onFinish();
                            }
                        } catch (JSONException e) {
                            // If building the wrapper fails, the exception is only printed, and
                            // neither onResponse nor onFinish is called.
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (callback != null) {
                    callback.onErrorResponse(error);
                    callback.onFinish();
                }
            }
        });
        // Volley's default retry count and backoff multiplier apply: a failed first attempt at
        // 10000 ms is retried once, the timeout growing by itself times the multiplier of 1, so
        // the retry waits 20000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // With a null callback the request is never queued, so nothing is sent; otherwise the
        // callback's tag labels the request in the application queue.
        if (callback != null) {
            AmiswordApplication.getInstance().addToRequestQueue(request,
                    callback.getTag());
        }
    }

    /**
     * Serializes param to text and delegates to the String overload, which parses it back into a
     * JSONObject; param must be non-null.
     */
    public void getContentByMethodPost(String url, JSONObject param, final CommunicateService callback) throws Exception {
        getContentByMethodPost(url, param.toString(), callback);
    }


    /**
     * Posts body as a JSON object and passes Volley's parsed JSONObject reply to the callback.
     */
    public void getContentByMethodPost(String url, String body, final CommunicateService callback) throws Exception {
        if (!MISACommon.checkNetwork(AmiswordApplication.getInstance())) {
            callback.onErrorService(NO_NETWORK);
            return;
        }
        if (callback != null) {
            callback.onStartService();
        }
        // Parsing happens after onStartService, so a body that is not a JSON object throws
        // JSONException out to the caller and no onFinish follows.
        JSONObject object = new JSONObject(body);
        // Volley parses the reply into a JSONObject; a reply that is not a JSON object arrives at
        // the error listener as a parse error instead of at onResponse.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, object,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        if (callback != null) {
                            callback.onResponse(response);
                            callback.onFinish();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (callback != null) {
                    callback.onErrorResponse(error);
                    callback.onFinish();
                }
            }
        });
        request.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (callback != null) {
            AmiswordApplication.getInstance().addToRequestQueue(request, callback.getTag());
        }
    }

    /**
     * Same flow as the JSON POST variant but with GET; any exception raised while checking,
     * building or queueing, including one from the offline callback, goes to
     * MISACommon.handleException instead of reaching the caller.
     */
    public void getJsonContentByMethodGet(String url, final CommunicateService callback) throws Exception {
        try {
            if (!MISACommon.checkNetwork(AmiswordApplication.getInstance())) {
                callback.onErrorService(NO_NETWORK);
                return;
            }
            if (callback != null) {
                callback.onStartService();
            }
            // An empty JSONObject is given as the request body argument; the reply is still parsed
            // by Volley as a JSONObject.
            JSONObject object = new JSONObject();
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, object,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            if (callback != null) {
                                callback.onResponse(response);
                                callback.onFinish();
                            }
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    if (callback != null) {
                        callback.onErrorResponse(error);
                        callback.onFinish();
                    }
                }
            }) {

                /**
                 * Passing some request headers
                 */
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    // No extra headers are added; a new empty map is built on every call.
                    HashMap<String, String> headers = new HashMap<>();

                    return headers;
                }

                @Override
                public Map<String, String> getParams() {
                    return new HashMap<String, String>();
                }
            };
            request.setRetryPolicy(new DefaultRetryPolicy(
                    TIMEOUT,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
            ));
            if (callback != null) {
                AmiswordApplication.getInstance().addToRequestQueue(request,
                        callback.getTag());
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Creates objects reflectively through Class.newInstance, so T needs an accessible no-argument
     * constructor; otherwise InstantiationException or IllegalAccessException is thrown, and
     * exceptions from the constructor itself also propagate.
     */
    public static class ResponNewInstance<T> {
        public T createInstance(Class<T> clazz)
                throws InstantiationException, IllegalAccessException {
            return clazz.newInstance();
        }
    }

    /**
     * Posts param as the raw request body and expects the server to answer with a JSON-encoded
     * string whose content is itself a JSON object.
     */
    public void getContentByMethodPostResponeString(String serverURl, final String param,
                                                    final CommunicateService callback) throws Exception {
        if (!MISACommon.checkNetwork(AmiswordApplication.getInstance())) {
            callback.onErrorService(NO_NETWORK);
            return;
        }
        if (callback != null) {
            callback.onStartService();
        }
        StringRequest request = new StringRequest(Request.Method.POST, serverURl,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        try {
                            if (callback != null) {
                                try {
                                    Gson gson = new Gson();
                                    // Gson unwraps the outer JSON string: a reply of "{\"a\":1}",
                                    // quotes included, yields the text {"a":1}, which the next
                                    // line parses. A reply that is already a bare object fails
                                    // here with JsonSyntaxException.
                                    String beans = gson.fromJson(response, String.class);
                                    JSONObject result = new JSONObject(beans);
                                    callback.onResponse(result);
                                    callback.onFinish();
                                } catch (JSONException | JsonSyntaxException e) {
                                    // Parse failures are turned into a VolleyError so callers see
                                    // them through the same onErrorResponse and onFinish path as
                                    // network errors.
                                    e.printStackTrace();
                                    callback.onErrorResponse(new VolleyError(e));
                                    callback.onFinish();
                                }

                            }
                        } catch (Exception e) {
                            // Any other exception, including one thrown from the callback's own
                            // onResponse or onFinish, goes to handleException, and onFinish is
                            // then not called.
                            MISACommon.handleException(e);
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    if (callback != null) {
                        callback.onErrorResponse(error);
                        callback.onFinish();
                    }
                } catch (Exception e) {
                    // Exceptions thrown by the callback's error handlers are caught here so they
                    // do not escape Volley's delivery of the error.
                    MISACommon.handleException(e);
                }
            }
        }) {

            @Override
            public byte[] getBody() {
                // The body is param encoded with the platform default charset, which on Android is
                // UTF-8.
                return param.getBytes();
            }

            @Override
            public String getBodyContentType() {
                // The declared content type is application/json whatever param holds; nothing here
                // checks that param is valid JSON.
                return "application/json";
            }

        };
        request.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (callback != null) {
            AmiswordApplication.getInstance().addToRequestQueue(request,
                    callback.getTag());
        }
    }

    /**
     * Identical to the three-argument ResponeString variant except that timeout, in milliseconds,
     * replaces TIMEOUT, so 30000 lets the first attempt wait 30 seconds.
     */
    public void getContentByMethodPostResponseString(String serverURl, final String param, int timeout,
                                                     final CommunicateService callback) throws Exception {
        if (!MISACommon.checkNetwork(AmiswordApplication.getInstance())) {
            callback.onErrorService(NO_NETWORK);
            return;
        }
        if (callback != null) {
            callback.onStartService();
        }
        StringRequest request = new StringRequest(Request.Method.POST, serverURl,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        try {
                            if (callback != null) {
                                try {
                                    Gson gson = new Gson();
                                    String beans = gson.fromJson(response, String.class);
                                    JSONObject result = new JSONObject(beans);
                                    callback.onResponse(result);
                                    callback.onFinish();
                                } catch (JSONException | JsonSyntaxException e) {
                                    e.printStackTrace();
                                    callback.onErrorResponse(new VolleyError(e));
                                    callback.onFinish();
                                }

                            }
                        } catch (Exception e) {
                            MISACommon.handleException(e);
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    if (callback != null) {
                        callback.onErrorResponse(error);
                        callback.onFinish();
                    }
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        }) {

            @Override
            public byte[] getBody() {
                return param.getBytes();
            }

            @Override
            public String getBodyContentType() {
                return "application/json";
            }

        };
        // The caller's timeout follows the same growth rule: with the default single retry and
        // multiplier 1, a timeout of 5000 gives attempts of 5000 and 10000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(timeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (callback != null) {
            AmiswordApplication.getInstance().addToRequestQueue(request,
                    callback.getTag());
        }
    }

    /**
     * Same as the three-argument variant, with a custom number of retries.
     */
    public void getContentByMethodPostResponeString(String serverURl, final String param,
                                                    final CommunicateService callback, int retries) throws Exception {
        // As in the other variants, the callback must be non-null when offline, since
        // onErrorService is called before the null checks.
        if (!MISACommon.checkNetwork(AmiswordApplication.getInstance())) {
            callback.onErrorService(NO_NETWORK);
            return;
        }
        if (callback != null) {
            callback.onStartService();
        }
        StringRequest request = new StringRequest(Request.Method.POST, serverURl,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        try {
                            if (callback != null) {
                                try {
                                    Gson gson = new Gson();
                                    String beans = gson.fromJson(response, String.class);
                                    JSONObject result = new JSONObject(beans);
                                    callback.onResponse(result);
                                    callback.onFinish();
                                } catch (JSONException | JsonSyntaxException e) {
                                    e.printStackTrace();
                                    callback.onErrorResponse(new VolleyError(e));
                                    callback.onFinish();
                                }

                            }
                        } catch (Exception e) {
                            MISACommon.handleException(e);
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    if (callback != null) {
                        callback.onErrorResponse(error);
                        callback.onFinish();
                    }
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        }) {

            @Override
            public byte[] getBody() {
                return param.getBytes();
            }

            @Override
            public String getBodyContentType() {
                return "application/json";
            }

        };
        // retries replaces the default count, and each retry doubles the timeout under the default
        // multiplier: retries of 2 allows three attempts at 10000, 20000 and 40000 ms, while 0
        // allows only one attempt.
        request.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT, retries,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (callback != null) {
            AmiswordApplication.getInstance().addToRequestQueue(request,
                    callback.getTag());
        }
    }
}
