/*
 * Data access object for the [SMSTemplate] table, whose rows are MessageEntity objects. The
 * constructor registers update and delete clause builders that both match on SMSTemplateID.
 * createContent delegates to genericContentValues without timing it. getInstance returns one
 * lazily created shared instance.
 */
package vn.com.cyretro.amisworld.database;

import android.content.ContentValues;

import misa.com.vn.sqlite.dao.AbstractDao;
import misa.com.vn.sqlite.dao.ClauseStragory;

import vn.com.cyretro.amisworld.entity.MessageEntity;

/**
 * Description: Class viết các truy vấn trên bảng SMSTemplate
 */
public class MessageTempDB extends AbstractDao<MessageEntity> {

    /**
     * Set on the first getInstance call; every later call returns the same object.
     */
    private static MessageTempDB INSTANCE;

    private MessageTempDB() {
        setUpdateClauseStragory(new ClauseStragory<MessageEntity>() {
            @Override
            public String getClause(MessageEntity entity) {
                StringBuilder sb = new StringBuilder();
                sb.append("SMSTemplateID").append(" = ")
                        .append("'").append(String.valueOf(entity.SMSTemplateID).replace("'", "''")).append("'");
                return sb.toString();
            }
        });
        setDeleteClauseStragory(new ClauseStragory<MessageEntity>() {
            @Override
            public String getClause(MessageEntity entity) {
                StringBuilder sb = new StringBuilder();
                sb.append("SMSTemplateID").append(" = ")
                        .append("'").append(String.valueOf(entity.SMSTemplateID).replace("'", "''")).append("'");

                return sb.toString();
            }
        });
    }

    public static MessageTempDB getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new MessageTempDB();
        }
        return INSTANCE;
    }

    @Override
    public ContentValues createContent(MessageEntity entity) {
        try {
            return super.genericContentValues(entity);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Null comes back only after an IllegalAccessException from the base conversion.
        return null;
    }

    @Override
    public Class<MessageEntity> getClassType() {
        return MessageEntity.class;
    }

    @Override
    public Class<MessageEntity[]> getClassTypeList() {
        return MessageEntity[].class;
    }

    @Override
    public String getTBName() {
        // Bracketed so SQLite reads SMSTemplate as a quoted table name.
        return "[SMSTemplate]";
    }
}
