/*
 * Configures the codeless payable status query under business code 6WH277_P, with batch size 0 and
 * an empty description. CodelessBusinessRegisterImpl and CodelessQueryRegister both use it to look
 * up a note's status.
 */
package kd.ebg.note.banks.ccb.dc.services.codeless.payable.register;

import kd.ebg.note.business.notePayable.atomic.codeless.CodeLessAbstractQueryNotePayableImpl;

/**
 * 业务类型的换查询类
 */
public class CodelessQueryBusinessImpl extends CodeLessAbstractQueryNotePayableImpl {
    @Override
    public int getBatchSize() {
        return 0;
    }

    @Override
    public String getDeveloper() {
        return "devuser";
    }

    @Override
    public String getBizCode() {
        return "6WH277_P";
    }

    @Override
    public String getBizDesc() {
        return "";
    }

}
