/*
 * Turns a timestamp into a short English "time ago" label by comparing it with the current clock,
 * and converts a Date to epoch milliseconds.
 */
package pelvavik.com.gshare.inernet;

import android.util.Log;

import java.util.Date;

public class TimeAgo {

    private static final int SECOND_MILLIS = 1000;
    private static final int MINUTE_MILLIS = 60 * SECOND_MILLIS;
    private static final int HOUR_MILLIS = 60 * MINUTE_MILLIS;
    private static final int DAY_MILLIS = 24 * HOUR_MILLIS;

    public static Long persistDate(Date date) {
        Long temp = null;
        if (date != null) {
            temp = date.getTime();
        }
        return temp;
    }


    public static String getTimeAgo(long time) {

        Log.i("gg","Date to long Time"+time);
        // Values under 10^12 are taken as seconds, so 1,500,000,000 becomes 1,500,000,000,000 ms.
        if (time < 1000000000000L) {
            // if timestamp given in seconds, convert to millis
            time *= 1000;
        }


        long now = System.currentTimeMillis();

        Log.i("gg","Date to long Time"+now);
        // Future times and zero or negative ones give null, which callers must handle.
        if (time > now || time <= 0) {


            Log.i("gg","Date to long Time time <= 0"+(time > now)+(time<=0));

            return null;
        }




        // For example, 30 s gives "just now", 90 s "a minute ago", 10 min "10 minutes ago", 60 min
        // "an hour ago", 5 h "5 hours ago", 30 h "yesterday" and 72 h "3 days ago". Counts
        // truncate.
        final long diff = now - time;
        if (diff < MINUTE_MILLIS) {
            return "just now" ;
        } else if (diff < 2 * MINUTE_MILLIS) {
            return "a minute ago";
        } else if (diff < 50 * MINUTE_MILLIS) {
            return diff / MINUTE_MILLIS + " minutes ago";
        } else if (diff < 90 * MINUTE_MILLIS) {
            return "an hour ago";
        } else if (diff < 24 * HOUR_MILLIS) {
            return diff / HOUR_MILLIS + " hours ago";
        } else if (diff < 48 * HOUR_MILLIS) {
            return "yesterday";
        } else {
            return diff / DAY_MILLIS + " days ago";
        }
    }

}
