/*
 * Declares one no-argument callback that implementers use to scroll to the bottom.
 */
package vn.com.cyretro.amisworld.interfaces;

public interface IScrollToBottom {
    void scrollToBottom();
}
