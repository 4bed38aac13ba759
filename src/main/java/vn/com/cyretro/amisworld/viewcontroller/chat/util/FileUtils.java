package vn.com.cyretro.amisworld.viewcontroller.chat.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Files of the chat: where captured or downloaded media is kept, and contact cards.
 */
public class FileUtils {

    private FileUtils() {
    }

    /**
     * A file named {@code fileName} in the app's media folder for the MIME type (music for audio,
     * movies for video, pictures for images, downloads otherwise), falling back to internal storage
     * when external storage is not available. The folder is created when missing.
     */
    public static File getFilePath(String fileName, Context context, String mimeType) {
        String type = Environment.DIRECTORY_DOWNLOADS;
        if (mimeType != null) {
            if (mimeType.startsWith("audio")) {
                type = Environment.DIRECTORY_MUSIC;
            } else if (mimeType.startsWith("video")) {
                type = Environment.DIRECTORY_MOVIES;
            } else if (mimeType.startsWith("image")) {
                type = Environment.DIRECTORY_PICTURES;
            }
        }
        File dir = context.getExternalFilesDir(type);
        if (dir == null) {
            dir = new File(context.getFilesDir(), type);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, fileName);
    }

    /**
     * The vCard text of the contact picked from the contacts app, or null when the contact cannot
     * be read.
     */
    public static String vCard(Uri contactUri, Context context) throws IOException {
        String lookupKey = null;
        Cursor cursor = context.getContentResolver().query(contactUri,
                new String[]{ContactsContract.Contacts.LOOKUP_KEY}, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    lookupKey = cursor.getString(0);
                }
            } finally {
                cursor.close();
            }
        }
        if (lookupKey == null) {
            return null;
        }
        Uri vcardUri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_VCARD_URI, lookupKey);
        try (InputStream in = context.getContentResolver().openInputStream(vcardUri)) {
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toString("UTF-8");
        }
    }
}
