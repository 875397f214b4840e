/*
 * Builds the XML request strings for batch note transactions 6WH020, 6WH055 and 6WH022, whose
 * details travel in an uploaded file. Each method first uploads the given content through
 * CCB_DCFileUtil, which returns the stored file name and an MD5. It then passes that name to
 * UploadFileImpl to get the final file name. Only after both stages succeed does it build the
 * header and body, putting the MD5 and final name in the body, and return the serialized request.
 * Every method reads ids only from the first list entry, so the list must not be empty.
 */
package kd.ebg.note.banks.ccb.dc.services.note;

import java.util.List;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;
import kd.ebg.note.banks.ccb.dc.services.CCB_DC_Packer;
import kd.ebg.note.banks.ccb.dc.services.codeless.payable.receive.CodelessReceiveNotePayableImpl;
import kd.ebg.note.banks.ccb.dc.services.note.payable.register.FileUtil.CCB_DCFileUtil;
import kd.ebg.note.banks.ccb.dc.services.note.payable.register.FileUtil.UploadFileImpl;
import kd.ebg.note.common.model.NotePayableInfo;
import kd.ebg.note.common.model.NoteReceivableInfo;

import org.jdom2.Element;

public class BatchUtil {
    /**
     * The logger is keyed to CodelessReceiveNotePayableImpl, so these messages appear under that
     * class's name in the logs.
     */
    private static final EBGLogger logger = EBGLogger.getInstance().getLogger(CodelessReceiveNotePayableImpl.class);

    /**
     * Builds the 6WH020 request; type goes into BkType1 unchanged, while BkType2 is fixed to AC01.
     * An empty list makes get(0) throw IndexOutOfBoundsException before any upload is attempted.
     */
    public static String uploadFile6WH020(String fileContent, List<NoteReceivableInfo> receivableInfos, String type) {
        CCB_DCFileUtil fileUtil = new CCB_DCFileUtil();
        // The upload file is named after the first entry's bank detail sequence id, e.g. id D001
        // gives D001.txt; the other entries only add to the count.
        String fileName = receivableInfos.get(0).getBankDetailSeqId() + ".txt";
        // A null map means the upload itself failed; a map that is returned is still checked below
        // for both of its values.
        Map<String, String> map = fileUtil.uploadFileMD5(fileName, fileContent);//上传文件
        if (map == null) {
            logger.info("上传文件失败");
            throw EBExceiptionUtil.serviceException(ResManager.loadKDString("批量上传文件失败。", "BatchUtil_0", "ebg-note-banks-ccb-dc", new Object[0]));
        }

        String absoluteFileName = map.get("fileName");
        String MD5 = map.get("MD5");
        logger.info("fileName：" + fileName);
        logger.info("MD5：" + MD5);
        // Both values are needed: the stored name feeds the second upload stage and the MD5 is
        // sent as BkDetail1.
        if (StringUtils.isEmpty(absoluteFileName) || StringUtils.isEmpty(MD5)) {
            throw EBExceiptionUtil.serviceException(ResManager.loadKDString("文件上传异常，获取不到数据。", "BatchUtil_1", "ebg-note-banks-ccb-dc", new Object[0]));
        }

        UploadFileImpl uploadFileImpl = new UploadFileImpl();
        // Second stage turns the stored file name into the name sent as SEND_FILE; an empty result
        // stops the request from being built.
        String finalName = uploadFileImpl.getinfo(absoluteFileName);//上传文件
        logger.info("finalName：" + finalName);
        if (StringUtils.isEmpty(finalName)) {
            throw EBExceiptionUtil.serviceException(ResManager.loadKDString("文件上传失败", "BatchUtil_2", "ebg-note-banks-ccb-dc", new Object[0]));
        }


        // The header carries the transaction code and the first entry's bank batch sequence id;
        // the body gets an empty first value and the first entry's batch sequence id.
        Element header = CCB_DC_Packer.createTransactionHeader("6WH020", receivableInfos.get(0).getBankBatchSeqId());
        Element txBody = NoteCommonPacker.createTransactionBody(header, "", receivableInfos.get(0).getBatchSeqId());
        // BkNum1 is the number of entries in the list, e.g. three receivables give "3".
        JDomUtils.addChild(txBody, "BkNum1", receivableInfos.size() + "");
        JDomUtils.addChild(txBody, "BkType1", type);
        JDomUtils.addChild(txBody, "BkType2", "AC01");
        JDomUtils.addChild(txBody, "BkDetail1", MD5);
        JDomUtils.addChild(txBody, "BkListNo2", "");
        // These three elements are added with no value given, alongside BkListNo2 set to an empty
        // string; the 6WH055 and 6WH022 requests omit all four.
        JDomUtils.addChild(txBody, "BkLevel1");
        JDomUtils.addChild(txBody, "Bk60Name2");
        JDomUtils.addChild(txBody, "Bk8Date3");
        JDomUtils.addChild(txBody, "SEND_FILE", finalName);

        // The header is serialized rather than the body, because the body was created from the
        // header and is not used on its own.
        return NoteCommonPacker.root2StringSafeMod(header);
    }

    /**
     * Builds the 6WH055 request for receivables: the same upload stages and fields as 6WH020 up to
     * BkDetail1, but without the four extra empty elements.
     */
    public static String uploadFile6WH055(String fileContent, List<NoteReceivableInfo> receivableInfos, String type) {
        CCB_DCFileUtil fileUtil = new CCB_DCFileUtil();
        String fileName = receivableInfos.get(0).getBankDetailSeqId() + ".txt";
        Map<String, String> map = fileUtil.uploadFileMD5(fileName, fileContent);//上传文件
        if (map == null) {
            logger.info("上传文件失败");
            throw EBExceiptionUtil.serviceException(ResManager.loadKDString("批量上传文件失败。", "BatchUtil_0", "ebg-note-banks-ccb-dc", new Object[0]));
        }

        String absoluteFileName = map.get("fileName");
        String MD5 = map.get("MD5");
        logger.info("fileName：" + fileName);
        logger.info("MD5：" + MD5);
        if (StringUtils.isEmpty(absoluteFileName) || StringUtils.isEmpty(MD5)) {
            throw EBExceiptionUtil.serviceException(ResManager.loadKDString("文件上传异常，获取不到数据。", "BatchUtil_1", "ebg-note-banks-ccb-dc", new Object[0]));
        }


        UploadFileImpl uploadFileImpl = new UploadFileImpl();
        String finalName = uploadFileImpl.getinfo(absoluteFileName);//上传文件
        logger.info("finalName：" + finalName);
        // A failed second stage here reports message key BatchUtil_3, whereas 6WH020 uses
        // BatchUtil_2.
        if (StringUtils.isEmpty(finalName)) {
            throw EBExceiptionUtil.serviceException(ResManager.loadKDString("文件上传调用失败。", "BatchUtil_3", "ebg-note-banks-ccb-dc", new Object[0]));
        }


        Element header = CCB_DC_Packer.createTransactionHeader("6WH055", receivableInfos.get(0).getBankBatchSeqId());
        Element txBody = NoteCommonPacker.createTransactionBody(header, "", receivableInfos.get(0).getBatchSeqId());
        JDomUtils.addChild(txBody, "BkNum1", receivableInfos.size() + "");
        JDomUtils.addChild(txBody, "BkType1", type);
        JDomUtils.addChild(txBody, "BkType2", "AC01");
        JDomUtils.addChild(txBody, "BkDetail1", MD5);
        JDomUtils.addChild(txBody, "SEND_FILE", finalName);

        return NoteCommonPacker.root2StringSafeMod(header);
    }

    /**
     * Payable form of the 6WH055 request: identical stages and fields, but the ids and the count
     * come from NotePayableInfo entries.
     */
    public static String uploadFile6WH055Payable(String fileContent, List<NotePayableInfo> notePayableInfos, String type) {
        CCB_DCFileUtil fileUtil = new CCB_DCFileUtil();
        String fileName = notePayableInfos.get(0).getBankDetailSeqId() + ".txt";
        Map<String, String> map = fileUtil.uploadFileMD5(fileName, fileContent);//上传文件
        if (map == null) {
            logger.info("上传文件失败");
            throw EBExceiptionUtil.serviceException(ResManager.loadKDString("批量上传文件失败。", "BatchUtil_0", "ebg-note-banks-ccb-dc", new Object[0]));
        }

        String absoluteFileName = map.get("fileName");
        String MD5 = map.get("MD5");
        logger.info("fileName：" + fileName);
        logger.info("MD5：" + MD5);
        if (StringUtils.isEmpty(absoluteFileName) || StringUtils.isEmpty(MD5)) {
            throw EBExceiptionUtil.serviceException(ResManager.loadKDString("文件上传异常，获取不到数据。", "BatchUtil_1", "ebg-note-banks-ccb-dc", new Object[0]));
        }


        UploadFileImpl uploadFileImpl = new UploadFileImpl();
        String finalName = uploadFileImpl.getinfo(absoluteFileName);//上传文件
        logger.info("finalName：" + finalName);
        if (StringUtils.isEmpty(finalName)) {
            throw EBExceiptionUtil.serviceException(ResManager.loadKDString("文件上传调用失败。", "BatchUtil_3", "ebg-note-banks-ccb-dc", new Object[0]));
        }


        Element header = CCB_DC_Packer.createTransactionHeader("6WH055", notePayableInfos.get(0).getBankBatchSeqId());
        Element txBody = NoteCommonPacker.createTransactionBody(header, "", notePayableInfos.get(0).getBatchSeqId());
        JDomUtils.addChild(txBody, "BkNum1", notePayableInfos.size() + "");
        JDomUtils.addChild(txBody, "BkType1", type);
        JDomUtils.addChild(txBody, "BkType2", "AC01");
        JDomUtils.addChild(txBody, "BkDetail1", MD5);
        JDomUtils.addChild(txBody, "SEND_FILE", finalName);

        return NoteCommonPacker.root2StringSafeMod(header);
    }

    /**
     * Builds the 6WH022 request; the type argument is not used, because BkType1 is recomputed
     * below from the first entry's operation code.
     */
    public static String uploadFile6WH022(String fileContent, List<NoteReceivableInfo> receivableInfos, String type) {
        CCB_DCFileUtil fileUtil = new CCB_DCFileUtil();
        String fileName = receivableInfos.get(0).getBankDetailSeqId() + ".txt";
        Map<String, String> map = fileUtil.uploadFileMD5(fileName, fileContent);//上传文件
        if (map == null) {
            logger.info("上传文件失败");
            throw EBExceiptionUtil.serviceException(ResManager.loadKDString("批量上传文件失败。", "BatchUtil_0", "ebg-note-banks-ccb-dc", new Object[0]));
        }

        String absoluteFileName = map.get("fileName");
        String MD5 = map.get("MD5");
        logger.info("fileName：" + fileName);
        logger.info("MD5：" + MD5);
        if (StringUtils.isEmpty(absoluteFileName) || StringUtils.isEmpty(MD5)) {
            throw EBExceiptionUtil.serviceException(ResManager.loadKDString("文件上传异常，获取不到数据。", "BatchUtil_1", "ebg-note-banks-ccb-dc", new Object[0]));
        }


        UploadFileImpl uploadFileImpl = new UploadFileImpl();
        String finalName = uploadFileImpl.getinfo(absoluteFileName);//上传文件
        logger.info("finalName：" + finalName);
        if (StringUtils.isEmpty(finalName)) {
            throw EBExceiptionUtil.serviceException(ResManager.loadKDString("文件上传调用失败。", "BatchUtil_3", "ebg-note-banks-ccb-dc", new Object[0]));
        }


        Element header = CCB_DC_Packer.createTransactionHeader("6WH022", receivableInfos.get(0).getBankBatchSeqId());
        Element txBody = NoteCommonPacker.createTransactionBody(header, "", receivableInfos.get(0).getBatchSeqId());
        // Operation code "10" selects type 0002 and any other code selects 0001, e.g. "20" gives
        // 0001. A null operation code throws NullPointerException here, after the file has already
        // been uploaded.
        if (receivableInfos.get(0).getOperationCode().equals("10")) {
            type = "0002";
        } else {
            type = "0001";
        }
        JDomUtils.addChild(txBody, "BkType1", type);
        // BkRole is fixed to RC01, and this body places BkType1 before BkNum1, unlike the other
        // requests.
        JDomUtils.addChild(txBody, "BkRole", "RC01");
        JDomUtils.addChild(txBody, "BkNum1", receivableInfos.size() + "");
        JDomUtils.addChild(txBody, "BkDetail1", MD5);
        JDomUtils.addChild(txBody, "SEND_FILE", finalName);

        return NoteCommonPacker.root2StringSafeMod(header);
    }
}
