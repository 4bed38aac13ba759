/*
 * Holds two independent boolean flags, both set by the constructor. The fields are
 * package-private, so code in this package can change them without using the setters.
 */
package vn.com.cyretro.amisworld.event;

public class OnReloadNoNotification {
    boolean isISMACNotification;
    boolean isApproveNoUnRead;

    public OnReloadNoNotification(boolean isISMACNotification, boolean isApproveNoUnRead) {
        this.isISMACNotification = isISMACNotification;
        this.isApproveNoUnRead = isApproveNoUnRead;
    }

    /**
     * Returns isISMACNotification. Unlike the other getter, its name has no is prefix, so callers
     * must use exactly this name.
     */
    public boolean ISMACNotification() {
        return isISMACNotification;
    }

    public boolean isApproveNoUnRead() {
        return isApproveNoUnRead;
    }

    public void setApproveNoUnRead(boolean approveNoUnRead) {
        isApproveNoUnRead = approveNoUnRead;
    }

    public void setISMACNotification(boolean ISMACNotification) {
        isISMACNotification = ISMACNotification;
    }
}
