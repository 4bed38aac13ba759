package vn.com.cyretro.amisworld.event;

/**
 * EventBus event posted after a branch was chosen; type is the organization type
 * (ChooseBranchActivity.CFO_TYPE or HRM) whose branch changed.
 */
public class OnChooseBranchDone {
    private int type;

    public OnChooseBranchDone(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
