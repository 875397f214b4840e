// Host stand-in: stands in for the gateway host platform's type of the same name (the host is not here).
package kd.ebg.note.business.notePayable.bank;

import java.util.List;

import kd.ebg.note.common.model.NotePayableInfo;

public class EBBankNotePayableResponse {
    private List<NotePayableInfo> list;

    public EBBankNotePayableResponse(List<NotePayableInfo> list) {
        this.list = list;
    }

    public List<NotePayableInfo> getNotePayableInfos() { return list; }
    public void setNotePayableInfos(List<NotePayableInfo> list) { this.list = list; }
}
