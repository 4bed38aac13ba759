/*
 * Adds one JournalEntity in Data to the fields of BaseEntity. Data stays null until setData runs.
 */
package vn.com.cyretro.amisworld.entity;

public class JournalByIDResult extends BaseEntity {

    private JournalEntity Data;

    public JournalEntity getData() {
        return this.Data;
    }

    public void setData(JournalEntity journalEntity) {
        this.Data = journalEntity;
    }
}
