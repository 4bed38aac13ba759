package vn.com.cyretro.amisworld.entity;

/**
 * One choice of a filter criteria list: its type id (one of the enum constants) and the text
 * shown for it.
 */
public class FinancialFilterParamEntity {
    private int type;
    private String name;

    public FinancialFilterParamEntity(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
