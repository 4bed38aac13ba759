package vn.com.cyretro.amisworld.entity;

/**
 * One choice of a statistic filter (criterion or period type): its code and the text shown for it.
 */
public class StatisticFilterType {
    private int type;
    private String value;

    public StatisticFilterType(int type, String value) {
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
