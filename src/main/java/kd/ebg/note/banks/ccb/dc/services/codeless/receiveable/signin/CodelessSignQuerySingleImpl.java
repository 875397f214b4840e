/*
 * Runs the single-note form of the sign-in query under biz code 6WH277_S;
 * CodelessQuerySigninImpl.doBiz selects it when the bank batch count is 1. Its parserUtil keeps
 * the superclass's parsed results and fills each one's sub-range from its start and end numbers.
 */
package kd.ebg.note.banks.ccb.dc.services.codeless.receiveable.signin;

import java.util.List;

import kd.ebg.note.business.noteReceivable.atomic.codeless.CodelessAbstractQueryNoteReceivableImpl;
import kd.ebg.note.business.noteReceivable.bank.BankNoteReceivableRequest;
import kd.ebg.note.common.model.NoteReceivableInfo;

public class CodelessSignQuerySingleImpl extends CodelessAbstractQueryNoteReceivableImpl {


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
        return "6WH277_S";
    }

    @Override
    public String getBizDesc() {
        return null;
    }

    @Override
    public List<NoteReceivableInfo> parserUtil(BankNoteReceivableRequest request, String responStr) throws Exception {
        List<NoteReceivableInfo> infos = super.parserUtil(request, responStr);
        //这里做了一个字段的映射转换：起止号拼成子票区间。
        for(NoteReceivableInfo info:infos){
            // As in the paged query, the comma is text only when getStartNo returns a String; "5"
            // and "9" give "5,9".
            String subRange = info.getStartNo()+','+info.getEndNo();
            info.setSubRange(subRange);
        }
        return infos;
    }

}
