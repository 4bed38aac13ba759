package misa.com.vn.sqlite;

import java.util.Date;

import misa.com.vn.common.MISACommon;
import misa.com.vn.sqlite.dao.IParserDateString;

/**
 * Cấu hình các interface cần cho thư viện hoạt động
 */
public class SQLiteConfig {
    /**
     * Interface dùng để config đọc các ngày giờ trong cursor
     */
    public static IPaserDateTime parserDateTime = new IPaserDateTime() {
        // Text is read as "yyyy-MM-dd", for example "2020-01-31".
        @Override
        public Date parserStringToDate(String in) {
            return MISACommon.convertStringToDate(in, "yyyy-MM-dd");
        }

        @Override
        public Date parserStringToDateTime(String in) {
            // Text is read as "yyyy-MM-dd HH:mm:ss".
            return MISACommon.convertStringToDate(in, "yyyy-MM-dd HH:mm:ss");
        }
    };

    /**
     * Interface dùng để chuyển đổi date, datetime thành string
     */
    public static IParserDateString parserDateString = new IParserDateString() {
        // Dates are written in the same patterns that parserDateTime reads.
        @Override
        public String parserStringToDate(Date datetime) {
            return MISACommon.convertDateToString(datetime, "yyyy-MM-dd");
        }

        @Override
        public String parserStringToDateTime(Date datetime) {
            return MISACommon.convertDateToString(datetime, "yyyy-MM-dd HH:mm:ss");
        }
    };
}
