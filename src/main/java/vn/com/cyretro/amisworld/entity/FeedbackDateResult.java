package vn.com.cyretro.amisworld.entity;

/**
 * Return api gửi phản hồi
 *
 */
public class FeedbackDateResult extends BaseEntity {
    /**
     * Unlike the list results, Data here is a single string.
     */
    private String Data;

    /**
     * @return the data
     */
    public String getData() {
        return Data;
    }

    /**
     * @param data the data to set
     */
    public void setData(String data) {
        Data = data;
    }
}
