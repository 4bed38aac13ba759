/*
 * Declares delete and edit callbacks for a message entity; edit also receives its position.
 */
package vn.com.cyretro.amisworld.interfaces;

import vn.com.cyretro.amisworld.entity.MessageEntity;

public interface IMessListenner {
    void onDeleteMessage(MessageEntity messageEntity);
    void onEditMess(MessageEntity messageEntity,int position);
}
