/*
 * Pages through the bank's holding query (biz code 6WH273), then fills each returned detail with
 * its acceptance-side records. Page tags are decimal strings that start at "1" and go up by one
 * per page. isLastPage stops paging on any non-success response code, on an empty or zero
 * TOTAL_PAGE, or once CURR_TOTAL_PAGE reaches TOTAL_PAGE. getSideImpl then sends one NoteInfosImpl
 * query per detail under subBizType "reply", so the side lookup needs the paged details to exist
 * first.
 */
package kd.ebg.note.banks.ccb.dc.services.codeless.detail.endorseInfo;

import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.framework.bank.info.BankHeader;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;
import kd.ebg.note.banks.ccb.dc.services.CCB_DC_Parser;
import kd.ebg.note.business.noteDetail.atomic.codeless.CodeLessAbstractNoteDetailImpl;
import kd.ebg.note.business.noteDetail.bank.BankNoteDetailRequest;
import kd.ebg.note.business.noteDetail.bank.BankNoteDetailRequestBody;
import kd.ebg.note.business.noteDetail.bank.EBBankDetailResponse;
import kd.ebg.note.common.entity.biz.notedetail.Detail;
import kd.ebg.note.common.entity.biz.notedetail.NoteSidesInfo;

import org.jdom2.Element;

public class CodelessHoldImpl extends CodeLessAbstractNoteDetailImpl {
    private final EBGLogger logger = EBGLogger.getInstance().getLogger(CodelessHoldImpl.class);

    public String getDeveloper() {
        return "hhm";
    }

    public String getBizCode() {
        return "6WH273";
    }

    public String getBizDesc() {
        return ResManager.loadKDString("持票查询", "NoteDetailHoldImpl_0", "ebg-note-banks-ccb-dc");
    }

    public String getFirstPageTag() {
        return "1";
    }

    /**
     * Parses the previous tag and adds one, so "1" yields "2"; a non-numeric tag throws
     * NumberFormatException.
     */
    public String getNextPageTag(String rspStr, String pageTag) {
        Integer page = Integer.parseInt(pageTag);
        return ++page + "";
    }

    public boolean isNeedPage() {
        return true;
    }

    /**
     * 根据银行返回的总页数与当前页数的对比判定最后一页
     *
     * @param rspStr  响应
     * @param pageTag 分页表示
     */
    public boolean isLastPage(String rspStr, String pageTag) {
        boolean flag = false;
        Element root = CCB_DC_Parser.parseString2Root(rspStr);
        BankResponse response = CCB_DC_Parser.parseResponse(root);
        String rspCode = response.getResponseCode();
        String pageTotalNumStr = "";
        // Any response code other than "000000" ends paging at once, so no further page is
        // requested after an error.
        if ("000000".equals(rspCode)) {
            Element txBody = JDomUtils.getChildElement(root, "TX_INFO");
            pageTotalNumStr = JDomUtils.getChildText(txBody, "TOTAL_PAGE");
            logger.info("总页数为" + pageTotalNumStr);

            // An empty or "0" TOTAL_PAGE means there is nothing more to fetch, and this check also
            // keeps parseInt from running on an empty value.
            if (StringUtils.isEmpty(pageTotalNumStr) || "0".equals(pageTotalNumStr)) {
                flag = true;
            } else {
                String curr_total_page = JDomUtils.getChildText(txBody, "CURR_TOTAL_PAGE");
                Integer pageTotalNum = Integer.parseInt(pageTotalNumStr);
                Integer page = Integer.parseInt(curr_total_page);
                // The bank's current page, not the local pageTag, decides the end: with TOTAL_PAGE
                // 3, a CURR_TOTAL_PAGE of 3 gives true and 2 gives false; a missing
                // CURR_TOTAL_PAGE makes parseInt throw.
                flag = page >= pageTotalNum;
            }
        } else {
            flag = true;
        }
        return flag;


    }

    /**
     * 承兑信息续查
     */
    public List<Detail> getSideImpl(List<Detail> details) throws Exception {
        BankNoteDetailRequest request = new BankNoteDetailRequest();
        NoteInfosImpl impl = new NoteInfosImpl();

        //设置请求头信息
        BankHeader header = new BankHeader();
        // The account comes from the current EBContext, so this must run where that context is
        // set; subBizType "reply" makes NoteInfosImpl.parse return a bare Detail holding only the
        // side records.
        header.setAcnt(EBContext.getContext().getAcnt());
        header.setSubBizType("reply");
        request.setHeader(header);
        //设置请求体信息
        for (Detail detail : details) {
            BankNoteDetailRequestBody body = new BankNoteDetailRequestBody();
            body.setStartNo(detail.getStartNo());
            body.setEndNo(detail.getEndNo());
            body.setNoteNo(detail.getNoteNo());
            body.setDraftType(detail.getDraftType());
            request.setBody(body);
            EBBankDetailResponse response = impl.doBiz(request);
            // Reads the first returned detail; an empty list or any failed query throws and aborts
            // the whole loop, leaving the earlier details already filled.
            List<NoteSidesInfo> noteSidesInfo = response.getDetails().get(0).getNoteSidesInfo();
            detail.setNoteSidesInfo(noteSidesInfo);
        }
        return details;
    }

    public boolean isCodelessSide() {
        return true;
    }
}
