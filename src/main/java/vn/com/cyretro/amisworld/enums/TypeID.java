package vn.com.cyretro.amisworld.enums;

/**
 * Single-constant enum whose TYPE_ID carries -1, read through getValue.
 */
public enum  TypeID {
    TYPE_ID(-1);
    int value ;
    TypeID(int value){
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
