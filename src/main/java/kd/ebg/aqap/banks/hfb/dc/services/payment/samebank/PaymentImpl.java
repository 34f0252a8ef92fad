/*
 * Handles same-bank payments with the submitStepPayOp operation. Everything else is inherited from
 * the other-bank PaymentImpl.
 */
package kd.ebg.aqap.banks.hfb.dc.services.payment.samebank;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.hfb.dc.BankBusinessConfig;
import kd.ebg.aqap.common.framework.utils.UseConvertor;
import kd.ebg.aqap.common.model.PaymentInfo;

/**
 * 行内转账（submitStepPayOp），报文与流程同行外转账
 */
public class PaymentImpl extends kd.ebg.aqap.banks.hfb.dc.services.payment.otherbank.PaymentImpl {

    @Override
    protected String opName(PaymentInfo paymentInfo) {
        return "submitStepPayOp";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("行内支付","PaymentImpl_2",
                "ebg-aqap-banks-hfb-dc", new Object[0]);
    }

    @Override
    public boolean match(PaymentInfo paymentInfo) {
        // && binds tighter than ||, so this matches a same-bank non-transfer payment, or any
        // same-bank payment, transfers included, when isAllocationToCompanyPay is on.
        return !UseConvertor.isTransfer(paymentInfo) && paymentInfo.is2SameBank()
                ||  BankBusinessConfig.isAllocationToCompanyPay() && paymentInfo.is2SameBank();
    }
}
