/*
 * Holds a message string with an integer status and an integer value, each exposed through a plain
 * getter and setter. Until they are set, Message is null and Status and Value are 0.
 */
package vn.com.cyretro.amisworld.notification.pushnotification;

public class PushObjectResult
{
    private String Message;

    private int Status;

    private int Value;

    public String getMessage()
    {
        return Message;
    }

    public void setMessage(String message)
    {
        this.Message = message;
    }

    public int getStatus()
    {
        return Status;
    }

    public void setStatus(int status)
    {
        this.Status = status;
    }

    public int getValue()
    {
        return Value;
    }

    public void setValue(int value)
    {
        this.Value = value;
    }
}
