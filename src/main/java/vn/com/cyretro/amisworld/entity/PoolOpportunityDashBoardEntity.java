/*
 * Describes one dashboard card: its kind, chosen from the three TYPE_ constants, a header, a
 * loading flag, the value rows to show and the legend entries. A new card starts loading, with
 * null header, data and legends until the setters fill them.
 */
package vn.com.cyretro.amisworld.entity;

import java.util.ArrayList;

public class PoolOpportunityDashBoardEntity {
    /**
     * Values for type. The constructor and setType accept any int without checking it against
     * these.
     */
    public static final int TYPE_QUANTITY = 0;
    public static final int TYPE_COMPARE = 1;
    public static final int TYPE_SALE_QUALITY = 2;
    private int type;
    private String header;
    private boolean isLoading;
    private ArrayList<PoolOpportunityDashboardValueEntity> listData;
    private ArrayList<ChartLegendWithChangeValue> arrChartLegendWithChangeValue;

    public PoolOpportunityDashBoardEntity(int type) {
        this.type = type;
        // Loading is on from construction and stays on until setLoading(false) is called. Setting
        // the data does not clear it.
        this.isLoading = true;
    }

    public ArrayList<ChartLegendWithChangeValue> getArrChartLegendWithChangeValue() {
        return arrChartLegendWithChangeValue;
    }

    public String getHeader() {
        return header;
    }

    public ArrayList<PoolOpportunityDashboardValueEntity> getListData() {
        return listData;
    }

    public int getType() {
        return type;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void setArrChartLegendWithChangeValue(ArrayList<ChartLegendWithChangeValue> arrChartLegendWithChangeValue) {
        this.arrChartLegendWithChangeValue = arrChartLegendWithChangeValue;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setListData(ArrayList<PoolOpportunityDashboardValueEntity> listData) {
        this.listData = listData;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    public void setType(int type) {
        this.type = type;
    }
}
