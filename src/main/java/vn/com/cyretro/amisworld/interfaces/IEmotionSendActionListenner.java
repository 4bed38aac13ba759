/*
 * Declares one callback that receives the emotion the user clicked.
 */
package vn.com.cyretro.amisworld.interfaces;

import vn.com.cyretro.amisworld.entity.Emotion;

public interface IEmotionSendActionListenner {
    void onClickEmotionListener(Emotion emotion);
}
