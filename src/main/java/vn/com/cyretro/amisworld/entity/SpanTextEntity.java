package vn.com.cyretro.amisworld.entity;

/**
 * The span of a link found in a text: start index (inclusive) and end index (exclusive).
 */
public class SpanTextEntity {
    private int start;
    private int end;

    public SpanTextEntity(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public int getEnd() {
        return end;
    }

    public int getStart() {
        return start;
    }
}
