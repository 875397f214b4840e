// Host stand-in: stands in for the gateway host platform's type of the same name (the host is not here).
package kd.ebg.egf.common.model.bank;

public class BankAcnt {
    private String accNo;
    private String areaCode;

    public BankAcnt() {
    }

    public BankAcnt(String accNo, String areaCode) {
        this.accNo = accNo;
        this.areaCode = areaCode;
    }

    public String getAccNo() { return accNo; }
    public void setAccNo(String accNo) { this.accNo = accNo; }
    public String getAreaCode() { return areaCode; }
    public void setAreaCode(String areaCode) { this.areaCode = areaCode; }
}
