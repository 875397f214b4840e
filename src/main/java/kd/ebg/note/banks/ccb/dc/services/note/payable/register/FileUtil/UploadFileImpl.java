/*
 * Sends a file's bytes to an upload address built from the context's bank URL and returns the
 * bank's answer, decoded as UTF-8 and trimmed. The customer id and file name go URL-encoded into
 * the query string. Any failure, including one in the connection, is logged and yields null.
 */
package kd.ebg.note.banks.ccb.dc.services.note.payable.register.FileUtil;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.framework.communication.IConnection;
import kd.ebg.egf.common.log.EBGLogger;

/**
 * Sends a file to the bank front end's upload address (the bank URL's upload path).
 */
public class UploadFileImpl {
    private static final EBGLogger logger = EBGLogger.getInstance().getLogger(UploadFileImpl.class);

    /** The name the bank stored the file under; null when the upload fails. */
    public String getinfo(String absoluteFileName) {
        try {
            File file = new File(absoluteFileName);
            // The pattern matches an optional slash at the very end, so a bank URL written as base
            // or as base/ both become base/upload?cust=, with exactly one slash before upload.
            String url = EBContext.getContext().getBankUrl().replaceFirst("/?$", "/upload?cust=")
                    + URLEncoder.encode(RequestContextUtils.getBankParameterValue("CUST_ID"), StandardCharsets.UTF_8)
                    + "&name=" + URLEncoder.encode(file.getName(), StandardCharsets.UTF_8);
            IConnection conn = new ConnectionFactory(url).getConnection();
            conn.openConnection();
            // The output stream is closed before the input stream is opened, so the whole file is
            // sent before the answer is read.
            try (OutputStream os = conn.getOutputStream()) {
                os.write(Files.readAllBytes(file.toPath()));
            }
            try (InputStream is = conn.getInputStream()) {
                return new String(is.readAllBytes(), StandardCharsets.UTF_8).trim();
            }
        } catch (Exception e) {
            logger.info("上传文件失败：" + e.getMessage());
            return null;
        }
    }
}
