/*
 * Reads a bank answer in two steps. parseString2Root turns the raw text into an XML root, passing
 * the current context's charset. parseResponse then copies the trimmed RETURN_CODE and RETURN_MSG
 * children into a new BankResponse.
 */
package kd.ebg.note.banks.ccb.dc.services;

import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

/**
 * 建行直连应答：RETURN_CODE、RETURN_MSG
 */
public class CCB_DC_Parser {
    public static Element parseString2Root(String rspStr) {
        return JDomUtils.string2Root(rspStr, RequestContextUtils.getCharset());
    }

    public static BankResponse parseResponse(Element root) {
        BankResponse response = new BankResponse();
        response.setResponseCode(JDomUtils.getChildTextTrim(root, "RETURN_CODE"));
        response.setResponseMessage(JDomUtils.getChildTextTrim(root, "RETURN_MSG"));
        return response;
    }
}
