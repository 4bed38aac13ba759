/*
 * Callback for message-list requests: either a Stringee error, or the messages with a paging flag.
 */
package vn.com.cyretro.amisworld.viewcontroller.chat.listener;

import com.stringee.exception.StringeeError;
import com.stringee.messaging.Message;

import java.util.ArrayList;

public interface ListMessageListener {
    void onError(StringeeError error);
    void onSuccess(ArrayList<Message> messages, boolean isLoadMore);
}
