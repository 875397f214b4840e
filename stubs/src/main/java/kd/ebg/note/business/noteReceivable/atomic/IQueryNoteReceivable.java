// Host stand-in: stands in for the gateway host platform's type of the same name (the host is not here).
package kd.ebg.note.business.noteReceivable.atomic;

import kd.ebg.note.business.noteReceivable.bank.BankNoteReceivableRequest;
import kd.ebg.note.business.noteReceivable.bank.EBBankNoteReceivableResponse;

/** A query that follows a submit. */
public interface IQueryNoteReceivable {
    EBBankNoteReceivableResponse doBiz(BankNoteReceivableRequest request);
}
