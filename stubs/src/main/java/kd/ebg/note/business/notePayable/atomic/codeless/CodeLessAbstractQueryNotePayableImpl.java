// Host stand-in: stands in for the gateway host platform's type of the same name (the host is not here).
package kd.ebg.note.business.notePayable.atomic.codeless;

import java.util.List;

import kd.ebg.note.business.notePayable.bank.BankNotePayableRequest;
import kd.ebg.note.common.model.NotePayableInfo;
/** Packs and parses from the struct file of getBizCode(). */
public abstract class CodeLessAbstractQueryNotePayableImpl extends kd.ebg.note.business.notePayable.atomic.AbstractQueryNotePayableImpl {
    @Override
    public boolean isPackerAuto() {
        return true;
    }

    @Override
    public boolean isParserAuto() {
        return true;
    }

    @Override
    public String pack(BankNotePayableRequest request, String pageTag) {
        return null;
    }

    @Override
    public List<NotePayableInfo> parse(BankNotePayableRequest request, String responseStr) {
        return null;
    }

    @Override
    public boolean match(NotePayableInfo info) {
        return false;
    }
}
