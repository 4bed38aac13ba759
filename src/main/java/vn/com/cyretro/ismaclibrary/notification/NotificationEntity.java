package vn.com.cyretro.ismaclibrary.notification;

/**
 * One iSMAC notification, as the server sends it (JSON, PascalCase keys), as a push carries it
 * and as XMLHelper stores it. CreateDate is text such as "2020-05-31 08:30:00 AM"
 * (DateTimeUtils.SERVER_DATE_TIME_PATTERN_12H, as the app's NotificationAdapter reads it).
 */
public class NotificationEntity {
    private int NotificationID;
    private String Title;
    private String SubContent;
    private String DetailUri;
    private String ContentDetail;
    private String CreateDate;
    private boolean IsForceRead;
    private boolean IsRead;

    public int getNotificationID() {
        return NotificationID;
    }

    public void setNotificationID(int notificationID) {
        NotificationID = notificationID;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getSubContent() {
        return SubContent;
    }

    public void setSubContent(String subContent) {
        SubContent = subContent;
    }

    public String getDetailUri() {
        return DetailUri;
    }

    public void setDetailUri(String detailUri) {
        DetailUri = detailUri;
    }

    public String getContentDetail() {
        return ContentDetail;
    }

    public void setContentDetail(String contentDetail) {
        ContentDetail = contentDetail;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public boolean isForceRead() {
        return IsForceRead;
    }

    public void setForceRead(boolean forceRead) {
        IsForceRead = forceRead;
    }

    public boolean isRead() {
        return IsRead;
    }

    public void setRead(boolean read) {
        IsRead = read;
    }
}
