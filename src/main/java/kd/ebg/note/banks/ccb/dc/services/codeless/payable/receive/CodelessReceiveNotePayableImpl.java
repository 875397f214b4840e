/*
 * Builds the 6WH203 batch request that submits a group of payable notes for signing. The response
 * goes to the automatic parser, because isParserAuto returns true, and status follow-up uses
 * CodelessQueryReceivePayableImpl. pack writes one transaction header, then a TX_INFO block
 * holding the channel customer number and the entry count, then one G_GROUP per note. A batch
 * holds up to 30 notes, and the bank interval is 0.
 */
package kd.ebg.note.banks.ccb.dc.services.codeless.payable.receive;

import java.util.List;

import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;
import kd.ebg.note.banks.ccb.dc.services.CCB_DC_Packer;
import kd.ebg.note.banks.ccb.dc.services.note.NoteCommonPacker;
import kd.ebg.note.business.notePayable.atomic.AbstractNotePayableImpl;
import kd.ebg.note.business.notePayable.atomic.IQueryNotePayable;
import kd.ebg.note.business.notePayable.bank.BankNotePayableRequest;
import kd.ebg.note.common.model.NotePayableInfo;

import org.jdom2.Element;

/**
 * 电票承兑签收
 */
public class CodelessReceiveNotePayableImpl extends AbstractNotePayableImpl {
    @Override
    public boolean isParserAuto() {
        return true;
    }

    @Override
    public String getStructIdPacker() {
        return "6WH203";
    }

    @Override
    public int getBatchSize() {
        return 30;
    }

    @Override
    public Class<? extends IQueryNotePayable> defaultQueryClass() {
        return CodelessQueryReceivePayableImpl.class;
    }

    @Override
    public long getBankInterval() {
        return 0;
    }

    @Override
    public String pack(BankNotePayableRequest request, String extra) {
        List<NotePayableInfo> infos = request.getNotePayableInfoList();
        // The header's batch sequence comes from the first note alone, so an empty list throws
        // IndexOutOfBoundsException. The other notes' sequence ids appear only in their own
        // signature fields.
        Element header = CCB_DC_Packer.createTransactionHeader("6WH203",infos.get(0).getBankBatchSeqId());
        Element tx_info = JDomUtils.addChild(header,"TX_INFO");
        JDomUtils.addChild(tx_info,"CHNL_CUST_NO",RequestContextUtils.getBankParameterValue("CUST_ID"));
        JDomUtils.addChild(tx_info,"Txn_Tdnum",infos.size()+"");
        String custid = RequestContextUtils.getBankParameterValue("CUST_ID");
        for(NotePayableInfo info:infos){
            Element g_group = JDomUtils.addChild(tx_info,"G_GROUP");
            // Txn_SN is the note's zero-based position as found by indexOf, so three notes are
            // numbered 0, 1 and 2.
            JDomUtils.addChild(g_group,"Txn_SN",infos.indexOf(info)+"");
            JDomUtils.addChild(g_group,"Bill_No",info.getBillNo());
            JDomUtils.addChild(g_group,"SbBll_Rng_Strt_SN",info.getStartNo());
            JDomUtils.addChild(g_group,"SbBll_Rng_End_SN",info.getEndNo());
            JDomUtils.addChild(g_group,"Bl_Aply_Amt",info.getAmount().toPlainString());
            JDomUtils.addChild(g_group,"Aply_Psn_AccNo",info.getDrawerAccNo());
            JDomUtils.addChild(g_group,"Aply_Psn_DepBnk_BrNo",info.getDrawerBankCnaps());
            JDomUtils.addChild(g_group,"Bl_Prtc_SgnSl_MtdCd","PS01");
            // The signature value is the CUST_ID parameter followed directly by the note's batch
            // sequence id. For example, customer C1 with sequence 88 gives C188.
            JDomUtils.addChild(g_group,"Bl_Prtc_Elc_Sgn",custid+info.getBankBatchSeqId());
        }
        return NoteCommonPacker.root2StringSafeMod(header);

    }

    @Override
    public List<NotePayableInfo> parse(BankNotePayableRequest bankNotePayableRequest, String extra) {
        // Returns null. With isParserAuto returning true, reading the response is left to the
        // framework's automatic parser.
        return null;
    }

    @Override
    public String getDeveloper() {
        return null;
    }

    @Override
    public String getBizCode() {
        return "6WH203";
    }

    @Override
    public String getBizDesc() {
        return null;
    }

    @Override
    public boolean match(NotePayableInfo notePayableInfo) {
        return false;
    }
}
