/*
 * Empty type: instances hold no state, so only the class itself distinguishes them.
 */
package vn.com.cyretro.amisworld.event;

public class OnNeedReloadChatList {
}
