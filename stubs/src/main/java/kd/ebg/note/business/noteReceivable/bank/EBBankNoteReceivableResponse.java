// Host stand-in: stands in for the gateway host platform's type of the same name (the host is not here).
package kd.ebg.note.business.noteReceivable.bank;

import java.util.List;

import kd.ebg.note.common.model.NoteReceivableInfo;

public class EBBankNoteReceivableResponse {
    private List<NoteReceivableInfo> list;

    public EBBankNoteReceivableResponse(List<NoteReceivableInfo> list) {
        this.list = list;
    }

    public List<NoteReceivableInfo> getNoteReceivableInfos() { return list; }
    public void setNoteReceivableInfos(List<NoteReceivableInfo> list) { this.list = list; }
}
