/*
 * Callbacks for a request: response text, network error, or an exception thrown by either.
 */
package misa.com.vn.network.volley;

import com.android.volley.VolleyError;

public interface IHandlerService {
    void onResponse(String s);

    void onErrorResponse(VolleyError volleyError);

    void onException(Exception exception);
}
