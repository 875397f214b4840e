/*
 * Writes text as a file under the context's upload folder, creating any missing parent folders,
 * and reports the file's absolute path and MD5. The text is encoded once with the context's
 * charset, and those same bytes are both written and hashed, so the digest matches the file's
 * content. Any failure is logged and returns null instead of a map.
 */
package kd.ebg.note.banks.ccb.dc.services.note.payable.register.FileUtil;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.log.EBGLogger;

/**
 * Writes a batch file into the upload folder.
 */
public class CCB_DCFileUtil {
    private static final EBGLogger logger = EBGLogger.getInstance().getLogger(CCB_DCFileUtil.class);

    /** fileName: the file's absolute path, MD5: its content's MD5 in hex; null when it cannot. */
    public Map<String, String> uploadFileMD5(String fileName, String content) {
        try {
            byte[] bytes = content.getBytes(RequestContextUtils.getCharset());
            File file = new File(EBContext.getContext().getUploadFolder(), fileName);
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), bytes);
            byte[] digest = MessageDigest.getInstance("MD5").digest(bytes);
            Map<String, String> map = new HashMap<>(2);
            map.put("fileName", file.getAbsolutePath());
            // Signum 1 keeps the digest non-negative, and %032x pads leading zeros, so the result
            // is always 32 hex digits.
            map.put("MD5", String.format("%032x", new BigInteger(1, digest)));
            return map;
        } catch (Exception e) {
            logger.info("写文件失败：" + e.getMessage());
            return null;
        }
    }
}
