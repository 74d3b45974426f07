/*
 * Checks Lyric's parsing of time-tagged text. It drops metadata tags, untagged lines and rows with
 * blank text, sorts rows by time, and accepts both CRLF and LF endings. Only the first time tag on
 * a line is read. indexAt finds the last row already started, and builtIn gives a track's own
 * lyric or a shared placeholder.
 */
package welmeto.miao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

public class LyricTest {

    @Test
    public void parseReadsTagsSortsRowsAndDropsUntaggedOrEmptyOnes() {
        Lyric lyric = Lyric.parse("[ti:title]\r\n"
                + "[01:02.50]second\r\n"
                + "[00:05]first\n"
                + "[00:07.5]tenth\n"
                + "[00:08.250]milliseconds\n"
                + "[00:09.00]   \n"
                + "no tag\n"
                + "[02:00:03][02:10.00]third");
        List<Lyric.Line> lines = lyric.getLines();
        // Of eight input lines, the title tag, the blank row and the untagged line are dropped,
        // leaving five.
        assertEquals(5, lines.size());
        assertEquals(5000, lines.get(0).timeMs);
        assertEquals("first", lines.get(0).text);
        // One fraction digit is tenths, two are hundredths, three are milliseconds.
        assertEquals(7500, lines.get(1).timeMs);
        assertEquals(8250, lines.get(2).timeMs);
        assertEquals("milliseconds", lines.get(2).text);
        // 01:02.50 is 62 s plus 50 hundredths = 62,500 ms, placed after rows written below it.
        assertEquals(62500, lines.get(3).timeMs);
        assertEquals("second", lines.get(3).text);
        // [02:00:03] reads as 2 min, 0 s and 03 hundredths = 120,030 ms, so a colon also separates
        // the fraction; the second tag stays in the text.
        assertEquals(120030, lines.get(4).timeMs);
        assertEquals("[02:10.00]third", lines.get(4).text);

        assertTrue(Lyric.parse(null).isEmpty());
        // A tag with no text plus an untagged line leaves no rows.
        assertTrue(Lyric.parse("[00:01.00]\nplain text").isEmpty());
    }

    @Test
    public void indexAtGivesTheLastLineStarted() {
        Lyric lyric = Lyric.parse("[00:01.00]a\n[00:03.00]b\n[00:05.00]c");
        // 999 ms comes before the first row at 1,000 ms, so nothing has started yet.
        assertEquals(-1, lyric.indexAt(999));
        assertEquals(0, lyric.indexAt(1000));
        assertEquals(1, lyric.indexAt(4999));
        // A time exactly on a row's start selects that row; any later time past the last row keeps
        // the last index.
        assertEquals(2, lyric.indexAt(5000));
        assertEquals(2, lyric.indexAt(600000));
        assertEquals(-1, Lyric.empty().indexAt(1000));
    }

    @Test
    public void builtInGivesTheTracksLyricOrThePlaceholder() {
        Lyric known = Lyric.parse(Lyric.builtIn(1369798757L));
        assertEquals("芒种", known.getLines().get(0).text);
        // This id has its own built-in lyric of three rows.
        assertEquals(3, known.getLines().size());

        String placeholder = Lyric.builtIn(42L);
        assertEquals(placeholder, Lyric.builtIn(7L));
        // Unknown ids 42 and 7 share the placeholder text, while 22677433 has its own lyric.
        assertNotEquals(placeholder, Lyric.builtIn(22677433L));
        assertEquals(3, Lyric.parse(placeholder).getLines().size());
    }
}
