// Host stand-in: stands in for the gateway host platform's type of the same name (the host is not here).
package kd.ebg.note.business.notePayable.atomic;

public abstract class AbstractQueryNotePayableImpl extends NotePayableInfoImpl implements IQueryNotePayable {
}
