/*
 * Strips an account's stored area-code prefix from its number when the bank name passes the
 * "BOSH_DC" check; accounts not found, and other banks, get the number back unchanged.
 */
package kd.ebg.note.banks.ccb.dc.services.utils;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.service.acnt.BankAcntService;
import kd.ebg.egf.common.model.bank.BankAcnt;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.note.business.SameBankUtil;

public class BoshAcntAreaCodeUtil {
    public static String getAccNoWithoutAreaCode(String accNo,String bankName) {
        // Only the string flag "1" starts the area-code handling.
        String isShanghai = SameBankUtil.isSameBank("BOSH_DC",bankName);
        if ("1".equals(isShanghai)) {
            BankAcntService acntService = BankAcntService.getInstance();
            BankAcnt bankAcnt = acntService.selectByAccNo(accNo);
            if (bankAcnt == null) {
                return accNo;
            }
            String areaCode = bankAcnt.getAreaCode();
            if (StringUtils.isNotEmpty(areaCode)) {
                // The area code must be a prefix of accNo, at index 0, not merely appear somewhere
                // in it.
                if (accNo.indexOf(areaCode) != 0) {
                    throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("该账户%s的地区码维护错误", "BoshAcntAreaCodeUtil_1", "ebg-note-banks-ccb-dc", new Object[0]), bankAcnt.getAccNo()));
                }
                // With area code "021" and accNo "021123", this returns "123".
                return accNo.substring(areaCode.length());
            } else {
                // A found account with an empty area code fails, unlike a missing account.
                throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("未查询到该账户%s的地区码，请先在账号属性维护", "BoshAcntAreaCodeUtil_0", "ebg-note-banks-ccb-dc", new Object[0]), bankAcnt.getAccNo()));
            }
        }
        return accNo;
    }
}
