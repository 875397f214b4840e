/*
 * Supplies the fixed settings for a codeless receivable-note operation under business code
 * 6WH216_R. It names CodelessQueryTransferReceivableImpl, whose code is 6WH264_R, as the default
 * class for querying results. The request logic itself is inherited from the abstract base.
 */
package kd.ebg.note.banks.ccb.dc.services.codeless.receiveable.transfer;

import kd.ebg.note.business.noteReceivable.atomic.IQueryNoteReceivable;
import kd.ebg.note.business.noteReceivable.atomic.codeless.CodeLessAbstractNoteReceivableImpl;

public class CodelessTransferChangeReceivableImpl extends CodeLessAbstractNoteReceivableImpl {


    @Override
    public int getBatchSize() {
        return 0;
    }

    @Override
    public Class<? extends IQueryNoteReceivable> defaultQueryClass() {
        return CodelessQueryTransferReceivableImpl.class;
    }

    @Override
    public String getDeveloper() {
        return "dev01";
    }

    @Override
    public String getBizCode() {
        return "6WH216_R";
    }

    @Override
    public String getBizDesc() {
        return null;
    }


}
