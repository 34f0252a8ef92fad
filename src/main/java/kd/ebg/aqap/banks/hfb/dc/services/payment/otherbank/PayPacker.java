/*
 * Builds the signed XML request body for one payment to another bank. The header comes from
 * HFB_Packer.buildHead, keyed by the bank detail sequence id, and a reqParam element is added
 * under opReq. The same fields are joined into a '#$key=value' string, signed with SignByNc and
 * stored at sign/signedData. The result is serialized without an XML declaration in the request
 * charset, so the caller must add one.
 */
package kd.ebg.aqap.banks.hfb.dc.services.payment.otherbank;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.hfb.dc.BankBusinessConfig;
import kd.ebg.aqap.banks.hfb.dc.HfbDcMateDataImpl;
import kd.ebg.aqap.banks.hfb.dc.util.HFB_Packer;
import kd.ebg.aqap.banks.hfb.dc.util.SignByNc;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.egf.common.utils.datetime.DateUtil;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

public class PayPacker {
    public static String packPay(List<PaymentInfo> paymentInfos) throws EBServiceException {
        // Only single payments are accepted; an empty list passes this check and then fails at
        // get(0) with IndexOutOfBoundsException.
        if (paymentInfos.size() > 1){
            throw EBExceiptionUtil.serviceException(ResManager.loadKDString("银行的'行外转账交易'接口不支持批量","PayPacker_2",
                    "ebg-aqap-banks-hfb-dc", new Object[0]));
        }
        PaymentInfo paymentInfo = paymentInfos.get(0);
        Element root = HFB_Packer.buildHead(paymentInfo.getBankDetailSeqID());
        Element opReq = root.getChild("opReq");
        Element reqParam = JDomUtils.addChild(opReq, "reqParam");

        String reqTime = DateUtil.formatDateTime(new Date());
        String custno = RequestContextUtils.getBankParameterValue(HfbDcMateDataImpl.CORP_NO);
        // Truncates rather than rounds to two decimals: 12.345 becomes "12.34" and 10 becomes
        // "10.00". The same string goes into both the signature and TRAM.
        String amount = paymentInfo.getAmount().setScale(2, BigDecimal.ROUND_DOWN).toString();
        String remark = paymentInfo.getExplanation();
        // Usage and remark both start from the explanation but have separate caps. A 250-character
        // explanation yields its first 200 characters as usg and its first 100 as exp; a null or
        // empty value is left as is.
        String usg = remark, exp = remark;
        if (!StringUtils.isEmpty(usg) && usg.length() > 200) {
            usg = usg.substring(0, 200);
        }
        if (!StringUtils.isEmpty(exp) && exp.length() > 100) {
            exp = exp.substring(0, 100);
        }

        // The field order, the empty erpPid and IFFT=0 are all part of the signed text. A null
        // value is appended as the literal "null" by string concatenation.
        String sign = "#$serialNo=" + paymentInfo.getBankDetailSeqID() + "#$cstNo=" + custno
                + "#$reqTime=" + reqTime + "#$erpPid=" + "" + "#$ACNO=" + paymentInfo.getAccNo()
                + "#$OPAC=" + paymentInfo.getIncomeAccNo() + "#$OPNM=" + paymentInfo.getIncomeAccName()
                + "#$EXNM=" + paymentInfo.getIncomeBankName() + "#$PBNO=" + paymentInfo.getIncomeCnaps()
                + "#$TRAM=" + amount + "#$USAG=" + usg + "#$IFFT=0" + "#$REMK=" + exp;
        SignByNc signer = new  SignByNc();
        Element signRes = JDomUtils.addChild(root, "sign");
        try {
            // Any signer failure is wrapped in a service exception carrying its message, so no
            // unsigned body is returned.
            JDomUtils.addChild(signRes, "signedData",signer.sign(sign));
        } catch (Exception e) {
            throw EBExceiptionUtil.serviceException(
                    String.format(ResManager.loadKDString("签名失败：%s","PayPacker_4",
                            "ebg-aqap-banks-hfb-dc", new Object[0]),e.getMessage()),e);

        }
        JDomUtils.addChild(reqParam, "ACNO", paymentInfo.getAccNo());
        JDomUtils.addChild(reqParam, "OPAC", paymentInfo.getIncomeAccNo());
        JDomUtils.addChild(reqParam, "OPNM", paymentInfo.getIncomeAccName());
        JDomUtils.addChild(reqParam, "EXNM", paymentInfo.getIncomeBankName());
        JDomUtils.addChild(reqParam, "PBNO", paymentInfo.getIncomeCnaps());
        JDomUtils.addChild(reqParam, "TRAM", amount);
        // popResult decides on each call which field is blanked: "3" sends an empty USAG, "2"
        // sends an empty REMK, and any other value sends both.
        String payResult = BankBusinessConfig.popResult();
        JDomUtils.addChild(reqParam, "USAG", "3".equalsIgnoreCase(payResult) ? "" : usg);
        JDomUtils.addChild(reqParam, "REMK", "2".equalsIgnoreCase(payResult) ? "" : exp);
        JDomUtils.addChild(reqParam, "IFFT", "0");
        JDomUtils.addChild(reqParam, "ISNEEDDAUTH",BankBusinessConfig.getPayMethod());//是否需要动态验证

        String encoding = RequestContextUtils.getCharset();
        return JDomUtils.root2StringWithoutXMLDeclaration(root, encoding);
    }

}
