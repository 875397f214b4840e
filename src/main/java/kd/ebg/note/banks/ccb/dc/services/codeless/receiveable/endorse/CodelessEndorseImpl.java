/*
 * Handles a receivable-note endorsement and picks a single or a batch path by the number of notes
 * in the request. With exactly one note it runs the inherited flow through the automatic packer,
 * using its own structure id and first rewriting the payee account number. Any other count is
 * passed whole to a new CodelessBatchEndorseImpl. Both paths follow up through
 * CodelessQueryEndorseImpl.
 */
package kd.ebg.note.banks.ccb.dc.services.codeless.receiveable.endorse;

import java.util.List;

import kd.ebg.note.banks.ccb.dc.services.utils.BoshAcntAreaCodeUtil;
import kd.ebg.note.business.noteReceivable.atomic.AbstractNoteReceivableImpl;
import kd.ebg.note.business.noteReceivable.atomic.IQueryNoteReceivable;
import kd.ebg.note.business.noteReceivable.bank.BankNoteReceivableRequest;
import kd.ebg.note.business.noteReceivable.bank.EBBankNoteReceivableResponse;
import kd.ebg.note.common.model.NoteReceivableInfo;

public class CodelessEndorseImpl extends AbstractNoteReceivableImpl{
    @Override
    public int getBatchSize() {
        return 200;
    }

    @Override
    public Class<? extends IQueryNoteReceivable> defaultQueryClass() {
        return CodelessQueryEndorseImpl.class;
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
        return "6WH204";
    }

    @Override
    public EBBankNoteReceivableResponse doBiz(BankNoteReceivableRequest bankNoteReceivableRequest) {

        // Example: a request with 1 note goes through super.doBiz, while 5 notes, or an empty list
        // of size 0, go to the batch class. A null list throws here.
        List<NoteReceivableInfo> noteReceivableInfos = bankNoteReceivableRequest.getNoteReceivableInfos();
        int size = noteReceivableInfos.size();
        if (size == 1)
        {
            return super.doBiz(bankNoteReceivableRequest);
        }
        else
        {
            // A fresh batch instance is made on each call, so no state carries over between
            // requests. The batch class does its own payee account rewrite in its packerUtil.
            CodelessBatchEndorseImpl codelessBatchEndorse = new CodelessBatchEndorseImpl();
            return codelessBatchEndorse.doBiz(bankNoteReceivableRequest);
        }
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

        // This runs only on the single-note path, because the batch path never calls this
        // instance's packerUtil.
        for (NoteReceivableInfo noteReceivableInfo : noteReceivableInfos)
        {
            noteReceivableInfo.setPayeeAccNo(BoshAcntAreaCodeUtil.getAccNoWithoutAreaCode(  noteReceivableInfo.getPayeeAccNo(), noteReceivableInfo.getPayeeBankName()));
        }
        return super.packerUtil(bankNoteReceivableRequest, pageTag);
    }
}
