// Host stand-in: stands in for the gateway host platform's type of the same name (the host is not here).
package kd.ebg.note.business.notePayable.atomic;

import java.util.List;

import kd.ebg.note.business.AbstractNoteImpl;
import kd.ebg.note.business.notePayable.bank.BankNotePayableRequest;
import kd.ebg.note.business.notePayable.bank.EBBankNotePayableResponse;
import kd.ebg.note.common.model.NotePayableInfo;

/** What the submits and queries of this family share. */
public abstract class NotePayableInfoImpl extends AbstractNoteImpl<BankNotePayableRequest, NotePayableInfo, EBBankNotePayableResponse> {
    public boolean match(NotePayableInfo info) {
        return false;
    }

    @Override
    public List<NotePayableInfo> parserUtil(BankNotePayableRequest request, String responseStr) {
        return isParserAuto() ? parserAuto(request, getStructIdPacker(), responseStr) : parse(request, responseStr);
    }

    protected List<NotePayableInfo> records(BankNotePayableRequest request) {
        return request.getNotePayableInfoList();
    }

    protected NotePayableInfo newRecord() {
        return new NotePayableInfo();
    }

    protected EBBankNotePayableResponse response(List<NotePayableInfo> records) {
        return new EBBankNotePayableResponse(records);
    }
}
