/*
 * Checks CoverArt under Robolectric. resourceAt maps an index onto the four cover drawables, and
 * circle decodes a cover into a round bitmap of the requested edge. Asking for the same cover and
 * size again returns the very same bitmap.
 */
package welmeto.miao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CoverArtTest {

    @Test
    public void resourceAtCyclesThroughTheFourCovers() {
        assertEquals(R.drawable.cover1, CoverArt.resourceAt(0));
        assertEquals(R.drawable.cover4, CoverArt.resourceAt(3));
        // 5 wraps round to index 1, cover2.
        assertEquals(R.drawable.cover2, CoverArt.resourceAt(5));
        // -3 gives cover1, not the cover a wrapped remainder would give.
        assertEquals(R.drawable.cover1, CoverArt.resourceAt(-3));
    }

    @Test
    public void circleDecodesTheCoverIntoACachedRoundBitmap() {
        Context context = RuntimeEnvironment.getApplication();
        Bitmap circle = CoverArt.circle(context, CoverArt.resourceAt(1), 120);
        assertNotNull(circle);
        assertEquals(120, circle.getWidth());
        assertEquals(120, circle.getHeight());
        // Both corners fall outside the circle and are transparent.
        assertEquals(0, Color.alpha(circle.getPixel(1, 1)));
        assertEquals(0, Color.alpha(circle.getPixel(118, 118)));
        int center = circle.getPixel(60, 60);
        assertEquals(255, Color.alpha(center));
        // cover2 is blue.
        float[] hsv = new float[3];
        Color.colorToHSV(center, hsv);
        assertEquals(215f, hsv[0], 10f);
        // Same resource and size return the identical instance, so decoded circles are cached.
        assertSame(circle, CoverArt.circle(context, CoverArt.resourceAt(1), 120));
    }
}
