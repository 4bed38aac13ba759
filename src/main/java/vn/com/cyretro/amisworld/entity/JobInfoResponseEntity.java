/*
 * Adds one JobDetailEntity in Data to BaseEntity. The getter returns that same object, so changes
 * made through it affect this response.
 */
package vn.com.cyretro.amisworld.entity;

public class JobInfoResponseEntity extends BaseEntity {
    private JobDetailEntity Data;

    public JobInfoResponseEntity() {
    }

    public JobDetailEntity getData() {
        return this.Data;
    }

    public void setData(JobDetailEntity jobDetailEntity) {
        this.Data = jobDetailEntity;
    }
}
