/*
 * Packs the 6WH201 registration request for one ordinary note and writes the bank's reply back
 * onto the request's own note objects. pack first checks the issue and due dates, then formats
 * them as yyyyMMdd. It then fills TX_INFO with the drawer, acceptor and payee account names,
 * numbers and bank branch codes, plus the amount. parse delegates to
 * NoteCommonParser.parsePayable. Status queries afterwards go through CodelessQueryBusinessImpl.
 */
package kd.ebg.note.banks.ccb.dc.services.codeless.payable.register;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.utils.xml.JDomUtils;
import kd.ebg.note.banks.ccb.dc.services.CCB_DC_Packer;
import kd.ebg.note.banks.ccb.dc.services.note.NoteCommonParser;
import kd.ebg.note.banks.ccb.dc.services.note.NoteCommonPacker;
import kd.ebg.note.business.notePayable.atomic.AbstractNotePayableImpl;
import kd.ebg.note.business.notePayable.atomic.IQueryNotePayable;
import kd.ebg.note.business.notePayable.bank.BankNotePayableRequest;
import kd.ebg.note.common.model.NotePayableInfo;

import org.jdom2.Element;

/**
 * 普通票据登记
 */
public class CodelessBusinessRegisterImpl extends AbstractNotePayableImpl {


    @Override
    public int getBatchSize() {
        return 0;
    }

    @Override
    public Class<? extends IQueryNotePayable> defaultQueryClass() {
        return CodelessQueryBusinessImpl.class;
    }

    @Override
    public String getDeveloper() {
        return null;
    }

    @Override
    public String getBizCode() {
        return "6WH201";
    }

    @Override
    public String getBizDesc() {
        return null;
    }

    @Override
    public boolean match(NotePayableInfo notePayableInfo) {
        return false;
    }

    @Override
    public String pack(BankNotePayableRequest request, String extra) {
        List<NotePayableInfo> infos = request.getNotePayableInfoList();
        // Only the first note is packed, and any further entries in the list are not read here. An
        // empty list throws IndexOutOfBoundsException.
        NotePayableInfo info = infos.get(0);
        Element header = CCB_DC_Packer.createTransactionHeader("6WH201", infos.get(0).getBankBatchSeqId());
        Element tx_info = JDomUtils.addChild(header, "TX_INFO");
        // The value sent as the issue date, IssuOfPpr_Dt, is taken from the note's booking date.
        LocalDate issueDate = info.getBookingDate();
        // Both dates are checked before anything is formatted. A missing date therefore fails with
        // a localized service exception rather than a NullPointerException inside format.
        if(issueDate == null)
            throw  EBExceiptionUtil.serviceException(ResManager.loadKDString("获取到的出票日期为空。","CodelessRegisterImpl_0","ebg-note-banks-ccb-dc",new Object[0]));
        LocalDate dueDate = info.getDueDate();
        if(dueDate == null)
            throw EBExceiptionUtil.serviceException(ResManager.loadKDString("获取到的结束日期为空。","CodelessRegisterImpl_1","ebg-note-banks-ccb-dc",new Object[0]));
        // Dates go out as eight digits: the four-digit year, then the month and day each
        // zero-padded to two digits.
        JDomUtils.addChild(tx_info, "IssuOfPpr_Dt", issueDate.format(DateTimeFormatter.ofPattern("yyyyMMdd")));
        JDomUtils.addChild(tx_info, "Bill_ExDat", dueDate.format(DateTimeFormatter.ofPattern("yyyyMMdd")));
        JDomUtils.addChild(tx_info, "BlGrdBagCrcl_Prmt_Ind", info.getGrdBag());
        JDomUtils.addChild(tx_info, "EBillFrbdTrsferMarkCd", info.getTransferFlag());
        JDomUtils.addChild(tx_info, "Bl_Rmtr_AccNm", info.getDrawerAccName());
        JDomUtils.addChild(tx_info, "Rmtr_AcNoInf", info.getDrawerAccNo());
        JDomUtils.addChild(tx_info, "Rmtr_DepBnk_BrNo", info.getDrawerBankCnaps());
        // The signature method is fixed to PS01, and the signature value is the batch sequence id
        // alone, without the customer-number prefix the receive request adds.
        JDomUtils.addChild(tx_info, "Bl_Prtc_SgnSl_MtdCd", "PS01");
        JDomUtils.addChild(tx_info, "Bl_Prtc_Elc_Sgn", info.getBankBatchSeqId());
        // The acceptor identity type and the payee identity type are both fixed to DT02.
        JDomUtils.addChild(tx_info, "Bl_Acptr_Id_TpCd", "DT02");
        JDomUtils.addChild(tx_info, "Bl_Acptr_AccNm", info.getAcceptorAccName());
        JDomUtils.addChild(tx_info, "Acptr_AcNoInf", info.getAcceptorAccNo());
        JDomUtils.addChild(tx_info, "Acptr_DepBnk_BrNo", info.getAcceptorBankCnaps());
        JDomUtils.addChild(tx_info, "Bl_RcvPymtPs_Id_TpCd", "DT02");
        JDomUtils.addChild(tx_info, "Bl_RcvPymtPs_AccNm", info.getPayeeAccName());
        JDomUtils.addChild(tx_info, "RcvPymtPs_AccNo",info.getPayeeAccNo());
        JDomUtils.addChild(tx_info, "RPPDBnk_BrNo", info.getPayeeBankCnaps());
        // toPlainString keeps the amount out of exponent notation, so 1E+3 is sent as 1000. A null
        // amount throws NullPointerException.
        JDomUtils.addChild(tx_info, "Bl_Aply_Amt", info.getAmount().toPlainString());
        return NoteCommonPacker.root2StringSafeMod(header);
    }


    @Override
    public List<NotePayableInfo> parse(BankNotePayableRequest request, String responseStr) {
        // The request's own list is returned, so whatever NoteCommonParser.parsePayable sets on those
        // infos is the result.
        NoteCommonParser.parsePayable(request.getNotePayableInfoList(), responseStr);
        return request.getNotePayableInfoList();
    }
}
