/*
 * Carries the text of an SMS together with a flag for whether several messages were sent. Both
 * values are set by the constructor, and the fields are package-private, so code in this package
 * can overwrite them directly.
 */
package vn.com.cyretro.amisworld.event;

public class OnSendSmsDone {
    String smsContent;
    boolean isSendMulti; //true thì là send nhiều tin nhắn

    public OnSendSmsDone(String smsContent, boolean isSendMulti) {
        this.smsContent = smsContent;
        this.isSendMulti = isSendMulti;
    }

    public String getSmsContent() {
        return smsContent;
    }

    public boolean isSendMulti() {
        return isSendMulti;
    }

    public void setSendMulti(boolean sendMulti) {
        isSendMulti = sendMulti;
    }

    public void setSmsContent(String smsContent) {
        this.smsContent = smsContent;
    }
}
