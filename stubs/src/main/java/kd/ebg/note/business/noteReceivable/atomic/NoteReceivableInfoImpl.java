// Host stand-in: stands in for the gateway host platform's type of the same name (the host is not here).
package kd.ebg.note.business.noteReceivable.atomic;

import java.util.List;

import kd.ebg.note.business.AbstractNoteImpl;
import kd.ebg.note.business.noteReceivable.bank.BankNoteReceivableRequest;
import kd.ebg.note.business.noteReceivable.bank.EBBankNoteReceivableResponse;
import kd.ebg.note.common.model.NoteReceivableInfo;

/** What the submits and queries of this family share. */
public abstract class NoteReceivableInfoImpl extends AbstractNoteImpl<BankNoteReceivableRequest, NoteReceivableInfo, EBBankNoteReceivableResponse> {
    public boolean match(NoteReceivableInfo info) {
        return false;
    }

    @Override
    public List<NoteReceivableInfo> parserUtil(BankNoteReceivableRequest request, String responseStr) throws Exception {
        return isParserAuto() ? parserAuto(request, getStructIdPacker(), responseStr) : parse(request, responseStr);
    }

    protected List<NoteReceivableInfo> records(BankNoteReceivableRequest request) {
        return request.getNoteReceivableInfos();
    }

    protected NoteReceivableInfo newRecord() {
        return new NoteReceivableInfo();
    }

    protected EBBankNoteReceivableResponse response(List<NoteReceivableInfo> records) {
        return new EBBankNoteReceivableResponse(records);
    }
}
