package vn.com.cyretro.amisworld.event;

/**
 * EventBus event carrying the year picked as the list filter.
 */
public class OnChooseYearEvent {
    private int year;

    public OnChooseYearEvent(int year) {
        this.year = year;
    }

    public int getYear() {
        return year;
    }
}
