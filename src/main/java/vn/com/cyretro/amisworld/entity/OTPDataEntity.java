/*
 * Holds a Success flag and an ErrorType string, plus a case-insensitive check of that string.
 */
package vn.com.cyretro.amisworld.entity;

public class OTPDataEntity {
    private String ErrorType;
    private boolean Success;

    public OTPDataEntity() {
    }

    public String getErrorType() {
        return ErrorType;
    }

    /**
     * Returns false for a null argument. ErrorType itself must be non-null, because
     * equalsIgnoreCase is called on it.
     */
    public boolean isErrorType(String errorType) {
        if (ErrorType.equalsIgnoreCase(errorType)) {
            return true;
        }
        return false;
    }

    public boolean isSuccess() {
        return Success;
    }

    public void setErrorType(String errorType) {
        ErrorType = errorType;
    }

    public void setSuccess(boolean success) {
        Success = success;
    }
}
