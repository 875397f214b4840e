// Host stand-in: stands in for the gateway host platform's type of the same name (the host is not here).
package kd.ebg.egf.common.context;

import java.util.HashMap;
import java.util.Map;

import kd.ebg.egf.common.model.bank.BankAcnt;

/** The current request's context: account, bank parameters, charset, bank URL, upload folder. */
public class EBContext {
    private static EBContext context = new EBContext();

    private BankAcnt acnt;
    private final Map<String, String> bankParameters = new HashMap<>();
    private final Map<String, BankAcnt> acntRecords = new HashMap<>();
    private String charset = "UTF-8";
    private String bankUrl;
    private String uploadFolder = System.getProperty("java.io.tmpdir");

    public static EBContext getContext() {
        return context;
    }

    public static void setContext(EBContext newContext) {
        context = newContext;
    }

    public BankAcnt getAcnt() { return acnt; }
    public void setAcnt(BankAcnt acnt) { this.acnt = acnt; }
    public Map<String, String> getBankParameters() { return bankParameters; }
    public Map<String, BankAcnt> getAcntRecords() { return acntRecords; }
    public String getCharset() { return charset; }
    public void setCharset(String charset) { this.charset = charset; }
    public String getBankUrl() { return bankUrl; }
    public void setBankUrl(String bankUrl) { this.bankUrl = bankUrl; }
    public String getUploadFolder() { return uploadFolder; }
    public void setUploadFolder(String uploadFolder) { this.uploadFolder = uploadFolder; }
}
