/*
 * Prepares an outgoing message and starts sending it. The message is stamped with fields copied
 * from the conversation, the SENDING state, the current user as sender and the current time, and a
 * preview text chosen by message type is kept in conversation.l. Photos are downscaled, turned
 * upright from their EXIF orientation and rewritten as JPEG before their ratio and thumbnail are
 * taken. The message is then stored and announced as an INSERT change, and the conversation is
 * updated and saved. A request id is bound to the listener, and the message is sent either
 * directly or through a ThumbnailUploader.
 */
package app.task;

import app.chat.net.MessageSender;
import app.chat.net.RequestLocks;
import app.chat.net.ThumbnailUploader;
import app.store.ConversationStore;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.AsyncTask;

import com.stringee.StringeeClient;
import com.stringee.listener.StatusListener;
import com.stringee.messaging.Conversation;
import com.stringee.messaging.Message;
import com.stringee.messaging.Message.State;
import com.stringee.messaging.Message.Type;
import com.stringee.messaging.StringeeChange;
import com.stringee.messaging.listeners.ChangeEventListenter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class SendMessageTask implements Runnable {
  public final Message message;
  public final Conversation conversation;
  public final StringeeClient client;
  public final StatusListener listener;

  public SendMessageTask(Conversation conversation, Message message, StringeeClient client, StatusListener listener) {
    this.conversation = conversation;
    this.message = message;
    this.client = client;
    this.listener = listener;
  }

  @Override
  public void run() {
    message.a(conversation.j);
    message.c(conversation.c);
    message.b(conversation.b_3);
    message.setState(State.SENDING);
    message.e(client.o() + "-message-" + System.currentTimeMillis());
    message.f(client.getUserId());
    message.a(System.currentTimeMillis());
    message.setCreatedAt(message.a());

    // Text is the default preview; types without a case below, and files without a path, keep it.
    conversation.l = message.getText();

    switch (message.getType()) {
    case PHOTO: {
      conversation.l = "Photo";
      // The preview is "Photo" even without a path, but resizing, ratio and thumbnail need a
      // non-empty path.
      if (message.getFilePath() != null && message.getFilePath().length() > 0) {
        String filePath = message.getFilePath();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reading the bounds only fills outWidth and outHeight without decoding pixels, so the
        // target size is known before the full decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        final int imageHeight = options.outHeight;
        final int imageWidth = options.outWidth;
        int width = imageWidth;
        int height = imageHeight;
        int maxSize = 1280;
        // Fits the image within 1280 on its longer side and keeps the aspect ratio. 4000x3000
        // gives ratio 1.33 and becomes 1280x960, 3000x4000 becomes 960x1280, a square 2000x2000
        // becomes 1280x1280, and an image already within 1280 keeps its size.
        if (width > maxSize || height > maxSize) {
          float ratio = ((float) width) / height;
          if (width > height) {
            height = (int) (maxSize / ratio);
            width = maxSize;
          } else {
            width = (int) (maxSize * ratio);
            height = maxSize;
          }
        }
        Bitmap originPhoto = BitmapFactory.decodeFile(filePath);
        // If the file cannot be decoded it is left as is, but the ratio and thumbnail below are
        // still computed from the path.
        if (originPhoto != null) {
          originPhoto = Bitmap.createScaledBitmap(originPhoto, width, height, true);
          try {
            ExifInterface exif = new ExifInterface(filePath);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);

            Matrix matrix = new Matrix();
            Bitmap rotatedPhoto;
            // Maps the EXIF orientation to a matrix that rotates or mirrors the scaled bitmap;
            // NORMAL, UNDEFINED and any unlisted value leave it unchanged. Each case recycles the
            // old bitmap after creating the transformed copy, to release its pixel memory.
            switch (orientation) {
            case ExifInterface.ORIENTATION_NORMAL:
              break;
            // Scaling runs before rotation, so a ROTATE_90 photo stored as 4000x3000 is first
            // scaled to 1280x960 and then becomes 960x1280.
            case ExifInterface.ORIENTATION_ROTATE_90:
              matrix.setRotate(90);
              rotatedPhoto = Bitmap.createBitmap(originPhoto, 0, 0, originPhoto.getWidth(), originPhoto.getHeight(),
                  matrix, true);
              originPhoto.recycle();
              originPhoto = rotatedPhoto;
              break;
            case ExifInterface.ORIENTATION_ROTATE_180:
              matrix.setRotate(180);
              rotatedPhoto = Bitmap.createBitmap(originPhoto, 0, 0, originPhoto.getWidth(), originPhoto.getHeight(),
                  matrix, true);
              originPhoto.recycle();
              originPhoto = rotatedPhoto;
              break;
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
              matrix.setScale(-1, 1);
              rotatedPhoto = Bitmap.createBitmap(originPhoto, 0, 0, originPhoto.getWidth(), originPhoto.getHeight(),
                  matrix, true);
              originPhoto.recycle();
              originPhoto = rotatedPhoto;
              break;
            case ExifInterface.ORIENTATION_TRANSPOSE:
              matrix.setRotate(90);
              matrix.postScale(-1, 1);
              rotatedPhoto = Bitmap.createBitmap(originPhoto, 0, 0, originPhoto.getWidth(), originPhoto.getHeight(),
                  matrix, true);
              originPhoto.recycle();
              originPhoto = rotatedPhoto;
              break;
            case ExifInterface.ORIENTATION_TRANSVERSE:
              matrix.setRotate(-90);
              matrix.postScale(-1, 1);
              rotatedPhoto = Bitmap.createBitmap(originPhoto, 0, 0, originPhoto.getWidth(), originPhoto.getHeight(),
                  matrix, true);
              originPhoto.recycle();
              originPhoto = rotatedPhoto;
              break;
            case ExifInterface.ORIENTATION_ROTATE_270:
              matrix.setRotate(-90);
              rotatedPhoto = Bitmap.createBitmap(originPhoto, 0, 0, originPhoto.getWidth(), originPhoto.getHeight(),
                  matrix, true);
              originPhoto.recycle();
              originPhoto = rotatedPhoto;
              break;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
              matrix.setRotate(180);
              matrix.postScale(-1, 1);
              rotatedPhoto = Bitmap.createBitmap(originPhoto, 0, 0, originPhoto.getWidth(), originPhoto.getHeight(),
                  matrix, true);
              originPhoto.recycle();
              originPhoto = rotatedPhoto;
              break;
            }
          } catch (Exception e) {
            e.printStackTrace();
          }

          FileOutputStream out = null;
          try {
            // The result overwrites the file at filePath as JPEG at quality 75, so the ratio and
            // thumbnail below are taken from the rewritten file.
            out = new FileOutputStream(filePath);
            originPhoto.compress(Bitmap.CompressFormat.JPEG, 75, out);
          } catch (FileNotFoundException e) {
            e.printStackTrace();
          } finally {
            if (out != null) {
              try {
                out.close();
              } catch (IOException e) {
                e.printStackTrace();
              }
            }
          }
        }
        message.setImageRatio(MessageSender.getImageRatio(message.getFilePath()));
        message.h(MessageSender.createThumbnail(message.getFilePath(), message.getType()));
      }
    }
      break;
    case VIDEO: {
      conversation.l = "Video";
      if (message.getFilePath() != null && message.getFilePath().length() > 0) {
        message.h(MessageSender.createThumbnail(message.getFilePath(), message.getType()));
        // For video the ratio comes from getThumbnail() rather than the file path, and it is read
        // only after the thumbnail result has gone to message.h.
        message.setImageRatio(MessageSender.getImageRatio(message.getThumbnail()));
      }
    }
      break;
    case AUDIO: {
      conversation.l = "Audio";
    }
      break;
    case FILE: {
      if (message.getFilePath() != null && message.getFilePath().length() > 0) {
        String filePath = message.getFilePath();
        String[] parts = filePath.split("/");
        // The preview and file name are the last path segment: "/sdcard/docs/report.pdf" gives
        // "report.pdf".
        conversation.l = parts[parts.length - 1];
        message.setFileName(conversation.l);
        // As with File.length, a path that does not exist gives a length of 0.
        message.setFileLength(new File(message.getFilePath()).length());
      }
    }
      break;
    case LOCATION: {
      conversation.l = "Location";
    }
      break;
    case CONTACT: {
      conversation.l = "Contact";
    }
      break;
    case STICKER: {
      conversation.l = "Sticker";
    }
      break;
    }

    // The chosen preview text is passed to the message before it is stored.
    message.g(conversation.l);
    ConversationStore store = ConversationStore.getInstance(client.m());
    store.insertMessage(message);

    // Listeners see the message as inserted locally, before any network send.
    ChangeEventListenter listenter = client.i();
    if (listenter != null) {
      listenter.onChangeEvent(new StringeeChange(StringeeChange.Type.INSERT, message));
    }

    // Copies this message's type, sender and creation time into the conversation fields, with the
    // creation time going into both h_2 and m. The conversation is then marked SENDING and saved.
    conversation.n = message.getType();
    conversation.k = message.getSenderId();
    conversation.h_2 = message.getCreatedAt();
    conversation.m = conversation.h_2;
    conversation.q = State.SENDING;
    store = ConversationStore.getInstance(client.m());
    store.updateConversation(conversation, conversation.j);
    int requestId;
    // Ids come from the same locked counter that the other send tasks use, so they stay unique
    // across all of them.
    synchronized (RequestLocks.lock) {
      RequestLocks.counter = RequestLocks.counter + 1;
      requestId = RequestLocks.counter;
    }
    // The listener is bound before either send path starts, including the asynchronous upload.
    RequestLocks.pendingListeners.put(requestId, listener);

    // Media types with a non-blank file URL are sent right away; without one, a ThumbnailUploader
    // runs on the shared AsyncTask thread pool with the same request id. A URL of only whitespace
    // counts as missing.
    if (message.getType() == Type.PHOTO || message.getType() == Type.AUDIO || message.getType() == Type.VIDEO || message.getType() == Type.FILE) {
        String fileUrl = message.getFileUrl();
        if (fileUrl != null && fileUrl.trim().length() > 0) {
            MessageSender.sendMessage(client, requestId, message);
        } else {
            ThumbnailUploader uploader = new ThumbnailUploader(client, requestId, message);
            uploader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Message[0]);
        }
    } else {
        // Text, location, contact, sticker and other non-media types are sent directly.
        MessageSender.sendMessage(client, requestId, message);
    }
  }
}
