/*
 * Runs the payable flows through the plug-in classes against the server. It covers registering a
 * note and reading its registration back, and paged registration queries that re-query notes not
 * yet final. It also covers the acceptor signing registered notes and looking up note info by
 * number. The helpers build a registration drawn by A, accepted by C and payable to B; register
 * submits one and returns it as its default query class sees it.
 */
package kd.ebg.note.banks.ccb.dc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import kd.ebg.note.banks.ccb.dc.services.codeless.noteinfo.CodelessNoteInfoImpl;
import kd.ebg.note.banks.ccb.dc.services.codeless.payable.receive.CodelessQueryReceivePayableImpl;
import kd.ebg.note.banks.ccb.dc.services.codeless.payable.receive.CodelessReceiveNotePayableImpl;
import kd.ebg.note.banks.ccb.dc.services.codeless.payable.register.CodelessBusinessRegisterImpl;
import kd.ebg.note.banks.ccb.dc.services.codeless.payable.register.CodelessQueryRegister;
import kd.ebg.note.business.noteDetail.bank.BankNoteDetailRequestBody;
import kd.ebg.note.business.notePayable.bank.BankNotePayableRequest;
import kd.ebg.note.common.entity.biz.notedetail.Detail;
import kd.ebg.note.common.entity.biz.noteinfo.NoteInfoRequest;
import kd.ebg.note.common.entity.biz.status.PaymentState;
import kd.ebg.note.common.model.NotePayableInfo;

import org.junit.jupiter.api.Test;

import stub.bank.BankStandIn;

class PayableJobsTest extends BankTestBase {
    private static BankNotePayableRequest request(List<NotePayableInfo> infos) {
        BankNotePayableRequest request = new BankNotePayableRequest();
        request.setNotePayableInfoList(infos);
        return request;
    }

    private static NotePayableInfo registration() {
        NotePayableInfo info = new NotePayableInfo();
        // Booked today and due six months later. A registration with a null due date is refused,
        // as the first test checks.
        info.setBookingDate(LocalDate.now());
        info.setDueDate(LocalDate.now().plusMonths(6));
        // After the query this 20.00 note has end number 2000, the same ratio as note's 1.00 with
        // end 100.
        info.setAmount(new BigDecimal("20.00"));
        info.setDrawerAccNo(A);
        info.setAcceptorAccNo(C);
        info.setPayeeAccNo(B);
        info.setDraftType("AC01");
        return info;
    }

    /** Registers a note through the plug-in and runs its default query; returns the record. */
    private NotePayableInfo register() {
        CodelessBusinessRegisterImpl impl = new CodelessBusinessRegisterImpl();
        BankNotePayableRequest request = request(List.of(registration()));
        // Registration must report submitted before the default query fills in the bill number and
        // status.
        assertEquals(PaymentState.SUBMITED, impl.doBiz(request).getNotePayableInfos().get(0).getPaymentState());
        try {
            // The default query class is built through its no-argument constructor and runs on the
            // same request.
            return impl.defaultQueryClass().getDeclaredConstructor().newInstance().doBiz(request).getNotePayableInfos().get(0);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private BankStandIn.Note registered(String billNo, String status) {
        BankStandIn.Note n = note(billNo, B);
        n.drawerAccNo = A;
        // Marks notes as already registered on the bank: serial number SN plus the bill number,
        // and the given status.
        n.requestSn = "SN" + billNo;
        n.status = status;
        return n;
    }

    @Test
    void registerThenQueryShowsTheBanksNote() throws Exception {
        start();
        NotePayableInfo info = register();
        // The query reports a 30-digit bill number and status 10 for a fresh registration.
        assertTrue(info.getBillNo().matches("\\d{30}"), info.getBillNo());
        assertEquals(10, info.getStatus());
        assertEquals("2000", info.getEndNo());

        NotePayableInfo undated = registration();
        undated.setDueDate(null);
        RuntimeException e = assertThrows(RuntimeException.class, () -> new CodelessBusinessRegisterImpl().doBiz(request(List.of(undated))));
        assertEquals("获取到的结束日期为空。", e.getMessage());
    }

    @Test
    void registerQueryPagesAndRequeriesNotesNotFinal() throws Exception {
        start();
        NotePayableInfo asked = new NotePayableInfo();
        asked.setDraftType("AC01");
        // Before any note is registered, the query returns an empty list.
        assertEquals(List.of(), new CodelessQueryRegister().doBiz(request(List.of(asked))).getNotePayableInfos(), "nothing registered yet");
        // Notes are seeded before start, so the server is stopped, ten notes are added, and it is
        // started again.
        bank.stop();
        for (int i = 0; i < 10; i++) {
            registered("9" + i, "13"); // final: a re-query would fail, as the bank has no application for them
        }
        start();
        NotePayableInfo pending = register();
        List<NotePayableInfo> all = new CodelessQueryRegister().doBiz(request(List.of(asked))).getNotePayableInfos();
        // Ten seeded notes plus the new registration make eleven over two pages. The new note
        // comes last and, not being final, is re-queried and shown as submitted.
        assertEquals(11, all.size(), "two pages");
        NotePayableInfo last = all.get(10);
        assertEquals(pending.getBillNo(), last.getBillNo());
        assertEquals(PaymentState.SUBMITED, last.getPaymentState());

        // AC02 goes wholly to the single-note query
        pending.setDraftType("AC02");
        // The answer holds just that one record.
        List<NotePayableInfo> one = new CodelessQueryRegister().doBiz(request(new ArrayList<>(List.of(pending)))).getNotePayableInfos();
        assertEquals(List.of(pending), one);

        bank.stop();
        registered("77", "10"); // not final, and the bank has no application on it
        start();
        // The paged query re-queries 77, finds no application, and throws with the bill number in
        // the message.
        RuntimeException e = assertThrows(RuntimeException.class, () -> new CodelessQueryRegister().doBiz(request(List.of(asked))));
        assertEquals("billNo为77查询票据状态异常", e.getMessage());
    }

    @Test
    void acceptorSignsRegisteredNotes() throws Exception {
        start();
        // A registers two notes, and the acceptor C then signs both.
        List<NotePayableInfo> notes = List.of(register(), register());
        as(C);
        CodelessReceiveNotePayableImpl accept = new CodelessReceiveNotePayableImpl();
        BankNotePayableRequest request = request(notes);
        assertEquals(PaymentState.SUBMITED, accept.doBiz(request).getNotePayableInfos().get(1).getPaymentState());
        // Querying afterwards finds both signed, with state success and status 13.
        List<NotePayableInfo> result = new CodelessQueryReceivePayableImpl().doBiz(request).getNotePayableInfos();
        assertEquals(2, result.size());
        assertEquals(PaymentState.SUCCESS, result.get(1).getPaymentState());
        assertEquals(13, result.get(1).getStatus());

        // Signing the first note again fails, and the bank's code YCEECDA65156 is kept on the
        // record.
        NotePayableInfo again = accept.doBiz(request(List.of(notes.get(0)))).getNotePayableInfos().get(0);
        assertEquals(PaymentState.FAIL, again.getPaymentState(), "nothing awaits the acceptor any more");
        assertEquals("YCEECDA65156", again.getBankRspCode());
    }

    @Test
    void noteInfoAnswersEachAskedNote() throws Exception {
        // Note 11, held by A, has amount 3.00; note 12 is held by B. Both are looked up by number
        // from A's context, and details come back in the order asked.
        note("11", A).amount = "3.00";
        note("12", B);
        start();
        NoteInfoRequest request = new NoteInfoRequest();
        request.setBody(new BankNoteDetailRequestBody());
        request.getBody().setIsNewECDS("0");
        Detail first = new Detail(), second = new Detail();
        first.setNoteNo("11");
        second.setNoteNo("12");
        request.setDetails(List.of(first, second));
        CodelessNoteInfoImpl impl = new CodelessNoteInfoImpl();
        assertTrue(impl.match(request));
        List<Detail> details = impl.doBiz(request).getDetails();
        assertEquals("3.00", details.get(0).getAmount());
        assertEquals(B, details.get(1).getPayeeAccNo());

        // With isNewECDS 1 match refuses the request, and doBiz still throws when note 13 does not
        // exist.
        request.getBody().setIsNewECDS("1");
        assertTrue(!impl.match(request));
        second.setNoteNo("13");
        assertTrue(assertThrows(RuntimeException.class, () -> impl.doBiz(request)).getMessage().contains("票据13不存在"));
    }
}
