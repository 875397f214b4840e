// Bank stand-in: a small working replacement of the bank's direct-connect front end (the bank is
// not here). Answers every message from its own ledger, seeded from a JSON file.
package stub.bank;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.input.SAXBuilder;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;

/**
 * Usage: BankStandIn PORT SEED.json. Listens on 127.0.0.1. POST / takes a TX message; POST
 * /upload?cust=CUST_ID&amp;name=NAME stores a file and answers the name it is stored under.
 */
public class BankStandIn {
    /**
     * Acts as the bank over HTTP on the loopback address, keeping customers, notes, open
     * applications and uploaded files in memory, seeded from JSON. serve sends /upload to upload
     * and every other path to handle, which parses the TX message, checks CUST_ID, USER_ID and
     * PASSWORD, and passes TX_CODE to dispatch. A Refusal thrown below becomes RETURN_CODE and
     * RETURN_MSG rather than an error. A submit opens an Application with status 01, and answer
     * sets it to 02, may move the note's holder and adds a history Entry. handle and upload are
     * synchronized, so the ledger and counter change one request at a time.
     */
    public static class Customer {
        public String custId, userId, password;
        public List<String> accounts = new ArrayList<>();
    }

    public static class Note {
        public String billNo, start = "1", end, amount, draftType = "AC01", status = "13", transferFlag = "EM00";
        public String drawerAccNo, drawerAccName, drawerBankName, drawerCnaps, acceptorAccNo, acceptorAccName, acceptorCnaps;
        public String payeeAccNo, payeeAccName, payeeBankName, payeeCnaps, holder, issueDate, dueDate, contractNo, requestSn;
        public List<Entry> history = new ArrayList<>();
    }

    /** One line of a note's history: behaviour code, applicant, counterparty, answer. */
    public static class Entry {
        public String code, from, fromName, fromCnaps, to, toName, date, reply, remark;
    }

    public static class Seed {
        public List<Customer> customers = new ArrayList<>();
        public List<Note> notes = new ArrayList<>();
    }

    /** An application from one account to another, open until the counterparty answers it. */
    static class Application {
        String type, billNo, from, fromName, to, toName, requestSn, date, status = "01", reply = "", remark = "";
    }

    static class Refusal extends RuntimeException {
        final String code;

        Refusal(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** Submit code -> the application type it opens; query code -> the type it reports. */
    private static final Map<String, String> TYPES = Map.of("6WH233", "6WH204", "6WH235", "6WH205", "6WH239", "6WH207",
            "6WH249", "6WH209", "6WH264", "6WH216", "6WH219", "6WH204");
    private static final Map<String, String> BEHAVIOUR = Map.of("6WH201", "ET01", "6WH204", "ET05", "6WH205", "ET06",
            "6WH207", "ET07", "6WH209", "ET08", "6WH216", "ET09");
    private static final String AUTH = "YBLECDA10000", FORMAT = "0130Z110WH01", ACCOUNT = "YCEECDA65007",
            NOTE = "YCEECDB63007", REGISTER = "YCEECDA65156";

    private final Map<String, Customer> customers = new HashMap<>();
    private final Map<String, Note> notes = new java.util.LinkedHashMap<>();
    private final List<Application> applications = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private long counter;
    private String charset = "UTF-8";
    private HttpServer server;

    public BankStandIn(Seed seed) {
        seed.customers.forEach(c -> customers.put(c.custId, c));
        for (Note n : seed.notes) {
            // A seeded note without end or holder gets its start as end and its payee as holder,
            // and a later note with the same billNo replaces the earlier one.
            n.end = n.end == null ? n.start : n.end;
            n.holder = n.holder == null ? n.payeeAccNo : n.holder;
            notes.put(n.billNo, n);
        }
    }

    public static void main(String[] args) throws IOException {
        Seed seed = new ObjectMapper().readValue(new File(args[1]), Seed.class);
        int port = new BankStandIn(seed).start(Integer.parseInt(args[0]));
        System.out.println("bank stand-in on http://127.0.0.1:" + port + "/");
    }

    /** Starts on the port (0: a free one) and returns it. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        // The charset is all text after charset= in Content-Type, so "text/xml; charset=GBK" gives
        // GBK. It encodes the answer, and handle keeps it so that batch decodes uploaded files
        // with it.
        String charset = type != null && type.contains("charset=") ? type.substring(type.indexOf("charset=") + 8).trim() : "UTF-8";
        byte[] answer;
        int status = 200;
        if (exchange.getRequestURI().getPath().endsWith("/upload")) {
            Map<String, String> query = new HashMap<>();
            // With no query string this splits "null", so cust and name are absent and the upload
            // is refused with 400.
            for (String pair : String.valueOf(exchange.getRequestURI().getRawQuery()).split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
            String stored = upload(query.get("cust"), query.get("name"), body);
            status = stored == null ? 400 : 200;
            answer = (stored == null ? "upload refused" : stored).getBytes(StandardCharsets.UTF_8);
        } else {
            answer = handle(body, charset).getBytes(charset);
        }
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=" + charset);
        exchange.sendResponseHeaders(status, answer.length);
        exchange.getResponseBody().write(answer);
        exchange.close();
    }

    private synchronized String upload(String custId, String name, byte[] content) {
        if (custId == null || !customers.containsKey(custId) || name == null || name.isEmpty() || content.length == 0) {
            return null;
        }
        // The counter is shared with bill and batch numbers. For example, counter 4 and name a.txt
        // give F5_a.txt.
        String stored = "F" + (++counter) + "_" + name;
        files.put(stored, content);
        return stored;
    }

    synchronized String handle(byte[] message, String charset) {
        this.charset = charset;
        Element out = new Element("TX");
        Element info = new Element("TX_INFO");
        String code = "000000", msg = "交易成功";
        try {
            Element tx;
            try {
                tx = new SAXBuilder().build(new ByteArrayInputStream(message)).getRootElement();
            } catch (Exception e) {
                throw new Refusal(FORMAT, "报文格式错误");
            }
            // These tags are echoed before the login check, so a refused answer still carries
            // them.
            for (String tag : new String[] {"REQUEST_SN", "CUST_ID", "TX_CODE"}) {
                add(out, tag, tx.getChildText(tag));
            }
            Customer c = customers.get(tx.getChildText("CUST_ID"));
            if (c == null || !c.userId.equals(tx.getChildText("USER_ID")) || !c.password.equals(tx.getChildText("PASSWORD"))) {
                throw new Refusal(AUTH, "客户号、操作员号或密码错误");
            }
            Element in = tx.getChild("TX_INFO") == null ? new Element("TX_INFO") : tx.getChild("TX_INFO");
            dispatch(need(tx, "TX_CODE"), c, in, info, tx.getChildText("REQUEST_SN"));
        } catch (Refusal r) {
            code = r.code;
            msg = r.getMessage();
        }
        add(out, "RETURN_CODE", code);
        add(out, "RETURN_MSG", msg);
        out.addContent(info);
        return new XMLOutputter(Format.getRawFormat().setEncoding(charset)).outputString(new Document(out));
    }

    private void dispatch(String txCode, Customer c, Element in, Element out, String sn) {
        switch (txCode) {
            case "6WH201": register(c, in, out, sn); break;
            case "6WH203": acceptSign(c, in); break;
            case "6WH204": open(txCode, c, in.getChildText("Aply_Psn_AccNo"), fields(in), sn); break;
            case "6WH205": case "6WH207": case "6WH209": case "6WH216": openAll(txCode, c, in, sn); break;
            case "6WH212": sign(c, in.getChildText("Bl_Sign_AccNo"), fields(in)); break;
            case "6WH219": case "6WH221": case "6WH020": case "6WH022": case "6WH055": batch(txCode, c, in, out, sn); break;
            case "6WH225":
                page(in, out, notes.values().stream().filter(n -> n.requestSn != null && n.drawerAccNo.equals(own(c, in, "Rmtr_AcNoInf")))
                        .map(n -> row(n, null)).collect(Collectors.toList()));
                break;
            case "6WH231": apps(in, out, a -> a.type.equals("6WH201") && c.accounts.contains(a.to)); break;
            case "6WH233": case "6WH235": case "6WH239": case "6WH249": case "6WH264":
                String from = own(c, in, "Aply_Psn_AccNo");
                apps(in, out, a -> a.type.equals(TYPES.get(txCode)) && a.from.equals(from));
                break;
            case "6WH242": String to = own(c, in, "Bl_Sign_AccNo"); apps(in, out, a -> a.status.equals("01") && a.to.equals(to)); break;
            case "6WH243": String signer = own(c, in, "Bl_Sign_AccNo"); apps(in, out, a -> a.status.equals("02") && a.to.equals(signer)); break;
            case "6WH277": single(c, in, out); break;
            case "6WH208":
                for (Element group : in.getChildren("G_GROUP")) {
                    out.addContent(row(note(need(group, "Bill_No")), null));
                }
                break;
            case "6WH223": out.addContent(row(note(need(in, "Bill_No")), null)); break;
            case "6WH224": history(in, out); break;
            case "6WH273":
                String holder = own(c, in, "Bl_Hldr_AccNo");
                page(in, out, notes.values().stream().filter(n -> holder.equals(n.holder) && n.status.equals("13"))
                        .map(n -> row(n, null)).collect(Collectors.toList()));
                break;
            case "6WH274":
                String drawer = own(c, in, "Rmtr_AcNoInf");
                Set<String> contracts = new LinkedHashSet<>();
                notes.values().stream().filter(n -> n.contractNo != null && drawer.equals(n.drawerAccNo)).forEach(n -> contracts.add(n.contractNo));
                contracts.forEach(no -> add(add(out, "Rslt_GRP", null), "Bl_Acpt_Agrm_ID", no));
                break;
            case "6WH275":
                String contract = need(in, "Bill_Acpt_Agrm_ID");
                page(in, out, notes.values().stream().filter(n -> contract.equals(n.contractNo) && c.accounts.contains(n.drawerAccNo))
                        .map(n -> row(n, null)).collect(Collectors.toList()));
                break;
            default: throw new Refusal(FORMAT, "不支持的交易码" + txCode);
        }
    }

    /** 6WH201: a new note from the drawer, awaiting its acceptor's sign. */
    private void register(Customer c, Element in, Element out, String sn) {
        String drawer = own(c, in, "Rmtr_AcNoInf");
        LocalDate issue = date(need(in, "IssuOfPpr_Dt")), due = date(need(in, "Bill_ExDat"));
        if (!due.isAfter(issue)) {
            throw new Refusal(REGISTER, "到期日须晚于出票日");
        }
        Note n = new Note();
        // The bill number is "1", then today's yyyyMMdd, then the counter padded to 21 digits,
        // which makes 30 characters.
        n.billNo = String.format("1%s%021d", today(), ++counter);
        n.drawerAccNo = drawer;
        n.drawerAccName = in.getChildText("Bl_Rmtr_AccNm");
        n.drawerCnaps = in.getChildText("Rmtr_DepBnk_BrNo");
        n.acceptorAccNo = need(in, "Acptr_AcNoInf");
        n.acceptorAccName = in.getChildText("Bl_Acptr_AccNm");
        n.acceptorCnaps = in.getChildText("Acptr_DepBnk_BrNo");
        n.payeeAccNo = need(in, "RcvPymtPs_AccNo");
        n.payeeAccName = in.getChildText("Bl_RcvPymtPs_AccNm");
        n.payeeCnaps = in.getChildText("RPPDBnk_BrNo");
        n.amount = amount(need(in, "Bl_Aply_Amt"));
        // The end serial is the amount with its point removed, read as an integer: "1500.00" gives
        // 150000 and "0.50" gives 50.
        n.end = new BigInteger(n.amount.replace(".", "")).toString();
        n.transferFlag = in.getChildText("EBillFrbdTrsferMarkCd");
        n.issueDate = issue.format(DAY);
        n.dueDate = due.format(DAY);
        n.holder = drawer;
        n.status = "10";
        n.requestSn = sn;
        notes.put(n.billNo, n);
        Application a = new Application();
        a.type = "6WH201";
        a.billNo = n.billNo;
        a.from = drawer;
        a.fromName = n.drawerAccName;
        a.to = n.acceptorAccNo;
        a.toName = n.acceptorAccName;
        a.requestSn = sn;
        a.date = today();
        applications.add(a);
        add(out, "Bill_No", n.billNo);
    }

    /** 6WH203: the acceptor signs each G_GROUP's registered note; all of them or none. */
    private void acceptSign(Customer c, Element in) {
        List<Element> groups = in.getChildren("G_GROUP");
        if (!String.valueOf(groups.size()).equals(in.getChildText("Txn_Tdnum"))) {
            throw new Refusal(FORMAT, "笔数与明细不符");
        }
        List<Application> found = new ArrayList<>();
        for (Element g : groups) {
            Note n = note(need(g, "Bill_No"));
            Application a = pending(n.billNo);
            if (a == null || !a.type.equals("6WH201") || !c.accounts.contains(a.to) || !a.from.equals(g.getChildText("Aply_Psn_AccNo"))
                    || !n.amount.equals(amount(need(g, "Bl_Aply_Amt")))) {
                throw new Refusal(REGISTER, "票据" + n.billNo + "无待本客户承兑签收的登记");
            }
            found.add(a);
        }
        // Every group is checked before any is answered, so one bad group leaves all of the notes
        // unsigned.
        found.forEach(a -> answer(a, "SU00"));
    }

    /** The tags of one submit or sign by name; batch() builds the same map from a file line. */
    private static Map<String, String> fields(Element in) {
        Map<String, String> f = new HashMap<>();
        in.getChildren().forEach(e -> f.put(e.getName(), e.getTextTrim()));
        return f;
    }

    /** A holder's application to a counterparty: the note, holder, range and amount must agree. */
    private Application open(String type, Customer c, String from, Map<String, String> f, String sn) {
        if (from == null || !c.accounts.contains(from)) {
            throw new Refusal(ACCOUNT, "账户" + from + "不属于本客户");
        }
        Note n = note(f.get("Bill_No"));
        String to = f.get("RcvPymtPs_AccNo");
        if (!from.equals(n.holder) || !n.status.equals("13")) {
            throw new Refusal(NOTE, "票据" + n.billNo + "不由账户" + from + "持有或状态不可用");
        }
        if (!n.start.equals(f.get("SbBll_Rng_Strt_SN")) || !n.end.equals(f.get("SbBll_Rng_End_SN"))
                || f.get("Bl_Aply_Amt") == null || !n.amount.equals(amount(f.get("Bl_Aply_Amt")))) {
            throw new Refusal(NOTE, "票据" + n.billNo + "子票区间或金额不符");
        }
        if (pending(n.billNo) != null) {
            throw new Refusal(NOTE, "票据" + n.billNo + "已有待签收的申请");
        }
        if (to == null || to.isEmpty() || to.equals(from)) {
            throw new Refusal(NOTE, "对手方账户无效");
        }
        Application a = new Application();
        // Only 6WH219 is a key here, and it opens a 6WH204; the other submit codes keep their own
        // code.
        a.type = TYPES.getOrDefault(type, type);
        a.billNo = n.billNo;
        a.from = from;
        a.fromName = f.get("Bl_Aply_Psn_AccNm");
        a.to = to;
        a.toName = f.get("Bl_RcvPymtPs_AccNm");
        a.requestSn = sn;
        a.date = today();
        applications.add(a);
        return a;
    }

    /** One application per G_GROUP, counted by Txn_Tdnum; all of them or none. */
    private void openAll(String type, Customer c, Element in, String sn) {
        List<Element> groups = in.getChildren("G_GROUP");
        if (groups.isEmpty() || !String.valueOf(groups.size()).equals(in.getChildText("Txn_Tdnum"))) {
            throw new Refusal(FORMAT, "笔数与明细不符");
        }
        int before = applications.size();
        try {
            groups.forEach(g -> open(type, c, in.getChildText("Aply_Psn_AccNo"), fields(g), sn));
        } catch (Refusal r) {
            // This drops the applications the earlier groups opened, so a refusal leaves none of
            // the batch. open changes no note, so nothing else needs to be undone.
            applications.subList(before, applications.size()).clear();
            throw r;
        }
    }

    /** The counterparty agrees (SU00) or refuses (SU01) the application addressed to it. */
    private void sign(Customer c, String signer, Map<String, String> f) {
        if (signer == null || !c.accounts.contains(signer)) {
            throw new Refusal(ACCOUNT, "账户" + signer + "不属于本客户");
        }
        Application a = pending(f.get("Bill_No"));
        String reply = f.get("Bl_Ansr_IDCd");
        if (a == null || a.type.equals("6WH201") || !a.to.equals(signer)) {
            throw new Refusal(NOTE, "票据" + f.get("Bill_No") + "无待账户" + signer + "签收的申请");
        }
        if (!"SU00".equals(reply) && !"SU01".equals(reply)) {
            throw new Refusal(FORMAT, "签收意见须为SU00或SU01");
        }
        answer(a, reply);
    }

    private void answer(Application a, String reply) {
        Note n = notes.get(a.billNo);
        a.status = "02";
        a.reply = reply;
        a.remark = reply.equals("SU00") ? "对方已签收" : "对方拒绝签收";
        if (a.type.equals("6WH201")) {
            n.status = reply.equals("SU00") ? "13" : "11";
        }
        if (reply.equals("SU00")) {
            // On SU00 a registration passes the note to its payee and any other application passes
            // it to the counterparty; on SU01 the holder stays.
            n.holder = a.type.equals("6WH201") ? n.payeeAccNo : a.to;
        }
        Entry e = new Entry();
        e.code = BEHAVIOUR.get(a.type);
        e.from = a.from;
        e.fromName = a.fromName;
        e.to = a.to;
        e.toName = a.toName;
        e.date = today();
        e.reply = reply;
        e.remark = a.remark;
        n.history.add(e);
    }

    /** Batches by file: the file's MD5 and line count must match; each line is answered. */
    private void batch(String txCode, Customer c, Element in, Element out, String sn) {
        byte[] content = files.get(need(in, "SEND_FILE"));
        if (content == null) {
            throw new Refusal(FORMAT, "未找到上传文件" + in.getChildText("SEND_FILE"));
        }
        String md5 = in.getChildText("BkDetail1");
        if (md5 != null && !md5.equalsIgnoreCase(md5(content))) {
            throw new Refusal(FORMAT, "文件MD5校验失败");
        }
        // Blank lines are skipped, and BkNum1 is compared with the count of the remaining lines. A
        // refused line is marked 02 with its message, and the lines after it still run.
        String[] lines = new String(content, java.nio.charset.Charset.forName(charset)).lines().filter(l -> !l.isBlank()).toArray(String[]::new);
        if (in.getChildText("BkNum1") != null && !in.getChildText("BkNum1").equals(lines.length + "")) {
            throw new Refusal(FORMAT, "文件笔数与BkNum1不符");
        }
        String batchNo = "B" + today() + (++counter);
        add(out, "BkListNo1", batchNo);
        Element list = add(out, "DETAILLIST", null);
        for (String line : lines) {
            String[] p = line.split("\\|", -1);
            Element d = add(list, "DETAILINFO", null);
            add(d, "Bill_No", p[0]);
            try {
                if (txCode.equals("6WH219")) {
                    open(txCode, c, in.getChildText("Aply_Psn_AccNo"), Map.of("Bill_No", p[0], "SbBll_Rng_Strt_SN", p[1], "SbBll_Rng_End_SN", p[2],
                            "Bl_Aply_Amt", p[3], "RcvPymtPs_AccNo", p[4], "Bl_RcvPymtPs_AccNm", p.length > 5 ? p[5] : ""), sn);
                } else if (txCode.equals("6WH221")) {
                    sign(c, in.getChildText("Bl_Sign_AccNo"), Map.of("Bill_No", p[0], "Bl_Ansr_IDCd", p.length > 3 ? p[3] : ""));
                } else {
                    note(p[0]);
                }
                add(d, "BkFlag1", "01");
            } catch (Refusal r) {
                add(d, "BkFlag1", "02");
                add(d, "Bl_Ansr_Rmrk", r.getMessage());
            }
        }
    }

    /** 6WH277: the latest application on one note (by bill no or the submit's serial) of the account. */
    private void single(Customer c, Element in, Element out) {
        String acc = own(c, in, "Bl_Sign_AccNo"), billNo = in.getChildText("Bill_No"), sn = in.getChildText("Ori_REQUEST_SN");
        Application found = null;
        for (Application a : applications) {
            // A non-empty Bill_No takes precedence over Ori_REQUEST_SN. The loop keeps the last
            // match, which is the most recently added application.
            boolean same = billNo != null && !billNo.isEmpty() ? a.billNo.equals(billNo) : a.requestSn != null && a.requestSn.equals(sn);
            if (same && (a.from.equals(acc) || a.to.equals(acc))) {
                found = a;
            }
        }
        if (found == null) {
            throw new Refusal(NOTE, "未查询到账户" + acc + "的该笔交易");
        }
        Element row = row(notes.get(found.billNo), found);
        add(row, "Ori_REQUEST_SN", sn == null || sn.isEmpty() ? found.requestSn : sn);
        out.addContent(row);
    }

    /** 6WH224: a note's history (its back), paged. */
    private void history(Element in, Element out) {
        Note n = note(need(in, "Bill_No"));
        String type = in.getChildText("ExgBill_Plc_Bl_CtCd");
        if (type != null && !type.isEmpty() && !type.equals(n.draftType)) {
            throw new Refusal(NOTE, "票据" + n.billNo + "的票据种类不是" + type);
        }
        List<Element> rows = new ArrayList<>();
        for (Entry e : n.history) {
            Element g = new Element("BkPjxx_GRP");
            put(g, "EBill_Hist_Bhvr_TpCd", e.code, "Bl_Ansr_IDCd", e.reply, "Bl_Ansr_Dt", e.date, "EBillFrbdTrsferMarkCd", n.transferFlag,
                    "Bl_Aply_Psn_AccNm", e.fromName, "Aply_Psn_AccNo", e.from, "Aply_Psn_DepBnk_BrNo", e.fromCnaps,
                    "SignToAcpt_Psn_AccNo", e.to, "BlSignToAcptPsn_AccNm", e.toName, "Bl_Aply_Psn_Rmrk", e.remark);
            rows.add(g);
        }
        page(in, out, rows);
    }

    private void apps(Element in, Element out, Predicate<Application> which) {
        page(in, out, applications.stream().filter(which).map(a -> row(notes.get(a.billNo), a)).collect(Collectors.toList()));
    }

    /** Pages by PAGE_JUMP (from 1) and REC_IN_PAGE, with TOTAL_PAGE and CURR_TOTAL_PAGE. */
    private static void page(Element in, Element out, List<Element> rows) {
        int page = number(in, "PAGE_JUMP", 1), size = number(in, "REC_IN_PAGE", 10);
        // This rounds up: 25 rows at 10 per page give 3 pages, and page 3 skips 20 rows and shows
        // 5.
        add(out, "TOTAL_PAGE", (rows.size() + size - 1) / size + "");
        add(out, "CURR_TOTAL_PAGE", page + "");
        rows.stream().skip((long) (page - 1) * size).limit(size).forEach(out::addContent);
    }

    private static int number(Element in, String tag, int otherwise) {
        String text = in.getChildTextTrim(tag);
        try {
            int n = text == null || text.isEmpty() ? otherwise : Integer.parseInt(text);
            if (n < 1) {
                throw new NumberFormatException();
            }
            return n;
        } catch (NumberFormatException e) {
            throw new Refusal(FORMAT, tag + "须为正整数");
        }
    }

    /** One result row: the note's front and, when given, the application on it. */
    private static Element row(Note n, Application a) {
        Element g = new Element("Rslt_GRP");
        put(g, "Bill_No", n.billNo, "Bl_Acpt_Agrm_Bl_No", n.billNo, "SbBll_Rng_Strt_SN", n.start, "SbBll_Rng_End_SN", n.end,
                "Bl_Aply_Amt", n.amount, "ExgBill_Plc_Bl_Amt", n.amount, "ExgBill_Plc_Bl_CtCd", n.draftType, "Bl_Sts_Cd", n.status,
                "IssuOfPpr_Dt", n.issueDate, "Bill_ExDat", n.dueDate, "EBillFrbdTrsferMarkCd", n.transferFlag,
                "Rmtr_AcNoInf", n.drawerAccNo, "Bl_Rmtr_AccNm", n.drawerAccName, "Rmtr_DepBnk_BrNm", n.drawerBankName,
                "Acptr_AcNoInf", n.acceptorAccNo, "Bl_Acptr_AccNm", n.acceptorAccName,
                "RcvPymtPs_AccNo", n.payeeAccNo, "Bl_RcvPymtPs_AccNm", n.payeeAccName, "RPPDBnk_BrNo", n.payeeCnaps,
                "RPPDBnk_BrNm", n.payeeBankName, "Bl_Hldr_AccNo", n.holder, "Bl_Acpt_Agrm_ID", n.contractNo);
        if (a == null) {
            put(g, "Ori_REQUEST_SN", n.requestSn);
        } else {
            put(g, "Aply_Psn_AccNo", a.from, "Cntrprt_AccNo", a.to, "Cntrprt_AccNm", a.toName, "Bl_Aply_Dt", a.date,
                    "Txn_StCd", a.status, "Bl_Ansr_IDCd", a.reply, "Bl_Ansr_Rmrk", a.remark);
        }
        return g;
    }

    private Application pending(String billNo) {
        return applications.stream().filter(a -> a.billNo.equals(billNo) && a.status.equals("01")).findFirst().orElse(null);
    }

    private Note note(String billNo) {
        Note n = notes.get(billNo);
        if (n == null) {
            throw new Refusal(NOTE, "票据" + billNo + "不存在");
        }
        return n;
    }

    /** The account in the tag, which must be one of the customer's. */
    private static String own(Customer c, Element in, String tag) {
        String acc = need(in, tag);
        if (!c.accounts.contains(acc)) {
            throw new Refusal(ACCOUNT, "账户" + acc + "不属于本客户");
        }
        return acc;
    }

    private static String need(Element in, String tag) {
        String text = in.getChildTextTrim(tag);
        if (text == null || text.isEmpty()) {
            throw new Refusal(FORMAT, "缺少必输项" + tag);
        }
        return text;
    }

    private static String amount(String text) {
        try {
            // setScale(2) without rounding refuses more than two decimals. For example, "12" gives
            // 12.00 and "1.005" is refused.
            return new java.math.BigDecimal(text).setScale(2).toPlainString();
        } catch (ArithmeticException | NumberFormatException e) {
            throw new Refusal(FORMAT, "金额格式错误：" + text);
        }
    }

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");

    private static LocalDate date(String text) {
        try {
            return LocalDate.parse(text, DAY);
        } catch (RuntimeException e) {
            throw new Refusal(FORMAT, "日期格式错误：" + text);
        }
    }

    private static String today() {
        return LocalDate.now().format(DAY);
    }

    private static String md5(byte[] content) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(content)));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Element add(Element parent, String tag, String text) {
        Element e = new Element(tag);
        if (text != null) {
            e.setText(text);
        }
        parent.addContent(e);
        return e;
    }

    private static void put(Element parent, String... tagsAndTexts) {
        for (int i = 0; i < tagsAndTexts.length; i += 2) {
            // A pair whose text is null adds no tag at all.
            if (tagsAndTexts[i + 1] != null) {
                add(parent, tagsAndTexts[i], tagsAndTexts[i + 1]);
            }
        }
    }
}
