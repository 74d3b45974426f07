/*
 * Checks TrackRepository. library returns a fresh seven-track list each call. search matches
 * titles or artists regardless of case and surrounding spaces, and gives nothing for a blank
 * query; every resource hot keyword finds a track. Favourites and recents are kept through
 * PrefsUtil as stored track JSON. toggleFavorite adds to the front or removes by song id, and
 * unreadable entries are skipped. markPlayed moves a track to the front without repeats, keeping
 * at most twenty.
 */
package welmeto.miao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TrackRepositoryTest {

    /**
     * Robolectric gives each test a fresh application, so stored favourites and recents start
     * empty every time.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Reduces tracks to their titles so whole lists can be compared in order.
     */
    private static List<String> titles(List<Track> tracks) {
        List<String> out = new ArrayList<>();
        for (Track t : tracks) out.add(t.getTitle());
        return out;
    }

    @Test
    public void libraryGivesTheSevenBuiltInTracksInAFreshList() {
        List<Track> first = TrackRepository.library();
        assertEquals(7, first.size());
        assertEquals("青春微恋", first.get(0).getTitle());
        first.clear();
        List<Track> second = TrackRepository.library();
        // Clearing the first list leaves the second at seven tracks, so each call builds a new
        // list.
        assertNotSame(first, second);
        assertEquals(7, second.size());
    }

    @Test
    public void searchMatchesTitleOrArtistInAnyCaseTrimmed() {
        assertEquals(Arrays.asList("芒种"), titles(TrackRepository.search("芒种")));
        // Padding and mixed case still find exactly one track.
        assertEquals(Arrays.asList("打上花火"), titles(TrackRepository.search("  daoKO ")));
        assertTrue(TrackRepository.search("no such song").isEmpty());
    }

    @Test
    public void searchWithNoQueryGivesNothing() {
        assertTrue(TrackRepository.search(null).isEmpty());
        assertTrue(TrackRepository.search("").isEmpty());
        assertTrue(TrackRepository.search(" \t ").isEmpty());
    }

    @Test
    public void hotKeywordsComeFromTheResourceAndEachFindsATrack() {
        String[] keywords = TrackRepository.hotKeywords(context);
        assertTrue(keywords.length > 0);
        for (String keyword : keywords) {
            assertFalse(keyword, TrackRepository.search(keyword).isEmpty());
        }
    }

    @Test
    public void toggleFavoriteAddsToTheFrontThenRemoves() {
        List<Track> library = TrackRepository.library();
        Track a = library.get(1);
        Track b = library.get(6);
        assertTrue(TrackRepository.toggleFavorite(context, a));
        // A true result means the track was added.
        assertTrue(TrackRepository.toggleFavorite(context, b));

        List<Track> stored = TrackRepository.favorites(context);
        // b was added last yet comes first, so new favourites go to the front.
        assertEquals(Arrays.asList("千本樱", "勾指起誓"), titles(stored));
        // Every field comes back, "/" and CJK included.
        assertEquals(b.toStorage(), stored.get(0).toStorage());
        assertEquals(a.toStorage(), stored.get(1).toStorage());

        // Matching uses only songId: a track sharing a's id but nothing else counts as favourite.
        Track sameId = new Track("other title", "other artist", a.getSongId(), 1);
        assertTrue(TrackRepository.isFavorite(context, sameId));
        // Toggling it returns false, having removed a's entry.
        assertFalse(TrackRepository.toggleFavorite(context, sameId));
        assertFalse(TrackRepository.isFavorite(context, a));
        assertEquals(Arrays.asList("千本樱"), titles(TrackRepository.favorites(context)));
    }

    @Test
    public void unreadableStoredEntryIsSkipped() {
        Track track = TrackRepository.library().get(3);
        // Raw entries are written under the key the repository reads. The first is not JSON and
        // the third lacks three fields, so fromStorage gives null for both and only the middle
        // entry survives.
        PrefsUtil.setList(context, "favorites",
                Arrays.asList("not a track", track.toStorage(), "{\"title\":\"no id\"}"));
        assertEquals(Arrays.asList("芒种"), titles(TrackRepository.favorites(context)));
        // isFavorite still finds the track past the unreadable entries.
        assertTrue(TrackRepository.isFavorite(context, track));
    }

    @Test
    public void markPlayedPutsTheTrackFirstWithoutRepeatsAndKeepsTwenty() {
        List<Track> library = TrackRepository.library();
        TrackRepository.markPlayed(context, library.get(0));
        TrackRepository.markPlayed(context, library.get(1));
        TrackRepository.markPlayed(context, library.get(0));
        // Playing track 0 again moves it to the front and drops its older copy, leaving two
        // titles.
        assertEquals(Arrays.asList("青春微恋", "勾指起誓"), titles(TrackRepository.recents(context)));

        // With 25 new plays, the newest twenty are t24 down to t5; t0 to t4 and both library
        // tracks fall off the end.
        for (int i = 0; i < 25; i++) {
            TrackRepository.markPlayed(context, new Track("t" + i, "a", 1000 + i, 1000));
        }
        List<Track> recents = TrackRepository.recents(context);
        assertEquals(20, recents.size());
        assertEquals("t24", recents.get(0).getTitle());
        assertEquals("t5", recents.get(19).getTitle());
    }
}
