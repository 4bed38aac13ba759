package vn.com.cyretro.amisworld.event;

/**
 * EventBus event carrying the total number of unread chat messages, shown as the chat badge. Unlike
 * OnUpdateUnReadChatMessage, which only asks for the count to be fetched again, this one carries
 * the fetched count.
 */
public class OnUpdateUnreadMessage {
    private int number;

    public OnUpdateUnreadMessage(int number) {
        this.number = number;
    }

    public int getNumber() {
        return number;
    }
}
