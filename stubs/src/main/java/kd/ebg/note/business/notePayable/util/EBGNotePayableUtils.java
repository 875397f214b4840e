// Host stand-in: stands in for the gateway host platform's type of the same name (the host is not here).
package kd.ebg.note.business.notePayable.util;

import java.util.List;

import kd.ebg.note.common.entity.biz.status.PaymentState;
import kd.ebg.note.common.model.NotePayableInfo;

public class EBGNotePayableUtils {
    public static void setPaymentState(List<NotePayableInfo> infos, PaymentState state, String code, String message) {
        for (NotePayableInfo info : infos) {
            info.setPaymentState(state);
            info.setBankRspCode(code);
            info.setBankRspMsg(message);
        }
    }

    public static void setBatchNo(List<NotePayableInfo> infos, String batchNo) {
        infos.forEach(info -> info.setBatchNo(batchNo));
    }
}
