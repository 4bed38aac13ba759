/*
 * Pairs a text label with an int Count for one chart entry. An unset Count reads 0 and an unset
 * Text reads null.
 */
package vn.com.cyretro.amisworld.entity;

public class TaskReportChartData {
    private String Text;
    private int Count;

    public int getCount() {
        return Count;
    }

    public String getText() {
        return Text;
    }

    public void setCount(int count) {
        Count = count;
    }

    public void setText(String text) {
        Text = text;
    }
}
