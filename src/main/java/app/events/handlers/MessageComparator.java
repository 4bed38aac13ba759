package app.events.handlers;

import com.stringee.messaging.Message;

import java.util.Comparator;

/**
 * Orders messages ascending by createdAt, using a() in place of a zero createdAt. A non-Message
 * argument throws ClassCastException.
 */
public class MessageComparator implements Comparator {
    public MessageComparator(LoadMessagesTask loadMessagesTask) {
    }

    @Override
    public int compare(Object o1, Object o2) {

        Message p1 = (Message) o1;
        Message p2 = (Message) o2;

        long seq1 = p1.getCreatedAt();
        if (seq1 == 0) seq1 = p1.a();
        long seq2 = p2.getCreatedAt();
        if (seq2 == 0) seq2 = p2.a();
        // Comparing instead of subtracting avoids overflow. A difference of 2^32 would cast to int
        // 0.
        if (seq1 == seq2) {
            return 0;
        }
        if (seq1 > seq2) {
            return 1;
        }

        return -1;
    }
}
