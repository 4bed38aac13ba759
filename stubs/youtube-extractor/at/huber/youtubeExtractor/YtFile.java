// Stand-in for at.huber.youtubeExtractor.YtFile (android-youtubeExtractor, library not served).
package at.huber.youtubeExtractor;

/**
 * One stream of a video, by its address.
 */
public class YtFile {

    private final String mUrl;

    public YtFile(String url) {
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }
}
