/*
 * Builds the Root/opReq head shared by every request to the bank. Callers add their own reqParam
 * child under opReq and then serialize the tree.
 */
package kd.ebg.aqap.banks.hfb.dc.util;

import java.util.Date;

import kd.ebg.aqap.banks.hfb.dc.HfbDcMateDataImpl;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.utils.datetime.DateUtil;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

/**
 * 请求报文头组装
 */
public class HFB_Packer {

    public static Element buildHead(String serialNo) {
        Element root = new Element("Root");
        Element opReq = JDomUtils.addChild(root, "opReq");
        JDomUtils.addChild(opReq, "serialNo", serialNo);
        // cstNo is the CORP_NO bank parameter, the same value LoginAccessManager uses as its cache
        // key.
        JDomUtils.addChild(opReq, "cstNo", RequestContextUtils.getBankParameterValue(HfbDcMateDataImpl.CORP_NO));
        // reqTime is the current time as formatted by DateUtil.formatDateTime.
        JDomUtils.addChild(opReq, "reqTime", DateUtil.formatDateTime(new Date()));
        // erpPid is always sent as an empty element.
        JDomUtils.addChild(opReq, "erpPid", "");
        return root;
    }
}
