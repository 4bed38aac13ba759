/*
 * Holds the fields of one push notification: an object type and id, a notification id, a parent
 * comment id, PersonThanks and PersonWishes strings, a badge count and alert text. Each field is
 * private and reached only through a getter and setter that store and return the value unchanged.
 */
package vn.com.cyretro.amisworld.notification.pushnotification;

/**
 * class notification
 */
public class NotificationObject
{
    private String ObjectType;

    private String ObjectID;

    private String NotificationID;

    private String ParentCommentID;

    private String PersonThanks;

    private String PersonWishes;

    /**
     * This field is a primitive, so it reads 0 until setBadge is called, while every String field
     * reads null until it is set.
     */
    private int badge;

    private String alert;

    public String getAlert()
    {
        return alert;
    }

    public void setAlert(String alert)
    {
        this.alert = alert;
    }

    public void setBadge(int badge)
    {
        this.badge = badge;
    }

    public int getBadge()
    {
        return badge;
    }

    public String getObjectType()
    {
        return ObjectType;
    }

    public void setObjectType(String objectType)
    {
        this.ObjectType = objectType;
    }

    public String getObjectID()
    {
        return ObjectID;
    }

    public void setObjectID(String objectID)
    {
        this.ObjectID = objectID;
    }

    public String getNotificationID()
    {
        return NotificationID;
    }

    public void setNotificationID(String notificationID)
    {
        this.NotificationID = notificationID;
    }

    public String getParentCommentID()
    {
        return ParentCommentID;
    }

    public void setParentCommentID(String parentCommentID)
    {
        this.ParentCommentID = parentCommentID;
    }

    public String getPersonThanks()
    {
        return PersonThanks;
    }

    public void setPersonThanks(String personThanks)
    {
        this.PersonThanks = personThanks;
    }

    public String getPersonWishes()
    {
        return PersonWishes;
    }

    public void setPersonWishes(String personWishes)
    {
        this.PersonWishes = personWishes;
    }
}
