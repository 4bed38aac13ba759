/*
 * Declares one callback that is told whether the keyboard is shown.
 */
package vn.com.cyretro.amisworld.interfaces;

public interface ICheckKeyBoardHeight {
    void checkKeyBoardHeight(boolean isShowKeyBoard);
}
