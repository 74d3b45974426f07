/*
 * Turns LRC text into an unmodifiable, time-sorted list of lines and finds the current line for a
 * playback position. parse reads each row's first time tag and text into Line objects and sorts
 * them, then indexAt scans that sorted list. builtIn supplies LRC text for a few fixed ids, or
 * placeholder text otherwise, ready to pass to parse.
 */
package welmeto.miao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 解析 LRC 歌词文本为按时间排序的歌词行列表，以及内置占位歌词。
 */
public final class Lyric {

    /**
     * One lyric row: its start in milliseconds from the song start, and its trimmed, non-empty
     * text.
     */
    public static final class Line {
        public final int timeMs;
        public final String text;

        Line(int timeMs, String text) {
            this.timeMs = timeMs;
            this.text = text;
        }
    }

    /**
     * Minutes take one or two digits, seconds exactly two, and the optional fraction one to three
     * digits after "." or ":".
     */
    private static final Pattern TAG = Pattern.compile("\\[(\\d{1,2}):(\\d{2})(?:[.:](\\d{1,3}))?\\]");
    private final List<Line> mLines;

    /**
     * Lyric only ever reads the list through this unmodifiable view, and indexAt requires it to be
     * sorted by timeMs.
     */
    Lyric(List<Line> lines) {
        this.mLines = Collections.unmodifiableList(lines);
    }

    public static Lyric empty() {
        return new Lyric(new ArrayList<Line>());
    }

    /** 解析 LRC 文本；每行只取第一个时间标签，内容为空的行跳过。 */
    public static Lyric parse(String text) {
        List<Line> out = new ArrayList<Line>();
        if (text != null) {
            // Rows are split on \n only; a trailing \r from CRLF text is removed later when the
            // content is trimmed.
            String[] rows = text.split("\n");
            for (int r = 0; r < rows.length; r++) {
                String row = rows[r];
                Matcher m = TAG.matcher(row);
                // find() takes the first tag anywhere in the row, so "[00:01.00][00:02.00]x" gives
                // one line at 1000 ms with text "[00:02.00]x"; rows with no matching tag, such as
                // "[ar:...]", are skipped.
                if (!m.find()) {
                    continue;
                }
                int min = parseInt(m.group(1));
                int sec = parseInt(m.group(2));
                int fracMs;
                if (m.group(3) == null) {
                    fracMs = 0;
                } else {
                    // The fraction is read as a decimal part of the second, padded to milliseconds.
                    // For "[01:02.5]" and "[01:02.50]": 1*60000 + 2*1000 + 500 = 62500 ms.
                    fracMs = parseInt((m.group(3) + "00").substring(0, 3));
                }
                int timeMs = min * 60000 + sec * 1000 + fracMs;
                String content = row.substring(m.end()).trim();
                if (content.length() == 0) {
                    continue;
                }
                out.add(new Line(timeMs, content));
            }
        }
        if (out.isEmpty()) {
            return empty();
        }
        // Collections.sort is stable, so rows with equal times keep their order from the text.
        Collections.sort(out, new LineComparator());
        return new Lyric(out);
    }

    public boolean isEmpty() {
        return mLines.isEmpty();
    }

    public List<Line> getLines() {
        return mLines;
    }

    /** 返回 progress 对应的当前行下标（timeMs <= progress 的最后一条），没有则为 -1。 */
    public int indexAt(int progressMs) {
        // The scan relies on ascending order and stops at the first later line. With lines at 0,
        // 3500 and 7000 ms, progress 5000 gives 1 and progress 7000 gives 2. A negative progress
        // or an empty lyric gives -1.
        int idx = -1;
        for (int i = 0; i < mLines.size(); i++) {
            if (mLines.get(i).timeMs <= progressMs) {
                idx = i;
            } else {
                break;
            }
        }
        return idx;
    }

    /** 按歌曲 id 返回内置歌词文本（命中读内置；未命中显示占位内容）。 */
    public static String builtIn(long id) {
        String text;
        // Each listed id gets its own short LRC text, and any other id falls through to the
        // placeholder in the final branch.
        if (id == 3427143398L) {
            text = "[00:00.00]青春微恋\n"
                    + "[00:03.50]词 / 曲：演示用\n"
                    + "[00:07.00]风把夏天吹成了信笺\n"
                    + "[00:12.00]我把心事写进了和弦\n"
                    + "[00:18.00]青春是一场微甜的恋\n"
                    + "[00:24.00]唱到副歌就红了脸\n"
                    + "[00:30.00]—— 内置歌词 ——";
        } else if (id == 1345872140L) {
            text = "[00:00.00]勾指起誓\n"
                    + "[00:04.00]约好了就不许反悔\n"
                    + "[00:09.00]指尖勾住小小的约定\n"
                    + "[00:15.00]—— 内置歌词 ——";
        } else if (id == 429460239L) {
            text = "[00:00.00]世末歌者\n"
                    + "[00:05.00]在世界尽头唱最后一首歌\n"
                    + "[00:12.00]—— 内置歌词 ——";
        } else if (id == 1369798757L) {
            text = "[00:00.00]芒种\n"
                    + "[00:04.00]一场梅雨落进旧时光\n"
                    + "[00:10.00]—— 内置歌词 ——";
        } else if (id == 1404885266L) {
            text = "[00:00.00]下山\n"
                    + "[00:03.00]一身轻装踏过山与河\n"
                    + "[00:09.00]—— 内置歌词 ——";
        } else if (id == 496869422L) {
            text = "[00:00.00]打上花火\n"
                    + "[00:05.00]夏夜的花火照亮侧脸\n"
                    + "[00:12.00]—— 内置歌词 ——";
        } else if (id == 22677433L) {
            text = "[00:00.00]千本樱\n"
                    + "[00:03.00]夜色的光如樱花散落\n"
                    + "[00:09.00]—— 内置歌词 ——";
        } else {
            // 占位内置歌词
            text = "[00:00.00]暂无在线歌词\n"
                    + "[00:04.00]这里显示内置占位内容\n"
                    + "[00:09.00]—— 塔菲喵音乐 ——";
        }
        return text;
    }

    /**
     * Returns 0 instead of throwing when the text is not a valid int.
     */
    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Orders lines by ascending timeMs, the order indexAt relies on.
     */
    static class LineComparator implements Comparator<Line> {
        @Override
        public int compare(Line a, Line b) {
            // Subtraction cannot overflow, because times are non-negative and at most 99:59 plus
            // 999 ms, about 6 million.
            return a.timeMs - b.timeMs;
        }
    }
}
