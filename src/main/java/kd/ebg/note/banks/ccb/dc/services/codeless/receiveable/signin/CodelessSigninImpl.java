/*
 * Entry point for a codeless sign-in of receivable notes, with struct id 6WH212, batch size 200
 * and CodelessQuerySigninImpl as its query class. doBiz keeps a one-note request on the
 * superclass's single path and passes every other size, including an empty list, to
 * CodelessBatchSignImpl. Before packing, packerUtil rewrites each payee account number through
 * BoshAcntAreaCodeUtil.
 */
package kd.ebg.note.banks.ccb.dc.services.codeless.receiveable.signin;

import java.util.List;

import kd.ebg.note.banks.ccb.dc.services.utils.BoshAcntAreaCodeUtil;
import kd.ebg.note.business.noteReceivable.atomic.AbstractNoteReceivableImpl;
import kd.ebg.note.business.noteReceivable.atomic.IQueryNoteReceivable;
import kd.ebg.note.business.noteReceivable.bank.BankNoteReceivableRequest;
import kd.ebg.note.business.noteReceivable.bank.EBBankNoteReceivableResponse;
import kd.ebg.note.common.model.NoteReceivableInfo;

public class CodelessSigninImpl extends AbstractNoteReceivableImpl {
    @Override
    public int getBatchSize() {
        return 200;
    }

    @Override
    public Class<? extends IQueryNoteReceivable> defaultQueryClass() {
        return CodelessQuerySigninImpl.class;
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
    public boolean match(NoteReceivableInfo info) {
        return false;
    }

    @Override
    public long getBankInterval() {
        return 0;
    }

    @Override
    public String getStructIdPacker() {
        return "6WH212";
    }

    @Override
    public boolean isParserAuto() {
        return true;
    }

    @Override
    public boolean isPackerAuto() {
        return true;
    }


    @Override
    public EBBankNoteReceivableResponse doBiz(BankNoteReceivableRequest request) {
        List<NoteReceivableInfo> beans = request.getNoteReceivableInfos();
        int batchNum = beans.size();
        if(batchNum==1){
            return super.doBiz(request);
        }
        CodelessBatchSignImpl impl = new CodelessBatchSignImpl();
        return impl.doBiz(request);
    }

    @Override
    public String packerUtil(BankNoteReceivableRequest request, String pageTag) {
        List<NoteReceivableInfo> beans = request.getNoteReceivableInfos();
        for (NoteReceivableInfo bean : beans) {
            bean.setPayeeAccNo(BoshAcntAreaCodeUtil.getAccNoWithoutAreaCode(bean.getPayeeAccNo(),bean.getPayeeBankName()));
        }
        return super.packerUtil(request, pageTag);
    }
}
