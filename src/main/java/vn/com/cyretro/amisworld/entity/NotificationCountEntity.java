package vn.com.cyretro.amisworld.entity;

/**
 * Response wrapper of the unread notification count. Data is the JSON key and reads 0 if the
 * response omits it.
 */
public class NotificationCountEntity extends BaseEntity {
    private int Data;

    public int getData() {
        return Data;
    }
}
