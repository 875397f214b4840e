/*
 * Drives note-detail queries as the host does. The details helper builds a request, lets
 * CodeLessNoteDetailPretreat match and route it by sub-type, and runs the class it picks. Tests
 * seed notes with an earlier endorsement, sometimes make applications first, and then check
 * several things. Details must carry amounts, names and history, held notes must span two pages,
 * and pre-registered notes must come back grouped by contract.
 */
package kd.ebg.note.banks.ccb.dc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;

import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.framework.bank.info.BankHeader;
import kd.ebg.note.banks.ccb.dc.services.codeless.detail.endorseInfo.CodeLessNoteDetailPretreat;
import kd.ebg.note.banks.ccb.dc.services.codeless.receiveable.endorse.CodelessEndorseImpl;
import kd.ebg.note.business.noteDetail.bank.BankNoteDetailRequest;
import kd.ebg.note.business.noteDetail.bank.BankNoteDetailRequestBody;
import kd.ebg.note.common.entity.biz.notedetail.Detail;

import org.junit.jupiter.api.Test;

import stub.bank.BankStandIn;

class DetailJobsTest extends BankTestBase {
    /** The request as the host hands it to the pretreat class, and the details of the class it picks. */
    private static List<Detail> details(String subType, String tranType, String draftType, String noteNo) throws Exception {
        BankNoteDetailRequest request = new BankNoteDetailRequest();
        request.setHeader(new BankHeader());
        request.getHeader().setSubBizType(subType);
        request.getHeader().setAcnt(EBContext.getContext().getAcnt());
        request.setBody(new BankNoteDetailRequestBody());
        request.getBody().setIsNewECDS("0");
        request.getBody().setTranType(tranType);
        request.getBody().setDraftType(draftType);
        request.getBody().setNoteNo(noteNo);
        CodeLessNoteDetailPretreat pretreat = new CodeLessNoteDetailPretreat();
        if (!pretreat.match(request)) {
            return null;
        }
        return pretreat.route(request).doBiz(request).getDetails();
    }

    private BankStandIn.Note endorsedBefore(String billNo) {
        BankStandIn.Note n = note(billNo, A);
        // Adds one earlier endorsement from C's account to A, replied SU00, so the note's history
        // has a first entry the tests can check.
        BankStandIn.Entry e = new BankStandIn.Entry();
        e.code = "ET05";
        e.from = C;
        e.to = A;
        e.reply = "SU00";
        n.history.add(e);
        return n;
    }

    @Test
    void pendingRepliesWithFrontAndHistory() throws Exception {
        // Note 61 gets a payee name and 62 a different draft type. A endorses both to B before B
        // queries its pending replies.
        endorsedBefore("61").payeeAccName = "甲公司";
        note("62", A).draftType = "AC02";
        start();
        new CodelessEndorseImpl().doBiz(request(record("61", B, null), record("62", B, null)));

        // The pending replies belong to the counterparty, so the context moves to B.
        as(B);
        List<Detail> details = details("reply", "10", "AC01", null);
        assertEquals(2, details.size());
        assertEquals("甲公司", details.get(0).getPayeeAccName());
        assertEquals("10", details.get(0).getBusinessCode());
        // The first history entry names C, the earlier endorser, as initiator.
        assertEquals(C, details.get(0).getNoteSidesInfo().get(0).getInitiatorAcNo());
        assertNull(details.get(0).getIsNoteSidesError());
        // Note 62 is AC02 but is queried as AC01, so its history is refused. The detail is flagged
        // Y and the query still returns both notes.
        assertEquals("Y", details.get(1).getIsNoteSidesError(), "the bank refuses 62's history as AC01");
    }

    @Test
    void heldNotesOverTwoPagesWithHistory() throws Exception {
        // Eleven notes, 710 to 720, are held by A and one by B. Only A's eleven may come back,
        // spread over two pages.
        for (int i = 10; i <= 20; i++) {
            endorsedBefore("7" + i);
        }
        note("799", B);
        start();
        List<Detail> held = details("hold", "10", "AC01", null);
        assertEquals(11, held.size());
        // The eleventh detail is 720, and it still carries its history's SU00 reply.
        assertEquals("720", held.get(10).getNoteNo());
        assertEquals("SU00", held.get(10).getNoteSidesInfo().get(0).getReplyCode());
    }

    @Test
    void oneNoteFrontAndBack() throws Exception {
        endorsedBefore("81").amount = "8.00";
        start();
        // A single note is asked by number. The front gives the amount, and the history's first
        // entry has A as opponent.
        Detail front = details("info", "10", "AC01", "81").get(0);
        assertEquals("8.00", front.getAmount());
        assertEquals(A, front.getNoteSidesInfo().get(0).getOpponentAcNo());
        assertEquals("0", front.getNoteSidesInfo().get(0).getResv1());
    }

    @Test
    void preRegisteredNotesPerContract() throws Exception {
        // Notes 91, 92 and 93 are drawn by A and held by B on contracts HT1, HT2 and HT1. The
        // answer groups them by contract, so 93 comes before 92.
        for (String[] n : new String[][] {{"91", "HT1"}, {"92", "HT2"}, {"93", "HT1"}}) {
            BankStandIn.Note note = note(n[0], B);
            note.drawerAccNo = A;
            note.contractNo = n[1];
        }
        note("94", B).contractNo = "HT3"; // drawn by another customer
        start();
        // Sub-type pre with transaction type 40 and no draft type.
        List<Detail> details = details("pre", "40", null, null);
        assertEquals(List.of("91", "93", "92"), details.stream().map(Detail::getNoteNo).toList());
        assertEquals("HT2", details.get(2).getContractNo());
        assertEquals("999999", details.get(2).getNoteStatus());

        // A request with isNewECDS 1 is not matched, even though it has no header.
        BankNoteDetailRequest other = new BankNoteDetailRequest();
        other.setBody(new BankNoteDetailRequestBody());
        other.getBody().setIsNewECDS("1");
        assertFalse(new CodeLessNoteDetailPretreat().match(other));
    }
}
