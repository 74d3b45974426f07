/*
 * Shows the first built-in track on a spinning disc. onCreate inflates the layout and decodes
 * cover 0 into a round bitmap COVER_DP across. It gives that bitmap to the disc, along with an
 * accent colour taken from the cover, falling back to the colorAccent resource. It then starts the
 * spin and fills the title, artist and total-time views from the track.
 */
package welmeto.miao;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.TextView;

/**
 * 正在播放：内置曲库的第一首，旋转唱片上显示封面与封面主色。
 */
public final class MainActivity extends Activity {

    /** Cover edge in dp, about the cover's share of the 280dp disc. */
    private static final float COVER_DP = 150f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Track track = TrackRepository.library().get(0);
        Bitmap cover = CoverArt.circle(this, CoverArt.resourceAt(0), DensityUtil.dp2px(this, COVER_DP));
        DiscView disc = findViewById(R.id.disc);
        disc.setCover(cover);
        // The accent is derived from the same bitmap the disc shows; a gray, dark or missing cover
        // yields colorAccent instead.
        disc.setAccent(ColorExtractor.extract(cover, getResources().getColor(R.color.colorAccent)));
        disc.setSpinning(true);

        ((TextView) findViewById(R.id.song_title)).setText(track.getTitle());
        ((TextView) findViewById(R.id.song_artist)).setText(track.getArtist());
        ((TextView) findViewById(R.id.time_total)).setText(DateUtil.formatDuration(track.getDurationMs()));
    }
}
