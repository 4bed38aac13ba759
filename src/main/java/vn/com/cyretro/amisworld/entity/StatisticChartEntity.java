/*
 * Holds one chart point: a string Key with an int Value and an int NumberOfTermination, all filled
 * by setters. Unset ints read as 0 and an unset Key as null.
 */
package vn.com.cyretro.amisworld.entity;

public class StatisticChartEntity {
    private String Key;
    private int NumberOfTermination;
    private int Value;

    public String getKey() {
        return Key;
    }

    public int getNumberOfTermination() {
        return NumberOfTermination;
    }

    public int getValue() {
        return Value;
    }

    public void setKey(String key) {
        Key = key;
    }

    public void setNumberOfTermination(int numberOfTermination) {
        NumberOfTermination = numberOfTermination;
    }

    public void setValue(int value) {
        Value = value;
    }
}
