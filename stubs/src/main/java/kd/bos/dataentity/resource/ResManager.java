// Host stand-in: stands in for the gateway host platform's type of the same name (the host is not here).
package kd.bos.dataentity.resource;

public class ResManager {
    /** Answers the default text; the host's translations are not here. */
    public static String loadKDString(String text, String key, String app, Object... args) {
        return text;
    }
}
