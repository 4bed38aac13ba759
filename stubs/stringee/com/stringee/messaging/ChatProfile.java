/*
 * Stand-in for the Stringee SDK class com.stringee.messaging.ChatProfile (not served by any
 * registry): the live-chat settings of a portal, filled by app.chat.client.ChatProfileResponse.
 */
package com.stringee.messaging;

import java.util.List;

/**
 * Live-chat profile values as the server sends them.
 */
public class ChatProfile {
    private String id;
    private String portalId;
    private int projectId;
    private String language;
    private String background;
    private boolean autoCreateTicket;
    private String popupAnswerUrl;
    private int numberOfAgents;
    private boolean enabledBusinessHour;
    private String businessHourId;
    private String businessHour;
    private boolean facebookAsLivechat;
    private boolean zaloAsLivechat;
    private String logoUrl;
    private List<Queue> queues;

    public void setId(String id) { this.id = id; }
    public void setPortalId(String portalId) { this.portalId = portalId; }
    public void setProjectId(int projectId) { this.projectId = projectId; }
    public void setLanguage(String language) { this.language = language; }
    public void setBackground(String background) { this.background = background; }
    public void setAutoCreateTicket(boolean autoCreateTicket) { this.autoCreateTicket = autoCreateTicket; }
    public void setPopupAnswerUrl(String popupAnswerUrl) { this.popupAnswerUrl = popupAnswerUrl; }
    public void setNumberOfAgents(int numberOfAgents) { this.numberOfAgents = numberOfAgents; }
    public void setEnabledBusinessHour(boolean enabledBusinessHour) { this.enabledBusinessHour = enabledBusinessHour; }
    public void setBusinessHourId(String businessHourId) { this.businessHourId = businessHourId; }
    public void setBusinessHour(String businessHour) { this.businessHour = businessHour; }
    public void setFacebookAsLivechat(boolean facebookAsLivechat) { this.facebookAsLivechat = facebookAsLivechat; }
    public void setZaloAsLivechat(boolean zaloAsLivechat) { this.zaloAsLivechat = zaloAsLivechat; }
    public void setLogoUrl(String logoUrl) { this.logoUrl = logoUrl; }
    public void setQueues(List<Queue> queues) { this.queues = queues; }
}
