/*
 * Submits a receivable-note discount request through the framework's automatic packer and parser,
 * and names the structure id for the packer and the query class that follows up on results. Before
 * packing, packerUtil rewrites each note's payee account number in place with
 * BoshAcntAreaCodeUtil, using the number and the payee bank name, then hands off to the inherited
 * packerUtil.
 */
package kd.ebg.note.banks.ccb.dc.services.codeless.receiveable.discount;

import java.util.List;

import kd.ebg.note.banks.ccb.dc.services.utils.BoshAcntAreaCodeUtil;
import kd.ebg.note.business.noteReceivable.atomic.AbstractNoteReceivableImpl;
import kd.ebg.note.business.noteReceivable.atomic.IQueryNoteReceivable;
import kd.ebg.note.business.noteReceivable.bank.BankNoteReceivableRequest;
import kd.ebg.note.common.model.NoteReceivableInfo;

public class CodelessDiscountImpl extends AbstractNoteReceivableImpl{
    @Override
    public int getBatchSize() {
        return 0;
    }

    @Override
    public Class<? extends IQueryNoteReceivable> defaultQueryClass() {
        // Follow-up queries for this request go to CodelessQueryDiscountImpl, which packs with its
        // own structure id and post-processes parsed notes with CommonParser.parseIsrefuse.
        return CodelessQueryDiscountImpl.class;
    }

    @Override
    public String pack(BankNoteReceivableRequest bankNoteReceivableRequest, String pageTag) {
        return null;
    }

    @Override
    public List<NoteReceivableInfo> parse(BankNoteReceivableRequest bankNoteReceivableRequest, String responseStr) {
        return null;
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
    public long getBankInterval() {
        return 0;
    }

    @Override
    public String getStructIdPacker()
    {
        // Structure id for the automatic packer, which is enabled by isPackerAuto returning true;
        // the follow-up query class uses a different id.
        return "6WH207";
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
    public String packerUtil(BankNoteReceivableRequest bankNoteReceivableRequest, String pageTag) {
        List<NoteReceivableInfo> noteReceivableInfos = bankNoteReceivableRequest.getNoteReceivableInfos();

        // Mutates the request's own note objects before super.packerUtil packs them, so both the
        // packed message and any later reader of these objects see the rewritten account number.
        // An empty list skips straight to packing, and a null list throws here.
        for (NoteReceivableInfo noteReceivableInfo : noteReceivableInfos)
        {
            noteReceivableInfo.setPayeeAccNo(BoshAcntAreaCodeUtil.getAccNoWithoutAreaCode(  noteReceivableInfo.getPayeeAccNo(), noteReceivableInfo.getPayeeBankName()));
        }
        return super.packerUtil(bankNoteReceivableRequest, pageTag);
    }
}
