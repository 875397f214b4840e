/*
 * Front-side information query for a codeless note (biz code 6WH223), whose doBiz is called by
 * NoteDetailImpl.parserUtil and NoteInfosImpl.parse to obtain payee and drawer-bank fields.
 */
package kd.ebg.note.banks.ccb.dc.services.codeless.detail.endorseInfo;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.note.business.noteDetail.atomic.codeless.CodeLessAbstractNoteDetailImpl;

public class CodelessNoteDetailImpl extends CodeLessAbstractNoteDetailImpl {
    public String getDeveloper() {
        return "hhm";
    }

    public String getBizCode() {
        return "6WH223";
    }

    public String getBizDesc() {
        return ResManager.loadKDString("正面信息查询", "CodelessNoteDetailImpl_0", "ebg-note-banks-ccb-dc");
    }
}
