/*
 * Singleton that sends string POST requests through a Volley queue backed by an Apache HttpClient
 * stack. setContext must supply a Context before the first request, because getRequestQueue uses
 * it for the cookie store and the queue and builds them only once. callServiceString installs
 * process-wide HTTPS defaults through allowAllSSL, wraps the caller's IHandlerService in Volley
 * listeners, and queues the request with one attempt and no caching.
 */
package misa.com.vn.network.volley;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpClientStack;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.client.CookieStore;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.HttpParams;

public class VolleyService {

    /**
     * Created once by allowAllSSL and reused by later calls; each call still builds a new
     * SSLContext from it.
     */
    static TrustManager trustManagers[] = null;
    /**
     * Captured at class load, before allowAllSSL replaces the default, so the installed verifier
     * delegates to the verifier that was in place then and repeated calls never wrap a wrapper.
     */
    private static final HostnameVerifier sSystemHostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
    private static VolleyService Instance;
    private String TAG_DEFAULT = "SyncCukcuk";
    private RequestQueue mRequestQueue;
    private Context context;
    /**
     * Timeout in milliseconds for requests built by callServiceString; setTimeout affects only
     * requests built afterwards.
     */
    private int mTimeout = 30000;
    private DefaultHttpClient mDefaultHttpClient;

    /**
     * Replaces the JVM-wide defaults used by HttpsURLConnection: host names are checked by the
     * captured verifier, and server chains by _FakeX509TrustManager, which hands them to the
     * platform trust store.
     */
    public static void allowAllSSL() {
        HttpsURLConnection.setDefaultHostnameVerifier(new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                return sSystemHostnameVerifier.verify(hostname, session);
            }
        });
        if (trustManagers == null) trustManagers = new TrustManager[]{new _FakeX509TrustManager()};
        SSLContext context = null;
        try {
            context = SSLContext.getInstance("TLS");
            context.init(null, trustManagers, new SecureRandom());
        } catch (NoSuchAlgorithmException e) {
            Log.e("allowAllSSL", e.toString());
        } catch (KeyManagementException e) {
            Log.e("allowAllSSL", e.toString());
        }
        HttpsURLConnection.setDefaultSSLSocketFactory(context
                .getSocketFactory());
    }

    public static VolleyService getInstance() {
        if (Instance == null) {
            Instance = new VolleyService();
        }
        return Instance;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // set the default tag if tag is empty
        req.setTag(TextUtils.isEmpty(tag) ? TAG_DEFAULT : tag);
        req.setShouldCache(false);
        getRequestQueue().add(req);
    }

    public void callServiceString(String url, final String body, String tag, final IHandlerService handler) {
        allowAllSSL();
        // An exception thrown inside handler.onResponse or handler.onErrorResponse is passed to
        // handler.onException instead of escaping into Volley's delivery.
        Request<String> request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    handler.onResponse(s);
                } catch (Exception ex) {
                    handler.onException(ex);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                try {
                    handler.onErrorResponse(volleyError);
                } catch (Exception ex) {
                    handler.onException(ex);
                }
            }
        }) {
            @Override
            public byte[] getBody() throws AuthFailureError {
                // String.getBytes uses the platform default charset, and the declared content type
                // names no charset.
                return body.getBytes();
            }

            @Override
            public String getBodyContentType() {
                return "application/json";
            }
        };
        // Zero retries means a single attempt: with the default 30000 ms, a server that stays
        // silent for 30 seconds produces a timeout error sent to onErrorResponse.
        request.setRetryPolicy(new DefaultRetryPolicy(mTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.setShouldCache(false);
        addToRequestQueue(request, tag);
    }

    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            // Create a new Cookie Manager for  Headers in the request
            CookieHandler.setDefault(new CookieManager(new PersistentCookieStore(context), CookiePolicy.ACCEPT_ORIGINAL_SERVER));
            // A throwaway client supplies default parameters and a scheme registry, and the
            // thread-safe connection manager lets Volley's several network dispatcher threads
            // share the final client.
            ClientConnectionManager mgr = (mDefaultHttpClient = new DefaultHttpClient()).getConnectionManager();
            HttpParams params = mDefaultHttpClient.getParams();
            ThreadSafeClientConnManager clientConnManager = new ThreadSafeClientConnManager(params, mgr.getSchemeRegistry());
            mDefaultHttpClient = new DefaultHttpClient(clientConnManager, params);
            HttpClientStack _HttpClient = new HttpClientStack(mDefaultHttpClient);
            // Built once; later changes to the context do not affect this queue.
            mRequestQueue = Volley.newRequestQueue(context,_HttpClient);
        }
        return mRequestQueue;
    }

    /**
     * Returns the HttpClient's own cookie store, which is separate from the CookieHandler. It
     * works only after getRequestQueue has run, because mDefaultHttpClient is assigned there.
     */
    public CookieStore getCookieStore() {
        return mDefaultHttpClient.getCookieStore();
    }

    public VolleyService setContext(Context context) {
        this.context = context;
        return this;
    }

    public VolleyService setTimeout(int timeout) {
        this.mTimeout = timeout;
        return this;
    }

    /**
     * Client chains are left unchecked, and server chains are checked against the platform's
     * default trust store, which is looked up again on every check.
     */
    public static class _FakeX509TrustManager implements
            X509TrustManager {

        private static final X509Certificate[] _AcceptedIssuers = new X509Certificate[]{};

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType)
                throws CertificateException {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType)
                throws CertificateException {
            systemTrustManager().checkServerTrusted(chain, authType);
        }

        private static X509TrustManager systemTrustManager() throws CertificateException {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore makes the factory use the system's installed CA certificates.
                factory.init((KeyStore) null);
                for (TrustManager tm : factory.getTrustManagers()) {
                    if (tm instanceof X509TrustManager) return (X509TrustManager) tm;
                }
            } catch (GeneralSecurityException e) {
                // Setup failures are rethrown as CertificateException, so the handshake fails.
                throw new CertificateException(e);
            }
            // This is reached only when the factory yields no X509TrustManager.
            throw new CertificateException("No X509TrustManager available");
        }

        public boolean isClientTrusted(X509Certificate[] cert) {
            return true;
        }

        public boolean isServerTrusted(X509Certificate[] cert) {
            return true;
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return _AcceptedIssuers;
        }

    }

}
