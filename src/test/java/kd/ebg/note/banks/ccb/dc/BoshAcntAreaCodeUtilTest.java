/*
 * Checks getAccNoWithoutAreaCode against account records in the context. Under one bank, named
 * here both briefly and in full, a record whose area code leads the number has that code stripped,
 * and an account with no record keeps its number. A code that does not lead the number, or an
 * empty code, raises an error. Under any other bank name the number comes back as given.
 */
package kd.ebg.note.banks.ccb.dc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.model.bank.BankAcnt;
import kd.ebg.note.banks.ccb.dc.services.utils.BoshAcntAreaCodeUtil;

import org.junit.jupiter.api.Test;

class BoshAcntAreaCodeUtilTest {
    @Test
    void areaCodeIsStrippedOnlyForThatBank() {
        EBContext context = new EBContext();
        context.getAcntRecords().put("0211234", new BankAcnt("0211234", "021"));
        context.getAcntRecords().put("9990211", new BankAcnt("9990211", "021"));
        context.getAcntRecords().put("5550000", new BankAcnt("5550000", ""));
        EBContext.setContext(context);

        // Even a number that does start with its record's area code is returned whole under
        // another bank.
        assertEquals("0211234", BoshAcntAreaCodeUtil.getAccNoWithoutAreaCode("0211234", "建设银行"));
        assertEquals("7770000", BoshAcntAreaCodeUtil.getAccNoWithoutAreaCode("7770000", "上海银行"), "no record");
        assertEquals("1234", BoshAcntAreaCodeUtil.getAccNoWithoutAreaCode("0211234", "上海银行股份有限公司"));
        RuntimeException elsewhere = assertThrows(RuntimeException.class, () -> BoshAcntAreaCodeUtil.getAccNoWithoutAreaCode("9990211", "上海银行"));
        assertTrue(elsewhere.getMessage().contains("地区码维护错误"));
        RuntimeException none = assertThrows(RuntimeException.class, () -> BoshAcntAreaCodeUtil.getAccNoWithoutAreaCode("5550000", "上海银行"));
        assertTrue(none.getMessage().contains("未查询到该账户5550000的地区码"));
    }
}
