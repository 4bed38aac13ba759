/*
 * Int key and String value pair, built empty and filled by setters; the key starts at zero, the
 * value null.
 */
package vn.com.cyretro.amisworld.entity;

public class UpdateAssetDetailEntity {
    private int Key;
    private String Value;

    public UpdateAssetDetailEntity() {
    }

    public int getKey() {
        return Key;
    }

    public String getValue() {
        return Value;
    }

    public void setKey(int key) {
        Key = key;
    }

    public void setValue(String value) {
        Value = value;
    }
}
