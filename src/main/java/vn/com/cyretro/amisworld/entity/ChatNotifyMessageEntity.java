/*
 * Holds a message's text content and a metadata value typed as Object.
 */
package vn.com.cyretro.amisworld.entity;

public class ChatNotifyMessageEntity {
    private String content;
    /**
     * Any type can be stored here, so readers must check and cast it before use.
     */
    private Object metadata;

    public String getContent() {
        return content;
    }

    public Object getMetadata() {
        return metadata;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setMetadata(Object metadata) {
        this.metadata = metadata;
    }
}
