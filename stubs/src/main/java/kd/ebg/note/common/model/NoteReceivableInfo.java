// Host stand-in: stands in for the gateway host platform's type of the same name (the host is not here).
package kd.ebg.note.common.model;

import java.math.BigDecimal;
import kd.ebg.note.common.entity.biz.status.PaymentState;

/**
 * Plain holder of one receivable note's fields: each getter returns what its setter last stored,
 * with no checks or conversion, and every field starts as null.
 */
public class NoteReceivableInfo {
    private String billNo;
    private String startNo;
    private String endNo;
    private String subRange;
    private BigDecimal amount;
    private String payeeAccNo;
    private String payeeAccName;
    private String payeeBankName;
    private String replyCode;
    private String operationCode;
    private String bankDetailSeqId;
    private String bankBatchSeqId;
    private Integer bankBatchCount;
    private String batchSeqId;
    private String noteBatchNo;
    private String bankRefDate;
    private PaymentState paymentState;
    private String bankRspCode;
    private String bankRspMsg;

    public String getBillNo() { return billNo; }
    public void setBillNo(String billNo) { this.billNo = billNo; }
    public String getStartNo() { return startNo; }
    public void setStartNo(String startNo) { this.startNo = startNo; }
    public String getEndNo() { return endNo; }
    public void setEndNo(String endNo) { this.endNo = endNo; }
    public String getSubRange() { return subRange; }
    public void setSubRange(String subRange) { this.subRange = subRange; }
    public BigDecimal getAmount() { return amount; }
    public void setAmount(BigDecimal amount) { this.amount = amount; }
    public String getPayeeAccNo() { return payeeAccNo; }
    public void setPayeeAccNo(String payeeAccNo) { this.payeeAccNo = payeeAccNo; }
    public String getPayeeAccName() { return payeeAccName; }
    public void setPayeeAccName(String payeeAccName) { this.payeeAccName = payeeAccName; }
    public String getPayeeBankName() { return payeeBankName; }
    public void setPayeeBankName(String payeeBankName) { this.payeeBankName = payeeBankName; }
    public String getReplyCode() { return replyCode; }
    public void setReplyCode(String replyCode) { this.replyCode = replyCode; }
    public String getOperationCode() { return operationCode; }
    public void setOperationCode(String operationCode) { this.operationCode = operationCode; }
    public String getBankDetailSeqId() { return bankDetailSeqId; }
    public void setBankDetailSeqId(String bankDetailSeqId) { this.bankDetailSeqId = bankDetailSeqId; }
    public String getBankBatchSeqId() { return bankBatchSeqId; }
    public void setBankBatchSeqId(String bankBatchSeqId) { this.bankBatchSeqId = bankBatchSeqId; }
    public Integer getBankBatchCount() { return bankBatchCount; }
    public void setBankBatchCount(Integer bankBatchCount) { this.bankBatchCount = bankBatchCount; }
    public String getBatchSeqId() { return batchSeqId; }
    public void setBatchSeqId(String batchSeqId) { this.batchSeqId = batchSeqId; }
    public String getNoteBatchNo() { return noteBatchNo; }
    public void setNoteBatchNo(String noteBatchNo) { this.noteBatchNo = noteBatchNo; }
    public String getBankRefDate() { return bankRefDate; }
    public void setBankRefDate(String bankRefDate) { this.bankRefDate = bankRefDate; }
    public PaymentState getPaymentState() { return paymentState; }
    public void setPaymentState(PaymentState paymentState) { this.paymentState = paymentState; }
    public String getBankRspCode() { return bankRspCode; }
    public void setBankRspCode(String bankRspCode) { this.bankRspCode = bankRspCode; }
    public String getBankRspMsg() { return bankRspMsg; }
    public void setBankRspMsg(String bankRspMsg) { this.bankRspMsg = bankRspMsg; }
}
