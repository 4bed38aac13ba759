/*
 * Turns a Volley JSON response into an access token for a CallbackListener. When "r" is 0, the
 * "access_token" string goes to onSuccess. Any other code goes to onError as a StringeeError built
 * from "r" and "msg".
 */
package app.chat.client;

import com.android.volley.Response;
import com.stringee.StringeeClient;
import com.stringee.exception.StringeeError;
import com.stringee.messaging.listeners.CallbackListener;

import org.json.JSONException;
import org.json.JSONObject;

public class AccessTokenResponse implements Response.Listener {
  public final CallbackListener listener;

  public AccessTokenResponse(StringeeClient client, CallbackListener listener) {
    this.listener = listener;
  }

  @Override
  public void onResponse(Object response) {
    // The cast assumes the request produced a JSONObject. A ClassCastException is not caught by
    // the JSONException handler below.
    JSONObject responseObj = (JSONObject) response;

    try {
      int code = responseObj.getInt("r");
      if (code == 0) { //success
        String accessToken = responseObj.getString("access_token");
        listener.onSuccess(accessToken);
      } else {
        String message = responseObj.getString("msg");
        listener.onError(new StringeeError(code, message));
      }
    } catch (JSONException e) {
      e.printStackTrace();
      // The code falls back to -1 only when "r" itself is missing or not numeric. For example,
      // {"r":0} with no access_token reports error code 0 with the exception message.
      listener.onError(new StringeeError(responseObj.optInt("r", -1), e.getMessage()));
    }
  }
}
