/*
 * Callback contract for ConfigService: getTag labels the queued request, onStartService precedes
 * sending, onResponse or onErrorResponse then onFinish report the outcome, and onErrorService
 * alone reports being offline.
 */
package vn.com.cyretro.amisworld.network;

import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * Open interface to get request information
 */
public interface CommunicateService {

    String getTag();

    void onResponse(JSONObject object);

    void onErrorResponse(VolleyError error);

    void onErrorService(String Mess);

    void onFinish();

    void onStartService();

}
