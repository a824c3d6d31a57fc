/*
 * Prints sample TimeAgo.toRelative outputs from a plain main method. It runs six groups of seven
 * cases, one per unit from second to year: bare unit lengths, those lengths times RANDOM, the
 * products capped at two levels, then the same three groups passed as start and end Date pairs.
 */
package pelvavik.com.gshare.config;

import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * TimeAgoProgram
 * <p/>
 * This code will generate the time from date ago
 * This program going to generate time from date like 1 minute, 8 seconds ago
 */
public class TimeAgoProgram {

    /**
     * Multiplier for each unit length so results span several units; 3521 seconds is 3,521,000 ms,
     * which toRelative splits into 58 minutes (3,480,000 ms) and 41 seconds.
     */
    private static final int RANDOM = 3521;

    /**
     * These lengths match the divisors in TimeAgo's map, so each bare value prints as exactly one
     * unit: ONE_MONTH, 30 days, gives "1 month ago" and ONE_YEAR, 365 days, gives "1 year ago".
     */
    private static final long ONE_SECOND = TimeUnit.SECONDS.toMillis(1);
    private static final long ONE_MINUTE = TimeUnit.MINUTES.toMillis(1);
    private static final long ONE_HOUR   = TimeUnit.HOURS.toMillis(1);
    private static final long ONE_DAY    = TimeUnit.DAYS.toMillis(1);
    private static final long ONE_WEEK   = TimeUnit.DAYS.toMillis(7);
    private static final long ONE_MONTH  = TimeUnit.DAYS.toMillis(30);
    private static final long ONE_YEAR   = TimeUnit.DAYS.toMillis(365);

    public static void main(String... args) {
        System.out.println("Generate time ago from long");
        System.out.println(TimeAgo.toRelative(ONE_SECOND));
        System.out.println(TimeAgo.toRelative(ONE_MINUTE));
        System.out.println(TimeAgo.toRelative(ONE_HOUR));
        System.out.println(TimeAgo.toRelative(ONE_DAY));
        System.out.println(TimeAgo.toRelative(ONE_WEEK));
        System.out.println(TimeAgo.toRelative(ONE_MONTH));
        System.out.println(TimeAgo.toRelative(ONE_YEAR));

        System.out.println("\nGenerate time ago from long with random number");
        // With no cap every nonzero unit appears: ONE_MINUTE * RANDOM is 3521 minutes, or 58 hours
        // 41 minutes, printed as "2 days, 10 hours, 41 minutes ago".
        System.out.println(TimeAgo.toRelative(ONE_SECOND * RANDOM));
        System.out.println(TimeAgo.toRelative(ONE_MINUTE * RANDOM));
        System.out.println(TimeAgo.toRelative(ONE_HOUR * RANDOM));
        System.out.println(TimeAgo.toRelative(ONE_DAY * RANDOM));
        System.out.println(TimeAgo.toRelative(ONE_WEEK * RANDOM));
        System.out.println(TimeAgo.toRelative(ONE_MONTH * RANDOM));
        System.out.println(TimeAgo.toRelative(ONE_YEAR * RANDOM));

        System.out.println("\nGenerate time ago from long with random number and 2 levels");
        // A cap of 2 stops after the second unit emitted and drops the rest: 3521 days gives 9
        // years (3285 days), then 7 months (210 days), printing "9 years, 7 months ago" without "3
        // weeks, 5 days".
        System.out.println(TimeAgo.toRelative(ONE_SECOND * RANDOM, 2));
        System.out.println(TimeAgo.toRelative(ONE_MINUTE * RANDOM, 2));
        System.out.println(TimeAgo.toRelative(ONE_HOUR * RANDOM, 2));
        System.out.println(TimeAgo.toRelative(ONE_DAY * RANDOM, 2));
        System.out.println(TimeAgo.toRelative(ONE_WEEK * RANDOM, 2));
        System.out.println(TimeAgo.toRelative(ONE_MONTH * RANDOM, 2));
        System.out.println(TimeAgo.toRelative(ONE_YEAR * RANDOM, 2));

        System.out.println("\nGenerate time ago from date");
        // Java evaluates arguments left to right, so the start Date is made before the clock is
        // read again for the end; the gap can exceed the intended length by a few milliseconds,
        // which toRelative drops because its smallest unit is one second.
        System.out.println(TimeAgo.toRelative(new Date(), new Date(new Date().getTime() + ONE_SECOND)));
        System.out.println(TimeAgo.toRelative(new Date(), new Date(new Date().getTime() + ONE_MINUTE)));
        System.out.println(TimeAgo.toRelative(new Date(), new Date(new Date().getTime() + ONE_HOUR)));
        System.out.println(TimeAgo.toRelative(new Date(), new Date(new Date().getTime() + ONE_DAY)));
        System.out.println(TimeAgo.toRelative(new Date(), new Date(new Date().getTime() + ONE_WEEK)));
        System.out.println(TimeAgo.toRelative(new Date(), new Date(new Date().getTime() + ONE_MONTH)));
        System.out.println(TimeAgo.toRelative(new Date(), new Date(new Date().getTime() + ONE_YEAR)));

        System.out.println("\nGenerate time ago from date with random number");
        System.out.println(TimeAgo.toRelative(new Date(), new Date(new Date().getTime() + ONE_SECOND * RANDOM)));
        System.out.println(TimeAgo.toRelative(new Date(), new Date(new Date().getTime() + ONE_MINUTE * RANDOM)));
        System.out.println(TimeAgo.toRelative(new Date(), new Date(new Date().getTime() + ONE_HOUR * RANDOM)));
        System.out.println(TimeAgo.toRelative(new Date(), new Date(new Date().getTime() + ONE_DAY * RANDOM)));
        System.out.println(TimeAgo.toRelative(new Date(), new Date(new Date().getTime() + ONE_WEEK * RANDOM)));
        System.out.println(TimeAgo.toRelative(new Date(), new Date(new Date().getTime() + ONE_MONTH * RANDOM)));
        System.out.println(TimeAgo.toRelative(new Date(), new Date(new Date().getTime() + ONE_YEAR * RANDOM)));

        System.out.println("\nGenerate time ago from with random number and 2 levels");
        // Same text as the two-level long calls above, since this overload subtracts the dates and
        // passes maxLevels straight on.
        System.out.println(TimeAgo.toRelative(new Date(), new Date(new Date().getTime() + ONE_SECOND * RANDOM), 2));
        System.out.println(TimeAgo.toRelative(new Date(), new Date(new Date().getTime() + ONE_MINUTE * RANDOM), 2));
        System.out.println(TimeAgo.toRelative(new Date(), new Date(new Date().getTime() + ONE_HOUR * RANDOM), 2));
        System.out.println(TimeAgo.toRelative(new Date(), new Date(new Date().getTime() + ONE_DAY * RANDOM), 2));
        System.out.println(TimeAgo.toRelative(new Date(), new Date(new Date().getTime() + ONE_WEEK * RANDOM), 2));
        System.out.println(TimeAgo.toRelative(new Date(), new Date(new Date().getTime() + ONE_MONTH * RANDOM), 2));
        System.out.println(TimeAgo.toRelative(new Date(), new Date(new Date().getTime() + ONE_YEAR * RANDOM), 2));
    }
}
