/*
 * Orders messages oldest first by creation time.
 */
package app.store;

import com.stringee.messaging.Message;

import java.util.Comparator;

public class MessageCreatedAtComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        Message msg1 = (Message) o1;
        Message msg2 = (Message) o2;
        // A createdAt of 0 falls back to a(): createdAt 0 with a() 500 against createdAt 300
        // compares 500 to 300 and returns 1, so the second message sorts first.
        long createAt1 = msg1.getCreatedAt() == 0 ? msg1.a() : msg1.getCreatedAt();
        long createAt2 = msg2.getCreatedAt() == 0 ? msg2.a() : msg2.getCreatedAt();
        return createAt1 > createAt2 ? 1 : (createAt1 < createAt2 ? -1 : 0);
    }

    public MessageCreatedAtComparator(ConversationStore store) {}
}
