/*
 * Declares one callback that receives a dialog item's name and id as strings.
 */
package vn.com.cyretro.amisworld.interfaces;

public interface IOnItemClickDialog {
    public void OnItemCLick(String itemName, String itemId);
}
