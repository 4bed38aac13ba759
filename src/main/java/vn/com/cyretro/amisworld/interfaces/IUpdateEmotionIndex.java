/*
 * Declares one callback that receives the current list of emotion categories.
 */
package vn.com.cyretro.amisworld.interfaces;

import java.util.List;

import vn.com.cyretro.amisworld.model.EmotionCategory;

public interface IUpdateEmotionIndex {
    void updateEmotionIndex(List<EmotionCategory> emotionCategories);
}
