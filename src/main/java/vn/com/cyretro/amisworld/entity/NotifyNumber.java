/*
 * Holds one int Value tagged with a FunctionCode string. The static final code strings below are
 * constants, and Gson skips static fields when it reads or writes an instance.
 */
package vn.com.cyretro.amisworld.entity;

public class NotifyNumber {

    private int Value;

    private String FunctionCode;

    public int getValue() {
        return Value;
    }

    public void setValue(int value) {
        Value = value;
    }

    public String getFunctionCode() {
        return FunctionCode;
    }

    public void setFunctionCode(String functionCode) {
        FunctionCode = functionCode;
    }

    /**
     * Mã chấm công
     */
    public static final String ATTENDANCE_CODE = "Attendance_Notify";


    /**
     * Mã công tác phí
     */
    public static final String MISSION_ALLOWANCE_CODE = "MissionAllowance_Notify";

    /**
     * Mã training
     */
    public static final String TRAINING_CODE = "Traning_Notify";

    /**
     * quyền lợi
     */
    public static final String BENNEFIT_CODE = "Benefit_Notify";

    /**
     * đi muộn về sớm
     */
    public static final String LATE_IN_EARLY_OUT_NOTIFY_CODE = "LateInEarlyOut_Notify";
}
