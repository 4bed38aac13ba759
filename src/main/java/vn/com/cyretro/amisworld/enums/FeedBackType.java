/*
 * Three enum constants; ordinals 0 to 2 follow declaration order.
 */
package vn.com.cyretro.amisworld.enums;

public enum FeedBackType {
    CHANGREQUEST,
    NEWREQUEST, ERRORNOTICE
}
