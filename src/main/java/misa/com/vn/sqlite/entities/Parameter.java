package misa.com.vn.sqlite.entities;

/**
 * One parameter of a procedure. The name (e.g. "@id") is read from the .proc file; the value is
 * set for each call before the body runs.
 */
public class Parameter {
    private String Name;
    private String Value;

    public String getName() {
        return Name;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }
}
