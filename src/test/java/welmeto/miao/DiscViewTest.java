/*
 * Checks DiscView by drawing it into bitmaps while advancing the main looper's clock. A still disc
 * shows the cover, an accent ring at the edge and a spindle. setSpinning(true) keeps changing the
 * drawing. setSpinning(false) lets it ease to a stop, after which nothing stays scheduled. A
 * spinning disc resumes after being detached and reattached.
 */
package welmeto.miao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DiscViewTest {

    private static final int SIZE = 400;

    private static DiscView disc(Bitmap cover) {
        DiscView view = new DiscView(RuntimeEnvironment.getApplication());
        // Laying the view out by hand gives it bounds without a parent; snapshot draws at that
        // size.
        view.layout(0, 0, SIZE, SIZE);
        view.setCover(cover);
        view.setAccent(Color.YELLOW);
        return view;
    }

    /** The view drawn at its laid-out size. */
    static Bitmap snapshot(View view) {
        // The view must be laid out first: a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static void run(long ms) {
        // Moves the main looper's simulated clock ahead by ms, running each task and animation
        // frame due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void drawsTheCoverAndTheAccentRing() {
        Bitmap cover = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        cover.eraseColor(Color.BLUE);
        Bitmap drawn = snapshot(disc(cover));
        // The cover fills about half the radius; the ring runs along the edge.
        assertEquals(Color.BLUE, drawn.getPixel(SIZE / 2 + 60, SIZE / 2));
        // 3 px in from the right edge lies on the accent ring.
        assertEquals(Color.YELLOW, drawn.getPixel(SIZE - 3, SIZE / 2));
        // The spindle: an accent collar around a dark hole.
        assertEquals(Color.YELLOW, drawn.getPixel(SIZE / 2 + 11, SIZE / 2));
        assertEquals(0xFF0B0A12, drawn.getPixel(SIZE / 2, SIZE / 2));
    }

    @Test
    public void spinningTurnsTheDiscAndStoppingEasesItDown() {
        // Half red, half blue, so a turn shows in the drawn pixels.
        Bitmap cover = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        cover.eraseColor(Color.RED);
        for (int y = 25; y < 50; y++) {
            for (int x = 0; x < 50; x++) cover.setPixel(x, y, Color.BLUE);
        }
        DiscView view = disc(cover);
        Bitmap still = snapshot(view);
        run(1000);
        // With spinning off, passing time leaves the drawing unchanged.
        assertTrue(still.sameAs(snapshot(view)));

        view.setSpinning(true);
        run(3000);
        Bitmap turned = snapshot(view);
        assertFalse(still.sameAs(turned));
        run(500);
        // Another half second changes it again, so the turn keeps going rather than stopping at
        // one angle.
        assertFalse(turned.sameAs(snapshot(view)));

        view.setSpinning(false);
        run(200);
        Bitmap easing = snapshot(view);
        run(200);
        // Between two snapshots 200 ms apart after stopping, the disc is still moving, so it slows
        // rather than halting at once.
        assertFalse(easing.sameAs(snapshot(view)));

        run(5000);
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
        // After five more seconds nothing is queued on the looper, so the easing ends instead of
        // redrawing forever.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
        Bitmap rest = snapshot(view);
        run(1000);
        assertTrue(rest.sameAs(snapshot(view)));
    }

    @Test
    public void aSpinningDiscTurnsOnAfterItIsDetachedAndReattached() {
        // onCreate sets this disc spinning.
        DiscView view = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.disc);
        ViewGroup parent = (ViewGroup) view.getParent();
        run(1000);
        parent.removeView(view);
        // Re-adding the view reattaches it; the drawing still changes afterwards, so the spin
        // resumes.
        parent.addView(view, 0);
        run(100);
        Bitmap back = snapshot(view);
        run(1000);
        assertFalse(back.sameAs(snapshot(view)));
    }
}
