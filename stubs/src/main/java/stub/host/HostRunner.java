// Host runner: stands in for the host platform's part in one call (the host is not here). It
// fills the context from a settings file, reads a request, calls the plug-in and prints the result.
package stub.host;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;

import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.framework.bank.info.BankHeader;
import kd.ebg.egf.common.model.bank.BankAcnt;
import kd.ebg.note.business.noteDetail.atomic.AbstractNoteDetailPretreatImpl;
import kd.ebg.note.business.noteDetail.bank.BankNoteDetailRequest;
import kd.ebg.note.business.notePayable.atomic.AbstractNotePayableImpl;
import kd.ebg.note.business.notePayable.atomic.IQueryNotePayable;
import kd.ebg.note.business.notePayable.bank.BankNotePayableRequest;
import kd.ebg.note.business.noteReceivable.atomic.AbstractNoteReceivableImpl;
import kd.ebg.note.business.noteReceivable.atomic.IQueryNoteReceivable;
import kd.ebg.note.business.noteReceivable.bank.BankNoteReceivableRequest;
import kd.ebg.note.business.noteinfo.atomic.NoteInfoImpl;
import kd.ebg.note.common.entity.biz.noteinfo.NoteInfoRequest;

/**
 * Usage: HostRunner SETTINGS.properties IMPL_CLASS REQUEST.json. A submit is followed by its
 * defaultQueryClass(); a detail request goes to the pretreat class, which picks the detail class.
 */
public class HostRunner {
    static final ObjectMapper JSON = new ObjectMapper().registerModule(new JavaTimeModule())
            .disable(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS).setSerializationInclusion(JsonInclude.Include.NON_NULL);

    public static void main(String[] args) throws Exception {
        if (args.length != 3) {
            System.err.println("usage: HostRunner SETTINGS.properties IMPL_CLASS REQUEST.json");
            System.exit(2);
        }
        EBContext.setContext(context(args[0]));
        try {
            run(Class.forName(args[1]).getDeclaredConstructor().newInstance(), new File(args[2]));
        } catch (Exception e) {
            System.err.println("refused: " + (e.getMessage() != null ? e.getMessage() : e));
            System.exit(1);
        }
    }

    /** bank.url, charset, upload.folder, acnt.accNo, param.NAME (bank parameters), acntRecord.ACCNO=AREA_CODE. */
    public static EBContext context(String settingsFile) throws Exception {
        Properties settings = new Properties();
        try (InputStreamReader reader = new InputStreamReader(new FileInputStream(settingsFile), StandardCharsets.UTF_8)) {
            settings.load(reader);
        }
        EBContext context = new EBContext();
        context.setBankUrl(settings.getProperty("bank.url"));
        context.setCharset(settings.getProperty("charset", "UTF-8"));
        context.setUploadFolder(settings.getProperty("upload.folder", context.getUploadFolder()));
        context.setAcnt(new BankAcnt(settings.getProperty("acnt.accNo"), null));
        for (String name : settings.stringPropertyNames()) {
            if (name.startsWith("param.")) {
                context.getBankParameters().put(name.substring(6), settings.getProperty(name));
            } else if (name.startsWith("acntRecord.")) {
                String accNo = name.substring(11);
                context.getAcntRecords().put(accNo, new BankAcnt(accNo, settings.getProperty(name)));
            }
        }
        return context;
    }

    public static void run(Object impl, File request) throws Exception {
        if (impl instanceof AbstractNoteReceivableImpl) {
            AbstractNoteReceivableImpl submit = (AbstractNoteReceivableImpl) impl;
            BankNoteReceivableRequest rq = JSON.readValue(request, BankNoteReceivableRequest.class);
            print("submit", submit.doBiz(rq));
            if (submit.defaultQueryClass() != null) {
                print("query", submit.defaultQueryClass().getDeclaredConstructor().newInstance().doBiz(rq));
            }
        } else if (impl instanceof IQueryNoteReceivable) {
            print("query", ((IQueryNoteReceivable) impl).doBiz(JSON.readValue(request, BankNoteReceivableRequest.class)));
        } else if (impl instanceof AbstractNotePayableImpl) {
            AbstractNotePayableImpl submit = (AbstractNotePayableImpl) impl;
            BankNotePayableRequest rq = JSON.readValue(request, BankNotePayableRequest.class);
            print("submit", submit.doBiz(rq));
            print("query", submit.defaultQueryClass().getDeclaredConstructor().newInstance().doBiz(rq));
        } else if (impl instanceof IQueryNotePayable) {
            print("query", ((IQueryNotePayable) impl).doBiz(JSON.readValue(request, BankNotePayableRequest.class)));
        } else if (impl instanceof AbstractNoteDetailPretreatImpl) {
            AbstractNoteDetailPretreatImpl pretreat = (AbstractNoteDetailPretreatImpl) impl;
            BankNoteDetailRequest rq = JSON.readValue(request, BankNoteDetailRequest.class);
            if (rq.getHeader() == null) {
                rq.setHeader(new BankHeader());
            }
            rq.getHeader().setAcnt(EBContext.getContext().getAcnt());
            if (!pretreat.match(rq)) {
                throw new IllegalArgumentException(impl.getClass().getSimpleName() + " does not take this request");
            }
            print("details", pretreat.route(rq).doBiz(rq));
        } else if (impl instanceof NoteInfoImpl) {
            NoteInfoRequest rq = JSON.readValue(request, NoteInfoRequest.class);
            if (!((NoteInfoImpl) impl).match(rq)) {
                throw new IllegalArgumentException(impl.getClass().getSimpleName() + " does not take this request");
            }
            print("notes", ((NoteInfoImpl) impl).doBiz(rq));
        } else {
            throw new IllegalArgumentException(impl.getClass().getName() + " is no submit, query, detail pretreat or note info class");
        }
    }

    private static void print(String what, Object response) throws Exception {
        System.out.println("== " + what);
        System.out.println(JSON.writerWithDefaultPrettyPrinter().writeValueAsString(response));
    }
}
