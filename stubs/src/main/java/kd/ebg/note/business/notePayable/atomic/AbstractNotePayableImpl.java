// Host stand-in: stands in for the gateway host platform's type of the same name (the host is not here).
package kd.ebg.note.business.notePayable.atomic;

import java.util.List;

import kd.ebg.egf.common.utils.Sequence;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.note.business.notePayable.bank.BankNotePayableRequest;
import kd.ebg.note.common.model.NotePayableInfo;

/** A submit: before packing, each record gets the host's sequence ids where they are empty. */
public abstract class AbstractNotePayableImpl extends NotePayableInfoImpl {
    public abstract Class<? extends IQueryNotePayable> defaultQueryClass();

    @Override
    protected void prepare(BankNotePayableRequest request) {
        List<NotePayableInfo> infos = request.getNotePayableInfoList();
        String batchSeqId = Sequence.gen16NumSequence() + "";
        for (NotePayableInfo info : infos) {
            if (StringUtils.isEmpty(info.getBankDetailSeqId())) {
                info.setBankDetailSeqId(Sequence.gen16NumSequence() + "");
            }
            if (StringUtils.isEmpty(info.getBankBatchSeqId())) {
                info.setBankBatchSeqId(batchSeqId);
            }
        }
    }
}
