/*
 * Orders chat requests newest first by getUpdatedAt, for sorting calls that take a raw Comparator.
 */
package app.store;

import com.stringee.messaging.ChatRequest;

import java.util.Comparator;

public class ChatRequestUpdatedAtComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        ChatRequest request1 = (ChatRequest) o1;
        ChatRequest request2 = (ChatRequest) o2;
        // The larger timestamp sorts first: 200 against 100 returns -1, and equal values return 0.
        return request1.getUpdatedAt() > request2.getUpdatedAt() ? -1 : (request1.getUpdatedAt() < request2.getUpdatedAt() ? 1 : 0);
    }

    public ChatRequestUpdatedAtComparator(ConversationStore store) {}
}
