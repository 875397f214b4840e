/*
 * Test base that seeds three customers, C001 to C003, each owning one account, and starts a
 * BankStandIn server on a free port from that seed. Subclasses add notes to the seed before
 * calling start, which also sets the context to account A. The as method switches the context to
 * another account's customer, and the server is stopped after each test.
 */
package kd.ebg.note.banks.ccb.dc;

import java.math.BigDecimal;
import java.nio.file.Path;
import java.util.List;

import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.model.bank.BankAcnt;
import kd.ebg.note.business.noteReceivable.bank.BankNoteReceivableRequest;
import kd.ebg.note.common.model.NoteReceivableInfo;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import stub.bank.BankStandIn;

/** Three customers with one account each, and a bank stand-in on a free port seeded per test. */
public abstract class BankTestBase {
    /**
     * These match the accounts built in customers, where the ninth character is the customer
     * index. A belongs to C001, B to C002 and C to C003.
     */
    protected static final String A = "6217000010001", B = "6217000020001", C = "6217000030001";
    /**
     * A fresh seed exists per test instance; notes are added to it before start hands it to a new
     * server.
     */
    protected final BankStandIn.Seed seed = new BankStandIn.Seed();
    protected BankStandIn bank;
    /**
     * The port stays 0 until start runs, and as builds the bank URL from it.
     */
    protected int port;
    @TempDir
    protected Path folder;

    @BeforeEach
    void customers() {
        for (int i = 1; i <= 3; i++) {
            BankStandIn.Customer c = new BankStandIn.Customer();
            c.custId = "C00" + i;
            c.userId = "U00" + i;
            c.password = "pw" + i;
            c.accounts.add("62170000" + i + "0001");
            seed.customers.add(c);
        }
    }

    @AfterEach
    void stop() {
        if (bank != null) {
            bank.stop();
        }
    }

    protected void start() throws Exception {
        bank = new BankStandIn(seed);
        // Port 0 leaves the choice of port to the server, and start returns the port that was
        // bound.
        port = bank.start(0);
        as(A);
    }

    /** The host's context for the account's customer. */
    protected void as(String accNo) {
        // Takes the ninth character, which is the customer index. For B, 6217000020001, that
        // character is 2, giving C002, U002, pw2 and QD002.
        String i = accNo.substring(8, 9);
        EBContext context = new EBContext();
        context.setBankUrl("http://127.0.0.1:" + port + "/");
        // GBK matches the charset BatchUtilTest uses when it posts raw messages.
        context.setCharset("GBK");
        context.setUploadFolder(folder.toString());
        context.setAcnt(new BankAcnt(accNo, null));
        context.getBankParameters().put("CUST_ID", "C00" + i);
        context.getBankParameters().put("USER_ID", "U00" + i);
        context.getBankParameters().put("PASSWORD", "pw" + i);
        context.getBankParameters().put("QD_ID", "QD00" + i);
        // Replaces the current context, so every call made afterwards acts as this account's
        // customer.
        EBContext.setContext(context);
    }

    /** A usable note of 1.00 (sub-range 1-100) held by the account. */
    protected BankStandIn.Note note(String billNo, String holder) {
        BankStandIn.Note n = new BankStandIn.Note();
        n.billNo = billNo;
        // The end number 100 matches the one record sets, so a record built by record covers the
        // whole note.
        n.end = "100";
        n.amount = "1.00";
        // Both drawer and acceptor are C's account, so notes differ only in bill number and
        // holder.
        n.drawerAccNo = C;
        n.acceptorAccNo = C;
        n.payeeAccNo = holder;
        n.issueDate = "20261201";
        n.dueDate = "20270601";
        seed.notes.add(n);
        return n;
    }

    /** An application record for the whole note to the counterparty, or a sign record (replyCode). */
    protected static NoteReceivableInfo record(String billNo, String counterparty, String replyCode) {
        NoteReceivableInfo info = new NoteReceivableInfo();
        info.setBillNo(billNo);
        info.setStartNo("1");
        info.setEndNo("100");
        info.setAmount(new BigDecimal("1.00"));
        info.setPayeeAccNo(counterparty);
        info.setPayeeBankName("建设银行");
        info.setReplyCode(replyCode);
        return info;
    }

    protected static BankNoteReceivableRequest request(NoteReceivableInfo... infos) {
        BankNoteReceivableRequest request = new BankNoteReceivableRequest();
        request.setNoteReceivableInfos(List.of(infos));
        return request;
    }
}
