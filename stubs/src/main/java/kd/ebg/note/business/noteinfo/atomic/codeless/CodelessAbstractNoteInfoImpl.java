// Host stand-in: stands in for the gateway host platform's type of the same name (the host is not here).
package kd.ebg.note.business.noteinfo.atomic.codeless;

import java.util.List;

import kd.ebg.note.common.entity.biz.notedetail.Detail;
import kd.ebg.note.common.entity.biz.noteinfo.NoteInfoRequest;
/** Packs and parses from the struct file of getBizCode(). */
public abstract class CodelessAbstractNoteInfoImpl extends kd.ebg.note.business.noteinfo.atomic.NoteInfoImpl {
    @Override
    public boolean isPackerAuto() {
        return true;
    }

    @Override
    public boolean isParserAuto() {
        return true;
    }

    @Override
    public String pack(NoteInfoRequest request, String pageTag) {
        return null;
    }

    @Override
    public List<Detail> parse(NoteInfoRequest request, String responseStr) {
        return null;
    }

    @Override
    public boolean match(NoteInfoRequest info) {
        return false;
    }
}
