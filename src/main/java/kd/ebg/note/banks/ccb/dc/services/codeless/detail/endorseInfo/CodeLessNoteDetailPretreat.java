/*
 * Selects the codeless note-detail flow and supplies its stages. match accepts a request only when
 * its body's isNewECDS is exactly "0". The four get*Class methods give the base pretreat the class
 * names of PreRegisterImpl, NoteDetailImpl, CodelessHoldImpl and NoteInfosImpl. doBiz and the
 * descriptive getters return null.
 */
package kd.ebg.note.banks.ccb.dc.services.codeless.detail.endorseInfo;

import kd.ebg.note.business.noteDetail.atomic.AbstractNoteDetailPretreatImpl;
import kd.ebg.note.business.noteDetail.bank.BankNoteDetailRequest;
import kd.ebg.note.business.noteDetail.bank.EBBankDetailResponse;
import kd.ebg.note.common.entity.biz.notedetail.NoteDetailRequest;

public class CodeLessNoteDetailPretreat extends AbstractNoteDetailPretreatImpl {

    protected String getPreClass() {
        return PreRegisterImpl.class.getName();
    }

    protected String getReplyClass() {
        return NoteDetailImpl.class.getName();
    }

    protected String getHoldClass() {
        return CodelessHoldImpl.class.getName();
    }

    protected String getInfoClass() {
        return NoteInfosImpl.class.getName();
    }

    public String getDeveloper() {
        return null;
    }

    public String getBizCode() {
        return null;
    }

    public String getBizDesc() {
        return null;
    }

    @Override
    public EBBankDetailResponse doBiz(BankNoteDetailRequest bankNoteDetailRequest) {
        return null;
    }

    @Override
    public boolean match(NoteDetailRequest noteDetailRequest) {
        String isNewECDS = noteDetailRequest.getBody().getIsNewECDS();
        // A null isNewECDS gives false rather than an exception, because the literal is the
        // receiver of equals.
        return "0".equals(isNewECDS);
    }
}
