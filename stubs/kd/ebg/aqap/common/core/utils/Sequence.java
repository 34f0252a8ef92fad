// Stand-in for the Kingdee EBG platform, written from the plug-in's calls.
package kd.ebg.aqap.common.core.utils;

import java.util.concurrent.atomic.AtomicLong;

public class Sequence {
    private static final AtomicLong LAST = new AtomicLong();

    /** A 14-digit number, rising with the clock and never the same twice in this program. */
    public static String gen14Sequence() {
        long now = System.currentTimeMillis();
        return String.format("%014d", LAST.updateAndGet(last -> Math.max(last + 1, now)));
    }
}
