package vn.com.cyretro.amisworld.event;

/**
 * EventBus event carrying how many rows are currently selected in the approve tab.
 */
public class OnCountSelectTabApproveEvent {
    private int count;

    public OnCountSelectTabApproveEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
