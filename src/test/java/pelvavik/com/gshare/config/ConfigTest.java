/*
 * Checks two relative-time formatters: config.TimeAgo, which prints up to a given number of
 * nonzero units, and inernet.TimeAgo, which picks one phrase from the age measured against now and
 * returns null for zero or future times. The printing program's output is captured by swapping
 * System.out.
 */
package pelvavik.com.gshare.config;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import pelvavik.com.gshare.AppTestBase;

public class ConfigTest extends AppTestBase {

    static final long MIN = TimeUnit.MINUTES.toMillis(1), HOUR = TimeUnit.HOURS.toMillis(1), DAY = TimeUnit.DAYS.toMillis(1);

    @Test
    public void timeAgoProgramPrintsRelativeTimes() {
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        // System.out is swapped to capture the program's lines and restored in finally even if
        // main throws.
        System.setOut(new PrintStream(buf));
        try {
            TimeAgoProgram.main();
        } finally {
            System.setOut(out);
        }
        String text = buf.toString();
        assertTrue(text, text.contains("\n1 second ago\n1 minute ago\n1 hour ago\n1 day ago\n1 week ago\n1 month ago\n1 year ago\n"));
        assertTrue(text, text.contains("\n58 minutes, 41 seconds ago\n"));
        assertTrue(text, text.contains("\n4 months, 3 weeks ago\n"));
    }

    @Test
    public void configTimeAgoBoundaries() {
        assertEquals("0 seconds ago", TimeAgo.toRelative(0));
        // Anything under a full second rounds down to 0 seconds.
        assertEquals("0 seconds ago", TimeAgo.toRelative(999));
        assertEquals("1 second ago", TimeAgo.toRelative(1000));
        assertEquals("2 seconds ago", TimeAgo.toRelative(2000));
        assertEquals("1 minute, 1 second ago", TimeAgo.toRelative(MIN + 1000));
        // Months count as 30 days here: 364 days is 12 × 30 = 360 plus 4 days.
        assertEquals("12 months, 4 days ago", TimeAgo.toRelative(364 * DAY));
        assertEquals("1 year ago", TimeAgo.toRelative(365 * DAY));
        // levels count only the units that show
        assertEquals("1 day, 1 minute ago", TimeAgo.toRelative(DAY + MIN + 1000, 2));
        assertEquals("0 seconds ago", TimeAgo.toRelative(new java.util.Date(5000), new java.util.Date(0)));
    }

    @Test
    public void inernetTimeAgoBoundaries() {
        // now is read once, so every expected age below is measured from the same instant.
        long now = System.currentTimeMillis();
        assertNull(pelvavik.com.gshare.inernet.TimeAgo.getTimeAgo(0));
        assertNull(pelvavik.com.gshare.inernet.TimeAgo.getTimeAgo(now + MIN));
        assertEquals("just now", ago(now - 50_000));
        assertEquals("a minute ago", ago(now - MIN));
        assertEquals("2 minutes ago", ago(now - 2 * MIN));
        assertEquals("49 minutes ago", ago(now - 49 * MIN));
        // From 50 minutes on, the phrase switches to an hour.
        assertEquals("an hour ago", ago(now - 50 * MIN));
        // 90 minutes is one whole hour, printed with the plural as asserted.
        assertEquals("1 hours ago", ago(now - 90 * MIN));
        assertEquals("yesterday", ago(now - 24 * HOUR));
        assertEquals("2 days ago", ago(now - 48 * HOUR));
        // a time in seconds is taken as such
        assertEquals("2 minutes ago", ago(now / 1000 - 120));
    }

    private static String ago(long time) {
        return pelvavik.com.gshare.inernet.TimeAgo.getTimeAgo(time);
    }
}
