/*
 * Uploads a media message's files on a background thread, then sends the message from the main
 * thread. doInBackground uploads the thumbnail first and the main file second, so both URLs are on
 * the message before sendMessage copies them into the packet. Only the main file's upload reports
 * progress. Those updates and the final result reach the listener registered in
 * RequestLocks.pendingListeners under this task's requestId. The listener is kept while the
 * message goes out and removed only on failure.
 */
package app.chat.net;

import android.os.AsyncTask;

import com.stringee.StringeeClient;
import com.stringee.exception.StringeeError;
import com.stringee.listener.StatusListener;
import com.stringee.messaging.Message;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

import app.chat.core.ServerAddressList;

/**
 * Uploads a media message's file (and its thumbnail, when there is one) to the chat server's file
 * endpoint, puts the returned URLs on the message and then sends it. A failed upload is reported to
 * the listener waiting under the request id.
 */
public class ThumbnailUploader extends AsyncTask<Message, Integer, Boolean> {

    /** Path of the upload endpoint on the chat server's host. */
    private static final String UPLOAD_PATH = "/file/upload";

    private final StringeeClient client;
    private final int requestId;
    private final Message message;

    public ThumbnailUploader(StringeeClient client, int requestId, Message message) {
        this.client = client;
        this.requestId = requestId;
        this.message = message;
    }

    @Override
    protected Boolean doInBackground(Message... messages) {
        try {
            // The thumbnail is uploaded only when its path is set and the file exists; otherwise
            // the message's thumbnail URL is left as it was.
            if (message.getThumbnail() != null && new File(message.getThumbnail()).exists()) {
                // Progress is off here so the reported percentage tracks only the main file, from
                // 0 to 100.
                message.setThumbnailUrl(upload(new File(message.getThumbnail()), false));
            }
            message.setFileUrl(upload(new File(message.getFilePath()), true));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        // get rather than remove, because the same listener must still hear the reply to the
        // message once it is sent.
        StatusListener listener = RequestLocks.pendingListeners.get(requestId);
        if (listener != null) {
            listener.onProgress(values[0]);
        }
    }

    @Override
    protected void onPostExecute(Boolean uploaded) {
        if (uploaded) {
            MessageSender.sendMessage(client, requestId, message);
        } else {
            // Removed on failure, since no message will be sent under this requestId.
            StatusListener listener = RequestLocks.pendingListeners.remove(requestId);
            if (listener != null) {
                listener.onError(new StringeeError(-1, "Failed to upload the file."));
            }
        }
    }

    /** Posts the file as multipart form data and returns the URL from the reply {"r":0,"url":...}. */
    private String upload(File file, boolean reportProgress) throws Exception {
        // The upload goes to the first server address's SSL host; a fixed fallback host is used
        // only while the list is empty.
        String host = ServerAddressList.addresses.isEmpty() ? "v1.server.example"
                : ServerAddressList.addresses.get(0).getSslAcceptedIP();
        // A random boundary keeps the file's bytes from plausibly containing the delimiter.
        String boundary = "----" + UUID.randomUUID();
        HttpURLConnection connection = (HttpURLConnection) new URL("https://" + host + UPLOAD_PATH).openConnection();
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        // Chunked streaming sends the body as it is written, without first buffering the whole
        // file to learn its length.
        connection.setChunkedStreamingMode(0);
        try (DataOutputStream out = new DataOutputStream(connection.getOutputStream());
             InputStream in = new FileInputStream(file)) {
            out.writeBytes("--" + boundary + "\r\n");
            out.writeBytes("Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"\r\n");
            out.writeBytes("Content-Type: application/octet-stream\r\n\r\n");
            byte[] buffer = new byte[8192];
            long total = file.length();
            long sent = 0;
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                sent += read;
                if (reportProgress && total > 0) {
                    // Computed in long arithmetic, so sent * 100 cannot overflow for large files;
                    // 2,500,000 of 10,000,000 bytes reports 25. An empty file reports nothing.
                    publishProgress((int) (sent * 100 / total));
                }
            }
            out.writeBytes("\r\n--" + boundary + "--\r\n");
        } catch (Exception e) {
            // The connection is closed before the error is rethrown to doInBackground.
            connection.disconnect();
            throw e;
        }
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            int responseCode = connection.getResponseCode();
            connection.disconnect();
            throw new IllegalStateException("Upload failed with HTTP " + responseCode);
        }
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                reply.write(buffer, 0, read);
            }
        } finally {
            connection.disconnect();
        }
        // A reply without "r" reads as -1 and is treated as refused, like any non-zero code.
        JSONObject json = new JSONObject(reply.toString("UTF-8"));
        if (json.optInt("r", -1) != 0) {
            throw new IllegalStateException(json.optString("message", "Upload refused."));
        }
        // getString throws when "url" is missing, which also fails the task.
        return json.getString("url");
    }
}
