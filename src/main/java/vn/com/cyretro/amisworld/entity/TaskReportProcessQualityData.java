/*
 * Groups three chart series, Process, NotComplete and Quantity, each a list of label-and-count
 * TaskReportChartData entries. Each getter returns its stored list, and a list never set reads as
 * null rather than empty.
 */
package vn.com.cyretro.amisworld.entity;

import java.util.ArrayList;

public class TaskReportProcessQualityData {
    private ArrayList<TaskReportChartData> Process;
    private ArrayList<TaskReportChartData> NotComplete;
    private ArrayList<TaskReportChartData> Quantity;

    public ArrayList<TaskReportChartData> getNotComplete() {
        return NotComplete;
    }

    public ArrayList<TaskReportChartData> getProcess() {
        return Process;
    }

    public ArrayList<TaskReportChartData> getQuantity() {
        return Quantity;
    }

    public void setNotComplete(ArrayList<TaskReportChartData> notComplete) {
        NotComplete = notComplete;
    }

    public void setProcess(ArrayList<TaskReportChartData> process) {
        Process = process;
    }

    public void setQuantity(ArrayList<TaskReportChartData> quantity) {
        Quantity = quantity;
    }
}
