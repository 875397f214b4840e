// Host stand-in: stands in for the gateway host platform's type of the same name (the host is not here).
package kd.ebg.note.business.noteReceivable.atomic.codeless;

import java.util.List;

import kd.ebg.note.business.noteReceivable.bank.BankNoteReceivableRequest;
import kd.ebg.note.common.model.NoteReceivableInfo;
/** Packs and parses from the struct file of getBizCode(). */
public abstract class CodeLessAbstractNoteReceivableImpl extends kd.ebg.note.business.noteReceivable.atomic.AbstractNoteReceivableImpl {
    @Override
    public boolean isPackerAuto() {
        return true;
    }

    @Override
    public boolean isParserAuto() {
        return true;
    }

    @Override
    public String pack(BankNoteReceivableRequest request, String pageTag) {
        return null;
    }

    @Override
    public List<NoteReceivableInfo> parse(BankNoteReceivableRequest request, String responseStr) {
        return null;
    }

    @Override
    public boolean match(NoteReceivableInfo info) {
        return false;
    }
}
