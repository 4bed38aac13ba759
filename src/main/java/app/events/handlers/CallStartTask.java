/*
 * Handles the server's reply to a call start request. It finds the waiting StringeeCall2 in
 * client.f() by the reply's request id. On result 0 it stores the call id, room id and room token
 * on the call, keys the call by call id in client.d() and reports the CALLING state. Any other
 * result goes to the listener's onError.
 */
package app.events.handlers;

import app.client.events.protocol.request.ApiRequest;

import com.stringee.StringeeClient;
import com.stringee.call.StringeeCall2;
import com.stringee.video.StringeeVideo;

import org.json.JSONException;

public class CallStartTask implements Runnable {
    public final ApiRequest payload;
    public final StringeeClient client;

    public CallStartTask(CallStartTaskFactory taskFactory, ApiRequest apiRequest, StringeeClient client) {

        this.payload = apiRequest;
        this.client = client;
    }

    @Override
    public void run() {
        payload.parse();
        // Declared outside the try so the catch block can still remove the entry and notify the
        // listener.
        int requestId = 0;
        StringeeCall2 call = null;
        try {
            // "r" is the result code: 0 means success, and any other value is passed to onError as
            // the error code.
            int r = payload.getInt("r");
            requestId = payload.getInt("requestId");
            call = (StringeeCall2) client.f().get(requestId);
            // A request id with no waiting call is dropped, and nothing is removed from
            // client.f().
            if (call == null) return;
            StringeeCall2.StringeeCallListener listener = call.a();
            if (r == 0) {
                //init call id and set signaling state to calling
                String callId = payload.getString("callId");
                String roomId = payload.getString("roomId");
                String roomToken = payload.getString("roomToken");
                call.a(callId);
                call.d(roomId);
                call.e(roomToken);
                StringeeVideo.a(client, call);
                // The call id read from this reply becomes the key here.
                client.d().put(callId, call);
                if (listener != null) {
                    listener.onSignalingStateChange(call, StringeeCall2.SignalingState.CALLING, "Calling", -1, "");
                }
            } else {
                if (listener != null) {
                    // When the reply has no body, the error message is an empty string.
                    listener.onError(call, r, payload.body != null ? payload.body.optString("message", "") : "");
                }
            }
            // The pending entry is removed on success and error alike. A JSONException after the
            // call is found removes it as well and reports an error to the listener.
            client.f().remove(Integer.valueOf(requestId));
        } catch (JSONException e) {
            e.printStackTrace();
            if (call != null) {
                client.f().remove(Integer.valueOf(requestId));
                StringeeCall2.StringeeCallListener listener = call.a();
                if (listener != null) {
                    listener.onError(call, -1, e.getMessage() != null ? e.getMessage() : "");
                }
            }
        }
    }
}
