// Host stand-in: stands in for the gateway host platform's type of the same name (the host is not here).
package kd.ebg.note.business.noteReceivable.bank;

import java.util.List;
import kd.ebg.note.common.model.NoteReceivableInfo;

public class BankNoteReceivableRequest {
    private List<NoteReceivableInfo> noteReceivableInfos;

    public List<NoteReceivableInfo> getNoteReceivableInfos() { return noteReceivableInfos; }
    public void setNoteReceivableInfos(List<NoteReceivableInfo> noteReceivableInfos) { this.noteReceivableInfos = noteReceivableInfos; }
}
