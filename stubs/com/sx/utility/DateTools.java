/*
 * Stand-in for the maker's com.sx.utility.DateTools, which no registry serves.
 */
package com.sx.utility;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTools {
    /**
     * Reformats a date string; throws when the whole value does not fit fromPattern.
     */
    public String fmtDate(String value, String fromPattern, String toPattern) throws ParseException {
        SimpleDateFormat from = new SimpleDateFormat(fromPattern);
        from.setLenient(false);
        ParsePosition pos = new ParsePosition(0);
        Date date = from.parse(value, pos);
        if (date == null || pos.getIndex() != value.length()) {
            throw new ParseException(value + " does not fit " + fromPattern, pos.getIndex());
        }
        return new SimpleDateFormat(toPattern).format(date);
    }
}
