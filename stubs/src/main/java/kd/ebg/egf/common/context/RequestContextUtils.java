// Host stand-in: stands in for the gateway host platform's type of the same name (the host is not here).
package kd.ebg.egf.common.context;

public class RequestContextUtils {
    public static String getBankParameterValue(String name) {
        return EBContext.getContext().getBankParameters().get(name);
    }

    public static String getCharset() {
        return EBContext.getContext().getCharset();
    }
}
