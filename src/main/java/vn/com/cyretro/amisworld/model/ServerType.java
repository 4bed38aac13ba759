package vn.com.cyretro.amisworld.model;

/**
 * Reordering these constants changes ordinal() and the order of values().
 */
public enum ServerType {
    /**
     * amis demo
     */
    SITE_DEMO,
    /**
     * amis test
     */
    SITE_TEST,
    /**
     * amis
     */
    SITE_AMIS,
}
