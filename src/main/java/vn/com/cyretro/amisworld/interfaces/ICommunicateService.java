/*
 * Declares callbacks around a Volley request: a tag, start, a JSON response, a Volley error, a
 * string error and finish.
 */
package vn.com.cyretro.amisworld.interfaces;

import com.android.volley.VolleyError;

import org.json.JSONObject;

public interface ICommunicateService {

    public String getTag();

    void onResponse(JSONObject response);

    void onStartService();

    void onErrorResponse(VolleyError error);

    void onErrorService(String msg);
    void onFinish();
}
