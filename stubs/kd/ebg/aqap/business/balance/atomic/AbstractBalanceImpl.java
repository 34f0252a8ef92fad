// Stand-in for the Kingdee EBG platform, written from the plug-in's calls.
package kd.ebg.aqap.business.balance.atomic;

import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.business.balance.bank.EBBankBalanceResponse;
import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.framework.communication.ConnectionSupport;

public abstract class AbstractBalanceImpl extends ConnectionSupport
        implements IBankService<BankBalanceRequest, EBBankBalanceResponse> {
}
