/*
 * Configures the automatically parsed electronic-note info query under business code 6WH208, with
 * a localized description and batches of 10. It accepts only requests whose body flag IsNewECDS is
 * "0".
 */
package kd.ebg.note.banks.ccb.dc.services.codeless.noteinfo;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.note.business.noteinfo.atomic.codeless.CodelessAbstractNoteInfoImpl;
import kd.ebg.note.common.entity.biz.noteinfo.NoteInfoRequest;

/**
 * 查询电票信息-自动解析
 */
public class CodelessNoteInfoImpl extends CodelessAbstractNoteInfoImpl {

    @Override
    public String getDeveloper() {
        return "devuser";
    }

    @Override
    public String getBizCode() {
        return "6WH208";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("贴现试算","NoteInfoImpl_0","ebg-note-banks-ccb-dc",new Object[0]);
    }

    @Override
    public int getBatchSize() {
        return 10;
    }

    @Override
    public boolean match(NoteInfoRequest noteInfoRequest) {
        // A null flag gives false because the constant is on the left. Any other value, such as
        // "1" or an empty string, also declines the request.
        if("0".equals(noteInfoRequest.getBody().getIsNewECDS())){
            return true;
        }else{
            return false;
        }
    }
}
