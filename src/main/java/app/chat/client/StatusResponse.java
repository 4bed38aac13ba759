/*
 * Reports the outcome of a Volley JSON response to a StatusListener. An "r" of 0 calls onSuccess
 * with no data. Other codes go to onError together with "msg". A parse failure gives code -1.
 */
package app.chat.client;

import com.android.volley.Response;
import com.stringee.StringeeClient;
import com.stringee.exception.StringeeError;
import com.stringee.listener.StatusListener;

import org.json.JSONException;
import org.json.JSONObject;

public class StatusResponse implements Response.Listener {
  public final StatusListener listener;

  public StatusResponse(StringeeClient client, StatusListener listener) {
    this.listener = listener;
  }

  @Override
  public void onResponse(Object response) {
    JSONObject responseObj = (JSONObject) response;

    try {
      int code = responseObj.getInt("r");
      if (code == 0) { //success
        listener.onSuccess();
      } else {
        // A non-zero "r" with no "msg" throws here, so the error is reported as -1 and the
        // server's code is lost.
        String message = responseObj.getString("msg");
        listener.onError(new StringeeError(code, message));
      }
    } catch (JSONException e) {
      e.printStackTrace();
      listener.onError(new StringeeError(-1, e.getMessage()));
    }
  }
}
