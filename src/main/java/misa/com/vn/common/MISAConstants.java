/*
 * A cache key name and a millisecond date-time pattern without zone.
 */
package misa.com.vn.common;

public class MISAConstants {

    public final static String Cache_LoginType = "Cache_LoginType";

    public static String DateFormat = "yyyy-MM-dd'T'HH:mm:ss.SSS";

}
