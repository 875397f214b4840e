// Host stand-in: stands in for the gateway host platform's type of the same name (the host is not here).
package kd.ebg.note.business.noteDetail.bank;

import kd.ebg.egf.common.model.bank.BankAcnt;
import kd.ebg.note.common.entity.biz.notedetail.NoteDetailRequest;

public class BankNoteDetailRequest extends NoteDetailRequest {
    public BankAcnt getAcnt() {
        return getHeader() == null ? null : getHeader().getAcnt();
    }

}
