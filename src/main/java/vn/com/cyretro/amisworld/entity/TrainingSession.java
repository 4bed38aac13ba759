/*
 * Mutable record of one training session, with its identifiers, place and start and end dates kept
 * as strings, plus two flags read and set through the accessors: IsRegistry for registration and
 * isSelected, which no constructor sets. Both flags start false, and the no-argument constructor
 * leaves every string null.
 */
package vn.com.cyretro.amisworld.entity;

public class TrainingSession {
    private String TrainingID;
    private String TrainingSessionID;
    private String TrainingSessionName;
    private String Place;
    private String StartDate;
    private String EndDate;
    private boolean IsRegistry;
    /**
     * The accessor pair isSelected and setSelected works on this field, while isRegistry and
     * setRegistry work on IsRegistry; the two flags change independently.
     */
    private boolean isSelected;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public TrainingSession() {

    }

    public String getEndDate() {
        return EndDate;
    }

    public String getPlace() {
        return Place;
    }

    public String getStartDate() {
        return StartDate;
    }

    public String getTrainingID() {
        return TrainingID;
    }

    public String getTrainingSessionID() {
        return TrainingSessionID;
    }

    public String getTrainingSessionName() {
        return TrainingSessionName;
    }

    public boolean isRegistry() {
        return IsRegistry;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }

    public void setPlace(String place) {
        Place = place;
    }

    public void setRegistry(boolean registry) {
        IsRegistry = registry;
    }

    public void setStartDate(String startDate) {
        StartDate = startDate;
    }

    public void setTrainingID(String trainingID) {
        TrainingID = trainingID;
    }

    public void setTrainingSessionID(String trainingSessionID) {
        TrainingSessionID = trainingSessionID;
    }

    public void setTrainingSessionName(String trainingSessionName) {
        TrainingSessionName = trainingSessionName;
    }
}
