// Host stand-in: stands in for the gateway host platform's type of the same name (the host is not here).
package kd.ebg.note.business.noteDetail.bank;

import java.util.List;

import kd.ebg.note.common.entity.biz.notedetail.Detail;

public class EBBankDetailResponse {
    private List<Detail> list;

    public EBBankDetailResponse(List<Detail> list) {
        this.list = list;
    }

    public List<Detail> getDetails() { return list; }
    public void setDetails(List<Detail> list) { this.list = list; }
}
