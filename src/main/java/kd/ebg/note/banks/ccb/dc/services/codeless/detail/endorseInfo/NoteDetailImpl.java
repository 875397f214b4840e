/*
 * Runs the paged detail query (struct id 6WH242) for codeless notes and enriches each parsed
 * detail with front-side and acceptance-side data. The inherited parserUtil builds the detail
 * list, and the override then issues one CodelessNoteDetailImpl query per detail to copy payee,
 * drawer bank, draft type and business code. getSideImpl afterwards calls NoteInfosImpl for each
 * detail to get its side records, flagging failures instead of aborting. Paging uses decimal page
 * tags starting at "1" and stops on bank-reported totals.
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
import kd.ebg.note.business.noteDetail.atomic.AbstractNoteDetailImpl;
import kd.ebg.note.business.noteDetail.bank.BankNoteDetailRequest;
import kd.ebg.note.business.noteDetail.bank.BankNoteDetailRequestBody;
import kd.ebg.note.business.noteDetail.bank.EBBankDetailResponse;
import kd.ebg.note.common.entity.biz.notedetail.Detail;
import kd.ebg.note.common.entity.biz.notedetail.NoteDetailRequest;
import kd.ebg.note.common.entity.biz.notedetail.NoteSidesInfo;

import org.jdom2.Element;

public class NoteDetailImpl extends AbstractNoteDetailImpl {
    /**
     * Records per page; NoteInfosImpl.pack sends this value as REC_IN_PAGE, so changing it also
     * changes the page size of the side query.
     */
    public static final int PAGE_SIZE = 200;
    private final EBGLogger logger = EBGLogger.getInstance().getLogger(NoteDetailImpl.class);

    public boolean isPackerAuto() {
        return true;
    }

    public boolean isParserAuto() {
        return true;
    }

    public String getFirstPageTag() {
        return "1";
    }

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
        // Non-success codes end paging. Otherwise CURR_TOTAL_PAGE is compared with TOTAL_PAGE, so
        // page 2 of 5 continues and page 5 of 5 stops, while an empty or "0" total stops at once.
        if ("000000".equals(rspCode)) {
            Element txBody = JDomUtils.getChildElement(root, "TX_INFO");
            pageTotalNumStr = JDomUtils.getChildText(txBody, "TOTAL_PAGE");
            if (StringUtils.isEmpty(pageTotalNumStr) || "0".equals(pageTotalNumStr)) {
                flag = true;
            } else {
                String curr_total_page = JDomUtils.getChildText(txBody, "CURR_TOTAL_PAGE");
                Integer pageTotalNum = Integer.parseInt(pageTotalNumStr);
                Integer page = Integer.parseInt(curr_total_page);
                flag = page >= pageTotalNum;
            }
        } else {
            flag = true;
        }
        return flag;


    }

    public String pack(BankNoteDetailRequest bankNoteDetailRequest, String pageTag) {
        return null;
    }

    public List<Detail> parse(BankNoteDetailRequest bankNoteDetailRequest, String responseStr) {
        return null;
    }

    public String getDeveloper() {
        return null;
    }

    public String getBizCode() {
        return "6WH242";
    }

    public String getBizDesc() {
        return ResManager.loadKDString("明细查询", "NoteDetailImpl_9", "ebg-note-banks-ccb-dc");
    }

    @Override
    public boolean match(NoteDetailRequest noteDetailRequest) {
        String tranType = noteDetailRequest.getBody().getTranType();
        // Only tranType "40" is refused; a null tranType throws NullPointerException because the
        // variable is the receiver of equals.
        if (tranType.equals("40"))
            return false;
        else
            return true;
    }

    public long getBankInterval() {
        return 0;
    }

    public String getStructIdPacker() {
        return "6WH242";
    }

    /**
     * 为codeless查询承兑信息
     *
     * @param details 未查询承兑信息的detail对象
     * @return 填好承兑信息的detail对象
     * @throws Exception 查询过程中出现的异常
     */
    public List<Detail> getSideImpl(List<Detail> details) throws Exception {

        BankNoteDetailRequest request = new BankNoteDetailRequest();
        NoteInfosImpl impl = new NoteInfosImpl();
        //设置请求头信息
        BankHeader header = new BankHeader();
        header.setAcnt(EBContext.getContext().getAcnt());
        header.setSubBizType("reply");
        request.setHeader(header);
        //设置请求体信息
        for (Detail detail : details) {
            // Each detail is queried on its own. Any exception, including an empty result at
            // get(0), marks only that detail with IsNoteSidesError "Y" and the loop moves on,
            // whereas CodelessHoldImpl lets the error escape.
            try {
                BankNoteDetailRequestBody body = new BankNoteDetailRequestBody();
                body.setStartNo(detail.getStartNo());
                body.setEndNo(detail.getEndNo());
                body.setNoteNo(detail.getNoteNo());
                body.setDraftType(detail.getDraftType());
                request.setBody(body);
                EBBankDetailResponse response = impl.doBiz(request);
                List<NoteSidesInfo> noteSidesInfo = response.getDetails().get(0).getNoteSidesInfo();
                detail.setNoteSidesInfo(noteSidesInfo);
            } catch (Exception e) {
                detail.setIsNoteSidesError("Y");
            }
        }
        return details;
    }

    /**
     * 查询正面信息，补充收款人等字段
     *
     * @param request  请求对象
     * @param responStr 响应解析后的String
     */
    @Override
    public List<Detail> parserUtil(BankNoteDetailRequest request, String responStr) {
        // The body below is the caller's own request body, not a copy, so each iteration
        // overwrites its note number and range; after the loop it holds the last detail's values.
        List<Detail> details = super.parserUtil(request, responStr);
        BankNoteDetailRequestBody body = request.getBody();
        BankNoteDetailRequest query = new BankNoteDetailRequest();
        CodelessNoteDetailImpl impl = new CodelessNoteDetailImpl();
        for (Detail info : details) {
            body.setNoteNo(info.getNoteNo());
            body.setStartNo(info.getStartNo());
            body.setEndNo(info.getEndNo());
            query.setHeader(request.getHeader());
            query.setBody(body);
            // Makes one front-side bank call per parsed detail, so a page of n details costs n
            // extra requests; an empty response list throws at get(0).
            EBBankDetailResponse response = impl.doBiz(query);
            Detail payeeInfo = response.getDetails().get(0);
            // Draft type comes from the request body rather than from the front response, and
            // business code comes from the request's tranType, so every detail in a page gets the
            // same two values.
            info.setDraftType(body.getDraftType());
            info.setPayeeAccNo(payeeInfo.getPayeeAccNo());
            info.setPayeeBankName(payeeInfo.getPayeeBankName());
            info.setPayeeCnapsCode(payeeInfo.getPayeeCnapsCode());
            info.setPayeeAccName(payeeInfo.getPayeeAccName());
            info.setBusinessCode(request.getBody().getTranType());
            info.setDrawerBankName(payeeInfo.getDrawerBankName());//出票人开户行
        }
        return details;
    }

    public boolean isCodelessSide() {
        return true;
    }
}
