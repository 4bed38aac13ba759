/*
 * Orders Message objects by ascending creation time, using msg.a() when getCreatedAt() is 0.
 * Because it takes raw Objects, a non-Message argument throws ClassCastException.
 */
package app.events.handlers;

import com.stringee.messaging.Message;

import java.util.Comparator;

public class MessageComparator implements Comparator {
    public MessageComparator(LoadMessagesTask loadMessagesTask) {
    }

    @Override
    public int compare(Object o1, Object o2) {

        Message msg1 = (Message) o1;
        Message msg2 = (Message) o2;

        long createdAt1 = msg1.getCreatedAt();
        if (createdAt1 == 0) createdAt1 = msg1.a();
        long createdAt2 = msg2.getCreatedAt();
        if (createdAt2 == 0) createdAt2 = msg2.a();
        // Comparing instead of subtracting avoids long-to-int overflow.
        if (createdAt1 == createdAt2) {
            return 0;
        }
        if (createdAt1 > createdAt2) {
            return 1;
        }

        return -1;
    }
}
