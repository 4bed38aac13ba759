package vn.com.cyretro.amisworld.entity;

/**
 * Entity cho API detail new comment
 */
public class DetailNewCommentResult extends BaseEntity{
    private NewsComment Data;

    /**
     * Returns the stored comment as is. It is null until set.
     */
    public NewsComment getData() {
        return Data;
    }

    public void setData(NewsComment data) {
        Data = data;
    }
}
