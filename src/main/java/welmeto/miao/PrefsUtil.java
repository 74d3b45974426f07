/*
 * Keeps lists of strings under keys in one private preferences file, each list stored as JSON
 * array text so its order survives. setList replaces the whole list and writes with apply. getList
 * reads the list back, giving an empty list for a missing key. If the text cannot be parsed,
 * getList logs the error and returns whatever elements were read before the failure.
 */
package welmeto.miao;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * 字符串列表存取：每个列表以 JSON 数组存在应用的 SharedPreferences 里，顺序不变。
 */
public final class PrefsUtil {

    private static final String NAME = "miao_prefs";

    PrefsUtil() {}

    /** The stored list, empty when nothing is stored under key. */
    public static List<String> getList(Context context, String key) {
        List<String> list = new ArrayList<>();
        String json = prefs(context).getString(key, null);
        if (json == null) return list;
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
        } catch (JSONException e) {
            LogUtil.e("unreadable list " + key, e);
        }
        return list;
    }

    public static void setList(Context context, String key, List<String> list) {
        // apply commits to disk in the background, but the in-memory preferences change at once,
        // so an immediate getList sees the new list.
        prefs(context).edit().putString(key, new JSONArray(list).toString()).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }
}
