// Host stand-in: stands in for the gateway host platform's type of the same name (the host is not here).
package kd.ebg.note.business.notePayable.atomic;

import kd.ebg.note.business.notePayable.bank.BankNotePayableRequest;
import kd.ebg.note.business.notePayable.bank.EBBankNotePayableResponse;

/** A query that follows a submit. */
public interface IQueryNotePayable {
    EBBankNotePayableResponse doBiz(BankNotePayableRequest request);
}
