/*
 * Queries the result of a single endorsement through the codeless query base class, under its own
 * biz code. parserUtil runs the inherited parser and then passes the list to
 * CommonParser.parseIsrefuse, as the batch endorsement query does. CodelessQueryEndorseImpl sends
 * requests here when the first note's bank batch count is 1.
 */
package kd.ebg.note.banks.ccb.dc.services.codeless.receiveable.endorse;

import java.util.List;

import kd.ebg.note.banks.ccb.dc.services.codeless.CommonParser;
import kd.ebg.note.business.noteReceivable.atomic.codeless.CodelessAbstractQueryNoteReceivableImpl;
import kd.ebg.note.business.noteReceivable.bank.BankNoteReceivableRequest;
import kd.ebg.note.common.model.NoteReceivableInfo;

public class CodelessSigleQueryImpl extends CodelessAbstractQueryNoteReceivableImpl {
    @Override
    public int getBatchSize() {
        return 0;
    }

    @Override
    public String getDeveloper() {
        return "devuser";
    }

    @Override
    public String getBizCode() {
        return "6WH277_R";
    }

    @Override
    public String getBizDesc() {
        return "sigle query";
    }

    @Override
    public List<NoteReceivableInfo> parserUtil(BankNoteReceivableRequest bankNoteReceivableRequest, String responseStr) throws Exception {
        List<NoteReceivableInfo> noteReceivableInfos = super.parserUtil(bankNoteReceivableRequest, responseStr);
        CommonParser.parseIsrefuse(noteReceivableInfos);
        return  noteReceivableInfos;
    }
}
