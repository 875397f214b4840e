/*
 * Reads bank replies to note submissions and records the outcome on every given info object. Each
 * method parses the response string into an XML root, takes the response code from it, and maps
 * that code to SUBMITED, FAIL or UNKNOWN. The code 000000 means accepted, a small fixed set of
 * codes means definite failure, and any other code leaves the result UNKNOWN. The same state, code
 * and message are applied to the whole list.
 */
package kd.ebg.note.banks.ccb.dc.services.note;

import java.time.LocalDate;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.utils.LocalDateUtil;
import kd.ebg.note.banks.ccb.dc.services.CCB_DC_Parser;
import kd.ebg.note.business.notePayable.util.EBGNotePayableUtils;
import kd.ebg.note.business.noteReceivable.util.EBGNoteReceivableUtils;
import kd.ebg.note.common.entity.biz.status.PaymentState;
import kd.ebg.note.common.model.NotePayableInfo;
import kd.ebg.note.common.model.NoteReceivableInfo;

import org.jdom2.Element;

public class NoteCommonParser {

    /**
     * Handles payables. On success, the stored message is the bank's response message inserted
     * into the localized submitted-successfully template, not the bare message.
     */
    public static void parsePayable(List<NotePayableInfo> infos, String rspStr) {
        Element root = CCB_DC_Parser.parseString2Root(rspStr);

        BankResponse response = CCB_DC_Parser.parseResponse(root);

        if ("000000".equals(response.getResponseCode())) {
            EBGNotePayableUtils.setPaymentState(infos, PaymentState.SUBMITED,
                    response.getResponseCode(),
                    String.format(ResManager.loadKDString("%s提交银行成功。", "NoteCommonParser_1", "ebg-note-banks-ccb-dc", new Object[0]),response.getResponseMessage()));

            // Lists of more than 30 entries take the batch number here, and the block below
            // applies the same value again, since it covers every list above one entry.
            if (infos.size() > 30) {
                Element TX_INFO = root.getChild("TX_INFO");
                if (TX_INFO != null) {
                    String BkListNo1 = TX_INFO.getChildText("BkListNo1");
                    EBGNotePayableUtils.setBatchNo(infos, BkListNo1);
                }
            }

            // 多笔时，取返回的批次号
            if (infos.size() > 1) {
                // A single entry keeps its own batch number; with two or more, BkListNo1 from
                // TX_INFO becomes the batch number of all entries, and a missing TX_INFO leaves
                // them unchanged.
                Element TX_INFO = root.getChild("TX_INFO");
                if (TX_INFO != null) {
                    String BkListNo1 = TX_INFO.getChildText("BkListNo1");
                    EBGNotePayableUtils.setBatchNo(infos, BkListNo1);
                }
            }



        } else if ("YCEECDA65156".equals(response.getResponseCode())) {
            // Only YCEECDA65156 counts as a definite failure for payables; every other non-success
            // code, including a missing one, becomes UNKNOWN.
            EBGNotePayableUtils.setPaymentState(infos, PaymentState.FAIL,
                    response.getResponseCode(),
                    response.getResponseMessage());
        } else {
            EBGNotePayableUtils.setPaymentState(infos, PaymentState.UNKNOWN,
                    response.getResponseCode(),
                    response.getResponseMessage());
        }
    }

    /**
     * Handles receivables; the success message stored is the bank's own message, not the template
     * used for payables.
     */
    public static void parsePay(List<NoteReceivableInfo> infos, String rspStr) {
        Element root = CCB_DC_Parser.parseString2Root(rspStr);

        BankResponse response = CCB_DC_Parser.parseResponse(root);
        if ("000000".equals(response.getResponseCode())) {
            EBGNoteReceivableUtils.setPaymentState(infos, PaymentState.SUBMITED,
                    response.getResponseCode(),
                    response.getResponseMessage());
            // As for payables, BkListNo1 becomes the shared batch number only when two or more
            // entries were sent.
            if (infos.size() > 1) {
                Element TX_INFO = root.getChild("TX_INFO");
                if (TX_INFO != null) {
                    String BkListNo1 = TX_INFO.getChildText("BkListNo1");
                    EBGNoteReceivableUtils.setNoteBatchNo(infos, BkListNo1);
                }
            }
        } else if ("YCEECDB63007".equals(response.getResponseCode()) || "YCEECDA65007".equals(response.getResponseCode())
                || "YBLECDA10000".equals(response.getResponseCode()) || "0130Z110WH01".equals(response.getResponseCode())) // 确定失败的返回码
        {
            // Any of these four codes marks the whole list as failed.
            EBGNoteReceivableUtils.setPaymentState(infos, PaymentState.FAIL,
                    response.getResponseCode(),
                    response.getResponseMessage());
        } else {
            EBGNoteReceivableUtils.setPaymentState(infos, PaymentState.UNKNOWN,
                    response.getResponseCode(),
                    response.getResponseMessage());
        }

        // The bank reference date is set to today for every entry, whatever the outcome, including
        // FAIL and UNKNOWN.
        for (NoteReceivableInfo info : infos) {
            info.setBankRefDate(LocalDateUtil.formatDate(LocalDate.now()));
        }
    }

    /**
     * Handles replies that can report a failure inside a success code: 000000 alone does not mean
     * the entries were accepted.
     */
    public static void parsePayMayFail(List<NoteReceivableInfo> infos, String rspStr) {
        Element root = CCB_DC_Parser.parseString2Root(rspStr);
        BankResponse response = CCB_DC_Parser.parseResponse(root);

        if ("000000".equals(response.getResponseCode())) {

            // On success, TX_INFO and DETAILLIST must be present and DETAILINFO must have at least
            // one child. Otherwise a NullPointerException or IndexOutOfBoundsException ends
            // parsing before any state is set.
            Element TX_INFO = root.getChild("TX_INFO");
            Element detaillist = TX_INFO.getChild("DETAILLIST");
            List<Element> lists = detaillist.getChildren("DETAILINFO");
            // Only the first detail's BkFlag1 is read, and its result is applied to every entry.
            String bkflg1 = lists.get(0).getChildText("BkFlag1");
            // A BkFlag1 of 01 gives SUBMITED; any other value, or a missing flag, gives FAIL while
            // still recording the 000000 code and message.
            if ("01".equals(bkflg1)) {
                EBGNoteReceivableUtils.setPaymentState(infos, PaymentState.SUBMITED,
                        response.getResponseCode(),
                        response.getResponseMessage());
            } else {
                EBGNoteReceivableUtils.setPaymentState(infos, PaymentState.FAIL,
                        response.getResponseCode(),
                        response.getResponseMessage());
            }

        } else if ("YCEECDB63007".equals(response.getResponseCode())) {
            // Here only YCEECDB63007 is a definite failure; the other three codes that parsePay
            // treats as failures become UNKNOWN.
            EBGNoteReceivableUtils.setPaymentState(infos, PaymentState.FAIL,
                    response.getResponseCode(),
                    response.getResponseMessage());
        } else {
            EBGNoteReceivableUtils.setPaymentState(infos, PaymentState.UNKNOWN,
                    response.getResponseCode(),
                    response.getResponseMessage());
        }
    }

}
