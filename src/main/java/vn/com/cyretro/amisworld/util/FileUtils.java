package vn.com.cyretro.amisworld.util;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import java.io.File;

import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * File helpers for content picked by the user.
 */
public class FileUtils {

    /**
     * Returns a File holding the uri's content: the file itself for a file:// uri, otherwise a
     * copy under the content's display name in the cache's temp folder, cache/temp/<name>, where
     * the chat sends a gallery pick from. A copy of the same name there is replaced.
     */
    public static File getFileFromUri(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        File copy = MISACommon.getFile(context, uri);
        File temp = new File(context.getCacheDir(), "temp");
        temp.mkdirs();
        File moved = new File(temp, copy.getName());
        return copy.renameTo(moved) ? moved : copy;
    }
}
