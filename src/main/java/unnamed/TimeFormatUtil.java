/*
 * Converts between Date values and 24-hour "HH:mm" strings, treating null or blank input as absent
 * instead of failing.
 */
package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class TimeFormatUtil
{

    public static String formatTime(Date date)
    {
        // A new formatter is made on every call, and a null date yields the empty string instead
        // of an exception.
        SimpleDateFormat simpledateformat = new SimpleDateFormat("HH:mm");
        String s = "";
        if(date != null)
            s = simpledateformat.format(date);
        return s;
    }

    public static Date parseTime(String s)
    {
        // Null, empty or whitespace-only text returns null without trying to parse.
        if(s != null && !s.trim().equals(""))
        {
            SimpleDateFormat simpledateformat = new SimpleDateFormat("HH:mm");
            Date date = null;
            try
            {
                // Only hour and minute are parsed, so "09:30" gives 09:30 on the epoch day in the
                // default time zone.
                date = simpledateformat.parse(s);
            }
            catch(ParseException parseexception)
            {
                // Bad text prints the trace and returns null, so callers cannot tell blank input
                // from unparseable input.
                parseexception.printStackTrace();
                return null;
            }
            return date;
        } else
        {
            return null;
        }
    }
}
