package welmeto.miao;

import android.content.Context;

public final class DensityUtil {

    DensityUtil() {}

    /** dp → whole pixels for the display's density, rounded to the nearest. */
    public static int dp2px(Context context, float dp) {
        // At density 2.75, 150dp is 412.5px, which Math.round makes 413.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
