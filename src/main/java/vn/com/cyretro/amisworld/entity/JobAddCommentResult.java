/*
 * Wraps the single JobComment returned for an add-comment request, alongside the inherited
 * BaseEntity fields.
 */
package vn.com.cyretro.amisworld.entity;

public class JobAddCommentResult extends BaseEntity {
    private JobComment Data;

    public JobComment getData() {
        return Data;
    }

    public void setData(JobComment data) {
        Data = data;
    }

}
