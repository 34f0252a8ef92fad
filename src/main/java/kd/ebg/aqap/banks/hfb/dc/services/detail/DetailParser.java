/*
 * Turns one page of the bank's transaction-detail XML response into DetailInfo records. The
 * response head is checked first through HFB_Parser.parserHead, and any return code other than "0"
 * aborts with a service exception carrying the code and message. Each row element under
 * opRep/opResult becomes one record. Its account number and currency come from the request, and
 * its other values come from the row's child elements.
 */
package kd.ebg.aqap.banks.hfb.dc.services.detail;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.hfb.dc.util.HFB_Parser;
import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.common.model.DetailInfo;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

/**
 * 查询交易明细响应报文解析（一页）
 */
public class DetailParser {

    public static List<DetailInfo> parseDetail(BankDetailRequest rqst, String rspStr) {
        // The response is decoded with the request context charset, so it must be the charset the
        // bank answered in.
        Element root = JDomUtils.string2Root(rspStr, RequestContextUtils.getCharset());
        BankResponse rsp = HFB_Parser.parserHead(root);
        if (!"0".equalsIgnoreCase(rsp.getResponseCode()))
            throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("查询交易明细失败，原因：%1$s,%2$s", "DetailParser_0", "ebg-aqap-banks-hfb-dc", new Object[0]), rsp.getResponseCode(), rsp.getResponseMessage()));

        /**
         * 明细返回属性：HPDT-交易日期，SEQU-流水号，JDFX-借贷方向(D借/C贷)，FASE-发生额，
         * DFZH-对方账号，DFHM-对方户名，ZHYE-账户余额，ZHAI-摘要
         */
        List<DetailInfo> detailList = new ArrayList<>();
        // When opResult has no row children the loop never runs and an empty list is returned.
        for (Element row : root.getChild("opRep").getChild("opResult").getChildren("row")) {
            DetailInfo detail = new DetailInfo();
            detail.setAccNo(rqst.getAcnt().getAccNo());
            detail.setCurrency(rqst.getBankCurrency());
            // HPDT must be eight digits, year then month then day with no separators, as
            // BASIC_ISO_DATE requires; any other form throws DateTimeParseException.
            detail.setTransDate(LocalDate.parse(row.getChildTextTrim("HPDT"), DateTimeFormatter.BASIC_ISO_DATE));
            // FASE and ZHYE go straight into BigDecimal, so a blank amount or balance throws
            // NumberFormatException and aborts the whole page.
            detail.setAmount(new BigDecimal(row.getChildTextTrim("FASE")));
            // The direction code is stored as sent (D or C), not translated.
            detail.setCdFlag(row.getChildTextTrim("JDFX"));
            detail.setOppAccNo(row.getChildTextTrim("DFZH"));
            detail.setOppAccName(row.getChildTextTrim("DFHM"));
            detail.setBalance(new BigDecimal(row.getChildTextTrim("ZHYE")));
            detail.setExplanation(row.getChildTextTrim("ZHAI"));
            //明细编号与唯一性规则所用的银行字段
            for (String field : new String[]{"HPDT", "SEQU", "JDFX", "FASE"})
                detail.getBankFields().put(field, row.getChildTextTrim(field));
            detailList.add(detail);
        }
        return detailList;
    }
}
