package misa.com.vn.sqlite;

import java.util.Date;

/**
 * Turns column text into dates when entity fields are filled.
 */
public interface IPaserDateTime {
    //Parser String thành Date
    Date parserStringToDate(String in);

    //Parser String thành DateTime
    Date parserStringToDateTime(String in);
}
