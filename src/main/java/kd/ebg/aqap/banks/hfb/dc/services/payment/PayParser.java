/*
 * Maps a payment submission response onto the state and bank message of every PaymentInfo in the
 * batch. When the return code is "0", parsePay reads STAT from opResult; otherwise it treats the
 * batch as failed. setState is also used by QueryPayParser.
 */
package kd.ebg.aqap.banks.hfb.dc.services.payment;

import java.util.List;

import kd.ebg.aqap.banks.hfb.dc.util.HFB_Parser;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

/**
 * 付款响应报文解析：STAT为S成功，F失败，其余处理中（如待网银授权）
 */
public class PayParser {

    public static void parsePay(List<PaymentInfo> paymentInfos, String rspStr) {
        Element root = JDomUtils.string2Root(rspStr, RequestContextUtils.getCharset());
        BankResponse rsp = HFB_Parser.parserHead(root);
        //前置机拒绝受理（返回码非0）时付款失败
        String stat = "0".equalsIgnoreCase(rsp.getResponseCode())
                ? root.getChild("opRep").getChild("opResult").getChildTextTrim("STAT") : "F";
        setState(paymentInfos, stat, rsp.getResponseMessage());
    }

    static void setState(List<PaymentInfo> paymentInfos, String stat, String bankMsg) {
        for (PaymentInfo paymentInfo : paymentInfos) {
            // Matching ignores case: "S" gives SUCCESS, "F" gives FAIL, and anything else,
            // including null or empty, gives PROCESSING.
            if ("S".equalsIgnoreCase(stat))
                paymentInfo.setState(PaymentInfo.State.SUCCESS);
            else if ("F".equalsIgnoreCase(stat))
                paymentInfo.setState(PaymentInfo.State.FAIL);
            else
                paymentInfo.setState(PaymentInfo.State.PROCESSING);
            // The head's errMsg is recorded for every state, success included.
            paymentInfo.setBankMsg(bankMsg);
        }
    }
}
