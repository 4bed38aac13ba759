package vn.com.cyretro.amisworld.model;

/**
 * Pairs an int (e.g. an icon resource) with a text; both are fixed at construction.
 */
public class IntergerStringItem {
    private int integer;
    private String string;

    public IntergerStringItem(int integer, String string) {
        this.integer = integer;
        this.string = string;
    }

    public int getInteger() {
        return integer;
    }

    public String getString() {
        return string;
    }
}
