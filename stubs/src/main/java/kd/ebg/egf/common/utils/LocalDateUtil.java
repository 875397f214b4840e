// Host stand-in: stands in for the gateway host platform's type of the same name (the host is not here).
package kd.ebg.egf.common.utils;

import java.time.LocalDate;

public class LocalDateUtil {
    /** yyyy-MM-dd */
    public static String formatDate(LocalDate date) {
        return date.toString();
    }
}
