package welmeto.miao;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Downsamples a cover bitmap, sorts saturated pixels into hue buckets
 * and picks one stable color from the heaviest bucket.
 */
public final class ColorExtractor {

    /** Downsample grid edge. */
    private static final int SAMPLE = 32;
    /** 12 buckets over 360 degrees of hue, 30 degrees each. */
    private static final int BUCKETS = 12;
    /** Reject grayish pixels: saturation below this (0~100) is ignored. */
    private static final int MIN_SATURATION = 38;
    /** Reject dark pixels: brightness below this (0~100) is ignored. */
    private static final int MIN_VALUE = 55;
    /** Upper brightness bound, compared against the 0~100 brightness. */
    private static final int MAX_VALUE = 246;
    /** If the top-weighted bucket is too light, no dominant color: return the fallback. */
    private static final int MIN_WEIGHT = 3;

    /** Output range for the normalized saturation and brightness. */
    private static final float OUT_SATURATION_MIN = 0.45f;
    private static final float OUT_SATURATION_MAX = 0.85f;
    private static final float OUT_VALUE_MIN = 0.72f;
    private static final float OUT_VALUE_MAX = 0.95f;

    ColorExtractor() {}

    /**
     * Extracts a dominant color from the cover bitmap; returns fallback
     * if the bitmap is invalid or no dominant color is found.
     */
    public static int extract(Bitmap src, int fallback) {
        if (src == null || src.isRecycled() || src.getWidth() <= 0 || src.getHeight() <= 0) {
            return fallback;
        }
        // Any source becomes 32x32, so the loop always sees 1024 pixels whatever the cover size.
        Bitmap small = Bitmap.createScaledBitmap(src, SAMPLE, SAMPLE, false);
        if (small == null) {
            return fallback;
        }
        int[] pixels = new int[SAMPLE * SAMPLE];
        small.getPixels(pixels, 0, SAMPLE, 0, 0, SAMPLE, SAMPLE);
        // The scaled copy is recycled at once since only the copied pixel array is used
        // afterwards.
        if (small != src) {
            small.recycle();
        }

        int[] weights = new int[BUCKETS];
        int[] reps = new int[BUCKETS];
        float[] hsv = new float[3];
        for (int c : pixels) {
            Color.colorToHSV(c, hsv);
            float s = hsv[1] * 100f;
            float v = hsv[2] * 100f;
            if (s < MIN_SATURATION) continue;
            // Brightness never exceeds 100, so the upper bound never rejects a pixel; only the
            // lower bound filters.
            if (v < MIN_VALUE || v > MAX_VALUE) continue;
            // Hue 0..360 over 30-degree buckets: hue 95 lands in bucket 3.
            int bucket = (int) (hsv[0] / (360f / BUCKETS));
            // Guards against a hue of exactly 360 or a negative hue producing an out-of-range
            // index.
            if (bucket < 0 || bucket >= BUCKETS) bucket = 0;
            // Each pixel adds its saturation plus one, so vivid pixels count more and a pixel at
            // minimum saturation still adds 39.
            weights[bucket] += (int) s + 1;
            // The representative is the last qualifying pixel in the bucket, not an average.
            reps[bucket] = c;
        }

        int maxWeight = 0;
        int maxBucket = -1;
        for (int b = 0; b < BUCKETS; b++) {
            // Strict greater-than means ties go to the lower hue bucket.
            if (weights[b] > maxWeight) {
                maxWeight = weights[b];
                maxBucket = b;
            }
        }
        // With the per-pixel minimum of 39, any accepted pixel already passes the weight floor.
        if (maxBucket < 0 || maxWeight < MIN_WEIGHT) {
            return fallback;
        }
        return normalize(reps[maxBucket]);
    }

    /** Clamp the color's saturation and brightness into the output range. */
    private static int normalize(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[1] = clamp(hsv[1], OUT_SATURATION_MIN, OUT_SATURATION_MAX);
        hsv[2] = clamp(hsv[2], OUT_VALUE_MIN, OUT_VALUE_MAX);
        return Color.HSVToColor(hsv);
    }

    private static float clamp(float v, float lo, float hi) {
        if (v < lo) return lo;
        if (v > hi) return hi;
        return v;
    }
}
