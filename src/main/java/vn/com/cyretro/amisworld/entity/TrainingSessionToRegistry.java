/*
 * Wraps a single string, set and read through its accessors with no parsing or checks; it starts
 * null.
 */
package vn.com.cyretro.amisworld.entity;

public class TrainingSessionToRegistry {
    private String StringTrainingToRegistry;

    public String getStringTrainingToRegistry() {
        return StringTrainingToRegistry;
    }

    public void setStringTrainingToRegistry(String stringTrainingToRegistry) {
        StringTrainingToRegistry = stringTrainingToRegistry;
    }
}
