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
     * copy in the app's files directory under the content's display name.
     */
    public static File getFileFromUri(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        return MISACommon.getFile(context, uri);
    }
}
