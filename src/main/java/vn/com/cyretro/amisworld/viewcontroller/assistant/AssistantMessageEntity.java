/*
 * Holds one chat row: who sent it, its text, and optional lists of employees and templates that
 * the adapter shows under assistant messages. The lists may be null. The adapter treats null like
 * empty and shows templates in preference to employees.
 */
package vn.com.cyretro.amisworld.viewcontroller.assistant;

import java.util.ArrayList;

import vn.com.cyretro.amisworld.entity.MessageEntity;
import vn.com.cyretro.amisworld.viewcontroller.assistant.AssistantAnswerActionEntities.ActionEmployeeEntity;

public class AssistantMessageEntity {
    private String id;
    /**
     * True puts the row on the assistant side with its avatar and lists. False puts it on the user
     * side, where the lists are hidden.
     */
    private boolean isAssistant;
    /**
     * A null or empty message makes the adapter show a loading indicator instead of text.
     */
    private String message;
    private String lastMessage;
    private ArrayList<ActionEmployeeEntity> listEmployee;
    private ArrayList<MessageEntity> listTemplate;
    /**
     * Shows the send-new-SMS row under the templates and is also given to the template adapter. It
     * has no effect when there are no templates.
     */
    private boolean isShowNewSms;
    //region getter setter
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isAssistant() {
        return isAssistant;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public ArrayList<ActionEmployeeEntity> getListEmployee() {
        return listEmployee;
    }

    public void setListEmployee(ArrayList<ActionEmployeeEntity> listEmployee) {
        this.listEmployee = listEmployee;
    }

    public ArrayList<MessageEntity> getListTemplate() {
        return listTemplate;
    }

    public void setListTemplate(ArrayList<MessageEntity> listTemplate) {
        this.listTemplate = listTemplate;
    }

    public boolean isShowNewSms() {
        return isShowNewSms;
    }

    public void setShowNewSms(boolean showNewSms) {
        isShowNewSms = showNewSms;
    }
    //endregion
    public void setAssistant(boolean assistant) {
        isAssistant = assistant;
    }

    /**
     * None of the constructors sets templates or the SMS flag. Those come only from the setters,
     * and isShowNewSms starts false.
     */
    public AssistantMessageEntity(boolean isAssistant, String message) {
        this.isAssistant = isAssistant;
        this.message = message;
    }

    public AssistantMessageEntity(String id, boolean isAssistant, String message) {
        this.id = id;
        this.isAssistant = isAssistant;
        this.message = message;
    }

    public AssistantMessageEntity(String id, boolean isAssistant, String message, ArrayList<ActionEmployeeEntity> listEmployee) {
        this.id = id;
        this.isAssistant = isAssistant;
        this.message = message;
        this.listEmployee = listEmployee;
    }
}
