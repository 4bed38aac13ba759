package vn.com.cyretro.amisworld.network;

import android.app.Activity;

import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.common.EmotionCommon;

/**
 * Server calls that combine several requests with local storage.
 */
public class LogicService {

    /**
     * Downloads the emotion categories (and their emotions) changed since the last emotion sync
     * and stores them in the local database; EmotionCommon moves the sync times on.
     */
    public static void getAndCacheEmotionCategory(Activity activity) {
        String lastSync = String.valueOf(MISACache.getInstance().getLong("LAST_SYNC_EMOTION_CATEGORY"));
        EmotionCommon.storeEmotionCategorytoDB(lastSync, activity);
    }
}
