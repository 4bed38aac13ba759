/*
 * Formats Date values into stored text, as a date or a date-time.
 */
package misa.com.vn.sqlite.dao;

import java.util.Date;

public interface IParserDateString {

    String parserStringToDate(Date date);

    String parserStringToDateTime(Date dateTime);
}
