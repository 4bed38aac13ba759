/*
 * Orders conversations newest first by getUpdateAt, the same order ConversationRecentComparator
 * gives.
 */
package app.store;

import com.stringee.messaging.Conversation;

import java.util.Comparator;

public class ConversationUpdateComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        Conversation conv1 = (Conversation) o1;
        Conversation conv2 = (Conversation) o2;
        // Returns -1 when the first is newer, so 300 against 100 puts 300 ahead; ties return 0.
        return conv1.getUpdateAt() > conv2.getUpdateAt() ? -1 : (conv1.getUpdateAt() < conv2.getUpdateAt() ? 1 : 0);
    }

    public ConversationUpdateComparator(ConversationStore store) {}
}
