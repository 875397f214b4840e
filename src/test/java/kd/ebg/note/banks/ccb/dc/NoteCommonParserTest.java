/*
 * Feeds NoteCommonParser hand-built answers and checks how each return code maps to a payment
 * state, a message, a batch number and a reference date. parsePayable and parsePay mark 000000 as
 * submitted and other codes as failed or unknown, and the two differ on some codes.
 * parsePayMayFail lets the first detail's flag decide a successful answer.
 */
package kd.ebg.note.banks.ccb.dc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import kd.ebg.egf.common.context.EBContext;
import kd.ebg.note.banks.ccb.dc.services.note.NoteCommonParser;
import kd.ebg.note.common.entity.biz.status.PaymentState;
import kd.ebg.note.common.model.NotePayableInfo;
import kd.ebg.note.common.model.NoteReceivableInfo;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class NoteCommonParserTest {
    @BeforeEach
    void context() {
        // A fresh empty context for each test, so nothing set by one test reaches the next.
        EBContext.setContext(new EBContext());
    }

    private static String answer(String code, String txInfo) {
        // RETURN_MSG is M followed by the code, so 000000 gives M000000, and a test can tell which
        // answer set a message.
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><TX><RETURN_CODE>" + code + "</RETURN_CODE><RETURN_MSG>M" + code
                + "</RETURN_MSG><TX_INFO>" + txInfo + "</TX_INFO></TX>";
    }

    @Test
    void payableSubmittedFailedOrUnknown() {
        List<NotePayableInfo> one = List.of(new NotePayableInfo());
        NoteCommonParser.parsePayable(one, answer("000000", "<BkListNo1>L1</BkListNo1>"));
        assertEquals(PaymentState.SUBMITED, one.get(0).getPaymentState());
        // On success the record's message is the bank's message followed by 提交银行成功。
        assertEquals("M000000提交银行成功。", one.get(0).getBankRspMsg());
        // With one record BkListNo1 is ignored. With two or more it becomes each record's batch
        // number.
        assertNull(one.get(0).getBatchNo(), "one record gets no batch number");

        List<NotePayableInfo> two = List.of(new NotePayableInfo(), new NotePayableInfo());
        NoteCommonParser.parsePayable(two, answer("000000", "<BkListNo1>L1</BkListNo1>"));
        assertEquals("L1", two.get(1).getBatchNo());

        List<NotePayableInfo> many = new ArrayList<>();
        for (int i = 0; i < 31; i++) {
            many.add(new NotePayableInfo());
        }
        // With TX_INFO removed, all 31 records are still submitted and no batch number is set.
        NoteCommonParser.parsePayable(many, answer("000000", "").replace("<TX_INFO></TX_INFO>", ""));
        assertEquals(PaymentState.SUBMITED, many.get(30).getPaymentState());
        assertNull(many.get(30).getBatchNo(), "no TX_INFO leaves the batch number unset");

        // For payables, YCEECDA65156 is a failure while YCEECDB63007 leaves the outcome unknown.
        NoteCommonParser.parsePayable(one, answer("YCEECDA65156", ""));
        assertEquals(PaymentState.FAIL, one.get(0).getPaymentState());
        NoteCommonParser.parsePayable(one, answer("YCEECDB63007", ""));
        assertEquals(PaymentState.UNKNOWN, one.get(0).getPaymentState());
    }

    @Test
    void receivableDefiniteFailuresAndReferenceDate() {
        // All four codes fail a receivable outright, including YCEECDB63007, which is only unknown
        // for payables. Each also sets the bank reference date to today.
        for (String code : new String[] {"YCEECDB63007", "YCEECDA65007", "YBLECDA10000", "0130Z110WH01"}) {
            List<NoteReceivableInfo> infos = List.of(new NoteReceivableInfo());
            NoteCommonParser.parsePay(infos, answer(code, ""));
            assertEquals(PaymentState.FAIL, infos.get(0).getPaymentState(), code);
            assertEquals(LocalDate.now().toString(), infos.get(0).getBankRefDate());
        }
        List<NoteReceivableInfo> two = List.of(new NoteReceivableInfo(), new NoteReceivableInfo());
        NoteCommonParser.parsePay(two, answer("000000", "<BkListNo1>L2</BkListNo1>"));
        assertEquals(PaymentState.SUBMITED, two.get(0).getPaymentState());
        assertEquals("L2", two.get(0).getNoteBatchNo());
        // An answer without TX_INFO keeps the batch number L2 from the earlier answer.
        NoteCommonParser.parsePay(two, answer("000000", "").replace("<TX_INFO></TX_INFO>", ""));
        assertEquals("L2", two.get(1).getNoteBatchNo(), "no TX_INFO sets no batch number");
        // A code in neither list, such as 999999, leaves the outcome unknown.
        NoteCommonParser.parsePay(two, answer("999999", ""));
        assertEquals(PaymentState.UNKNOWN, two.get(1).getPaymentState());
    }

    @Test
    void mayFailReadsTheFirstDetailFlag() {
        List<NoteReceivableInfo> infos = List.of(new NoteReceivableInfo(), new NoteReceivableInfo());
        // Flag 01 on the first detail submits every record.
        NoteCommonParser.parsePayMayFail(infos, answer("000000", "<DETAILLIST><DETAILINFO><BkFlag1>01</BkFlag1></DETAILINFO></DETAILLIST>"));
        assertEquals(PaymentState.SUBMITED, infos.get(1).getPaymentState());
        // The first detail's 02 fails the records, record 1 included, even though the second
        // detail says 01.
        NoteCommonParser.parsePayMayFail(infos, answer("000000", "<DETAILLIST><DETAILINFO><BkFlag1>02</BkFlag1></DETAILINFO>"
                + "<DETAILINFO><BkFlag1>01</BkFlag1></DETAILINFO></DETAILLIST>"));
        assertEquals(PaymentState.FAIL, infos.get(1).getPaymentState());
        // Without details the code decides. YCEECDB63007 fails, while YCEECDA65007 stays unknown
        // here, unlike under parsePay.
        NoteCommonParser.parsePayMayFail(infos, answer("YCEECDB63007", ""));
        assertEquals(PaymentState.FAIL, infos.get(0).getPaymentState());
        NoteCommonParser.parsePayMayFail(infos, answer("YCEECDA65007", ""));
        assertEquals(PaymentState.UNKNOWN, infos.get(0).getPaymentState());
    }
}
