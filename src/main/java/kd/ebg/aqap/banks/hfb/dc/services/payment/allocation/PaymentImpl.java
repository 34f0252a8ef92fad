/*
 * Handles transfers up to and down from the group account. It reuses the packing, sending and
 * parsing of the other-bank PaymentImpl and changes only the operation name, the description and
 * the matching rule.
 */
package kd.ebg.aqap.banks.hfb.dc.services.payment.allocation;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.hfb.dc.BankBusinessConfig;
import kd.ebg.aqap.common.framework.utils.UseConvertor;
import kd.ebg.aqap.common.model.PaymentInfo;

/**
 * 上划（groupUpPayOp）、下拨（groupDownPayOp），报文与流程同行外转账
 */
public class PaymentImpl extends kd.ebg.aqap.banks.hfb.dc.services.payment.otherbank.PaymentImpl {

    @Override
    protected String opName(PaymentInfo paymentInfo) {
        // The UP use code selects groupUpPayOp; every other use code, null included, selects
        // groupDownPayOp.
        return UseConvertor.UP.equals(paymentInfo.getUseCode()) ? "groupUpPayOp" : "groupDownPayOp";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("上划下拨","PaymentImpl_3",
                "ebg-aqap-banks-hfb-dc", new Object[0]);
    }

    @Override
    public boolean match(PaymentInfo paymentInfo) {
        // Takes transfers only while isAllocationToCompanyPay is off; when it is on, same-bank
        // transfers are matched by the same-bank implementation.
        return UseConvertor.isTransfer(paymentInfo) && !BankBusinessConfig.isAllocationToCompanyPay();
    }
}
