/*
 * Carries one key, display name and numeric value from the server, with plain getters and setters.
 * The four constants name keys a caller can compare against getKey(). Matching is by exact,
 * case-sensitive string.
 */
package vn.com.cyretro.amisworld.entity;

/**
 * Entity: KeyValue trả về từ server
 */
public class KeyValueEntity {

    public static final String TotalAsset = "TotalAsset";
    public static final String TotalAssetInOrganizationUnit = "TotalAssetInOrganizationUnit";
    public static final String TotalChecked = "TotalChecked";
    public static final String TotalCheckedInOrganizationUnit = "TotalCheckedInOrganizationUnit";

    // region member

    private String Key;

    private String Name;

    /**
     * Stored as double, so counts arrive as floating point; it is 0.0 when never set.
     */
    private double Value;

    // endregion

    // region constructor

    public KeyValueEntity() {

    }

    // endregion

    // region getter

    public String getKey() {
        return Key;
    }

    public String getName() {
        return Name;
    }

    public double getValue() {
        return Value;
    }

    // endregion

    // region setter


    public void setKey(String key) {
        Key = key;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setValue(double value) {
        Value = value;
    }

    //endregion
}
