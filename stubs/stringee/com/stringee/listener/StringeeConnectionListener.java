/*
 * Stand-in for the Stringee SDK interface com.stringee.listener.StringeeConnectionListener (not
 * served by any registry): connection and incoming-call events of a StringeeClient.
 */
package com.stringee.listener;

import com.stringee.StringeeClient;
import com.stringee.call.StringeeCall;
import com.stringee.call.StringeeCall2;
import com.stringee.exception.StringeeError;

import org.json.JSONObject;

/**
 * Receives the client's connection state, incoming calls and custom messages.
 */
public interface StringeeConnectionListener {
    void onConnectionConnected(StringeeClient client, boolean reconnecting);

    void onConnectionDisconnected(StringeeClient client, boolean reconnecting);

    void onIncomingCall(StringeeCall call);

    void onIncomingCall2(StringeeCall2 call);

    void onConnectionError(StringeeClient client, StringeeError error);

    void onRequestNewToken(StringeeClient client);

    void onCustomMessage(String from, JSONObject message);

    void onTopicMessage(String from, JSONObject message);
}
