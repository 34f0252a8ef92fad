/*
 * Reads retCode and errMsg from opRep into a BankResponse. Callers treat code "0" as success.
 */
package kd.ebg.aqap.banks.hfb.dc.util;

import kd.ebg.egf.common.framework.bank.info.BankResponse;

import org.jdom2.Element;

/**
 * 响应报文头解析：返回码为0表示成功
 */
public class HFB_Parser {

    public static BankResponse parserHead(Element root) {
        Element opRep = root.getChild("opRep");
        BankResponse rsp = new BankResponse();
        rsp.setResponseCode(opRep.getChildTextTrim("retCode"));
        rsp.setResponseMessage(opRep.getChildTextTrim("errMsg"));
        return rsp;
    }
}
