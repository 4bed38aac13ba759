/*
 * Defines four int constants, 0 to 3, naming task progress states.
 */
package vn.com.cyretro.amisworld.entity;

public class JobProgressStatus {

    public static final int NOT_PROGRESS = 0;
    public static final int NOT_FINISH = 1;
    public static final int FINISHED = 2;
    public static final int CANCELED = 3;
}
