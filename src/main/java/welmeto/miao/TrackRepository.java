/*
 * Serves a fixed in-memory track list and keeps two persisted lists, favorites and recently
 * played, each stored under its own key through PrefsUtil as one string per track. Every change
 * reads the whole stored list, edits it in memory and writes the whole list back, and entries are
 * matched by song id. Nothing is cached between calls, so each read reflects the last write.
 */
package welmeto.miao;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 曲目数据仓库（离线内置曲库）
 * 收藏与最近播放通过 PrefsUtil 持久化
 */
public final class TrackRepository {
    /**
     * Cap on the recents list; markPlayed drops the oldest entries beyond it after inserting.
     */
    private static final int RECENT_LIMIT = 20;

    /**
     * 内置曲库
     */
    private static final Track[] LIBRARY = {
            new Track("青春微恋", "vine", 3427143398L, 241_000),
            new Track("勾指起誓", "洛天依 / ilem", 1345872140L, 230_000),
            new Track("世末歌者", "乐正绫 / COP", 429460239L, 264_000),
            new Track("芒种", "音阙诗听 / 赵方婧", 1369798757L, 216_000),
            new Track("下山", "徐泽", 1404885266L, 205_000),
            new Track("打上花火", "Daoko / 米津玄師", 496869422L, 290_000),
            new Track("千本樱", "黒うさP / 初音ミク", 22677433L, 244_000),
    };

    TrackRepository() {
    }

    // ---- 曲目 ----

    public static List<Track> library() {
        // Returns a new mutable list on each call, so callers can reorder or remove items without
        // changing LIBRARY.
        List<Track> list = new ArrayList<>();
        Collections.addAll(list, LIBRARY);
        return list;
    }

    /**
     * 搜索：按标题/歌手模糊匹配
     */
    public static List<Track> search(String query) {
        List<Track> results = new ArrayList<>();
        // A null or whitespace-only query yields an empty list, not the whole library.
        if (query == null || query.trim().length() == 0) {
            return results;
        }
        // Case-insensitive substring match on title or artist, in LIBRARY order; for example
        // "ILEM" trims and lowercases to "ilem" and matches the artist "洛天依 / ilem".
        String keyword = query.trim().toLowerCase();
        for (Track track : LIBRARY) {
            boolean matchTitle = track.getTitle().toLowerCase().contains(keyword);
            boolean matchArtist = track.getArtist().toLowerCase().contains(keyword);
            if (matchTitle || matchArtist) {
                results.add(track);
            }
        }
        return results;
    }

    /**
     * 热搜词
     */
    public static String[] hotKeywords(Context context) {
        return context.getResources().getStringArray(R.array.hot_keywords);
    }

    // ---- 收藏 ----

    public static List<Track> favorites(Context context) {
        return read(context, "favorites");
    }

    public static boolean isFavorite(Context context, Track track) {
        for (Track item : favorites(context)) {
            // Compared by song id rather than object identity, because stored tracks are rebuilt
            // from strings on every read.
            if (item.getSongId() == track.getSongId()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 切换收藏状态
     * @return true=已收藏, false=已取消收藏
     */
    public static boolean toggleFavorite(Context context, Track track) {
        List<Track> list = favorites(context);
        boolean added = true;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getSongId() == track.getSongId()) {
                list.remove(i);
                added = false;
                break;
            }
        }
        if (added) {
            // New favorites are inserted at the front, so the list stays newest first.
            list.add(0, track);
        }
        write(context, "favorites", list);
        return added;
    }

    // ---- 最近播放 ----

    public static List<Track> recents(Context context) {
        return read(context, "recents");
    }

    public static void markPlayed(Context context, Track track) {
        List<Track> list = recents(context);
        // 去重，最新置顶
        for (int i = 0; i < list.size(); i++) {
            // Removing the existing entry before re-inserting at the front moves a replayed track
            // to the top without a duplicate. With 20 entries, playing a new track makes 21, and
            // the loop below drops the last one.
            if (list.get(i).getSongId() == track.getSongId()) {
                list.remove(i);
                break;
            }
        }
        list.add(0, track);
        while (list.size() > RECENT_LIMIT) {
            list.remove(list.size() - 1);
        }
        write(context, "recents", list);
    }

    private static List<Track> read(Context context, String key) {
        List<Track> list = new ArrayList<>();
        for (String item : PrefsUtil.getList(context, key)) {
            // Strings that fromStorage turns into null are skipped, so they vanish from the list
            // at the next write.
            Track track = Track.fromStorage(item);
            if (track != null) {
                list.add(track);
            }
        }
        return list;
    }

    private static void write(Context context, String key, List<Track> list) {
        // Serialized in list order, so read restores the same newest-first order.
        List<String> data = new ArrayList<>();
        for (Track track : list) {
            data.add(track.toStorage());
        }
        PrefsUtil.setList(context, key, data);
    }
}
