/*
 * Builds the XML request for one page of the transaction detail query. DetailImpl calls packDetail
 * once per page with the current page tag. The result has no XML declaration and still contains
 * formatting, which the caller strips.
 */
package kd.ebg.aqap.banks.hfb.dc.services.detail;

import kd.ebg.aqap.banks.hfb.dc.util.HFB_Packer;
import kd.ebg.aqap.banks.hfb.dc.util.PageConstant;
import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.common.core.utils.Sequence;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.model.bank.BankAcnt;
import kd.ebg.egf.common.utils.datetime.DateUtil;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

/**
 * 查询交易明细请求报文组装
 */

public class DetailPacker  {

    private static EBGLogger logger = EBGLogger.getInstance().getLogger(DetailPacker.class);



    /**
     * Each call draws a new Sequence.gen14Sequence() value for the head, so every page request
     * carries its own sequence. The head from HFB_Packer.buildHead must contain an opReq element.
     */
    public static String packDetail(BankDetailRequest request, String pageTag) throws EBServiceException {
        //生成根节点XML对象
        Element root = HFB_Packer.buildHead(Sequence.gen14Sequence());

        /*组装body节点*/
        Element opReq =  root.getChild("opReq");
        Element reqParam = JDomUtils.addChild(opReq,"reqParam");
        BankAcnt acnt = request.getAcnt();
        String accNo = acnt.getAccNo();

        JDomUtils.addChild(reqParam, "ACNO", accNo);
        JDomUtils.addChild(reqParam, "BIZH",request.getBankCurrency());
        // Start and end dates are sent as eight-digit yyyyMMdd strings.
        JDomUtils.addChild(reqParam, "QSRQ", DateUtil.formatDate(request.getStartDate(),"yyyyMMdd"));
        JDomUtils.addChild(reqParam, "ZZRQ", DateUtil.formatDate(request.getEndDate(),"yyyyMMdd"));
        // MIFS and MAFS carry the same fixed values on every request, independent of the request
        // object.
        JDomUtils.addChild(reqParam,"MIFS","0");
        JDomUtils.addChild(reqParam,"MAFS","99999999999999.99");
        // turnPageBeginPos is the tag from DetailPage: 1, then 1+Size, then 1+2·Size. RNUM is
        // Size, so each request asks for at most Size records from that position.
        JDomUtils.addChild(reqParam, "turnPageBeginPos",pageTag);
        JDomUtils.addChild(reqParam, "RNUM",PageConstant.Size.toString());
        String rqstStr = JDomUtils.root2StringWithoutXMLDeclaration(root, RequestContextUtils.getCharset());

        // The logged text is the request before DetailImpl strips spaces and adds the declaration.
        logger.info("明细查询请求报文，内容：" + rqstStr);
        return rqstStr;
    }



}
