package vn.com.cyretro.amisworld.event;

/**
 * EventBus event posted when a sticker category finished downloading; postion is its tab index.
 */
public class OnDownloadStickerSuccess {
    private int postion;

    public OnDownloadStickerSuccess(int postion) {
        this.postion = postion;
    }

    public int getPostion() {
        return postion;
    }
}
