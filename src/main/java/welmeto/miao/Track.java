/*
 * Holds one immutable track and converts it to and from a one-line JSON object keyed title,
 * artist, songId and durationMs. fromStorage reverses toStorage. It returns null for null text,
 * malformed JSON or any missing or wrongly typed field, which lets callers skip bad stored
 * entries.
 */
package welmeto.miao;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 曲目：标题、歌手、歌曲 id 与时长；收藏与最近播放以 JSON 文本存储。
 */
public final class Track {

    private final String mTitle;
    private final String mArtist;
    private final long mSongId;
    private final int mDurationMs;

    public Track(String title, String artist, long songId, int durationMs) {
        mTitle = title;
        mArtist = artist;
        mSongId = songId;
        mDurationMs = durationMs;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getArtist() {
        return mArtist;
    }

    public long getSongId() {
        return mSongId;
    }

    public int getDurationMs() {
        return mDurationMs;
    }

    /** One line of JSON holding all four fields. */
    public String toStorage() {
        try {
            return new JSONObject()
                    .put("title", mTitle)
                    .put("artist", mArtist)
                    .put("songId", mSongId)
                    .put("durationMs", mDurationMs)
                    .toString();
        } catch (JSONException e) {
            // The keys are fixed literals and the values are strings and whole numbers, so any
            // JSONException here is rethrown unchecked rather than declared.
            throw new IllegalStateException(e);
        }
    }

    /** The track that toStorage wrote, or null when the text can't be read. */
    public static Track fromStorage(String text) {
        if (text == null) return null;
        try {
            JSONObject o = new JSONObject(text);
            // Every key must be present with a usable type; otherwise the get call throws and the
            // catch below turns that into null.
            return new Track(o.getString("title"), o.getString("artist"),
                    o.getLong("songId"), o.getInt("durationMs"));
        } catch (JSONException e) {
            return null;
        }
    }
}
