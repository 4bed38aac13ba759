package vn.com.cyretro.amisworld.model;

//class nhận dữ liệu trả về khi gọi API
//hầu hết
public class Result 
{
	//Có chạy thành công hay không
	private boolean Success	;
	
	//Lỗi gì
	private String ErrorType;
	
	//nội dung để xuất hiện ra màn hình
	private String Message;
	
	//dữ liệu nếu như có response data = null
	private String Data;
	
	/**
	 * Success is false until set, so a Result that was never filled reads as a failure.
	 */
	public boolean isSuccess() {
		return Success;
	}
	public void setSuccess(boolean success) {
		Success = success;
	}
	public String getErrorType() {
		return ErrorType;
	}
	public void setErrorType(String errorType) {
		ErrorType = errorType;
	}
	public String getMessage() {
		return Message;
	}
	public void setMessage(String message) {
		Message = message;
	}
	/**
	 * The payload is kept as a raw String; any structure inside it must be parsed by the caller.
	 */
	public String getData() {
		return Data;
	}
	public void setData(String data) {
		Data = data;
	}
}
