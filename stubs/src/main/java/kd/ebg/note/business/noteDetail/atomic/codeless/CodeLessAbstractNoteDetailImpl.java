// Host stand-in: stands in for the gateway host platform's type of the same name (the host is not here).
package kd.ebg.note.business.noteDetail.atomic.codeless;

import java.util.List;

import kd.ebg.note.business.noteDetail.bank.BankNoteDetailRequest;
import kd.ebg.note.common.entity.biz.notedetail.Detail;
import kd.ebg.note.common.entity.biz.notedetail.NoteDetailRequest;
/** Packs and parses from the struct file of getBizCode(). */
public abstract class CodeLessAbstractNoteDetailImpl extends kd.ebg.note.business.noteDetail.atomic.AbstractNoteDetailImpl {
    @Override
    public boolean isPackerAuto() {
        return true;
    }

    @Override
    public boolean isParserAuto() {
        return true;
    }

    @Override
    public String pack(BankNoteDetailRequest request, String pageTag) {
        return null;
    }

    @Override
    public List<Detail> parse(BankNoteDetailRequest request, String responseStr) {
        return null;
    }

    @Override
    public boolean match(NoteDetailRequest info) {
        return false;
    }
}
