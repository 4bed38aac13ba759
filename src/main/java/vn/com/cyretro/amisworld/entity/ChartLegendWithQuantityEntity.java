package vn.com.cyretro.amisworld.entity;

/**
 * One entry of a chart legend that also shows the quantity behind its slice.
 */
public class ChartLegendWithQuantityEntity {
    private int color;
    private String label;
    private int quantity;

    /**
     * All three values are stored exactly as given; color is a colour int.
     */
    public ChartLegendWithQuantityEntity(int color, String label, int quantity) {
        this.color = color;
        this.label = label;
        this.quantity = quantity;
    }

    public int getColor() {
        return color;
    }

    public String getLabel() {
        return label;
    }

    public int getQuantity() {
        return quantity;
    }
}
