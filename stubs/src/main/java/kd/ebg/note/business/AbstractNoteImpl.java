// Host stand-in: stands in for the gateway host platform's call flow, shared by every family (the host is not here).
package kd.ebg.note.business;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.framework.communication.IConnection;
import kd.ebg.note.business.PackerUtil.PackerUtil;

/**
 * doBiz: pack, send to the bank, parse; page by page when isNeedPage. R is the request, I a
 * record and P the response of one family.
 */
public abstract class AbstractNoteImpl<R, I, P> {
    public abstract String getDeveloper();

    public abstract String getBizCode();

    public abstract String getBizDesc();

    /** The hand-written packer and parser; codeless classes leave them to the struct file. */
    public String pack(R request, String pageTag) {
        return null;
    }

    public List<I> parse(R request, String responseStr) {
        return null;
    }

    /** The request's records, the detail request's body, a new record, a response. */
    protected abstract List<I> records(R request);

    protected Object body(R request) {
        return null;
    }

    protected abstract I newRecord();

    protected abstract P response(List<I> records);

    /** Submits number their records before packing. */
    protected void prepare(R request) {
    }

    public int getBatchSize() {
        return 0;
    }

    public long getBankInterval() {
        return 0;
    }

    public boolean isPackerAuto() {
        return false;
    }

    public boolean isParserAuto() {
        return false;
    }

    public String getStructIdPacker() {
        return getBizCode();
    }

    public boolean isNeedPage() {
        return false;
    }

    public String getFirstPageTag() {
        return "1";
    }

    public String getNextPageTag(String rspStr, String pageTag) {
        return null;
    }

    public boolean isLastPage(String rspStr, String pageTag) {
        return true;
    }

    public String getDateStr() {
        return LocalDate.now().format(DateTimeFormatter.ofPattern("yyyyMMdd"));
    }

    public Map<String, String> getStructMapPacker() {
        return PackerUtil.load(getStructIdPacker());
    }

    public String packerUtil(R request, String pageTag) {
        return isPackerAuto() ? packerAuto(request, pageTag, getStructIdPacker()) : pack(request, pageTag);
    }

    public List<I> parserUtil(R request, String responseStr) throws Exception {
        return isParserAuto() ? parserAuto(request, getStructIdPacker(), responseStr) : parse(request, responseStr);
    }

    public String packerAuto(R request, String pageTag, String structId) {
        Map<String, String> map = PackerUtil.load(structId);
        map.put("pageTag", pageTag);
        return PackerUtil.pack(records(request), body(request), map, getDateStr());
    }

    public List<I> parserAuto(R request, String structId, String responseStr) {
        return PackerUtil.parse(records(request), this::newRecord, PackerUtil.load(structId), responseStr);
    }

    public P doBiz(R request) {
        prepare(request);
        if (!isNeedPage()) {
            return doBizNoPage(request);
        }
        List<I> all = new ArrayList<>();
        String tag = getFirstPageTag();
        while (true) {
            String rsp = exchange(packerUtil(request, tag));
            all.addAll(parse(() -> parserUtil(request, rsp)));
            if (isLastPage(rsp, tag)) {
                return response(all);
            }
            tag = getNextPageTag(rsp, tag);
        }
    }

    public P doBizNoPage(R request) {
        String rsp = exchange(packerUtil(request, getFirstPageTag()));
        return response(parse(() -> parserUtil(request, rsp)));
    }

    private interface Parsing<T> {
        T run() throws Exception;
    }

    private static <T> T parse(Parsing<T> parsing) {
        try {
            return parsing.run();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw EBExceiptionUtil.serviceException(e.getMessage(), e);
        }
    }

    /** Posts one message to the bank and returns its answer. */
    protected String exchange(String message) {
        try {
            IConnection conn = getConnection(getConnectionFactory());
            openConnection(conn);
            try (OutputStream os = getOutputStream(conn)) {
                send(os, message);
            }
            try (InputStream is = getInputStream(conn)) {
                return recv(is);
            }
        } catch (IOException e) {
            throw EBExceiptionUtil.serviceException("bank communication failed: " + e.getMessage(), e);
        }
    }

    protected ConnectionFactory getConnectionFactory() {
        return new ConnectionFactory();
    }

    protected IConnection getConnection(ConnectionFactory factory) {
        return factory.getConnection();
    }

    protected void openConnection(IConnection conn) throws IOException {
        conn.openConnection();
    }

    protected OutputStream getOutputStream(IConnection conn) throws IOException {
        return conn.getOutputStream();
    }

    protected InputStream getInputStream(IConnection conn) throws IOException {
        return conn.getInputStream();
    }

    protected void send(OutputStream os, String message) throws IOException {
        os.write(message.getBytes(RequestContextUtils.getCharset()));
    }

    protected String recv(InputStream is) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        is.transferTo(out);
        return out.toString(RequestContextUtils.getCharset());
    }
}
