/*
 * Builds the TX root that opens a request message from the caller's request serial number and
 * transaction code, plus CUST_ID, USER_ID and PASSWORD from the current context's bank parameters.
 * LANGUAGE is fixed to CN, and NoteCommonPacker.createTransactionBody later adds TX_INFO under
 * this root.
 */
package kd.ebg.note.banks.ccb.dc.services;

import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

/**
 * 建行直连报文头
 */
public class CCB_DC_Packer {
    public static Element createTransactionHeader(String txCode, String requestSn) {
        Element root = new Element("TX");
        JDomUtils.addChild(root, "REQUEST_SN", requestSn);
        JDomUtils.addChild(root, "CUST_ID", RequestContextUtils.getBankParameterValue("CUST_ID"));
        JDomUtils.addChild(root, "USER_ID", RequestContextUtils.getBankParameterValue("USER_ID"));
        JDomUtils.addChild(root, "PASSWORD", RequestContextUtils.getBankParameterValue("PASSWORD"));
        JDomUtils.addChild(root, "TX_CODE", txCode);
        JDomUtils.addChild(root, "LANGUAGE", "CN");
        return root;
    }
}
