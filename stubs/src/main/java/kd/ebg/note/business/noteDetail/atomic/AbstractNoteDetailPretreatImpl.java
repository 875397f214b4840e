// Host stand-in: stands in for the gateway host platform's type of the same name (the host is not here).
package kd.ebg.note.business.noteDetail.atomic;

import kd.ebg.note.business.noteDetail.bank.BankNoteDetailRequest;
import kd.ebg.note.business.noteDetail.bank.EBBankDetailResponse;
import kd.ebg.note.common.entity.biz.notedetail.NoteDetailRequest;

/** Chooses the detail class for a request by its sub type. */
public abstract class AbstractNoteDetailPretreatImpl {
    protected abstract String getPreClass();

    protected abstract String getReplyClass();

    protected abstract String getHoldClass();

    protected abstract String getInfoClass();

    public abstract EBBankDetailResponse doBiz(BankNoteDetailRequest request);

    public abstract boolean match(NoteDetailRequest request);

    /** hold and info have their own class; otherwise the pre or reply class that matches. */
    public AbstractNoteDetailImpl route(NoteDetailRequest request) throws ReflectiveOperationException {
        String subType = request.getHeader() == null ? null : request.getHeader().getSubBizType();
        if ("hold".equals(subType)) {
            return create(getHoldClass());
        }
        if ("info".equals(subType)) {
            return create(getInfoClass());
        }
        AbstractNoteDetailImpl pre = create(getPreClass());
        return pre.match(request) ? pre : create(getReplyClass());
    }

    private static AbstractNoteDetailImpl create(String className) throws ReflectiveOperationException {
        return (AbstractNoteDetailImpl) Class.forName(className).getDeclaredConstructor().newInstance();
    }
}
