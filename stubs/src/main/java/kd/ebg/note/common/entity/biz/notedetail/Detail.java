// Host stand-in: stands in for the gateway host platform's type of the same name (the host is not here).
package kd.ebg.note.common.entity.biz.notedetail;

import java.util.List;

public class Detail {
    private String noteNo;
    private String startNo;
    private String endNo;
    private String amount;
    private String draftType;
    private String businessCode;
    private String noteStatus;
    private String isNewECDS;
    private String contractNo;
    private String applicationDate;
    private String issueDate;
    private String dueDate;
    private String drawerAccName;
    private String drawerAccNo;
    private String drawerBankName;
    private String acceptorAccName;
    private String payeeAccName;
    private String payeeAccNo;
    private String payeeBankName;
    private String payeeCnapsCode;
    private List<NoteSidesInfo> noteSidesInfo;
    private String isNoteSidesError;

    public String getNoteNo() { return noteNo; }
    public void setNoteNo(String noteNo) { this.noteNo = noteNo; }
    public String getStartNo() { return startNo; }
    public void setStartNo(String startNo) { this.startNo = startNo; }
    public String getEndNo() { return endNo; }
    public void setEndNo(String endNo) { this.endNo = endNo; }
    public String getAmount() { return amount; }
    public void setAmount(String amount) { this.amount = amount; }
    public String getDraftType() { return draftType; }
    public void setDraftType(String draftType) { this.draftType = draftType; }
    public String getBusinessCode() { return businessCode; }
    public void setBusinessCode(String businessCode) { this.businessCode = businessCode; }
    public String getNoteStatus() { return noteStatus; }
    public void setNoteStatus(String noteStatus) { this.noteStatus = noteStatus; }
    public String getIsNewECDS() { return isNewECDS; }
    public void setIsNewECDS(String isNewECDS) { this.isNewECDS = isNewECDS; }
    public String getContractNo() { return contractNo; }
    public void setContractNo(String contractNo) { this.contractNo = contractNo; }
    public String getApplicationDate() { return applicationDate; }
    public void setApplicationDate(String applicationDate) { this.applicationDate = applicationDate; }
    public String getIssueDate() { return issueDate; }
    public void setIssueDate(String issueDate) { this.issueDate = issueDate; }
    public String getDueDate() { return dueDate; }
    public void setDueDate(String dueDate) { this.dueDate = dueDate; }
    public String getDrawerAccName() { return drawerAccName; }
    public void setDrawerAccName(String drawerAccName) { this.drawerAccName = drawerAccName; }
    public String getDrawerAccNo() { return drawerAccNo; }
    public void setDrawerAccNo(String drawerAccNo) { this.drawerAccNo = drawerAccNo; }
    public String getDrawerBankName() { return drawerBankName; }
    public void setDrawerBankName(String drawerBankName) { this.drawerBankName = drawerBankName; }
    public String getAcceptorAccName() { return acceptorAccName; }
    public void setAcceptorAccName(String acceptorAccName) { this.acceptorAccName = acceptorAccName; }
    public String getPayeeAccName() { return payeeAccName; }
    public void setPayeeAccName(String payeeAccName) { this.payeeAccName = payeeAccName; }
    public String getPayeeAccNo() { return payeeAccNo; }
    public void setPayeeAccNo(String payeeAccNo) { this.payeeAccNo = payeeAccNo; }
    public String getPayeeBankName() { return payeeBankName; }
    public void setPayeeBankName(String payeeBankName) { this.payeeBankName = payeeBankName; }
    public String getPayeeCnapsCode() { return payeeCnapsCode; }
    public void setPayeeCnapsCode(String payeeCnapsCode) { this.payeeCnapsCode = payeeCnapsCode; }
    public List<NoteSidesInfo> getNoteSidesInfo() { return noteSidesInfo; }
    public void setNoteSidesInfo(List<NoteSidesInfo> noteSidesInfo) { this.noteSidesInfo = noteSidesInfo; }
    public String getIsNoteSidesError() { return isNoteSidesError; }
    public void setIsNoteSidesError(String isNoteSidesError) { this.isNoteSidesError = isNoteSidesError; }
}
