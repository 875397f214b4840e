/*
 * Defines the query that follows a codeless receivable-note payment, under struct id 6WH249. Its
 * only logic is in parserUtil. That method lets the superclass parse the bank response and then
 * fills each result's sub-range from the result's start and end numbers. The other overrides
 * return fixed null, 0 or false values.
 */
package kd.ebg.note.banks.ccb.dc.services.codeless.receiveable.payment;

import java.util.List;

import kd.ebg.note.business.noteReceivable.atomic.AbstractQueryNoteReceivableImpl;
import kd.ebg.note.business.noteReceivable.bank.BankNoteReceivableRequest;
import kd.ebg.note.common.model.NoteReceivableInfo;

public class CodelessQueryPaymentImpl extends AbstractQueryNoteReceivableImpl {
    @Override
    public String pack(BankNoteReceivableRequest bankNoteReceivableRequest, String pageTag) {
        return null;
    }

    @Override
    public List<NoteReceivableInfo> parse(BankNoteReceivableRequest bankNoteReceivableRequest, String responseStr) {
        return null;
    }

    @Override
    public int getBatchSize() {
        return 0;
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
    public String getStructIdPacker() {
        return "6WH249";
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
    public List<NoteReceivableInfo> parserUtil(BankNoteReceivableRequest request, String responStr) throws Exception {
        List<NoteReceivableInfo> infos = super.parserUtil(request, responStr);
        //这里做了一个字段的映射转换：起止号拼成子票区间。
        for(NoteReceivableInfo info:infos){
            // Java evaluates this left to right, so the comma is appended as text only when
            // getStartNo returns a String. In that case start "1" and end "500" give "1,500", and
            // a null end gives "1,null".
            String subRange = info.getStartNo()+','+info.getEndNo();
            info.setSubRange(subRange);
        }

        return infos;
    }

}
