/*
 * Fetches the acceptance-side history of one note (biz code 6WH224) and turns it into
 * NoteSidesInfo records. pack builds a single-page XML request from the body's draft type, note
 * number and range. parse rejects non-success responses, keeps only ET05 history entries, numbers
 * them for ordering, then shapes the result by the header's subBizType. match always returns
 * false, so this class is reached only through the direct calls in CodelessHoldImpl and
 * NoteDetailImpl.
 */
package kd.ebg.note.banks.ccb.dc.services.codeless.detail.endorseInfo;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.utils.Sequence;
import kd.ebg.egf.common.utils.xml.JDomUtils;
import kd.ebg.note.banks.ccb.dc.services.CCB_DC_Packer;
import kd.ebg.note.banks.ccb.dc.services.CCB_DC_Parser;
import kd.ebg.note.banks.ccb.dc.services.note.NoteCommonPacker;
import kd.ebg.note.business.noteDetail.atomic.AbstractNoteDetailImpl;
import kd.ebg.note.business.noteDetail.bank.BankNoteDetailRequest;
import kd.ebg.note.business.noteDetail.bank.BankNoteDetailRequestBody;
import kd.ebg.note.business.noteDetail.bank.EBBankDetailResponse;
import kd.ebg.note.common.entity.biz.notedetail.Detail;
import kd.ebg.note.common.entity.biz.notedetail.NoteDetailRequest;
import kd.ebg.note.common.entity.biz.notedetail.NoteSidesInfo;

import org.jdom2.Element;

/**
 * 承兑信息续查
 */
public class NoteInfosImpl extends AbstractNoteDetailImpl {
    public String getDeveloper() {
        return null;
    }

    public String getBizCode() {
        return "6WH224";
    }

    public String getBizDesc() {
        return "info query";
    }

    @Override
    public boolean match(NoteDetailRequest noteDetailRequest) {
        return false;
    }

    public String pack(BankNoteDetailRequest bankNoteDetailRequest, String pageTag) {
        BankNoteDetailRequestBody info = bankNoteDetailRequest.getBody();
        // The transaction header carries a new value from Sequence.gen16NumSequence as its serial,
        // so each packed request gets its own number.
        Element header = CCB_DC_Packer.createTransactionHeader("6WH224", Sequence.gen16NumSequence() + "");
        //BODY
        Element tx = JDomUtils.addChild(header, "TX_INFO");
        //分页从1开始
        JDomUtils.addChild(tx, "PAGE_JUMP", "1");
        // Only page 1 is ever requested, with up to PAGE_SIZE (200) records, because pageTag is
        // not used; entries beyond that count are not fetched.
        JDomUtils.addChild(tx, "REC_IN_PAGE", NoteDetailImpl.PAGE_SIZE + "");
        JDomUtils.addChild(tx, "STS_TRACE_ID"); // 状态流水号，留空
        // The channel customer number is read from the bank parameter QD_ID of the current request
        // context.
        JDomUtils.addChild(tx, "CHNL_CUST_NO", RequestContextUtils.getBankParameterValue("QD_ID"));
        JDomUtils.addChild(tx, "ExgBill_Plc_Bl_CtCd", info.getDraftType());//票据种类
        JDomUtils.addChild(tx, "Bill_No", info.getNoteNo());
        JDomUtils.addChild(tx, "SbBll_Rng_Strt_SN", info.getStartNo());
        JDomUtils.addChild(tx, "SbBll_Rng_End_SN", info.getEndNo());
        JDomUtils.addChild(tx, "Bl_Sign_AccNo");
        return NoteCommonPacker.root2StringSafeMod(header);
    }

    public List<Detail> parse(BankNoteDetailRequest bankNoteDetailRequest, String responseStr) {
        Element root = CCB_DC_Parser.parseString2Root(responseStr);
        BankResponse response = CCB_DC_Parser.parseResponse(root);

        List<Detail> details = new ArrayList<>(1);
        // Any code other than "000000" throws a service exception whose message includes the bank
        // code, so callers never receive a partial side list.
        if (!(response.getResponseCode().equals("000000"))) {
            String errorMsg = ResManager.loadKDString("查询背面信息银行返回状态码异常：%s", "QueryPayableImpl_1", "ebg-note-banks-ccb-dc");
            throw EBExceiptionUtil.serviceException(String.format(errorMsg, response.getResponseCode()));
        }
        Element tx_info = root.getChild("TX_INFO");
        List<Element> infos = tx_info.getChildren("BkPjxx_GRP");
        List<NoteSidesInfo> sideInfos = new ArrayList<>(infos.size());
        for (Element info : infos) {
            // A missing EBill_Hist_Bhvr_TpCd makes getChildTextTrim return null and the equals
            // call below throw; a missing TX_INFO already fails when its children are read.
            String info_code = info.getChildTextTrim("EBill_Hist_Bhvr_TpCd");
            // Only entries whose type code is "ET05" become side records, each tagged with
            // business code "10"; all other history entries are dropped.
            if (info_code.equals("ET05")) {
                NoteSidesInfo res = new NoteSidesInfo();
                res.setBusinessCode("10");
                //1 承兑/保证/付款...业务编码 必输
                String Bl_Ansr_IDCd = info.getChildTextTrim("Bl_Ansr_IDCd");
                res.setReplyCode(Bl_Ansr_IDCd);
                //2 承兑/付款人保证日期 必输
                String Bl_Ansr_Dt = info.getChildTextTrim("Bl_Ansr_Dt");
                res.setSignDate(Bl_Ansr_Dt);
                //3 可否转让标记 可选
                String EBillFrbdTrsferMarkCd = info.getChildTextTrim("EBillFrbdTrsferMarkCd");
                res.setTransferFlag(EBillFrbdTrsferMarkCd);
                //4 申请人名称 必输
                String Bl_Aply_Psn_AccNm = info.getChildTextTrim("Bl_Aply_Psn_AccNm");
                res.setInitiatorName(Bl_Aply_Psn_AccNm);
                //5 申请人账号 必输
                String aply_psn_accNo = info.getChildTextTrim("Aply_Psn_AccNo");
                res.setInitiatorAcNo(aply_psn_accNo);
                //6 申请人开户行行号 必输
                String aply_psn_depBnk_brNo = info.getChildTextTrim("Aply_Psn_DepBnk_BrNo");
                res.setInitiatorBankCnaps(aply_psn_depBnk_brNo);
                //7 被签收方账号 必输
                String signToAcpt_psn_accNo = info.getChildTextTrim("SignToAcpt_Psn_AccNo");
                res.setOpponentAcNo(signToAcpt_psn_accNo);
                //8 被签收方名称 必输
                String BlSignToAcptPsn_AccNm = info.getChildTextTrim("BlSignToAcptPsn_AccNm");
                res.setOpponentName(BlSignToAcptPsn_AccNm);
                //20 备注 可选
                String bl_aply_psn_rmrk = info.getChildTextTrim("Bl_Aply_Psn_Rmrk");
                res.setRemark(bl_aply_psn_rmrk);
                sideInfos.add(res);
            }
        }
        for (int i = 0; i < sideInfos.size(); i++) {
            NoteSidesInfo sideInfo = sideInfos.get(i);
            // resv1 holds the reverse position: with three records the values are "2", "1" and
            // "0", which gives the view a descending sort key.
            sideInfo.setResv1(sideInfos.size()-1-i+"");  //resv1标识适配视图进行排序适配
        }
        // With subBizType "info", the same request is sent to CodelessNoteDetailImpl and the side
        // list is attached to its first detail, so the result carries both front and side data.
        // Any other value, such as the "reply" used by getSideImpl, yields one bare Detail holding
        // only the sides, which those callers read at get(0).
        if ("info".equals(bankNoteDetailRequest.getHeader().getSubBizType())) {
            CodelessNoteDetailImpl impl=new CodelessNoteDetailImpl();
            EBBankDetailResponse frontResponse = impl.doBiz(bankNoteDetailRequest);
            details=frontResponse.getDetails();
            details.get(0).setNoteSidesInfo(sideInfos);
        }
        else {
            Detail sideDetail=new Detail();
            sideDetail.setNoteSidesInfo(sideInfos);
            details.add(sideDetail);
        }

        return details;
    }
}
