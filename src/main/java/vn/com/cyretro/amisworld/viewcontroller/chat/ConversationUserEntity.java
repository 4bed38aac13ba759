package vn.com.cyretro.amisworld.viewcontroller.chat;

/**
 * A chat participant as JSON carries it (group notifications and JSON-encoded participant ids):
 * {"user", "displayName", "avatarUrl"}.
 */
public class ConversationUserEntity {
    private String user;
    private String displayName;
    private String avatarUrl;

    public String getUser() {
        return user;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }
}
