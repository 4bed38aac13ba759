package vn.com.cyretro.amisworld.entity;

/**
 * One SMS template type: its code (see SmsTemplateType) and the text shown for it.
 */
public class SmsTemplateTypeEntity {
    private int type;
    private String value;

    public SmsTemplateTypeEntity(int type, String value) {
        this.type = type;
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public String getValue() {
        return value;
    }
}
