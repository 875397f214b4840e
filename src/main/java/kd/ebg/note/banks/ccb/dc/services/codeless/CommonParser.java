/*
 * Walks the receivable records one at a time and hands each SU01 record alone to
 * EBGNoteReceivableUtils.setPaymentState as FAIL. Other records are left as they are, and an empty
 * list changes nothing.
 */
package kd.ebg.note.banks.ccb.dc.services.codeless;

import java.util.List;

import kd.ebg.note.business.noteReceivable.util.EBGNoteReceivableUtils;
import kd.ebg.note.common.entity.biz.status.PaymentState;
import kd.ebg.note.common.model.NoteReceivableInfo;

public class CommonParser {
    /** 对方拒绝签收（应答码 SU01）的记录置为失败，附银行的说明 */
    public static void parseIsrefuse(List<NoteReceivableInfo> infos) {
        for (NoteReceivableInfo info : infos) {
            // Calling equals on the literal keeps a record with a null reply code from throwing.
            if ("SU01".equals(info.getReplyCode())) {
                EBGNoteReceivableUtils.setPaymentState(List.of(info), PaymentState.FAIL, info.getReplyCode(), info.getBankRspMsg());
            }
        }
    }
}
