/*
 * Packs a batch codeless sign-in request under biz code 6WH221, with a batch size of 200.
 * packerUtil converts every payee account number and hands off to the superclass. packerAuto
 * builds the XML from the struct map, replaces the SEND_FILE text with the name returned by
 * UploadFileImpl.getinfo, and serializes the tree again. defaultQueryClass returns null.
 */
package kd.ebg.note.banks.ccb.dc.services.codeless.receiveable.signin;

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

public class CodelessBatchSignImpl extends CodeLessAbstractNoteReceivableImpl {
    @Override
    public int getBatchSize() {
        return 200;
    }

    @Override
    public Class<? extends IQueryNoteReceivable> defaultQueryClass() {
        return null;
    }

    @Override
    public String getDeveloper() {
        return "devuser";
    }

    @Override
    public String getBizCode() {
        return "6WH221";
    }

    @Override
    public String getBizDesc() {
        return null;
    }

    @Override
    public String packerAuto(BankNoteReceivableRequest request,String pageTag, String structId){
        Map<String, String> map = this.getStructMapPacker();
        map.put("pageTag", pageTag);
        String dateStr = this.getDateStr();
        String pack = PackerUtil.packerReceivable(request, map, structId,dateStr);
        String absoluteFileName = map.get("fileName");

        UploadFileImpl uploadFileImpl = new UploadFileImpl();
        String changedFileName = uploadFileImpl.getinfo(absoluteFileName);
        String encoding = RequestContextUtils.getCharset();
        // The packed text is parsed again using the request context charset. It must contain
        // TX_INFO with a SEND_FILE child, because JDOM's getChild returns null when a child is
        // missing and the next call would then throw.
        Element root = JDomUtils.string2Root(pack, encoding);
        Element tx_info = root.getChild("TX_INFO");
        Element send_file = tx_info.getChild("SEND_FILE");
        send_file.setText(changedFileName);
        return NoteCommonPacker.root2StringSafeMod(root);
    }



    @Override
    public String packerUtil(BankNoteReceivableRequest request, String pageTag) {
        List<NoteReceivableInfo> beans = request.getNoteReceivableInfos();
        for (NoteReceivableInfo bean : beans) {
            bean.setPayeeAccNo(BoshAcntAreaCodeUtil.getAccNoWithoutAreaCode(bean.getPayeeAccNo(), bean.getPayeeBankName()));
        }
        return super.packerUtil(request, pageTag);
    }

}
