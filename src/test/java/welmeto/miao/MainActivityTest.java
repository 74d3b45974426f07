/*
 * Launches MainActivity under Robolectric. Checks that it shows the first library track's title,
 * artist and 4:01 length, and draws the rose cover beside the spindle. Also checks that two
 * seconds later the disc's drawing has changed, since onCreate set it spinning.
 */
package welmeto.miao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launchShowsTheFirstTrackOnATurningDisc() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("青春微恋", ((TextView) activity.findViewById(R.id.song_title)).getText().toString());
        assertEquals("vine", ((TextView) activity.findViewById(R.id.song_artist)).getText().toString());
        assertEquals("4:01", ((TextView) activity.findViewById(R.id.time_total)).getText().toString());

        DiscView disc = activity.findViewById(R.id.disc);
        Bitmap first = DiscViewTest.snapshot(disc);
        // Right of the spindle lies the cover: cover1 is rose.
        float[] hsv = new float[3];
        // One eighth of the width right of centre is inside the cover yet clear of the spindle.
        Color.colorToHSV(first.getPixel(disc.getWidth() / 2 + disc.getWidth() / 8, disc.getHeight() / 2), hsv);
        assertEquals(342f, hsv[0], 4f);

        // Two seconds of looper time let the spin animation run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(first.sameAs(DiscViewTest.snapshot(disc)));
    }
}
