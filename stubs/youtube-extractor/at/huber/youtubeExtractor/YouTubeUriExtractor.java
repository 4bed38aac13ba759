// Stand-in for at.huber.youtubeExtractor.YouTubeUriExtractor (android-youtubeExtractor, library
// not served).
package at.huber.youtubeExtractor;

import android.content.Context;
import android.os.AsyncTask;
import android.util.SparseArray;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Finds the directly playable streams of a YouTube video. execute(link) reads the video's watch
 * page in the background and hands the streams that carry a plain address, keyed by itag, to
 * onUrisAvailable. When the link has no video id or the page can't be read or holds no such
 * stream, onUrisAvailable gets null streams.
 */
public abstract class YouTubeUriExtractor extends AsyncTask<String, Void, SparseArray<YtFile>> {

    private static final Pattern VIDEO_ID = Pattern.compile("(?:youtu\\.be/|v=|/embed/|/shorts/)([\\w-]{11})");
    private static final String PLAYER_RESPONSE = "ytInitialPlayerResponse = ";

    private String mVideoId;
    private String mVideoTitle;

    /**
     * The context is ignored in this stub, whereas the library keeps it to cache data in the app's
     * cache directory.
     */
    public YouTubeUriExtractor(Context context) {
    }

    public abstract void onUrisAvailable(String videoId, String videoTitle, SparseArray<YtFile> ytFiles);

    @Override
    protected SparseArray<YtFile> doInBackground(String... params) {
        Matcher m = VIDEO_ID.matcher(params[0] == null ? "" : params[0]);
        if (!m.find()) {
            return null;
        }
        mVideoId = m.group(1);
        try {
            String page = read("https://www.youtube.com/watch?v=" + mVideoId);
            int start = page.indexOf(PLAYER_RESPONSE);
            if (start < 0) {
                return null;
            }
            JSONObject player = (JSONObject) new JSONTokener(page.substring(start + PLAYER_RESPONSE.length())).nextValue();
            mVideoTitle = player.optJSONObject("videoDetails") == null ? null
                    : player.optJSONObject("videoDetails").optString("title", null);
            JSONObject streaming = player.optJSONObject("streamingData");
            if (streaming == null) {
                return null;
            }
            SparseArray<YtFile> files = new SparseArray<>();
            for (String key : new String[]{"formats", "adaptiveFormats"}) {
                JSONArray formats = streaming.optJSONArray(key);
                for (int i = 0; formats != null && i < formats.length(); i++) {
                    JSONObject format = formats.getJSONObject(i);
                    // Only streams that carry a plain url are kept, so signed streams are dropped
                    // here, whereas the library deciphers their signatures and returns them too.
                    if (format.has("url")) {
                        int itag = format.getInt("itag");
                        files.put(itag, new YtFile(format.getString("url")));
                    }
                }
            }
            return files.size() == 0 ? null : files;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(SparseArray<YtFile> ytFiles) {
        onUrisAvailable(mVideoId, mVideoTitle, ytFiles);
    }

    private static String read(String address) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
