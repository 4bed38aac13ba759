package vn.com.cyretro.amisworld.util;

/**
 * String helpers shared by the screens and entities.
 */
public class Util_String {

    /**
     * True when the value is null or holds only whitespace.
     */
    public static boolean isNullOrEmpty(String value) {
        return value == null || value.trim().length() == 0;
    }

    /**
     * True when both values hold the same text. A null and an empty value count as the same, so a
     * field the user never filled equals one the server sent back empty.
     */
    public static boolean compareString(String first, String second) {
        if (isNullOrEmpty(first) && isNullOrEmpty(second)) {
            return true;
        }
        return first != null && first.equals(second);
    }

    /**
     * True when the text has no accented (non-ASCII) character, so an SMS can carry it in the
     * 7-bit alphabet; false as soon as one character needs Unicode.
     */
    public static boolean checkCharAccent(String value) {
        for (int i = 0; i < value.length(); i++) {
            if (value.charAt(i) > 127) {
                return false;
            }
        }
        return true;
    }
}
