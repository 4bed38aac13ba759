package vn.com.cyretro.amisworld.event;

/**
 * EventBus event carrying the text the user searched for.
 */
public class OnSearchDone {
    private String keySearch;

    public OnSearchDone(String keySearch) {
        this.keySearch = keySearch;
    }

    public String getKeySearch() {
        return keySearch;
    }
}
