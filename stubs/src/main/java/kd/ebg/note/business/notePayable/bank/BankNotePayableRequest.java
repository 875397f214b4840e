// Host stand-in: stands in for the gateway host platform's type of the same name (the host is not here).
package kd.ebg.note.business.notePayable.bank;

import java.util.List;
import kd.ebg.note.common.model.NotePayableInfo;

public class BankNotePayableRequest {
    private List<NotePayableInfo> notePayableInfoList;

    public List<NotePayableInfo> getNotePayableInfoList() { return notePayableInfoList; }
    public void setNotePayableInfoList(List<NotePayableInfo> notePayableInfoList) { this.notePayableInfoList = notePayableInfoList; }
}
