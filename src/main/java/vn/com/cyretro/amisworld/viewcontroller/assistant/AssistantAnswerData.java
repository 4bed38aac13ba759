/*
 * Top-level assistant answer: the original text, the list of actions, and branch and company
 * codes, each null until set.
 */
package vn.com.cyretro.amisworld.viewcontroller.assistant;

import java.util.ArrayList;

public class AssistantAnswerData {
    private String original;
    private ArrayList<AssistantAnswerActionEntities> actions;
    private String branch_id;
    private String company_code;

    /**
     * getAction and setAction read and write the field named actions; the accessor names are
     * singular while the field is plural.
     */
    public ArrayList<AssistantAnswerActionEntities> getAction() {
        return actions;
    }

    public String getBranch_id() {
        return branch_id;
    }

    public String getCompany_code() {
        return company_code;
    }

    public String getOriginal() {

        return original;
    }

    public void setAction(ArrayList<AssistantAnswerActionEntities> action) {
        actions = action;
    }

    public void setBranch_id(String branch_id) {
        this.branch_id = branch_id;
    }

    public void setCompany_code(String company_code) {
        this.company_code = company_code;
    }

    public void setOriginal(String original) {
        this.original = original;
    }
}
