/*
 * Declares one callback that receives an employee code and the message text.
 */
package vn.com.cyretro.amisworld.interfaces;

public interface ISendMessageListener {
    void sendMessage(String codeEmployee, String message);
}
