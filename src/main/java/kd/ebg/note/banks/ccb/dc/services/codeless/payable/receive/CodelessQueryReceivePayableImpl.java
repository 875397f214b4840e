/*
 * Configures a paged payable query under business code 6WH231 with 30 notes per batch. Both paging
 * callbacks parse the response again and read page counters from its TX_INFO block.
 */
package kd.ebg.note.banks.ccb.dc.services.codeless.payable.receive;

import kd.ebg.note.banks.ccb.dc.services.CCB_DC_Parser;
import kd.ebg.note.business.notePayable.atomic.codeless.CodeLessAbstractQueryNotePayableImpl;

import org.jdom2.Element;

/**
 * 收票查询
 */
public class CodelessQueryReceivePayableImpl extends CodeLessAbstractQueryNotePayableImpl {
    @Override
    public int getBatchSize() {
        return 30;
    }

    @Override
    public String getDeveloper() {
        return null;
    }

    @Override
    public String getBizCode() {
        return "6WH231";
    }

    @Override
    public String getBizDesc() {
        return null;
    }

    @Override
    public boolean isNeedPage() {
        return true;
    }

    @Override
    public String getNextPageTag(String rspStr, String pageTag) {
        Element element = CCB_DC_Parser.parseString2Root(rspStr);
        Element tx_info = element.getChild("TX_INFO");
        String curr_total_page = tx_info.getChildTextTrim("CURR_TOTAL_PAGE");
        // The next tag is the current page plus one, so CURR_TOTAL_PAGE 2 gives "3". The incoming
        // pageTag is not used, and a missing or non-numeric counter throws NumberFormatException.
        int cur = Integer.parseInt(curr_total_page);
        cur += 1;
        return cur+"";
    }

    @Override
    public boolean isLastPage(String rspStr, String pageTag) {
        Element element = CCB_DC_Parser.parseString2Root(rspStr);
        Element tx_info = element.getChild("TX_INFO");
        String total_page = tx_info.getChildTextTrim("TOTAL_PAGE");
        int total = Integer.parseInt(total_page);
        String curr_total_page = tx_info.getChildTextTrim("CURR_TOTAL_PAGE");
        int cur = Integer.parseInt(curr_total_page);
        // Paging stops once the current page reaches or passes TOTAL_PAGE. For example, page 3 of
        // 3 is the last page, while page 2 of 3 is not.
        if(cur<total) return false;
        return true;
    }
}
