// Stand-in for the Kingdee EBG platform, written from the plug-in's calls.
package kd.ebg.egf.common.repository.bank.login;

import java.util.Collections;

import kd.bos.dataentity.entity.DynamicObject;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.context.RequestContextUtils;

/** The bank logins' settings; this stand-in holds the current bank login's only. */
public class BankLoginConfigRepository {
    public DynamicObject findByBankLoginIDAndCustomIDAndBankConfigID(String bankLoginID, String customID, String bankConfigID) {
        EBContext context = EBContext.getContext();
        String value = RequestContextUtils.getBankParameterValue(bankConfigID);
        if (!bankLoginID.equals(context.getBankLoginID()) || !customID.equals(context.getCustomID()) || value == null) {
            return null;
        }
        return new DynamicObject(Collections.singletonMap("bank_config_value", value));
    }
}
