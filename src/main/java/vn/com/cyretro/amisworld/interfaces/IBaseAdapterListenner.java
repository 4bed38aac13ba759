/*
 * Declares one callback that receives the clicked item's int position.
 */
package vn.com.cyretro.amisworld.interfaces;

public interface IBaseAdapterListenner {
    void onItemClicked(int position);
}
