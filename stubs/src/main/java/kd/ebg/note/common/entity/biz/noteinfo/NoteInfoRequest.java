// Host stand-in: stands in for the gateway host platform's type of the same name (the host is not here).
package kd.ebg.note.common.entity.biz.noteinfo;

import java.util.List;
import kd.ebg.note.common.entity.biz.notedetail.Detail;
import kd.ebg.note.common.entity.biz.notedetail.NoteDetailRequest;

/** A note-info request: the notes asked for, with the detail request's header and body. */
public class NoteInfoRequest extends NoteDetailRequest {
    private List<Detail> details;

    public List<Detail> getDetails() { return details; }
    public void setDetails(List<Detail> details) { this.details = details; }
}
