// Host stand-in: stands in for the gateway host platform's type of the same name (the host is not here).
package kd.ebg.note.business.noteinfo.atomic.codeless;

import kd.ebg.note.business.noteinfo.atomic.NoteInfoImpl;

/** Packs and parses from the struct file of getBizCode(). */
public abstract class CodelessAbstractNoteInfoImpl extends NoteInfoImpl {
    @Override
    public boolean isPackerAuto() {
        return true;
    }

    @Override
    public boolean isParserAuto() {
        return true;
    }
}
