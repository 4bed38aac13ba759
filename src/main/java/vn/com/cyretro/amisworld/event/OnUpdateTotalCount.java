/*
 * Pairs an int total count with a flag saying whether that count was computed. Both values are set
 * by the constructor, and either can be replaced later through its setter.
 */
package vn.com.cyretro.amisworld.event;

public class OnUpdateTotalCount {
    private int totalCount;
    private boolean isCounted;

    /**
     * The flag comes before the count, for example new OnUpdateTotalCount(true, 12) gives
     * isCounted() true and getTotalCount() 12.
     */
    public OnUpdateTotalCount( boolean isCounted, int totalCount) {
        this.isCounted = isCounted;
        this.totalCount = totalCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public boolean isCounted() {
        return isCounted;
    }

    public void setCounted(boolean counted) {
        isCounted = counted;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
