/*
 * Formats a millisecond duration as minutes and seconds, and the current time as a fixed US-locale
 * timestamp.
 */
package welmeto.miao;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateUtil {

    DateUtil() {}

    /** 毫秒 → "m:ss"。 */
    public static String formatDuration(long ms) {
        // For example, 125999 ms truncates to 125 s and gives "2:05". Negative input is clamped to
        // "0:00".
        long total = Math.max(0, ms / 1000);
        long m = total / 60;
        long s = total % 60;
        return String.format(Locale.US, "%d:%02d", m, s);
    }

    /** 当前时间："yyyy-MM-dd HH:mm"。 */
    public static String formatNow() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date());
    }
}
