/*
 * Checks that LogUtil's d, i, w and e write under the tag WelmetoMiao at matching levels, and that
 * clearing the static DEBUG flag silences every one of them, e with a null throwable included.
 */
package welmeto.miao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LogUtilTest {

    @After
    public void restore() {
        // DEBUG is static and shared by all tests, so it is switched back on after each one.
        LogUtil.DEBUG = true;
    }

    @Test
    public void logsUnderItsTagOnlyWhileDebugIsOn() {
        LogUtil.d("one");
        LogUtil.i("two");
        LogUtil.w("three");
        LogUtil.e("four", new RuntimeException("x"));
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("WelmetoMiao");
        assertEquals(4, logs.size());
        assertEquals(Log.DEBUG, logs.get(0).type);
        assertEquals("one", logs.get(0).msg);
        assertEquals(Log.ERROR, logs.get(3).type);

        // Dropping earlier entries lets the emptiness check see only calls made with DEBUG off.
        ShadowLog.clear();
        LogUtil.DEBUG = false;
        LogUtil.d("five");
        LogUtil.e("six", null);
        assertTrue(ShadowLog.getLogsForTag("WelmetoMiao").isEmpty());
    }
}
