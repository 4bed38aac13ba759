/*
 * Lets each implementer report an int type code for its item.
 */
package vn.com.cyretro.amisworld.interfaces;

public interface IBaseAbsentApply {
    public int getTypeAbsentApplyItem();
}
