/*
 * Stand-in for the Stringee SDK class com.stringee.messaging.User (not served by any registry): a
 * chat user or conversation participant.
 */
package com.stringee.messaging;

import java.io.Serializable;

/**
 * A chat user: id, display name, avatar and role in a conversation.
 */
public class User implements Serializable {
    public enum Role {
        ADMIN, MEMBER
    }

    private String userId;
    private String name;
    private String avatarUrl;
    private Role role = Role.MEMBER;

    public User(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public Role getRole() {
        return role;
    }

    public void setRole(Role role) {
        this.role = role;
    }
}
