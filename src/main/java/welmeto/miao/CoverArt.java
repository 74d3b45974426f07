/*
 * Maps track indices to one of the bundled cover drawables in turn, and makes bordered circular
 * bitmaps of them through CircleImageUtil. Results go into a small LRU keyed by resource and size,
 * so later calls for the same cover return the same shared bitmap instance.
 */
package welmeto.miao;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

public final class CoverArt {
    public static final int[] RES = {
            R.drawable.cover1, R.drawable.cover2, R.drawable.cover3, R.drawable.cover4
    };

    /** Round-robin resource for track at index. */
    public static int resourceAt(int index) {
        // Java's % keeps the sign of a negative index, so negatives are sent to the first cover.
        // For non-negatives, index 5 gives 5 % 4 = 1, the second cover.
        if (index < 0) return RES[0];
        return RES[index % RES.length];
    }

    /** LRU keyed on resId@size, one slot per entry. */
    private static final int CACHE_SIZE = 8;
    /**
     * Holds at most eight bitmaps. Evicted ones are only dropped and are not recycled here.
     */
    private static final LruCache<String, Bitmap> CACHE =
            new SizeOneCache(CACHE_SIZE);

    CoverArt() {}

    /** Circular Bitmap of sizePx pixels, decoded once per resource and size and reused. */
    public static Bitmap circle(Context context, int resId, int sizePx) {
        String key = resId + "@" + sizePx;
        Bitmap cached = CACHE.get(key);
        if (cached != null) return cached;
        Bitmap raw = BitmapFactory.decodeResource(context.getResources(), resId);
        if (raw == null) return null;
        Bitmap scaled = (sizePx > 0)
                ? Bitmap.createScaledBitmap(raw, sizePx, sizePx, true) : raw;
        if (scaled != raw) raw.recycle();
        Bitmap out = CircleImageUtil.circle(scaled, DensityUtil.dp2px(context, 1),
                context.getResources().getColor(R.color.coverBorder));
        if (scaled != out) scaled.recycle();
        // Failures are not cached, so a later call retries the decode.
        if (out != null) CACHE.put(key, out);
        return out;
    }

    static class SizeOneCache extends LruCache<String, Bitmap> {
        SizeOneCache(int maxSize) { super(maxSize); }
        @Override protected int sizeOf(String key, Bitmap value) { return 1; }
    }
}
