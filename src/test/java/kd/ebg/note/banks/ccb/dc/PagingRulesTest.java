/*
 * Checks when paged queries stop and which page tag they ask for next, using answers that carry
 * TOTAL_PAGE and CURR_TOTAL_PAGE. The register and receive-payable queries follow the bank's page
 * numbers. The endorse query stops on a failed code or a missing total, and otherwise counts on
 * from the tag it was given.
 */
package kd.ebg.note.banks.ccb.dc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import kd.ebg.egf.common.context.EBContext;
import kd.ebg.note.banks.ccb.dc.services.codeless.payable.receive.CodelessQueryReceivePayableImpl;
import kd.ebg.note.banks.ccb.dc.services.codeless.payable.register.CodelessQueryRegister;
import kd.ebg.note.banks.ccb.dc.services.codeless.receiveable.endorse.CodelessQueryEndorseImpl;

import org.junit.jupiter.api.Test;

class PagingRulesTest {
    private static String page(String code, String total, String current) {
        return "<TX><RETURN_CODE>" + code + "</RETURN_CODE><TX_INFO>" + (total == null ? "" : "<TOTAL_PAGE>" + total + "</TOTAL_PAGE>")
                + "<CURR_TOTAL_PAGE>" + current + "</CURR_TOTAL_PAGE></TX_INFO></TX>";
    }

    @Test
    void bankPagesDecideTheEnd() {
        EBContext.setContext(new EBContext());
        CodelessQueryRegister register = new CodelessQueryRegister();
        assertFalse(register.isLastPage(page("000000", "3", "2"), "2"));
        assertTrue(register.isLastPage(page("000000", "3", "3"), "3"));
        // A total of 0 counts as the last page, so an empty result stops after page 1.
        assertTrue(register.isLastPage(page("000000", "0", "1"), "1"), "no page at all");
        // The next tag is the bank's current page plus one, so 2 gives 3 whatever tag was passed
        // in.
        assertEquals("3", register.getNextPageTag(page("000000", "3", "2"), "7"), "next follows the bank's current page");
        assertEquals("5", new CodelessQueryReceivePayableImpl().getNextPageTag(page("000000", "9", "4"), "1"));

        CodelessQueryEndorseImpl endorse = new CodelessQueryEndorseImpl();
        assertTrue(endorse.isLastPage(page("YCEECDB63007", "3", "1"), "1"), "a failed page ends paging");
        assertTrue(endorse.isLastPage(page("000000", null, "1"), "1"));
        assertFalse(endorse.isLastPage(page("000000", "3", "2"), "2"));
        // The endorse query ignores the bank's page 2 and adds one to the passed tag, so 7 gives
        // 8.
        assertEquals("8", endorse.getNextPageTag(page("000000", "9", "2"), "7"), "next follows the tag");
    }
}
