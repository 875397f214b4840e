/*
 * Exercises BatchUtil's batch-file messages against the server. Each uploadFile method takes the
 * file text and records and returns a message, which the test posts itself in GBK and feeds to
 * NoteCommonParser. The tests check per-line answers and the bank's MD5 and line-count checks, the
 * latter by altering the message. They also check that a refused upload or an unwritable folder
 * raises an error.
 */
package kd.ebg.note.banks.ccb.dc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.List;

import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.framework.communication.IConnection;
import kd.ebg.note.banks.ccb.dc.services.note.BatchUtil;
import kd.ebg.note.banks.ccb.dc.services.note.NoteCommonParser;
import kd.ebg.note.common.entity.biz.status.PaymentState;
import kd.ebg.note.common.model.NotePayableInfo;
import kd.ebg.note.common.model.NoteReceivableInfo;

import org.junit.jupiter.api.Test;

class BatchUtilTest extends BankTestBase {
    private static String post(String message) throws Exception {
        IConnection conn = new ConnectionFactory().getConnection();
        conn.openConnection();
        try (OutputStream os = conn.getOutputStream()) {
            // The message is sent and read back in GBK, the charset the base puts on the context.
            os.write(message.getBytes("GBK"));
        }
        try (InputStream is = conn.getInputStream()) {
            return new String(is.readAllBytes(), "GBK");
        }
    }

    private static List<NoteReceivableInfo> records(int count) {
        NoteReceivableInfo[] infos = new NoteReceivableInfo[count];
        for (int i = 0; i < count; i++) {
            // Bill numbers are 20, 21 and so on, all to B. Each record has its own detail id (D0,
            // D1) and shares bank batch S1 and batch B1.
            infos[i] = record("2" + i, B, null);
            infos[i].setBankDetailSeqId("D" + i);
            infos[i].setBankBatchSeqId("S1");
            infos[i].setBatchSeqId("B1");
        }
        return List.of(infos);
    }

    @Test
    void fileBatchIsCheckedAndAnsweredPerLine() throws Exception {
        note("20", A);
        start();
        List<NoteReceivableInfo> infos = records(2);
        // Each line is bill number, start number and end number. Note 20 was seeded on the bank;
        // note 99 was not.
        String message = BatchUtil.uploadFile6WH020("20|1|100\n99|1|100\n", infos, "01");
        NoteCommonParser.parsePayMayFail(infos, post(message));
        // The first line's flag decides for all records, so record 1 is submitted even though its
        // line names an unknown note.
        assertEquals(PaymentState.SUBMITED, infos.get(1).getPaymentState(), "the first line's note exists");
        NoteCommonParser.parsePay(infos, post(message));
        // parsePay takes the note batch number from the answer; here it begins with B.
        assertTrue(infos.get(0).getNoteBatchNo().startsWith("B"));

        // Resending the same message with BkDetail1 replaced by 0 makes the bank's MD5 check fail,
        // and the bank's text becomes the record's message.
        NoteCommonParser.parsePay(infos, post(message.replaceAll("<BkDetail1>\\w+</BkDetail1>", "<BkDetail1>0</BkDetail1>")));
        assertEquals(PaymentState.FAIL, infos.get(0).getPaymentState());
        assertEquals("文件MD5校验失败", infos.get(0).getBankRspMsg());
        // Claiming three lines for a two-line file makes the bank's count check fail.
        NoteCommonParser.parsePay(infos, post(message.replace("<BkNum1>2</BkNum1>", "<BkNum1>3</BkNum1>")));
        assertEquals("文件笔数与BkNum1不符", infos.get(0).getBankRspMsg());

        List<NoteReceivableInfo> unknown = records(1);
        unknown.get(0).setOperationCode("10");
        // The only line names note 99, which the bank does not know, so the first detail's flag
        // fails the record.
        NoteCommonParser.parsePayMayFail(unknown, post(BatchUtil.uploadFile6WH022("99|1|100\n", unknown, null)));
        assertEquals(PaymentState.FAIL, unknown.get(0).getPaymentState(), "the bank knows no note 99");

        NotePayableInfo payable = new NotePayableInfo();
        payable.setBankDetailSeqId("P1");
        List<NotePayableInfo> payables = List.of(payable);
        // The payable variant's file carries only bill numbers, one per line.
        NoteCommonParser.parsePayable(payables, post(BatchUtil.uploadFile6WH055Payable("20\n", payables, "02")));
        assertEquals(PaymentState.SUBMITED, payable.getPaymentState());
    }

    @Test
    void failedUploadsStopTheBatch() throws Exception {
        start();
        // The server knows no customer C999, so the upload call is refused and uploadFile6WH055
        // throws.
        EBContext.getContext().getBankParameters().put("CUST_ID", "C999");
        RuntimeException refused = assertThrows(RuntimeException.class, () -> BatchUtil.uploadFile6WH055("20\n", records(1), "01"));
        assertEquals("文件上传调用失败。", refused.getMessage());

        // The upload folder sits under a plain file, so it cannot be created. Writing fails before
        // any upload and uploadFile6WH020 throws.
        EBContext.getContext().setUploadFolder(Files.createFile(folder.resolve("plain")).resolve("sub").toString());
        RuntimeException unwritable = assertThrows(RuntimeException.class, () -> BatchUtil.uploadFile6WH020("20\n", records(1), "01"));
        assertEquals("批量上传文件失败。", unwritable.getMessage());
    }
}
