/*
 * Handles the reply to a push token registration. Result codes 0 and 2 count as success and all
 * others as failure. The request's StatusListener is told the outcome. Then the stored token entry
 * for this package, if there is one, is saved again with the same token and a status of
 * "registered" or "fail".
 */
package app.events.handlers;

import android.content.Context;

import app.client.chat.PushTokenStore;
import app.client.chat.RequestLocks;
import app.client.events.protocol.request.ApiRequest;

import com.stringee.StringeeClient;
import com.stringee.exception.StringeeError;
import com.stringee.listener.StatusListener;

import org.json.JSONException;
import org.json.JSONObject;

public class PushRegisterTask implements Runnable {

    public final ApiRequest payload;
    public final StringeeClient client;

    public PushRegisterTask(PushRegisterTaskFactory taskFactory, ApiRequest apiRequest, StringeeClient client) {

        this.payload = apiRequest;
        this.client = client;
    }

    @Override
    public void run() {
        payload.parse();
        try {
            int r = payload.getInt("r");
            int requestId = payload.getInt("requestId");
            String status;
            String message;
            boolean success = false;
            Context context = client.m();
            String packageName = context.getPackageName();
            // For package com.example.app the key is "push_register_com.example.app".
            String key = "push_register_" + packageName;
            if (r == 0 || r == 2) {
                status = "registered";
                message = "Push token is registered successfully.";
                success = true;
            } else {
                status = "fail";
                message = "Fail to register push token. Package name is not configured.";
            }
            StatusListener listener = RequestLocks.pendingListeners.get(requestId);
            if (listener != null) {
                if (success) {
                    listener.onSuccess();
                } else {
                    // The result code is kept as the error code, while the message text is the
                    // same for every failing code.
                    listener.onError(new StringeeError(r, message));
                }
            }
            // The stored value is JSON text holding a "token" field; when no entry exists, nothing
            // is saved.
            String pushToken = PushTokenStore.getInstance(context).get(key);
            if (pushToken != null) {
                // Malformed stored JSON throws here after the listener has already been notified.
                JSONObject jsonObject = new JSONObject(pushToken);
                String token = jsonObject.getString("token");
                PushTokenStore.getInstance(context).save(key, token, status);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
