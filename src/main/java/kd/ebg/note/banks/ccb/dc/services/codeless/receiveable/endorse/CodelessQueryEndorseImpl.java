/*
 * Queries endorsement results. A request whose first note has a bank batch count of 1 goes to
 * CodelessSigleQueryImpl, and any other request is handled here with paging. The paged flow starts
 * at page tag "1" and adds one to the tag for each page. It stops when isLastPage sees a
 * non-success code, no total page count, or a current page at or past the total. Every parsed list
 * is passed to CommonParser.parseIsrefuse before it is returned.
 */
package kd.ebg.note.banks.ccb.dc.services.codeless.receiveable.endorse;

import java.util.List;

import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;
import kd.ebg.note.banks.ccb.dc.services.CCB_DC_Parser;
import kd.ebg.note.banks.ccb.dc.services.codeless.CommonParser;
import kd.ebg.note.business.noteReceivable.atomic.AbstractQueryNoteReceivableImpl;
import kd.ebg.note.business.noteReceivable.bank.BankNoteReceivableRequest;
import kd.ebg.note.business.noteReceivable.bank.EBBankNoteReceivableResponse;
import kd.ebg.note.common.model.NoteReceivableInfo;

import org.jdom2.Element;

/**
 * 根据明细条数判断是单笔还是批量查询
 */
public class CodelessQueryEndorseImpl extends AbstractQueryNoteReceivableImpl{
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
    public boolean match(NoteReceivableInfo noteReceivableInfo) {
        return false;
    }

    @Override
    public String getStructIdPacker()
    {
        return "6WH233";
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
    public List<NoteReceivableInfo> parserUtil(BankNoteReceivableRequest bankNoteReceivableRequest, String responseStr) throws Exception {
        // parseIsrefuse runs after the inherited parser, on the list it built, so its effect lands
        // on what the caller receives.
        List<NoteReceivableInfo> noteReceivableInfos = super.parserUtil(bankNoteReceivableRequest, responseStr);

        CommonParser.parseIsrefuse(noteReceivableInfos);
        return noteReceivableInfos;
    }

    @Override
    public boolean isNeedPage()
    {
        return true;
    }

    /**
     * Decides from the response alone whether to stop paging; pageTag is not read.
     */
    public boolean isLastPage(String strResponse, String pageTag)
    {
        boolean flag = false;

        Element root = CCB_DC_Parser.parseString2Root(strResponse);
        BankResponse response = CCB_DC_Parser.parseResponse(root);
        String rspCode = response.getResponseCode();
        String pageTotalNumStr = "";
        if ("000000".equals(rspCode))//如果是应答时判断判断是否是最后一页
        {
            Element txBody = JDomUtils.getChildElement(root, "TX_INFO");
            pageTotalNumStr = JDomUtils.getChildText(txBody, "TOTAL_PAGE");
            if (StringUtils.isEmpty(pageTotalNumStr) || "0".equals(pageTotalNumStr)) //什么都没有返回
            {
                flag = true;
            }
            else
            {
                // Example: TOTAL_PAGE 3 with CURR_TOTAL_PAGE 2 keeps paging, and CURR_TOTAL_PAGE 3
                // stops. A missing or non-numeric CURR_TOTAL_PAGE makes parseInt throw a
                // NumberFormatException.
                String curr_total_page = JDomUtils.getChildText(txBody, "CURR_TOTAL_PAGE");

                Integer pageTotalNum = Integer.parseInt(pageTotalNumStr);
                Integer page = Integer.parseInt(curr_total_page);
                flag = page >= pageTotalNum;
            }
        }
        else
        {
            // Any non-success response code ends paging at once, so no further page is requested
            // after an error.
            flag = true;
        }
        return flag;
    }

    @Override
    public String getNextPageTag(String rspStr, String pageTag) {
        // The tag is always a decimal page number here, so "1" becomes "2". The response string is
        // not consulted.
        Integer page = Integer.parseInt(pageTag);
        page ++;
        return page + "";
    }

    @Override
    public String getFirstPageTag()
    {
        return "1";//默认从第一页开始
    }

    @Override
    public EBBankNoteReceivableResponse doBiz(BankNoteReceivableRequest bankNoteReceivableRequest) {

        List<NoteReceivableInfo> noteReceivableInfos = bankNoteReceivableRequest.getNoteReceivableInfos();
        // Only the first note's bank batch count decides the route, and an empty list makes get(0)
        // throw.
        NoteReceivableInfo noteReceivableInfo = noteReceivableInfos.get(0);
        if (noteReceivableInfo.getBankBatchCount() == 1)
        {
            // A new single-query instance handles the whole request, so this class's paging is
            // never used on this path.
            CodelessSigleQueryImpl codelessSigleQuery = new CodelessSigleQueryImpl();
            return codelessSigleQuery.doBiz(bankNoteReceivableRequest);
        }
        else
        {
            return super.doBiz(bankNoteReceivableRequest);
        }
    }

}
