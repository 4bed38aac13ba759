/*
 * Holds a period label with its from and to dates, all as unparsed strings, and implements
 * Serializable so the three String fields can travel together through Java serialization.
 */
package vn.com.cyretro.amisworld.entity;

import java.io.Serializable;

public class DateData implements Serializable {
    private String FromDate;
    private String Period;
    private String ToDate;

    public String getFromDate() {
        return FromDate;
    }

    public String getPeriod() {
        return Period;
    }

    public String getToDate() {
        return ToDate;
    }

    public void setFromDate(String fromDate) {
        FromDate = fromDate;
    }

    public void setPeriod(String period) {
        Period = period;
    }

    public void setToDate(String toDate) {
        ToDate = toDate;
    }
}
