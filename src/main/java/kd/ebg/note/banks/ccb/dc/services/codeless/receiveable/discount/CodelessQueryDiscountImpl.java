/*
 * Queries the result of a discount request through the automatic packer and parser, with its own
 * structure id. Parsing runs the inherited parserUtil first and then passes the resulting list to
 * CommonParser.parseIsrefuse before returning it.
 */
package kd.ebg.note.banks.ccb.dc.services.codeless.receiveable.discount;

import java.util.List;

import kd.ebg.note.banks.ccb.dc.services.codeless.CommonParser;
import kd.ebg.note.business.noteReceivable.atomic.AbstractQueryNoteReceivableImpl;
import kd.ebg.note.business.noteReceivable.bank.BankNoteReceivableRequest;
import kd.ebg.note.common.model.NoteReceivableInfo;

public class CodelessQueryDiscountImpl extends AbstractQueryNoteReceivableImpl {
    @Override
    public String pack(BankNoteReceivableRequest bankNoteReceivableRequest, String pageTag) {
        return null;
    }

    @Override
    public List<NoteReceivableInfo> parse(BankNoteReceivableRequest bankNoteReceivableRequest, String responseStr) {
        return null;
    }

    @Override
    public int getBatchSize() {
        return 0;
    }

    @Override
    public String getDeveloper() {
        return null;
    }

    @Override
    public String getBizCode() {
        return null;
    }

    @Override
    public String getBizDesc() {
        return null;
    }

    @Override
    public boolean match(NoteReceivableInfo noteReceivableInfo) {
        return false;
    }

    @Override
    public String getStructIdPacker() {
        return "6WH239";
    }

    @Override
    public boolean isPackerAuto() {
        return true;
    }

    @Override
    public boolean isParserAuto() {
        return true;
    }

    @Override
    public List<NoteReceivableInfo> parserUtil(BankNoteReceivableRequest bankNoteReceivableRequest, String responseStr) throws Exception {
        // The inherited parser builds the note list from the raw response, and parseIsrefuse then
        // works on that same list. It has to come second, and anything it sets on those objects
        // reaches the caller.
        List<NoteReceivableInfo> noteReceivableInfos = super.parserUtil(bankNoteReceivableRequest, responseStr);
        CommonParser.parseIsrefuse(noteReceivableInfos);
        return noteReceivableInfos;
    }
}
