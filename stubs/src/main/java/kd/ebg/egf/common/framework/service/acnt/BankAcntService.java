// Host stand-in: stands in for the gateway host platform's type of the same name (the host is not here).
package kd.ebg.egf.common.framework.service.acnt;

import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.model.bank.BankAcnt;

/** Answers from the host's own account records, kept in the context. */
public class BankAcntService {
    private static final BankAcntService INSTANCE = new BankAcntService();

    public static BankAcntService getInstance() {
        return INSTANCE;
    }

    public BankAcnt selectByAccNo(String accNo) {
        return EBContext.getContext().getAcntRecords().get(accNo);
    }
}
