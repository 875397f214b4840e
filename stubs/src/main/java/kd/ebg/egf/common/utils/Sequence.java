// Host stand-in: stands in for the gateway host platform's type of the same name (the host is not here).
package kd.ebg.egf.common.utils;

import java.util.concurrent.atomic.AtomicLong;

public class Sequence {
    private static final AtomicLong NEXT = new AtomicLong(System.currentTimeMillis() * 1000);

    /** A new 16-digit number, unique in this process. */
    public static long gen16NumSequence() {
        return NEXT.incrementAndGet();
    }
}
