/*
 * Orders conversations newest first by getUpdateAt.
 */
package app.store;

import com.stringee.messaging.Conversation;

import java.util.Comparator;

public class ConversationRecentComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        Conversation conv1 = (Conversation) o1;
        Conversation conv2 = (Conversation) o2;
        // The arguments are swapped in Long.compare to reverse the order: updates 100 and 200 give
        // a positive result, so 200 comes first.
        return Long.compare(conv2.getUpdateAt(), conv1.getUpdateAt());
    }

    public ConversationRecentComparator(ConversationStore store) {}
}
