/*
 * Holds the list of action entities for an assistant answer; the list stays null until setEntities
 * is called.
 */
package vn.com.cyretro.amisworld.viewcontroller.assistant;

import java.util.ArrayList;

/**
 * Class dùng cho file gửi về tự JSON
 */

public class AssistantAnswerAction {
    private ArrayList<AssistantAnswerActionEntities> entities;

    public ArrayList<AssistantAnswerActionEntities> getEntities() {
        return entities;
    }

    public void setEntities(ArrayList<AssistantAnswerActionEntities> entities) {
        this.entities = entities;
    }
}
