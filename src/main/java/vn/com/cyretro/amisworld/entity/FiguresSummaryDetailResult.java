package vn.com.cyretro.amisworld.entity;

import java.util.ArrayList;

public class FiguresSummaryDetailResult extends BaseEntity {
    /**
     * Null until set; getData returns this same list, not a copy.
     */
    private ArrayList<FiguresSummaryDetailEntity> Data;

    /**
     * @return the data
     */
    public ArrayList<FiguresSummaryDetailEntity> getData() {
        return Data;
    }

    /**
     * @param arrayData the data to set
     */
    public void setData(ArrayList<FiguresSummaryDetailEntity> arrayData) {
        Data = arrayData;
    }
}
