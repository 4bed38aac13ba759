package vn.com.cyretro.amisworld.entity;

import com.google.gson.annotations.SerializedName;

/**
 * class cấu trúc kết quả trả về từ server
 */
public class BaseResult<T> {

    /**
     * Success is a boxed Boolean, so it is null rather than false when absent. Check for null
     * before unboxing it.
     */
    @SerializedName("Success")
    public Boolean Success;
    /**
     * Mã lỗi trả về từ server
     */
    @SerializedName("ErrorType")
    public String ErrorType;

    /**
     * Message lỗi trả về từ server hoặc message dialog
     */
    @SerializedName("Message")
    public String Message;

    /**
     * dữ liệu trả về từ server
     */
    @SerializedName("Data")
    public T Data;

    @SerializedName("error")
    public String error;

    @SerializedName("Total")
    public String Total;

    @SerializedName("SummaryData")
    public String SummaryData;
}
