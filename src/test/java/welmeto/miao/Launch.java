package welmeto.miao;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app with Robolectric as its host: {@code mvn -B test -Dtest=Launch}. Plain
 * {@code mvn test} leaves it out, as its name matches none of surefire's test patterns.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws IOException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Three seconds of looper time let the disc turn before the capture.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        System.out.println("Title:  " + ((TextView) activity.findViewById(R.id.song_title)).getText());
        System.out.println("Artist: " + ((TextView) activity.findViewById(R.id.song_artist)).getText());
        System.out.println("Length: " + ((TextView) activity.findViewById(R.id.time_total)).getText());

        // The decor view holds the whole window, so the PNG shows the full screen.
        Bitmap screen = DiscViewTest.snapshot(activity.getWindow().getDecorView());
        // This is relative to the working directory, which for Maven is the project root.
        File png = new File("target", "main-activity.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless and ignores the quality value.
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The absolute path is printed so the image can be opened after the run.
        System.out.println("Screen: " + png);
    }
}
