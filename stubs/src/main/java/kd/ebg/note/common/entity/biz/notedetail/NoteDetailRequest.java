// Host stand-in: stands in for the gateway host platform's type of the same name (the host is not here).
package kd.ebg.note.common.entity.biz.notedetail;

import kd.ebg.egf.common.framework.bank.info.BankHeader;
import kd.ebg.note.business.noteDetail.bank.BankNoteDetailRequestBody;

public class NoteDetailRequest {
    private BankHeader header;
    private BankNoteDetailRequestBody body;

    public BankHeader getHeader() { return header; }
    public void setHeader(BankHeader header) { this.header = header; }
    public BankNoteDetailRequestBody getBody() { return body; }
    public void setBody(BankNoteDetailRequestBody body) { this.body = body; }
}
