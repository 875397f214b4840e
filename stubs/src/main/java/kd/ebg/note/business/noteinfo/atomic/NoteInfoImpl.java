// Host stand-in: stands in for the gateway host platform's type of the same name (the host is not here).
package kd.ebg.note.business.noteinfo.atomic;

import java.util.List;

import kd.ebg.note.business.AbstractNoteImpl;
import kd.ebg.note.business.noteDetail.bank.EBBankDetailResponse;
import kd.ebg.note.common.entity.biz.notedetail.Detail;
import kd.ebg.note.common.entity.biz.noteinfo.NoteInfoRequest;

/** A note-info query: the asked notes in, one detail per note out. */
public abstract class NoteInfoImpl extends AbstractNoteImpl<NoteInfoRequest, Detail, EBBankDetailResponse> {
    public boolean match(NoteInfoRequest request) {
        return false;
    }

    @Override
    public List<Detail> parserUtil(NoteInfoRequest request, String responseStr) {
        return isParserAuto() ? parserAuto(request, getStructIdPacker(), responseStr) : parse(request, responseStr);
    }

    protected List<Detail> records(NoteInfoRequest request) {
        return request.getDetails();
    }

    protected Object body(NoteInfoRequest request) {
        return request.getBody();
    }

    protected Detail newRecord() {
        return new Detail();
    }

    protected EBBankDetailResponse response(List<Detail> records) {
        return new EBBankDetailResponse(records);
    }
}
