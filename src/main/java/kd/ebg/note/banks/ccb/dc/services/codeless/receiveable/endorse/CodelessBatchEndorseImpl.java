/*
 * Sends one endorsement request for many notes, with a reported batch size of 200, as a
 * file-backed message. packerAuto packs the request through PackerUtil, uploads the file the
 * packer recorded under fileName in the struct map, and writes the name returned by the upload
 * into TX_INFO/SEND_FILE. packerUtil first rewrites each payee account number, as the single
 * endorsement class does, and CodelessEndorseImpl hands requests here whenever they do not hold
 * exactly one note.
 */
package kd.ebg.note.banks.ccb.dc.services.codeless.receiveable.endorse;

import java.util.List;
import java.util.Map;

import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;
import kd.ebg.note.banks.ccb.dc.services.note.NoteCommonPacker;
import kd.ebg.note.banks.ccb.dc.services.note.payable.register.FileUtil.UploadFileImpl;
import kd.ebg.note.banks.ccb.dc.services.utils.BoshAcntAreaCodeUtil;
import kd.ebg.note.business.PackerUtil.PackerUtil;
import kd.ebg.note.business.noteReceivable.atomic.IQueryNoteReceivable;
import kd.ebg.note.business.noteReceivable.atomic.codeless.CodeLessAbstractNoteReceivableImpl;
import kd.ebg.note.business.noteReceivable.bank.BankNoteReceivableRequest;
import kd.ebg.note.common.model.NoteReceivableInfo;

import org.jdom2.Element;

public class CodelessBatchEndorseImpl extends CodeLessAbstractNoteReceivableImpl {
    @Override
    public int getBatchSize() {
        return 200;
    }

    @Override
    public Class<? extends IQueryNoteReceivable> defaultQueryClass() {
        return CodelessQueryEndorseImpl.class;
    }

    /**
     * 打包后将报文中的 SEND_FILE 替换为上传后的文件名
     */
    @Override
    public String packerAuto(BankNoteReceivableRequest bankNoteReceivableRequest, String pageTag, String structId) {
        // The struct map is shared with PackerUtil: pageTag is put in before packing, and fileName
        // is read back after it, so packerReceivable is expected to have filled that key.
        Map<String, String> structMap = getStructMapPacker();
        structMap.put("pageTag", pageTag);
        String dateStr = this.getDateStr();

        String packString = PackerUtil.packerReceivable(bankNoteReceivableRequest, structMap, structId, dateStr);

        String absoluteFileName = structMap.get("fileName");

        UploadFileImpl uploadFileImpl = new UploadFileImpl();
        // The upload returns the file name the message should carry, and that name replaces the
        // local absolute path in SEND_FILE.
        String changedFileName = uploadFileImpl.getinfo(absoluteFileName);

        String charset = RequestContextUtils.getCharset();

        // Re-parses the packed string with the request charset so it can be edited. If TX_INFO or
        // SEND_FILE is absent, getChild returns null and the next call throws a
        // NullPointerException.
        Element root = JDomUtils.string2Root(packString, charset);
        Element tx_info = root.getChild("TX_INFO");
        Element send_file = tx_info.getChild("SEND_FILE");
        send_file.setText(changedFileName);

        // Serializes the edited tree back into the outgoing message string.
        return NoteCommonPacker.root2StringSafeMod(root);
    }

    @Override
    public String getDeveloper() {
        return "devuser";
    }

    @Override
    public String getBizCode()
    {
        return "6WH219";
    }

    @Override
    public String getBizDesc() {
        return null;
    }

    @Override
    public String packerUtil(BankNoteReceivableRequest bankNoteReceivableRequest, String pageTag) {
        List<NoteReceivableInfo> noteReceivableInfos = bankNoteReceivableRequest.getNoteReceivableInfos();

        for (NoteReceivableInfo noteReceivableInfo : noteReceivableInfos)
        {
            noteReceivableInfo.setPayeeAccNo(BoshAcntAreaCodeUtil.getAccNoWithoutAreaCode(  noteReceivableInfo.getPayeeAccNo(), noteReceivableInfo.getPayeeBankName()));
        }
        return super.packerUtil(bankNoteReceivableRequest, pageTag);
    }
}
