/*
 * Parses the payment-status query response and applies its STAT to every PaymentInfo through
 * PayParser.setState. Unlike PayParser, a non-zero return code throws instead of marking the
 * payments failed, so the states are left untouched.
 */
package kd.ebg.aqap.banks.hfb.dc.services.payment;

import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.hfb.dc.util.HFB_Parser;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

/**
 * 付款状态查询响应报文解析
 */
public class QueryPayParser {

    public static void parseQueryPay(List<PaymentInfo> paymentInfos, String rspStr) {
        Element root = JDomUtils.string2Root(rspStr, RequestContextUtils.getCharset());
        BankResponse rsp = HFB_Parser.parserHead(root);
        if (!"0".equalsIgnoreCase(rsp.getResponseCode()))
            throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("付款状态查询失败，原因：%1$s,%2$s", "QueryPayParser_0", "ebg-aqap-banks-hfb-dc", new Object[0]), rsp.getResponseCode(), rsp.getResponseMessage()));
        // STAT follows the same S, F and otherwise-processing mapping as a submission response.
        PayParser.setState(paymentInfos, root.getChild("opRep").getChild("opResult").getChildTextTrim("STAT"), rsp.getResponseMessage());
    }
}
