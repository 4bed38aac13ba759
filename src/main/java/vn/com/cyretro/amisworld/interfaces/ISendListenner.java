/*
 * Declares one callback that receives an int id when send is clicked.
 */
package vn.com.cyretro.amisworld.interfaces;

public interface ISendListenner {
    void onSendClickListener(int id);
}
