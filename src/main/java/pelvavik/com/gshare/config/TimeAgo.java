package pelvavik.com.gshare.config;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * TimeAgo
 * <p/>
 * This code will generate the time from date ago
 * This program going to generate time from date like 1 minute, 8 seconds ago
 */
public class TimeAgo {

    public static final Map<String, Long> times = new LinkedHashMap<String, Long>();
    static {
        times.put("year", TimeUnit.DAYS.toMillis(365));
        times.put("month", TimeUnit.DAYS.toMillis(30));
        times.put("week", TimeUnit.DAYS.toMillis(7));
        times.put("day", TimeUnit.DAYS.toMillis(1));
        times.put("hour", TimeUnit.HOURS.toMillis(1));
        times.put("minute", TimeUnit.MINUTES.toMillis(1));
        times.put("second", TimeUnit.SECONDS.toMillis(1));
    }

    /**
     * Convert date time difference in milliseconds to human readable format
     * for example 10 minutes, 5 seconds ago
     *
     * @param duration date time difference with milliseconds
     * @param maxLevels maximum text to display
     * @return time difference in human readable format
     */
    public static String toRelative(long duration, int maxLevels) {
        StringBuilder res = new StringBuilder();
        int level = 0;
        for (Map.Entry<String, Long> time : times.entrySet()) {
            long timeDelta = duration / time.getValue();
            if (timeDelta > 0) {
                res.append(timeDelta)
                        .append(" ")
                        .append(time.getKey())
                        .append(timeDelta > 1 ? "s" : "")
                        .append(", ");
                duration -= time.getValue() * timeDelta;
                level++;
            }
            if (level == maxLevels) {
                break;
            }
        }
        if ("".equals(res.toString()))
            return "0 seconds ago";
        else {
            res.setLength(res.length() - 2);
            res.append(" ago");
        }
        return res.toString();
    }

    /**
     * Convert date time difference in milliseconds to human readable format
     * for example 10 minutes, 5 seconds ago
     *
     * @param duration date time difference with milliseconds
     * @return time difference in human readable format
     */
    public static String toRelative(long duration) {
        int maxLevels = times.size();
        return toRelative(duration, maxLevels);
    }

    /**
     * Convert date to human readable format
     *
     * @param start start date
     * @param end end date
     * @return time difference in human readable format
     */
    public static String toRelative(Date start, Date end) {
        return toRelative(end.getTime() - start.getTime());
    }

    /**
     * Convert date to human readable format
     *
     * @param start start date
     * @param end end date
     * @param maxLevels maximum text to display
     * @return time difference in human readable format
     */
    public static String toRelative(Date start, Date end, int maxLevels) {
        return toRelative(end.getTime() - start.getTime(), maxLevels);
    }

}
