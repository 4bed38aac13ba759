/*
 * Stores the notification list as one XML file that is read and written whole. getAllNotifications
 * parses the file with a pull parser, and saveAllNotifications rewrites it from a list. markRead
 * reads the list, sets one read flag and writes the list back. Each read and each write holds the
 * lock on the XMLHelper class, because callers create a new XMLHelper for each use and ISMAC calls
 * it from a background thread.
 */
package vn.com.cyretro.ismaclibrary.notification;

import android.content.Context;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the iSMAC notifications of the device in an XML file in the app's files directory, one
 * &lt;notification&gt; element per notification with its fields as attributes.
 */
public class XMLHelper {

    private static final String FILE_NAME = "ismac_notifications.xml";
    private static final String ROOT = "notifications";
    private static final String ITEM = "notification";

    private static File getFile(Context context) {
        return new File(context.getFilesDir(), FILE_NAME);
    }

    /**
     * Every stored notification, in stored order; an empty list when none is stored or the file
     * cannot be read.
     */
    public ArrayList<NotificationEntity> getAllNotifications(Context context) {
        ArrayList<NotificationEntity> list = new ArrayList<>();
        File file = getFile(context);
        // When no file exists yet, as before the first download, the method returns an empty list
        // without taking the lock.
        if (!file.exists()) {
            return list;
        }
        synchronized (XMLHelper.class) {
            try (InputStream input = new FileInputStream(file)) {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(input, "UTF-8");
                for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                    // Only notification elements are read; the root and any other element are
                    // skipped.
                    if (event == XmlPullParser.START_TAG && ITEM.equals(parser.getName())) {
                        NotificationEntity entity = new NotificationEntity();
                        // A missing or non-numeric id throws here; the catch below then leaves the
                        // list with the entries read before it.
                        entity.setNotificationID(Integer.parseInt(parser.getAttributeValue(null, "NotificationID")));
                        entity.setTitle(parser.getAttributeValue(null, "Title"));
                        entity.setSubContent(parser.getAttributeValue(null, "SubContent"));
                        entity.setDetailUri(parser.getAttributeValue(null, "DetailUri"));
                        entity.setContentDetail(parser.getAttributeValue(null, "ContentDetail"));
                        entity.setCreateDate(parser.getAttributeValue(null, "CreateDate"));
                        // A missing flag reads as false, since parseBoolean(null) is false.
                        entity.setForceRead(Boolean.parseBoolean(parser.getAttributeValue(null, "IsForceRead")));
                        entity.setRead(Boolean.parseBoolean(parser.getAttributeValue(null, "IsRead")));
                        list.add(entity);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * Replaces the stored notifications by the given ones.
     */
    public void saveAllNotifications(Context context, List<NotificationEntity> list) throws Exception {
        synchronized (XMLHelper.class) {
            // Opening the stream empties the file, so the list replaces everything stored; write
            // errors reach the caller.
            try (OutputStream output = new FileOutputStream(getFile(context))) {
                XmlSerializer serializer = Xml.newSerializer();
                serializer.setOutput(output, "UTF-8");
                // The XML declaration says standalone and UTF-8, the same encoding the parser is
                // given.
                serializer.startDocument("UTF-8", true);
                serializer.startTag(null, ROOT);
                for (NotificationEntity entity : list) {
                    serializer.startTag(null, ITEM);
                    serializer.attribute(null, "NotificationID", String.valueOf(entity.getNotificationID()));
                    // Null text fields are left out of the file and read back as null by
                    // getAttributeValue.
                    attribute(serializer, "Title", entity.getTitle());
                    attribute(serializer, "SubContent", entity.getSubContent());
                    attribute(serializer, "DetailUri", entity.getDetailUri());
                    attribute(serializer, "ContentDetail", entity.getContentDetail());
                    attribute(serializer, "CreateDate", entity.getCreateDate());
                    serializer.attribute(null, "IsForceRead", String.valueOf(entity.isForceRead()));
                    serializer.attribute(null, "IsRead", String.valueOf(entity.isRead()));
                    serializer.endTag(null, ITEM);
                }
                serializer.endTag(null, ROOT);
                serializer.endDocument();
            }
        }
    }

    private static void attribute(XmlSerializer serializer, String name, String value) throws Exception {
        if (value != null) {
            serializer.attribute(null, name, value);
        }
    }

    /**
     * Marks the stored notification with this id as read; returns how many stay unread.
     */
    int markRead(Context context, int notificationID) throws Exception {
        // Example: stored ids are 5, 7 and 9, with 7 and 9 unread. markRead(7) sets 7 to read,
        // counts only 9 and returns 1.
        ArrayList<NotificationEntity> list = getAllNotifications(context);
        int unread = 0;
        for (NotificationEntity entity : list) {
            if (entity.getNotificationID() == notificationID) {
                entity.setRead(true);
            }
            if (!entity.isRead()) {
                unread++;
            }
        }
        // The file is rewritten even when no id matched, and the unread count is still returned.
        saveAllNotifications(context, list);
        return unread;
    }
}
