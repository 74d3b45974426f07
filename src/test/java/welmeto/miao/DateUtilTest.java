/*
 * Checks that formatDuration gives whole minutes and zero-padded seconds, truncating milliseconds
 * (9,999 ms is 0:09), never rolling into hours, and showing 0:00 for negatives. It also checks
 * that formatNow matches yyyy-MM-dd HH:mm.
 */
package welmeto.miao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DateUtilTest {

    @Test
    public void formatDurationGivesMinutesAndSeconds() {
        assertEquals("4:01", DateUtil.formatDuration(241_000));
        assertEquals("0:09", DateUtil.formatDuration(9_999));
        assertEquals("62:05", DateUtil.formatDuration(3_725_000));
        assertEquals("0:00", DateUtil.formatDuration(-5_000));
    }

    @Test
    public void formatNowFollowsItsPattern() {
        assertTrue(DateUtil.formatNow().matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));
    }
}
