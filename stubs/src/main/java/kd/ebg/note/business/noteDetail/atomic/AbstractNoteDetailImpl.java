// Host stand-in: stands in for the gateway host platform's type of the same name (the host is not here).
package kd.ebg.note.business.noteDetail.atomic;

import java.util.List;

import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.note.business.AbstractNoteImpl;
import kd.ebg.note.business.noteDetail.bank.BankNoteDetailRequest;
import kd.ebg.note.business.noteDetail.bank.EBBankDetailResponse;
import kd.ebg.note.common.entity.biz.notedetail.Detail;
import kd.ebg.note.common.entity.biz.notedetail.NoteDetailRequest;

/** A detail query; when isCodelessSide, the host adds each detail's sides by getSideImpl. */
public abstract class AbstractNoteDetailImpl extends AbstractNoteImpl<BankNoteDetailRequest, Detail, EBBankDetailResponse> {
    public boolean match(NoteDetailRequest request) {
        return false;
    }

    public boolean isCodelessSide() {
        return false;
    }

    public List<Detail> getSideImpl(List<Detail> details) throws Exception {
        return details;
    }

    @Override
    public List<Detail> parserUtil(BankNoteDetailRequest request, String responseStr) {
        return isParserAuto() ? parserAuto(request, getStructIdPacker(), responseStr) : parse(request, responseStr);
    }

    @Override
    public EBBankDetailResponse doBiz(BankNoteDetailRequest request) {
        EBBankDetailResponse response = super.doBiz(request);
        if (isCodelessSide()) {
            try {
                response.setDetails(getSideImpl(response.getDetails()));
            } catch (Exception e) {
                throw EBExceiptionUtil.serviceException(e.getMessage(), e);
            }
        }
        return response;
    }

    protected List<Detail> records(BankNoteDetailRequest request) {
        return List.of();
    }

    protected Object body(BankNoteDetailRequest request) {
        return request.getBody();
    }

    protected Detail newRecord() {
        return new Detail();
    }

    protected EBBankDetailResponse response(List<Detail> records) {
        return new EBBankDetailResponse(records);
    }
}
