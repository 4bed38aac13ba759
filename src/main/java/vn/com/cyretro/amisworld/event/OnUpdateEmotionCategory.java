package vn.com.cyretro.amisworld.event;

/**
 * EventBus event posted when an emoticon category finished downloading; postion is its tab index.
 */
public class OnUpdateEmotionCategory {
    private int postion;

    public OnUpdateEmotionCategory(int postion) {
        this.postion = postion;
    }

    public int getPostion() {
        return postion;
    }
}
