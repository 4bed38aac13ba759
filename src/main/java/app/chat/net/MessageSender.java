/*
 * Builds each outgoing packet as an ApiRequest with its ApiCommand service number and body fields,
 * then hands it to the client's send. The message reports, call states and hang-ups all take this
 * path. sendMessage lays out the same content object the incoming handlers read, and
 * ThumbnailUploader calls it once a media file's URLs are known. The media helpers read images
 * from disk: createThumbnail writes a small JPEG beside the source file, and getImageRatio decodes
 * only the bounds.
 */
package app.chat.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import com.stringee.StringeeClient;
import com.stringee.messaging.Message;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import app.chat.protocol.packet.api.ApiCommand;
import app.chat.protocol.packet.api.ApiRequest;

/**
 * Builds and sends the chat and call packets, and makes the thumbnails and ratios of media
 * messages.
 */
public class MessageSender {

    /** Longer side of a generated thumbnail, in pixels. */
    private static final int THUMBNAIL_SIZE = 320;

    /**
     * Protected so the same-named classes in other packages can extend this one; they keep their
     * own constructors private, so no instance is ever made.
     */
    protected MessageSender() {
    }

    /** Asks the server for one conversation. */
    public static void send(int requestId, StringeeClient client, String convId) {
        ApiRequest request = new ApiRequest(ApiCommand.CHAT_GET_CONVERSATION);
        request.put("requestId", requestId);
        request.put("convId", convId);
        client.send(request);
    }

    /** Asks the server to delete the given messages (or items) of a conversation. */
    public static void sendConversationItems(int requestId, StringeeClient client, String convId, List items) {
        JSONArray ids = new JSONArray();
        for (Object item : items) {
            // A Message contributes its server id and any other item its string form, so a list
            // holding the Integer 42 sends "42".
            ids.put(item instanceof Message ? ((Message) item).getId() : String.valueOf(item));
        }
        ApiRequest request = new ApiRequest(ApiCommand.CHAT_DELETE_MESSAGES);
        request.put("requestId", requestId);
        request.put("convId", convId);
        request.put("msgIds", ids);
        client.send(request);
    }

    /** Sends a message; its content object has the layout the incoming handlers read. */
    public static void sendMessage(StringeeClient client, int requestId, Message message) {
        JSONObject content = new JSONObject();
        // Any JSONException from these puts is rethrown as IllegalArgumentException, so the caller
        // handles no checked exception and nothing is sent.
        try {
            content.put("content", message.getText());
            switch (message.getType()) {
                case PHOTO:
                    content.put("photo", new JSONObject().put("filePath", message.getFileUrl())
                            .put("thumbnail", message.getThumbnailUrl()).put("ratio", (double) message.getImageRatio()));
                    break;
                case VIDEO:
                    content.put("video", new JSONObject().put("filePath", message.getFileUrl())
                            .put("thumbnail", message.getThumbnailUrl()).put("ratio", (double) message.getImageRatio())
                            .put("duration", message.getDuration()));
                    break;
                case AUDIO:
                    content.put("audio", new JSONObject().put("filePath", message.getFileUrl())
                            .put("duration", message.getDuration()));
                    break;
                case FILE:
                    content.put("file", new JSONObject().put("filePath", message.getFileUrl())
                            .put("filename", message.getFileName()).put("length", message.getFileLength()));
                    break;
                case LOCATION:
                    content.put("location", new JSONObject().put("lat", message.getLatitude())
                            .put("lon", message.getLongitude()));
                    break;
                case CONTACT:
                    content.put("contact", new JSONObject().put("vcard", message.getContact()));
                    break;
                case STICKER:
                    content.put("sticker", new JSONObject().put("category", message.getStickerCategory())
                            .put("name", message.getStickerName()));
                    break;
                // Text and any other types carry only the "content" string.
                default:
                    break;
            }
            // Custom data is added only when present, so the "metadata" key is otherwise absent.
            if (message.getCustomData() != null) {
                content.put("metadata", message.getCustomData());
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        ApiRequest request = new ApiRequest(ApiCommand.CHAT_MESSAGE);
        request.put("requestId", requestId);
        request.put("convId", message.getConversationId());
        // The reply echoes localId with msgId and seq, which ties the server's ids back to the
        // locally created message.
        request.put("localId", message.getLocalId());
        // The type goes out as its numeric value, not its enum name.
        request.put("type", message.getType().getValue());
        request.put("message", content);
        client.send(request);
    }

    /** Reports that this user received (1) or read (2) a conversation up to the message. */
    public static void sendMessageAction(StringeeClient client, int requestId, Message message, int status) {
        ApiRequest request = new ApiRequest(ApiCommand.CHAT_MESSAGE_REPORT);
        request.put("requestId", requestId);
        request.put("convId", message.getConversationId());
        request.put("seq", message.getSequence());
        request.put("status", status);
        client.send(request);
    }

    /** Same report, sent after loading messages. */
    public static void sendMessageReport(StringeeClient client, int requestId, Message message, int status) {
        // The packet is identical to sendMessageAction's; only the name marks the call site.
        sendMessageAction(client, requestId, message, status);
    }

    /** Same report, sent when a message arrives. */
    public static void sendMessageState(StringeeClient client, int requestId, Message message, int status) {
        // Also identical to sendMessageAction; only the call site differs.
        sendMessageAction(client, requestId, message, status);
    }

    /** Sends a video-room call's status code (180 ringing, 200 answer, 486 busy). */
    public static void sendCallStatus(StringeeClient client, int requestId, String callId, int code) {
        // Video-room calls use CALL2_STATE, while sendReject below sends CALL_STATE for one-to-one
        // calls with the same body.
        ApiRequest request = new ApiRequest(ApiCommand.CALL2_STATE);
        request.put("requestId", requestId);
        request.put("callId", callId);
        request.put("code", code);
        client.send(request);
    }

    /** Ends an answered video-room call. */
    public static void sendHangup(StringeeClient client, String callId) {
        // Unlike the state packets, the hang-up carries no requestId.
        ApiRequest request = new ApiRequest(ApiCommand.CALL2_END);
        request.put("callId", callId);
        client.send(request);
    }

    /** Sends custom information to the other side of a video-room call. */
    public static void sendRequest(int requestId, StringeeClient client, JSONObject payload, String callId) {
        ApiRequest request = new ApiRequest(ApiCommand.CALL2_INFO);
        request.put("requestId", requestId);
        request.put("callId", callId);
        request.put("info", payload);
        client.send(request);
    }

    /** Sends a call's status code (180 ringing, 200 answer, 486 busy, 603 decline). */
    public static void sendReject(StringeeClient client, int requestId, String callId, int code) {
        // Despite the name, any status code is sent here, ringing and answer as well as decline.
        ApiRequest request = new ApiRequest(ApiCommand.CALL_STATE);
        request.put("requestId", requestId);
        request.put("callId", callId);
        request.put("code", code);
        client.send(request);
    }

    /** Ends an answered call. */
    public static void sendEnd(StringeeClient client, String callId) {
        ApiRequest request = new ApiRequest(ApiCommand.CALL_END);
        request.put("callId", callId);
        client.send(request);
    }

    /**
     * Writes a small JPEG thumbnail of a photo or video next to the file and returns its path, or
     * null when none can be made.
     */
    public static String createThumbnail(String filePath, Message.Type type) {
        Bitmap thumbnail;
        if (type == Message.Type.VIDEO) {
            // Videos get one frame from the platform extractor at MINI_KIND size; images are
            // decoded in two passes below.
            thumbnail = ThumbnailUtils.createVideoThumbnail(filePath, MediaStore.Images.Thumbnails.MINI_KIND);
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass fills only outWidth and outHeight and allocates no pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, options);
            int sample = 1;
            // The sample doubles while halving once more still leaves the longer side at 320 or
            // more. For 4000x3000 the checks are 2000, 1000, 500 and then 250, so the loop stops
            // at sample 8 and the thumbnail is 500x375. An image whose longer side is under 640
            // keeps sample 1.
            while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= THUMBNAIL_SIZE) {
                sample *= 2;
            }
            // Fresh options are needed because inJustDecodeBounds is still true on the old ones,
            // and that flag would make the second decode return no bitmap.
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            thumbnail = BitmapFactory.decodeFile(filePath, options);
        }
        // This catches a video without an extractable frame and an image the decoder cannot read.
        if (thumbnail == null) {
            return null;
        }
        // The suffix is appended to the whole path, so /x/a.jpg gives /x/a.jpg_thumb.jpg, and an
        // existing file of that name is overwritten.
        File out = new File(filePath + "_thumb.jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // JPEG quality 75; the boolean result of compress is not checked.
            thumbnail.compress(Bitmap.CompressFormat.JPEG, 75, stream);
        } catch (IOException e) {
            e.printStackTrace();
            // On a write error the path is not returned, though a partly written file may remain.
            return null;
        }
        return out.getAbsolutePath();
    }

    /** Width divided by height of the image at the path; 0 when it cannot be read. */
    public static float getImageRatio(String filePath) {
        if (filePath == null) {
            return 0;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        // For 1920x1080 this gives about 1.78. A height that is zero or below, as after a failed
        // decode, gives 0 and avoids dividing by zero.
        return options.outHeight > 0 ? (float) options.outWidth / options.outHeight : 0;
    }
}
