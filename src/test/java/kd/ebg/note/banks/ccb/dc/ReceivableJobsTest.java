/*
 * Runs the codeless receivable jobs end to end. One account submits endorsements or applications,
 * the other answers them with a sign-in request, and the first account's default query then
 * reports each record's final PaymentState. The steps must run in that order, because the later
 * query is expected to reflect the answer given in between. Besides accepted cases, the tests
 * check refusals by the counterparty, two-record batches, and lines the bank rejects on their own.
 */
package kd.ebg.note.banks.ccb.dc;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.model.bank.BankAcnt;
import kd.ebg.note.banks.ccb.dc.services.codeless.receiveable.discount.CodelessDiscountImpl;
import kd.ebg.note.banks.ccb.dc.services.codeless.receiveable.endorse.CodelessEndorseImpl;
import kd.ebg.note.banks.ccb.dc.services.codeless.receiveable.payment.CodelessPaymentImpl;
import kd.ebg.note.banks.ccb.dc.services.codeless.receiveable.pledge.CodelessPledgeImpl;
import kd.ebg.note.banks.ccb.dc.services.codeless.receiveable.signin.CodelessSigninImpl;
import kd.ebg.note.banks.ccb.dc.services.codeless.receiveable.transfer.CodelessTransferChangeReceivableImpl;
import kd.ebg.note.business.noteReceivable.atomic.AbstractNoteReceivableImpl;
import kd.ebg.note.business.noteReceivable.bank.BankNoteReceivableRequest;
import kd.ebg.note.common.entity.biz.status.PaymentState;
import kd.ebg.note.common.model.NoteReceivableInfo;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;
import org.junit.jupiter.api.Test;

class ReceivableJobsTest extends BankTestBase {
    /** Submits, then runs the submit's default query; returns the query's records. */
    private static List<NoteReceivableInfo> submit(AbstractNoteReceivableImpl impl, BankNoteReceivableRequest request) throws Exception {
        // Only the first record's state is checked here. Callers check later records themselves,
        // as the application test does with index 1.
        List<NoteReceivableInfo> submitted = impl.doBiz(request).getNoteReceivableInfos();
        // The bank's response message is the assertion message, so a rejected submit shows why it
        // failed, not only the wrong state.
        assertEquals(PaymentState.SUBMITED, submitted.get(0).getPaymentState(), submitted.get(0).getBankRspMsg());
        // The query class is built through its no-argument constructor, so each default query
        // class needs one. It gets the very request that was submitted, so it sees the records the
        // submit filled in.
        return impl.defaultQueryClass().getDeclaredConstructor().newInstance().doBiz(request).getNoteReceivableInfos();
    }

    @Test
    void refusedEndorsementEndsFail() throws Exception {
        note("31", A);
        start();
        // Registers the payee account under the prefixed number "021" + B with area code "021".
        // The assertion after the submit expects the payee number to be plain B, with the
        // three-character prefix gone.
        EBContext.getContext().getAcntRecords().put("021" + B, new BankAcnt("021" + B, "021"));
        NoteReceivableInfo endorse = record("31", "021" + B, null);
        endorse.setPayeeBankName("上海银行");
        BankNoteReceivableRequest endorsement = request(endorse);
        assertEquals(PaymentState.SUBMITED, submit(new CodelessEndorseImpl(), endorsement).get(0).getPaymentState());
        assertEquals(B, endorse.getPayeeAccNo(), "the area code is stripped before packing");

        as(B);
        // The final query is expected to turn SU01 into FAIL with the refusal message. The sign-in
        // request itself still ends SUCCESS.
        NoteReceivableInfo sign = submit(new CodelessSigninImpl(), request(record("31", null, "SU01"))).get(0);
        assertEquals(PaymentState.SUCCESS, sign.getPaymentState());
        assertEquals("1,100", sign.getSubRange());

        as(A);
        // The original endorsement request is queried again rather than a new one, so its own
        // records are the ones expected to end FAIL.
        NoteReceivableInfo result = new CodelessEndorseImpl().defaultQueryClass().getDeclaredConstructor().newInstance()
                .doBiz(endorsement).getNoteReceivableInfos().get(0);
        assertEquals(PaymentState.FAIL, result.getPaymentState());
        assertEquals("对方拒绝签收", result.getBankRspMsg());
    }

    @Test
    void batchEndorseAndBatchSignTravelInFiles() throws Exception {
        note("41", A);
        note("42", A);
        start();
        BankNoteReceivableRequest endorsement = request(record("41", B, null), record("42", B, null));
        // Both lines of the batch must come back from the query, not just the first one that
        // submit checks.
        assertEquals(2, submit(new CodelessEndorseImpl(), endorsement).size());

        as(B);
        List<NoteReceivableInfo> signed = submit(new CodelessSigninImpl(), request(record("41", null, "SU00"), record("42", null, "SU00")));
        assertEquals(PaymentState.SUCCESS, signed.get(1).getPaymentState());

        as(A);
        List<NoteReceivableInfo> result = new CodelessEndorseImpl().defaultQueryClass().getDeclaredConstructor().newInstance()
                .doBiz(endorsement).getNoteReceivableInfos();
        assertEquals(PaymentState.SUCCESS, result.get(0).getPaymentState());
        assertEquals(PaymentState.SUCCESS, result.get(1).getPaymentState());

        as(B);
        // doBiz is called directly, without the follow-up query, because only the per-line submit
        // answer matters here. Note 42 goes to B, the account that just signed it.
        List<NoteReceivableInfo> again = new CodelessEndorseImpl().doBiz(request(record("41", C, null), record("42", B, null)))
                .getNoteReceivableInfos();
        assertEquals(PaymentState.SUBMITED, again.get(0).getPaymentState());
        assertEquals(PaymentState.FAIL, again.get(1).getPaymentState(), "a line the bank refuses fails alone");
        assertEquals("对手方账户无效", again.get(1).getBankRspMsg());
    }

    @ParameterizedTest
    @ValueSource(classes = {CodelessDiscountImpl.class, CodelessPledgeImpl.class, CodelessPaymentImpl.class, CodelessTransferChangeReceivableImpl.class})
    void applicationsAgreedByTheCounterpartyEndSuccess(Class<? extends AbstractNoteReceivableImpl> job) throws Exception {
        note("51", A);
        note("52", A);
        start();
        BankNoteReceivableRequest applications = request(record("51", B, null), record("52", B, null));
        // One instance serves the submit, its query and the later resubmit, so each listed job
        // must work when reused across calls.
        AbstractNoteReceivableImpl impl = job.getDeclaredConstructor().newInstance();
        assertEquals(PaymentState.SUBMITED, submit(impl, applications).get(1).getPaymentState());

        as(B);
        // 51 is accepted with SU00 and 52 is refused with SU01, so the query below is expected to
        // give one SUCCESS and one FAIL.
        submit(new CodelessSigninImpl(), request(record("51", null, "SU00"), record("52", null, "SU01")));

        as(A);
        List<NoteReceivableInfo> result = impl.defaultQueryClass().getDeclaredConstructor().newInstance().doBiz(applications).getNoteReceivableInfos();
        assertEquals(PaymentState.SUCCESS, result.get(0).getPaymentState());
        assertEquals(PaymentState.FAIL, result.get(1).getPaymentState(), "refused by the counterparty");

        // The records are listed with 52 first, so index 0 is the refused note. The code checked
        // is the bank's answer to this submit.
        List<NoteReceivableInfo> notHeld = impl.doBiz(request(record("52", C, null), record("51", C, null))).getNoteReceivableInfos();
        assertEquals(PaymentState.FAIL, notHeld.get(0).getPaymentState(), "B holds 51 now, so neither goes");
        assertEquals("YCEECDB63007", notHeld.get(0).getBankRspCode());
    }
}
