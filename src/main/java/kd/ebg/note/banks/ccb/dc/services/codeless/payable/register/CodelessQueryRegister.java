/*
 * Queries the status of issued-note registrations through the automatically packed and parsed
 * 6WH225 structure. It pages using TOTAL_PAGE and CURR_TOTAL_PAGE from TX_INFO. doBiz sends AC02
 * requests straight to CodelessQueryBusinessImpl. For other drafts, parserUtil re-queries each
 * note whose status is not 13 through that class and collects the refreshed infos. The
 * hand-written pack, parse and metadata overrides return null, 0 or false, because the automatic
 * packer and parser are switched on.
 */
package kd.ebg.note.banks.ccb.dc.services.codeless.payable.register;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.note.banks.ccb.dc.services.CCB_DC_Parser;
import kd.ebg.note.business.notePayable.atomic.AbstractQueryNotePayableImpl;
import kd.ebg.note.business.notePayable.bank.BankNotePayableRequest;
import kd.ebg.note.business.notePayable.bank.EBBankNotePayableResponse;
import kd.ebg.note.common.model.NotePayableInfo;

import org.jdom2.Element;

/**
 * 建行电票的电票签发登记查询-自动解析
 */
public class CodelessQueryRegister extends AbstractQueryNotePayableImpl {


    private final EBGLogger logger = EBGLogger.getInstance().getLogger(CodelessQueryRegister.class);


    public static final int PAGE_SIZE = 200;

    @Override
    public String pack(BankNotePayableRequest bankNotePayableRequest, String pageTag) {
        return null;
    }

    @Override
    public List<NotePayableInfo> parse(BankNotePayableRequest bankNotePayableRequest, String responseStr) {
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
    public boolean match(NotePayableInfo notePayableInfo) {
        return false;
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
    public String getStructIdPacker() {
        return "6WH225";
    }

    @Override
    public boolean isNeedPage() {
        return true;
    }

    @Override
    public boolean isLastPage(String rspStr, String pageTag) {
        // The current page reaching TOTAL_PAGE ends paging, so page 5 of 5 is last. Non-numeric
        // counters throw NumberFormatException.
        Element element = CCB_DC_Parser.parseString2Root(rspStr);
        Element tx_info = element.getChild("TX_INFO");
        String total_page = tx_info.getChildTextTrim("TOTAL_PAGE");
        int total = Integer.parseInt(total_page);
        String curr_total_page = tx_info.getChildTextTrim("CURR_TOTAL_PAGE");
        int cur = Integer.parseInt(curr_total_page);
        if(cur<total) return false;
        return true;
    }

    @Override
    public String getNextPageTag(String rspStr, String pageTag) {
        // The next tag is the current page plus one, so page 1 yields "2". The pageTag argument is
        // not consulted.
        Element element = CCB_DC_Parser.parseString2Root(rspStr);
        Element tx_info = element.getChild("TX_INFO");
        String curr_total_page = tx_info.getChildTextTrim("CURR_TOTAL_PAGE");
        int cur = Integer.parseInt(curr_total_page);
        cur += 1;
        return cur+"";
    }

    @Override
    public List<NotePayableInfo> parserUtil(BankNotePayableRequest request, String responStr) {
        // Only the first info's draft type is checked. An AC02 first entry returns the whole page
        // unchanged, and so does an empty page.
        List<NotePayableInfo> infos= super.parserUtil(request,responStr);
        if(infos.isEmpty() || infos.get(0).getDraftType().equals("AC02")) return infos;


        List<NotePayableInfo> result = new ArrayList<>(16);


        // 状态不为13的票据逐笔再查一次最新状态
        CodelessQueryBusinessImpl impl = new CodelessQueryBusinessImpl();
        for(NotePayableInfo info:infos){
            if(info.getStatus().equals(13)){
                result.add(info);
                continue;
            }
            // Each remaining note is wrapped in its own single-item request, and every info the
            // status query returns is appended. The result therefore holds whatever that query
            // reports for the note, not necessarily the original object.
            try {
                BankNotePayableRequest updateRequest = new BankNotePayableRequest();
                List<NotePayableInfo> single = new ArrayList<>(1);
                single.add(info);
                updateRequest.setNotePayableInfoList(single);
                EBBankNotePayableResponse updateRes = impl.doBiz(updateRequest);
                result.addAll(updateRes.getNotePayableInfos());
            }catch (Exception e){
                // A failure on any single note stops the whole page with a service exception that
                // includes that note's bill number.
                throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("billNo为%s查询票据状态异常","CodelessQueryRegister_0","ebg-note-banks-ccb-dc",new Object[0]),info.getBillNo()));
            }

        }

        return result;
    }

    /**
     * 普通票据登记(AC02)改用业务类型查询类
     */
    @Override
    public EBBankNotePayableResponse doBiz(BankNotePayableRequest request) {


        // An empty list throws IndexOutOfBoundsException at the first-element check below. Routing
        // looks only at the first note's draft type, so a mixed request follows its first entry.
        List<NotePayableInfo> infos = request.getNotePayableInfoList();

        if("AC02".equals(infos.get(0).getDraftType())){
            CodelessQueryBusinessImpl impl = new CodelessQueryBusinessImpl();
            return impl.doBiz(request);
        }
        // Requests that are not AC02 run the inherited paged 6WH225 flow.
        return super.doBiz(request);
    }
}
