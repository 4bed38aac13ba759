package vn.com.cyretro.amisworld.viewcontroller.chat.util;

import android.os.AsyncTask;

import com.stringee.listener.StatusListener;
import com.stringee.messaging.Message;

/**
 * Chat helpers for attachments.
 */
public class Utils {

    private Utils() {
    }

    /**
     * Downloads an attachment URL to a local file in the background with DownloadFileService; the
     * listener hears success or failure on the main thread.
     */
    public static void downloadAttachment(String url, String filePath, StatusListener listener) {
        new DownloadFileService(url, filePath, listener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Message[0]);
    }
}
