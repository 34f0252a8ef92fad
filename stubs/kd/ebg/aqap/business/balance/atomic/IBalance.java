// Stand-in for the Kingdee EBG platform, written from the plug-in's calls.
package kd.ebg.aqap.business.balance.atomic;

import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.business.balance.bank.EBBankBalanceResponse;

public interface IBalance {
    EBBankBalanceResponse balance(BankBalanceRequest request);
}
