package vn.com.cyretro.amisworld.entity;

/**
 * A contact found in the phone's address book: its contact id and display name.
 */
public class PhoneContactEntity {
    private String id;
    private String name;

    public PhoneContactEntity(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
