/*
 * Parses a Volley JSON response into a ChatProfile and its list of Queue objects, then hands the
 * result to a CallbackListener. When "r" is 0, fields of the "chatProfile" object are copied onto
 * a new profile and one Queue is built per element of "queues", both before onSuccess is called. A
 * non-zero "r" is reported with its "msg". Any JSONException ends parsing and is reported as code
 * -1.
 */
package app.chat.client;

import com.android.volley.Response;
import com.stringee.StringeeClient;
import com.stringee.exception.StringeeError;
import com.stringee.messaging.ChatProfile;
import com.stringee.messaging.Queue;
import com.stringee.messaging.listeners.CallbackListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatProfileResponse implements Response.Listener {
  public final CallbackListener listener;

  public ChatProfileResponse(StringeeClient client, CallbackListener listener) {
    this.listener = listener;
  }

  @Override
  public void onResponse(Object response) {
    JSONObject responseObj = (JSONObject) response;

    try {
      int code = responseObj.getInt("r");
      if (code == 0) { //success
        ChatProfile chatProfile = new ChatProfile();
        // getString/getInt throw JSONException for a missing key, so one absent required field
        // ends parsing and the listener receives onError instead.
        JSONObject chatProfileObj = responseObj.getJSONObject("chatProfile");
        if (chatProfileObj != null) {
          chatProfile.setId(chatProfileObj.getString("id"));
          chatProfile.setPortalId(chatProfileObj.getString("portal"));
          chatProfile.setProjectId(chatProfileObj.getInt("project_id"));
          chatProfile.setLanguage(chatProfileObj.getString("language"));
          chatProfile.setBackground(chatProfileObj.getString("background"));
          // Only the exact value 1 counts as true. A value of 2 or 0 gives false, and a missing
          // key fails parsing.
          chatProfile.setAutoCreateTicket(chatProfileObj.getInt("auto_create_ticket") == 1);
          chatProfile.setPopupAnswerUrl(chatProfileObj.getString("popup_answer_url"));
          // optInt with no default returns 0 when the key is absent, so a missing agent count does
          // not fail parsing.
          chatProfile.setNumberOfAgents(chatProfileObj.optInt("agent_max_serve"));
          // The flags read with optInt and a default of 0 become false when absent instead of
          // raising an error.
          chatProfile.setEnabledBusinessHour(chatProfileObj.optInt("enabled", 0) == 1);
          chatProfile.setBusinessHourId(chatProfileObj.getString("business_hour_id"));
          chatProfile.setBusinessHour(chatProfileObj.getString("hour"));
          chatProfile.setFacebookAsLivechat(chatProfileObj.optInt("facebook_as_livechat", 0) == 1);
          chatProfile.setZaloAsLivechat(chatProfileObj.optInt("zalo_as_livechat", 0) == 1);
          chatProfile.setLogoUrl(chatProfileObj.getString("logo_url"));
        }

        // getJSONArray throws for a missing "queues" key, so a response without it goes to onError
        // with code -1.
        JSONArray queuesArr = responseObj.getJSONArray("queues");
        // An empty array leaves the profile's queues unset rather than setting an empty list.
        if (queuesArr != null && queuesArr.length() > 0) {
          List<Queue> queues = new ArrayList<>();
          for (int i = 0; i < queuesArr.length(); i++) {
            JSONObject queueObj = queuesArr.getJSONObject(i);
            Queue queue = new Queue();
            queue.setId(queueObj.getString("id"));
            queue.setName(queueObj.getString("name"));
            queues.add(queue);
          }
          chatProfile.setQueues(queues);
        }

        listener.onSuccess(chatProfile);
      } else {
        String message = responseObj.getString("msg");
        listener.onError(new StringeeError(code, message));
      }
    } catch (JSONException e) {
      e.printStackTrace();
      // Unlike the non-zero branch, this path always reports -1 and drops whatever "r" held.
      listener.onError(new StringeeError(-1, e.getMessage()));
    }
  }
}
