package vn.com.cyretro.amisworld.event;

/**
 * EventBus event carrying the number of requests waiting for the user's approval (the badge of the
 * approve tab).
 */
public class CountApproveEvent {
    private int count;

    public CountApproveEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
