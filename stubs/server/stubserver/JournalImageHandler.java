// Stand-in for the app's REST back end (stub server): the photos of a news feed post, uploaded
// one at a time after the post is made, and given back to whoever shows them.
package stubserver;

import java.io.ByteArrayInputStream;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * POST api/UploadImageJournal?journalID=… takes a multipart form whose file part is an image and
 * adds it to the journal's photos ("journalImages": JournalID, FileID, FileName, ContentType,
 * FileSize, AbsoluteFileServerPath; the bytes under "_Bytes"), which the feed lists with the post.
 * Only the post's author adds photos to it. GET api/JournalImageFile?fileID=… gives a photo back
 * (the seeded photos, which have no bytes, as placeholders).
 */
public final class JournalImageHandler {
    private final Store store;

    public JournalImageHandler(Store store) {
        this.store = store;
    }

    public void register(StubServer server) {
        server.route("POST", "api/UploadImageJournal", true, this::upload);
        server.route("GET", "api/JournalImageFile", false, this::file);
    }

    /** Stores the uploaded image as a photo of the journal; Data = its FileAttach record. */
    private void upload(Call c) throws Exception {
        String type = c.header("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            c.fail("Invalid", "A multipart form is expected");
            return;
        }
        byte[] delimiter = ("--" + type.substring(at + 9).replace("\"", "").trim()).getBytes(StandardCharsets.ISO_8859_1);
        String name = null;
        byte[] data = null;
        int start = indexOf(c.bytes, delimiter, 0);
        while (start >= 0 && data == null) {
            int headersEnd = indexOf(c.bytes, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(c.bytes, delimiter, start + delimiter.length);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(c.bytes, start, headersEnd - start, StandardCharsets.UTF_8);
            int nameAt = headers.indexOf("filename=\"");
            if (nameAt >= 0) {
                name = headers.substring(nameAt + 10, headers.indexOf('"', nameAt + 10));
                // the part ends with the CRLF before the next delimiter
                data = Arrays.copyOfRange(c.bytes, headersEnd + 4, next - 2);
            }
            start = next;
        }
        if (data == null || data.length == 0 || ImageIO.read(new ByteArrayInputStream(data)) == null) {
            c.fail("Invalid", "The form has no image");
            return;
        }
        Map<String, Object> image = new LinkedHashMap<>();
        synchronized (store) {
            Map<String, Object> j = store.find("journals", "JournalID", c.param("journalID"));
            if (j == null) {
                c.fail("NotFound", "Journal not found");
                return;
            }
            if (!String.valueOf(j.get("UserID")).equalsIgnoreCase(String.valueOf(c.user.get("EmployeeID")))) {
                c.fail("NotPermission", "Only the author adds photos to a post");
                return;
            }
            long id = store.nextId("journalImages", "FileID");
            String fileName = name.replaceAll("[^A-Za-z0-9._-]", "_");
            String contentType = URLConnection.guessContentTypeFromName(fileName);
            image.put("JournalID", j.get("JournalID"));
            image.put("FileID", id);
            image.put("FileName", fileName);
            image.put("ContentType", contentType == null ? "application/octet-stream" : contentType);
            image.put("FileSize", data.length);
            image.put("AbsoluteFileServerPath", "https://" + c.header("Host") + "/api/JournalImageFile?fileID=" + id);
            image.put("UserID", j.get("UserID"));
            image.put("_Bytes", data);
            store.add("journalImages", image);
        }
        c.ok(Store.view(image));
    }

    /**
     * The stored bytes of a journal photo, with its content type; a seeded photo (no bytes) is a
     * 640 x 480 placeholder of one colour, made from its journal and file id (so a post's photos
     * differ), in its content type.
     */
    private void file(Call c) throws Exception {
        byte[] data;
        String contentType;
        Object journal;
        long fileId;
        synchronized (store) {
            Map<String, Object> image = store.find("journalImages", "FileID", c.param("fileID"));
            if (image == null) {
                c.send(404, null);
                return;
            }
            data = image.get("_Bytes") instanceof byte[] ? (byte[]) image.get("_Bytes") : null;
            contentType = String.valueOf(image.get("ContentType"));
            journal = image.get("JournalID");
            fileId = ((Number) image.get("FileID")).longValue();
        }
        if (data == null) {
            Placeholder.send(c, 640, 480, Placeholder.colour("journal " + journal, fileId), false, contentType);
            return;
        }
        c.sendBytes(contentType, data);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
