/*
 * Declares an empty public class with no fields or methods.
 */
package vn.com.cyretro.amisworld.notification.pushnotification;

public class MISAPushNotification
{
}
