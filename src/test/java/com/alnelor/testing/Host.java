/*
 * Static helpers over state Robolectric keeps for the whole process: idle drains the main looper,
 * and logs and received copy ShadowLog messages into new lists, so each call is a snapshot taken
 * at that moment.
 */
package com.alnelor.testing;

import android.os.Looper;

import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** What the tests read off the Robolectric host: the main looper and the log. */
public class Host {

    /** Runs what was posted to the main thread. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The messages logged under tag. */
    public static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** The messages the game received from the Unity stand-in, as "method: message". */
    public static List<String> received() {
        List<String> messages = new ArrayList<>();
        for (String msg : logs("Unity")) {
            // replace removes every occurrence of the prefix, not only a leading one.
            messages.add(msg.replace("CallbackObject.", ""));
        }
        return messages;
    }
}
