/*
 * Queries the outcome of a codeless sign-in under struct id 6WH243 and pages through the bank's
 * reply. doBiz chooses the path: when the first note has a bank batch count of 1, the request goes
 * to CodelessSignQuerySingleImpl. Any other count goes through the superclass, which uses the page
 * tags from getFirstPageTag and getNextPageTag and the stop test in isLastPage. parserUtil fills
 * each parsed result's sub-range from its start and end numbers.
 */
package kd.ebg.note.banks.ccb.dc.services.codeless.receiveable.signin;

import java.util.List;

import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;
import kd.ebg.note.banks.ccb.dc.services.CCB_DC_Parser;
import kd.ebg.note.business.noteReceivable.atomic.AbstractQueryNoteReceivableImpl;
import kd.ebg.note.business.noteReceivable.bank.BankNoteReceivableRequest;
import kd.ebg.note.business.noteReceivable.bank.EBBankNoteReceivableResponse;
import kd.ebg.note.common.model.NoteReceivableInfo;

import org.jdom2.Element;

public class CodelessQuerySigninImpl extends AbstractQueryNoteReceivableImpl {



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
        return "6WH243";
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
            // Left-to-right evaluation appends the comma as text only when getStartNo returns a
            // String; start "10" and end "20" then give "10,20".
            String subRange = info.getStartNo()+','+info.getEndNo();
            info.setSubRange(subRange);
        }
        return infos;
    }

    //银行批次笔数为1时改用单笔查询


    @Override
    public EBBankNoteReceivableResponse doBiz(BankNoteReceivableRequest request) {
        // Only the first note's bank batch count is read, so the request needs at least one note.
        // An empty list makes get(0) throw.
        List<NoteReceivableInfo> beans = request.getNoteReceivableInfos();
        int batchNum = beans.get(0).getBankBatchCount();
        if(batchNum==1){
            CodelessSignQuerySingleImpl impl = new CodelessSignQuerySingleImpl();
            return impl.doBiz(request);
        }
        return super.doBiz(request);
    }




    @Override
    public boolean isNeedPage(){
        return true;
    }

    @Override
    public boolean isLastPage(String rspStr, String pageTag ){
        boolean flag = false;
        Element root =  CCB_DC_Parser.parseString2Root(rspStr);
        BankResponse responses = CCB_DC_Parser.parseResponse(root);
        String rspCode = responses.getResponseCode();
        String pageTotalNumStr ="";
        String curr_total_page ;
        if ("000000".equals(rspCode)) {
            Element tx_info = JDomUtils.getChildElement(root, "TX_INFO");
            pageTotalNumStr = JDomUtils.getChildText(tx_info, "TOTAL_PAGE");
            if(StringUtils.isEmpty(pageTotalNumStr)||"0".equals(pageTotalNumStr)){
                flag= true;
            }
            else {
                curr_total_page = JDomUtils.getChildText(tx_info, "CURR_TOTAL_PAGE");
                Integer pageTotalNum = Integer.parseInt(pageTotalNumStr);
                Integer page = Integer.parseInt(curr_total_page);
                flag =page >= pageTotalNum;
            }
        }
        else{
            flag= true;
        }
        return flag;
    }

    @Override
    public String getNextPageTag(String rspStr, String pageTag){
        Integer page = Integer.parseInt(pageTag);
        page += 1;
        return page+"";
    }

    @Override
    public String getFirstPageTag(){
        return "1";
    }


}
