/*
 * Checks ColorExtractor.extract. A cover's dominant hue comes back with saturation held between
 * 0.45 and 0.85 and brightness at most 0.95. A gray, dark, null or recycled cover gives the
 * fallback colour exactly.
 */
package welmeto.miao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ColorExtractorTest {

    private static final int FALLBACK = 0xFF123456;

    private static Bitmap solid(int color) {
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    @Test
    public void vividCoverGivesItsHueInTheOutputRange() {
        // Pure green: saturation and brightness are both pulled into range.
        Bitmap cover = solid(Color.GREEN);
        // A smaller, duller patch of another hue loses to the larger one.
        for (int y = 0; y < 10; y++) {
            // The 0xFFB03050 patch fills 10 of the 48 rows, so green keeps the larger share and
            // wins.
            for (int x = 0; x < 64; x++) cover.setPixel(x, y, 0xFFB03050);
        }
        float[] hsv = new float[3];
        Color.colorToHSV(ColorExtractor.extract(cover, FALLBACK), hsv);
        assertEquals(120f, hsv[0], 1f);
        // Pure green has saturation and brightness 1; they come back lowered to 0.85 and 0.95.
        assertEquals(0.85f, hsv[1], 0.01f);
        assertEquals(0.95f, hsv[2], 0.01f);

        // This pale blue has hue about 224 and saturation 81 / 208 ≈ 0.39, which is raised to
        // 0.45; its brightness of about 0.82 is already within range.
        Color.colorToHSV(ColorExtractor.extract(solid(0xFF7F95D0), FALLBACK), hsv);
        assertEquals(225f, hsv[0], 2f);
        assertEquals(0.45f, hsv[1], 0.01f);
        assertTrue(hsv[2] >= 0.72f && hsv[2] <= 0.95f);
    }

    @Test
    public void grayDarkOrMissingCoverGivesTheFallback() {
        assertEquals(FALLBACK, ColorExtractor.extract(solid(Color.GRAY), FALLBACK));
        // 0xFF601010 is a strong red but dark, brightness 96 / 255 ≈ 0.38, so it is rejected
        // rather than brightened.
        assertEquals(FALLBACK, ColorExtractor.extract(solid(0xFF601010), FALLBACK));
        assertEquals(FALLBACK, ColorExtractor.extract(null, FALLBACK));
        Bitmap recycled = solid(Color.RED);
        recycled.recycle();
        assertEquals(FALLBACK, ColorExtractor.extract(recycled, FALLBACK));
    }
}
