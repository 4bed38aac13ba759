/*
 * Callback for conversation-list requests: either a Stringee error, or the conversations with a
 * paging flag.
 */
package vn.com.cyretro.amisworld.viewcontroller.chat.listener;

import com.stringee.exception.StringeeError;
import com.stringee.messaging.Conversation;

import java.util.ArrayList;

public interface ListChatListener {
    void onError(StringeeError error);
    void onSuccess(ArrayList<Conversation> conversations, boolean isLoadMore);
}
