package vn.com.cyretro.amisworld.entity;

/**
 * One entry of a chart legend: the colour of its slice or bar and the text shown beside it.
 */
public class ChartLegendEntity {
    private int color;
    private String label;

    /**
     * Both values are stored exactly as given; color is a colour int.
     */
    public ChartLegendEntity(int color, String label) {
        this.color = color;
        this.label = label;
    }

    public int getColor() {
        return color;
    }

    public String getLabel() {
        return label;
    }
}
