// Host stand-in: stands in for the gateway host platform's type of the same name (the host is not here).
package kd.ebg.note.business;

import java.util.Map;

public class SameBankUtil {
    private static final Map<String, String> BANK_NAMES = Map.of("BOSH_DC", "上海银行");

    /** "1" when the bank name belongs to the bank of that version, else "0". */
    public static String isSameBank(String version, String bankName) {
        String name = BANK_NAMES.get(version);
        return name != null && bankName != null && bankName.contains(name) ? "1" : "0";
    }
}
