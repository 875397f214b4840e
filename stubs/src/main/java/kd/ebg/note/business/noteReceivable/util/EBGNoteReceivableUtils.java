// Host stand-in: stands in for the gateway host platform's type of the same name (the host is not here).
package kd.ebg.note.business.noteReceivable.util;

import java.util.List;

import kd.ebg.note.common.entity.biz.status.PaymentState;
import kd.ebg.note.common.model.NoteReceivableInfo;

public class EBGNoteReceivableUtils {
    public static void setPaymentState(List<NoteReceivableInfo> infos, PaymentState state, String code, String message) {
        for (NoteReceivableInfo info : infos) {
            info.setPaymentState(state);
            info.setBankRspCode(code);
            info.setBankRspMsg(message);
        }
    }

    public static void setNoteBatchNo(List<NoteReceivableInfo> infos, String batchNo) {
        infos.forEach(info -> info.setNoteBatchNo(batchNo));
    }
}
