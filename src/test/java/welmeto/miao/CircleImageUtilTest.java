/*
 * Checks CircleImageUtil under Robolectric. circle crops a bitmap to a centred square of its
 * shorter side, masks it round with a border of the given width and colour, and leaves the source
 * unrecycled; a null or recycled source gives null. letterAvatar draws just the first character,
 * upper-cased, and a question mark for an empty string.
 */
package welmeto.miao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CircleImageUtilTest {

    @Test
    public void circleOfANonSquareBitmapTakesTheShorterSide() {
        Bitmap source = Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);
        // The outer 40 columns on each side are cropped away.
        for (int y = 0; y < 120; y++) {
            for (int x = 0; x < 40; x++) {
                source.setPixel(x, y, Color.BLUE);
                source.setPixel(199 - x, y, Color.BLUE);
            }
        }
        Bitmap circle = CircleImageUtil.circle(source, 4, Color.WHITE);
        assertEquals(120, circle.getWidth());
        assertEquals(120, circle.getHeight());
        // Cropping 200 to 120 removes (200 - 120) / 2 = 40 columns per side, so result column 20
        // is source column 60, in the red middle.
        assertEquals(Color.RED, circle.getPixel(20, 60));
        // (60, 1) sits on the circle's top edge, inside the 4-pixel border, so it takes the border
        // colour.
        assertEquals(Color.WHITE, circle.getPixel(60, 1));
        // The corner lies outside the circle and stays fully transparent.
        assertEquals(0, Color.alpha(circle.getPixel(0, 0)));
        assertFalse(source.isRecycled());
    }

    @Test
    public void circleOfNoBitmapIsNull() {
        assertNull(CircleImageUtil.circle(null, 0, 0));
        Bitmap recycled = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        recycled.recycle();
        assertNull(CircleImageUtil.circle(recycled, 0, 0));
    }

    @Test
    public void letterAvatarDrawsTheFirstLetterOrAQuestionMark() {
        Bitmap abc = CircleImageUtil.letterAvatar("abc", 64, Color.BLUE, Color.WHITE);
        assertTrue(abc.sameAs(CircleImageUtil.letterAvatar("A", 64, Color.BLUE, Color.WHITE)));
        assertFalse(abc.sameAs(CircleImageUtil.letterAvatar("B", 64, Color.BLUE, Color.WHITE)));
        Bitmap empty = CircleImageUtil.letterAvatar("", 64, Color.BLUE, Color.WHITE);
        assertTrue(empty.sameAs(CircleImageUtil.letterAvatar("?", 64, Color.BLUE, Color.WHITE)));
        // A blank string is not treated as empty: its space is drawn instead of the question mark.
        assertFalse(empty.sameAs(CircleImageUtil.letterAvatar(" ", 64, Color.BLUE, Color.WHITE)));
        // Even a null name at size 0 yields a bitmap, at least one pixel wide.
        assertEquals(1, CircleImageUtil.letterAvatar(null, 0, Color.BLUE, Color.WHITE).getWidth());
    }
}
