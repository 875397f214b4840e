/*
 * Defines the packing side of a codeless receivable-note pledge, with struct id 6WH205 and
 * CodelessQueryPledgeImpl as its follow-up query. packerUtil rewrites each payee account number
 * through BoshAcntAreaCodeUtil and then leaves the packing to the superclass. The remaining
 * overrides only return constants such as null, 0 or false.
 */
package kd.ebg.note.banks.ccb.dc.services.codeless.receiveable.pledge;

import java.util.List;

import kd.ebg.note.banks.ccb.dc.services.utils.BoshAcntAreaCodeUtil;
import kd.ebg.note.business.noteReceivable.atomic.AbstractNoteReceivableImpl;
import kd.ebg.note.business.noteReceivable.atomic.IQueryNoteReceivable;
import kd.ebg.note.business.noteReceivable.bank.BankNoteReceivableRequest;
import kd.ebg.note.common.model.NoteReceivableInfo;

public class CodelessPledgeImpl extends AbstractNoteReceivableImpl {
    @Override
    public int getBatchSize() {
        return 0;
    }

    @Override
    public Class<? extends IQueryNoteReceivable> defaultQueryClass() {
        // Ties the pledge to its query class, which packs under struct id 6WH235.
        return CodelessQueryPledgeImpl.class;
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
        return "6WH205";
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
    public String packerUtil(BankNoteReceivableRequest request, String pageTag) {
        List<NoteReceivableInfo> beans = request.getNoteReceivableInfos();
        for (NoteReceivableInfo bean : beans) {
            bean.setPayeeAccNo(BoshAcntAreaCodeUtil.getAccNoWithoutAreaCode(bean.getPayeeAccNo(), bean.getPayeeBankName()));
        }
        return super.packerUtil(request, pageTag);
    }
}
