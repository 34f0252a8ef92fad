/*
 * Builds the payment-status query request from the standard head plus a reqParam/OSNO element that
 * names the original payment.
 */
package kd.ebg.aqap.banks.hfb.dc.services.payment;

import java.util.List;

import kd.ebg.aqap.banks.hfb.dc.util.HFB_Packer;
import kd.ebg.aqap.common.core.utils.Sequence;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

/**
 * 付款状态查询请求报文组装：OSNO-原付款流水号
 */
public class QueryPayPacker {

    public static String packQueryPay(List<PaymentInfo> paymentInfos) {
        Element root = HFB_Packer.buildHead(Sequence.gen14Sequence());
        Element reqParam = JDomUtils.addChild(root.getChild("opReq"), "reqParam");
        // Only the first PaymentInfo's bank detail sequence ID is sent, so an empty list throws
        // IndexOutOfBoundsException.
        JDomUtils.addChild(reqParam, "OSNO", paymentInfos.get(0).getBankDetailSeqID());
        // The result has no XML declaration.
        return JDomUtils.root2StringWithoutXMLDeclaration(root, RequestContextUtils.getCharset());
    }
}
