// Stand-in for the input/output library com.oocourse.elevator1, which no registry serves.
package com.oocourse.elevator1;

import java.util.Locale;

/**
 * Prints lines stamped with the seconds since initStartTimestamp, e.g. "[    0.4021]ARRIVE-F2-1".
 */
public class TimableOutput {
    private static long startNanos = System.nanoTime();

    public static synchronized void initStartTimestamp() {
        startNanos = System.nanoTime();
    }

    /**
     * Synchronized, so that lines from several threads stay whole and their times in order.
     */
    public static synchronized void println(String text) {
        double seconds = (System.nanoTime() - startNanos) / 1e9;
        System.out.println(String.format(Locale.ROOT, "[%10.4f]%s", seconds, text));
    }
}
