/*
 * Downloads one URL to a local file on an AsyncTask worker thread and reports back through a
 * StatusListener. The constructor takes the source URL, the destination path and the listener.
 * doInBackground ignores its Message arguments and runs downloadFile, which streams the body in
 * 4096-byte chunks and reports percentage progress. onPostExecute then maps the result string to
 * onSuccess or onError.
 */
package vn.com.cyretro.amisworld.viewcontroller.chat.util;

import android.os.AsyncTask;

import com.stringee.exception.StringeeError;
import com.stringee.listener.StatusListener;
import com.stringee.messaging.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

/**
 * Class gọi tải file
 */
public class DownloadFileService extends AsyncTask<Message, Integer, String> {
    private String source; // đường dẫn file
    private String dest;
    /**
     * Held as fields so the finally block can close whatever was opened before a failure.
     */
    private InputStream input = null;
    private OutputStream output = null;
    private HttpURLConnection connection = null;
    private StatusListener listener;

    //khởi tạo
    public DownloadFileService(String url, String in, StatusListener listener) {
        this.source = url;
        this.dest = in;
        this.listener = listener;
    }

    /**
     * Returns "" for an empty source or a caught exception, null for a non-200 status or a cancel,
     * and "Success" after the full copy. Only "Success" reaches listener.onSuccess; the others reach
     * listener.onError.
     */
    private String downloadFile() {
        if (source == null || source.length() == 0) {
            return "";
        }
        try {
            URL url = new URL(source);
            connection = (HttpURLConnection) url.openConnection();
            connection.connect();


            // Any status other than 200 ends the download with null before the destination file is
            // opened.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }

            // This is -1 when the server sends no length; then no progress is reported, but the
            // copy still runs.
            int fileLen = connection.getContentLength();

            input = connection.getInputStream();
            File file = new File(this.dest);
            // FileOutputStream replaces any existing file at dest.
            output = new FileOutputStream(file);

            byte[] data = new byte[4096];
            long bytesRead = 0;
            int count;
            while ((count = input.read(data)) != -1) {
                // Cancellation is checked once per chunk, so the copy stops after at most one more
                // 4096-byte read.
                if (isCancelled()) {
                    input.close();
                    return null;
                }
                bytesRead += count;
                if (fileLen > 0) {
                    // Multiplying before dividing keeps precision in the long: 4096 of 10000 bytes
                    // gives 409600 / 10000 = 40.
                    int percent = (int) (bytesRead * 100 / fileLen);
                    if (listener != null) {
                        // Called directly on the worker thread, since publishProgress is not used
                        // and onProgressUpdate is empty.
                        listener.onProgress(percent);
                    }
                }
                output.write(data, 0, count);
            }
            return "Success";
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (output != null) {
                    output.close();
                }
                if (input != null) {
                    input.close();
                }
            } catch (IOException ignored) {
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
        return "";
    }

    @Override
    public String doInBackground(Message... messages) {
        return downloadFile();
    }

    @Override
    public void onProgressUpdate(Integer... values) {
    }

    @Override
    public void onPostExecute(String result) {
        // Runs on the main thread after doInBackground; anything but Success, including null,
        // becomes a single error with code -1.
        if (result != null && result.equals("Success")) {
            if (listener != null) {
                listener.onSuccess();
            }
        } else if (listener != null) {
            listener.onError(new StringeeError(-1, "The file could not be downloaded."));
        }
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }
}
