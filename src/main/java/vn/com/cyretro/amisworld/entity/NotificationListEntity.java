package vn.com.cyretro.amisworld.entity;

import java.util.ArrayList;

/**
 * Response wrapper of a notification list (notifications, benefits, trainings). Data is the JSON
 * key and stays null if the response omits it.
 */
public class NotificationListEntity extends BaseEntity {
    private ArrayList<Notification> Data;

    public ArrayList<Notification> getData() {
        return Data;
    }
}
