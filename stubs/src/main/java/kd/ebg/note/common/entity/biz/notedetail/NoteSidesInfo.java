// Host stand-in: stands in for the gateway host platform's type of the same name (the host is not here).
package kd.ebg.note.common.entity.biz.notedetail;

public class NoteSidesInfo {
    private String businessCode;
    private String replyCode;
    private String signDate;
    private String transferFlag;
    private String initiatorName;
    private String initiatorAcNo;
    private String initiatorBankCnaps;
    private String opponentAcNo;
    private String opponentName;
    private String remark;
    private String resv1;

    public String getBusinessCode() { return businessCode; }
    public void setBusinessCode(String businessCode) { this.businessCode = businessCode; }
    public String getReplyCode() { return replyCode; }
    public void setReplyCode(String replyCode) { this.replyCode = replyCode; }
    public String getSignDate() { return signDate; }
    public void setSignDate(String signDate) { this.signDate = signDate; }
    public String getTransferFlag() { return transferFlag; }
    public void setTransferFlag(String transferFlag) { this.transferFlag = transferFlag; }
    public String getInitiatorName() { return initiatorName; }
    public void setInitiatorName(String initiatorName) { this.initiatorName = initiatorName; }
    public String getInitiatorAcNo() { return initiatorAcNo; }
    public void setInitiatorAcNo(String initiatorAcNo) { this.initiatorAcNo = initiatorAcNo; }
    public String getInitiatorBankCnaps() { return initiatorBankCnaps; }
    public void setInitiatorBankCnaps(String initiatorBankCnaps) { this.initiatorBankCnaps = initiatorBankCnaps; }
    public String getOpponentAcNo() { return opponentAcNo; }
    public void setOpponentAcNo(String opponentAcNo) { this.opponentAcNo = opponentAcNo; }
    public String getOpponentName() { return opponentName; }
    public void setOpponentName(String opponentName) { this.opponentName = opponentName; }
    public String getRemark() { return remark; }
    public void setRemark(String remark) { this.remark = remark; }
    public String getResv1() { return resv1; }
    public void setResv1(String resv1) { this.resv1 = resv1; }
}
