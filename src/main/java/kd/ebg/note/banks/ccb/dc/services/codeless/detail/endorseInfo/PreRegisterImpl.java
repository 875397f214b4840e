/*
 * Fetches pre-registered acceptance-bill details in two stages. A 6WH274 request returns the
 * contract numbers. Then, for each contract, paged 6WH275 requests are sent until the response
 * reports its last page. doBizNoPage drives the whole flow and opens a new connection for each
 * page. getFirstPageTag, getNextPageTag and isLastPage control the paging, and parseDeatail with
 * getRegisterDetails turns each page into Detail records for the requesting account. The framework
 * hooks pack, parse and the descriptive getters return null or zero, so the bank calls are made
 * only in doBizNoPage.
 */
package kd.ebg.note.banks.ccb.dc.services.codeless.detail.endorseInfo;

import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.framework.communication.IConnection;
import kd.ebg.egf.common.framework.frame.Sequence;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.model.bank.BankAcnt;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;
import kd.ebg.note.banks.ccb.dc.services.CCB_DC_Packer;
import kd.ebg.note.banks.ccb.dc.services.CCB_DC_Parser;
import kd.ebg.note.banks.ccb.dc.services.note.NoteCommonPacker;
import kd.ebg.note.business.noteDetail.atomic.AbstractNoteDetailImpl;
import kd.ebg.note.business.noteDetail.bank.BankNoteDetailRequest;
import kd.ebg.note.business.noteDetail.bank.EBBankDetailResponse;
import kd.ebg.note.common.entity.biz.notedetail.Detail;
import kd.ebg.note.common.entity.biz.notedetail.NoteDetailRequest;

import org.jdom2.Element;

/**
 * @description ccb预登记票据明细查询（6WH274查合同号，6WH275查明细）
 */
public class PreRegisterImpl extends AbstractNoteDetailImpl {
    /**
     * Used by getRegisterDetails to log each note number it reads and each record that has no
     * issue date.
     */
    private final EBGLogger logger = EBGLogger.getInstance().getLogger(PreRegisterImpl.class);

    /**
     * Returns null; the actual request bodies come from packQueryRegisterNo and packQueryRegister.
     */
    @Override
    public String pack(BankNoteDetailRequest bankNoteDetailRequest, String tranData) {
        return null;
    }


    /**
     * Collects the details of every contract into one list and returns them as a single unpaged
     * response; any failure is rethrown as a service exception carrying the cause's message.
     */
    @Override
    public EBBankDetailResponse doBizNoPage(BankNoteDetailRequest rqst) {

        BankAcnt acnt = rqst.getAcnt();
        List<Detail> detailList = new ArrayList<>();

        try {
            //6WH274查询承兑合同号
            String request = packQueryRegisterNo(rqst);
            // This first connection carries only the 6WH274 contract-number query.
            ConnectionFactory factory = getConnectionFactory();
            IConnection conn = getConnection(factory);
            openConnection(conn);
            try (OutputStream os = getOutputStream(conn)) {

                send(os, request);
                try (InputStream is = getInputStream(conn)) {
                    String response = recv(is);
                    List<String> contractNos = getContractNos(rqst, response);
                    // A null or empty contract list skips the detail stage and returns an empty
                    // response.
                    if (contractNos != null && contractNos.size() > 0) {
                        for (int i = 0; i < contractNos.size(); i++) {
                            // Each contract restarts paging at page "1".
                            String tag = getFirstPageTag();//首页为1
                            String rspStr = "";
                            // The do-while sends at least one page per contract. With TOTAL_PAGE
                            // 3, pages 1, 2 and 3 are requested, and the loop ends after page 3
                            // because its CURR_TOTAL_PAGE reaches the total.
                            do{
                                String pageRequest = packQueryRegister(rqst, contractNos.get(i), tag);
                                // A separate connection is opened for each page request, nested
                                // inside the outer connection's streams.
                                ConnectionFactory factoryin = getConnectionFactory();
                                IConnection connin = getConnection(factoryin);
                                openConnection(connin);
                                try (OutputStream osin = getOutputStream(connin)) {
                                    send(osin, pageRequest);
                                    try (InputStream isin = getInputStream(connin)) {
                                        rspStr = recv(isin);
                                        detailList.addAll(parseDeatail(rspStr, contractNos.get(i), acnt));
                                        // The tag is advanced before the loop condition runs;
                                        // isLastPage decides from the response alone and does not
                                        // read the tag.
                                        tag = getNextPageTag(rspStr,tag);
                                    } catch (Exception e) {
                                        // Failures while receiving or parsing a page are wrapped
                                        // with a localized message, and the outer catch wraps them
                                        // again.
                                        throw EBExceiptionUtil.serviceException(ResManager.loadKDString("票据信息业务出现异常", "PreRegisterImpl_0", "ebg-note-banks-ccb-dc", new Object[0]), e);
                                    }
                                } catch (Exception e) {
                                    throw EBExceiptionUtil.serviceException(ResManager.loadKDString("票据信息业务出现异常", "PreRegisterImpl_0", "ebg-note-banks-ccb-dc", new Object[0]), e);
                                }
                            }while(!isLastPage(rspStr,tag));
                        }
                        return new EBBankDetailResponse(detailList);
                    } else {
                        return new EBBankDetailResponse(new ArrayList<>());
                    }
                }
            }
        } catch (Exception e) {
            throw EBExceiptionUtil.serviceException(e.getMessage(), e);
        }

    }

    /**
     * Increments the decimal page tag, for example "1" becomes "2"; the result depends only on
     * tag, and a non-numeric tag throws NumberFormatException.
     */
    public String getNextPageTag(String rspStr, String tag){
        Integer page = Integer.parseInt(tag);
        page = page + 1;
        return page+"";
    }

    /**
     * Reports whether the response is the final page by comparing the current page number against
     * the total page count in TX_INFO.
     */
    public boolean isLastPage(String rspStr, String tag){

        boolean isLastPage = false;//默认为false
        Element root = CCB_DC_Parser.parseString2Root(rspStr);
        BankResponse response = CCB_DC_Parser.parseResponse(root);
        String rspCode = response.getResponseCode();
        String pageTotalNumStr = "";
        // "000000" is the success code checked here and in parseDeatail.
        if ("000000".equals(rspCode)) {
            Element txBody = JDomUtils.getChildElement(root, "TX_INFO");
            //总页数
            pageTotalNumStr = JDomUtils.getChildText(txBody, "TOTAL_PAGE");
            // A missing or zero TOTAL_PAGE means there is nothing more to fetch.
            if(StringUtils.isEmpty(pageTotalNumStr)||"0".equals(pageTotalNumStr)) isLastPage = true;
            else {
                //当前页数
                String curr_total_page = JDomUtils.getChildText(txBody, "CURR_TOTAL_PAGE");
                Integer pageTotalNum = Integer.parseInt(pageTotalNumStr);
                Integer page = Integer.parseInt(curr_total_page);
                // For example, CURR_TOTAL_PAGE 2 with TOTAL_PAGE 2 gives true, while
                // CURR_TOTAL_PAGE 1 with TOTAL_PAGE 2 gives false.
                isLastPage = page >= pageTotalNum;
            }
        } else {
            // Any non-success code ends paging for the contract; parseDeatail returns no records
            // for that page.
            isLastPage = true;//返回失败置为最后一页
        }
        return isLastPage;
    }

    /**
     * 获取初始页标为1
     *
     * @return
     */
    public String getFirstPageTag() {
        return "1";
    }

    @Override
    public List<Detail> parse(BankNoteDetailRequest bankNoteDetailRequest, String tranData) {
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
    public boolean match(NoteDetailRequest noteDetailRequest) {
        // Selected only for transaction type "40".
        if (noteDetailRequest.getBody().getTranType().equals("40")) {
            return true;
        }
        return false;
    }

    @Override
    public long getBankInterval() {
        return 0;
    }

    public String packQueryRegisterNo(BankNoteDetailRequest rqst) {
        // Builds the 6WH274 request through the framework's generic packer, passing empty
        // transaction data.
        return packerAuto(rqst, "", "6WH274");
    }

    /**
     * Reads the contract number from each Detail that the generic 6WH274 parser produces;
     * duplicate numbers are kept, so such a contract is queried once per occurrence.
     */
    public List<String> getContractNos(BankNoteDetailRequest rqst, String response) {
        try {
            List<String> result = new ArrayList<>(16);
            List<Detail> details = parserAuto(rqst, "6WH274", response);
            for (Detail detail : details) {
                result.add(detail.getContractNo());
            }
            return result;
        } catch (Exception e) {
            throw EBExceiptionUtil.serviceException(ResManager.loadKDString("解析承兑合同号异常", "PreRegisterImpl_1", "ebg-note-banks-ccb-dc", new Object[0]), e);
        }
    }



    public String packQueryRegister(BankNoteDetailRequest request, String contractNo, String pageTag) {


        // Starts a 6WH275 message with a fresh 16-digit sequence number as its serial.
        Element root = CCB_DC_Packer.createTransactionHeader("6WH275", Sequence.gen16NumSequence() + "");
        Element tx_info = JDomUtils.addChild(root, "TX_INFO");
        // PAGE_JUMP carries the current page tag and REC_IN_PAGE carries the shared page size, so
        // the page count the bank reports depends on that size.
        JDomUtils.addChild(tx_info, "PAGE_JUMP", pageTag);
        JDomUtils.addChild(tx_info, "REC_IN_PAGE", NoteDetailImpl.PAGE_SIZE + "");
        // The channel customer number comes from the bank parameter CUST_ID.
        JDomUtils.addChild(tx_info, "CHNL_CUST_NO", RequestContextUtils.getBankParameterValue("CUST_ID"));
        JDomUtils.addChild(tx_info, "Expy_IndCd", "N");
        JDomUtils.addChild(tx_info, "Bill_Acpt_Agrm_ID", contractNo);
        return NoteCommonPacker.root2StringSafeMod(root);
    }

    /**
     * Returns the matching records of one page, or an empty list when the response code is not
     * success.
     */
    public List<Detail> parseDeatail(String rspStr, String contractNo, BankAcnt acnt) {

        Element root = CCB_DC_Parser.parseString2Root(rspStr);
        BankResponse response = CCB_DC_Parser.parseResponse(root);
        String rspCode = response.getResponseCode();
        List<Detail> result = new ArrayList<>();
        if ("000000".equals(rspCode)) {

            Element txBody = JDomUtils.getChildElement(root, "TX_INFO");
            // Each Rslt_GRP child of TX_INFO is one note record.
            List<Element> rslt_grp = txBody.getChildren("Rslt_GRP");
            result = getRegisterDetails(rslt_grp, acnt, contractNo);//进入详细解析
        }
        return result;
    }

    /**
     * 根据账号、合同号获取details
     *
     * @return
     */
    private List<Detail> getRegisterDetails(List<Element> detailLists, BankAcnt acnt, String contractNo) {
        List<Detail> result = new ArrayList<>(16);

        for (Element node : detailLists) {
            String applicationAccno = JDomUtils.getChildText(node, "Rmtr_AcNoInf");//出票人账号
            // Records with a blank drawer account are kept; records whose drawer account differs
            // from the request account are skipped.
            if (!StringUtils.isEmpty(applicationAccno) && !acnt.getAccNo().equals(applicationAccno)) continue;

            Detail info = new Detail();
            info.setNoteNo(JDomUtils.getChildText(node, "Bl_Acpt_Agrm_Bl_No"));
            logger.info("获取到的票号为：" + JDomUtils.getChildText(node, "Bl_Acpt_Agrm_Bl_No"));
            // IssuOfPpr_Dt fills both the application date and, when non-empty, the issue date.
            String applicationDateStr = JDomUtils.getChildText(node, "IssuOfPpr_Dt");
            info.setApplicationDate(applicationDateStr);
            info.setContractNo(contractNo);

            String bl_rcvPymtPs_accNm = JDomUtils.getChildTextTrim(node, "Bl_RcvPymtPs_AccNm");//收款人户名
            info.setPayeeAccName(bl_rcvPymtPs_accNm);
            String rcvPymtPs_accNo = JDomUtils.getChildTextTrim(node, "RcvPymtPs_AccNo");//收款人账号
            info.setPayeeAccNo(rcvPymtPs_accNo);
            String rppdBnk_brNo = JDomUtils.getChildTextTrim(node, "RPPDBnk_BrNo");//收款人开户行行号
            info.setPayeeCnapsCode(rppdBnk_brNo);
            info.setDrawerAccName(JDomUtils.getChildText(node, "Bl_Rmtr_AccNm"));//出票人户名
            info.setDrawerAccNo(JDomUtils.getChildText(node, "Rmtr_AcNoInf"));//出票人账号
            info.setAcceptorAccName(JDomUtils.getChildText(node, "Bl_Acptr_AccNm"));//承兑人户名
            // The draft type "AC01", status "999999" and ECDS flag "0" are fixed for every record,
            // whatever the response contains.
            info.setDraftType("AC01");
            String amount = JDomUtils.getChildText(node, "ExgBill_Plc_Bl_Amt");
            // The amount passes through BigDecimal, so "100.50" stays "100.50", and a non-numeric
            // value throws NumberFormatException.
            if (!StringUtils.isEmpty(amount)) info.setAmount(new BigDecimal(amount).toString());
            String dueStartDate = JDomUtils.getChildText(node, "IssuOfPpr_Dt");
            if (!StringUtils.isEmpty(dueStartDate)) info.setIssueDate(dueStartDate);
            else {
                // This log line identifies the record by its BkListNo1 field.
                logger.info("银行返回出票日期为空，不作处理，票号：" + JDomUtils.getChildText(node, "BkListNo1"));
            }
            String dueDate = JDomUtils.getChildText(node, "Bill_ExDat");
            if (!StringUtils.isEmpty(dueDate)) info.setDueDate(dueDate);
            info.setNoteStatus("999999");
            info.setIsNewECDS("0");
            result.add(info);
        }
        return result;
    }

}
