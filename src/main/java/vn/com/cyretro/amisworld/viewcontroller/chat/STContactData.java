package vn.com.cyretro.amisworld.viewcontroller.chat;

/**
 * Name and first phone number read from a shared contact card.
 */
public class STContactData {
    private String name;
    private String phone;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
