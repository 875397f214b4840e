// Host stand-in: stands in for the gateway host platform's type of the same name (the host is not here).
package kd.ebg.note.business.noteReceivable.atomic;

import java.util.List;

import kd.ebg.egf.common.utils.Sequence;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.note.business.noteReceivable.bank.BankNoteReceivableRequest;
import kd.ebg.note.common.model.NoteReceivableInfo;

/** A submit: before packing, each record gets the host's sequence ids where they are empty. */
public abstract class AbstractNoteReceivableImpl extends NoteReceivableInfoImpl {
    public abstract Class<? extends IQueryNoteReceivable> defaultQueryClass();

    @Override
    protected void prepare(BankNoteReceivableRequest request) {
        List<NoteReceivableInfo> infos = request.getNoteReceivableInfos();
        String batchSeqId = Sequence.gen16NumSequence() + "";
        for (NoteReceivableInfo info : infos) {
            if (StringUtils.isEmpty(info.getBankDetailSeqId())) {
                info.setBankDetailSeqId(Sequence.gen16NumSequence() + "");
            }
            if (StringUtils.isEmpty(info.getBankBatchSeqId())) {
                info.setBankBatchSeqId(batchSeqId);
            }
            if (info.getBankBatchCount() == null) {
                info.setBankBatchCount(infos.size());
            }
        }
    }
}
