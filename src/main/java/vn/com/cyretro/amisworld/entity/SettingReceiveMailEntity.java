/*
 * Holds one email template entry with a name, an int type and a checked flag. All three are set
 * only through setters, so a new instance starts with a null name, type 0 and unchecked.
 */
package vn.com.cyretro.amisworld.entity;

public class SettingReceiveMailEntity {
    private String EmailTemplateName;
    /**
     * Read by isChecked() and written by setChecked().
     */
    private boolean isChecked;
    private int EmailTemplateType;

    public String getEmailTemplateName() {
        return EmailTemplateName;
    }

    public int getEmailTemplateType() {
        return EmailTemplateType;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setEmailTemplateName(String emailTemplateName) {
        EmailTemplateName = emailTemplateName;
    }

    public void setEmailTemplateType(int emailTemplateType) {
        EmailTemplateType = emailTemplateType;
    }
}
