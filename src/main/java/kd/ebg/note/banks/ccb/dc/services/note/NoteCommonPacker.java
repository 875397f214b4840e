package kd.ebg.note.banks.ccb.dc.services.note;

import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;

public class NoteCommonPacker {
    /**
     * Adds TX_INFO under the header: the channel customer number (CUST_ID when empty) and the
     * customer's batch serial number.
     */
    public static Element createTransactionBody(Element header, String chnlCustNo, String batchSn) {
        Element txInfo = JDomUtils.addChild(header, "TX_INFO");
        JDomUtils.addChild(txInfo, "CHNL_CUST_NO", StringUtils.isEmpty(chnlCustNo) ? RequestContextUtils.getBankParameterValue("CUST_ID") : chnlCustNo);
        JDomUtils.addChild(txInfo, "Btch_SN", batchSn);
        return txInfo;
    }

    /** The message text in the context's charset, whether or not the root has a document yet. */
    public static String root2StringSafeMod(Element root) {
        Document document = root.getDocument() != null ? root.getDocument() : new Document(root);
        Format format = Format.getRawFormat().setEncoding(RequestContextUtils.getCharset());
        return new XMLOutputter(format).outputString(document);
    }
}
