/*
 * Supplies the fixed settings for a codeless receivable-note query: business code 6WH264_R, a
 * batch size of 0, a developer tag and no description, while the query logic itself is inherited
 * from the abstract base.
 */
package kd.ebg.note.banks.ccb.dc.services.codeless.receiveable.transfer;

import kd.ebg.note.business.noteReceivable.atomic.codeless.CodelessAbstractQueryNoteReceivableImpl;

public class CodelessQueryTransferReceivableImpl extends CodelessAbstractQueryNoteReceivableImpl {
    @Override
    public int getBatchSize() {
        return 0;
    }

    @Override
    public String getDeveloper() {
        return "dev01";
    }

    @Override
    public String getBizCode() {
        return "6WH264_R";
    }

    @Override
    public String getBizDesc() {
        return null;
    }
}
