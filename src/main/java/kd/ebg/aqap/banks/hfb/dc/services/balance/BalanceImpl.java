/*
 * Queries one account's balance from the bank's front-end service over HTTP. balance() takes a
 * session token from LoginAccessManager and has pack() build an XML request with the account
 * number and currency. It then strips the formatting, prefixes a GBK declaration, posts the
 * request to the queryBalanceOp servlet path and hands the reply to parse(). parse() checks the
 * return code and the account echoed back, then turns the booked and available balances into a
 * single BalanceInfo. Every exception raised along the way leaves balance() as a service
 * exception.
 */
package kd.ebg.aqap.banks.hfb.dc.services.balance;

import com.google.common.collect.Lists;

import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.time.LocalDateTime;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.hfb.dc.services.login.LoginAccess;
import kd.ebg.aqap.banks.hfb.dc.services.login.LoginAccessManager;
import kd.ebg.aqap.banks.hfb.dc.util.HFB_Packer;
import kd.ebg.aqap.banks.hfb.dc.util.HFB_Parser;
import kd.ebg.aqap.business.balance.atomic.AbstractBalanceImpl;
import kd.ebg.aqap.business.balance.atomic.IBalance;
import kd.ebg.aqap.business.balance.bank.BalanceInfo;
import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.business.balance.bank.EBBankBalanceResponse;
import kd.ebg.aqap.common.core.utils.Sequence;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.framework.communication.IConnection;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.model.bank.BankAcnt;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

public class BalanceImpl extends AbstractBalanceImpl implements IBalance {

    public EBGLogger log = EBGLogger.getInstance().getLogger(getClass());

    @Override
    public EBBankBalanceResponse balance(BankBalanceRequest rqst) throws EBServiceException {
        // The token from this login access goes into the URI as dse_sessionId, so the query runs
        // on whatever session searchLock hands back.
        LoginAccess la = LoginAccessManager.searchLock();
        try {
            String token = la.getToken();
            log.info("前置机交互流程开始");
            //构建xml
            String rqstStr = pack(rqst);
            //移除格式符
            rqstStr = rqstStr.replaceAll("\n","");
            // Together with the newline removal above, these calls delete every carriage return
            // and space anywhere in the string, including inside element text, not just
            // indentation.
            rqstStr = rqstStr.replaceAll("\r","");
            rqstStr = rqstStr.replaceAll(" ","");
            // pack() returns the document without a declaration, so one naming GBK is prepended
            // here to match the content-type header set below.
            rqstStr = "<?xml version=\"1.0\" encoding=\"GBK\"?>" +rqstStr ;
            log.info("封装数据完成"+rqstStr);

            //组装URI
            ConnectionFactory factory = getConnectionFactory();
            // The URI is rebuilt on each call from the current token; opName selects the balance
            // operation on the same servlet the detail query uses.
            factory.setUri("/HFYQService/APIReqServlet?dse_sessionId="+token+"&opName=queryBalanceOp");
            factory.setHttpHeader("content-type","text/xml; charset=GBK");  //设置通讯报文的类型
            log.info("创建连接工厂完成");
            IConnection conn = getConnection(factory);     //创建连接
            log.info("构造连接完成");
            openConnection(conn);
            log.info("打开连接完成");
            // The request is fully sent before the input stream is opened; try-with-resources
            // closes both streams whether parse returns or throws.
            try (OutputStream os = getOutputStream(conn)){
                log.info("获取输出流完成");
                //发送数据
                send(os, rqstStr);
                log.info("发送数据完成");

                try (InputStream is = getInputStream(conn)){

                    log.info("获取输入流完成");
                    String rspStr = recv(is);
                    log.info("接收数据完成");

                    //返回EBBankBalanceResponse对象
                    return parse(rqst, rspStr);
                }
            }
        } catch (Exception e) {
            // Any exception, including those parse throws for a bad return code or an account
            // mismatch, is passed through EBExceiptionUtil.serviceException before leaving the
            // method.
            throw EBExceiptionUtil.serviceException(e);
        } finally {
            log.info("解析完成，前置机交互流程结束");
        }
    }

    @Override
    public String getDeveloper() {
        return "dev_user";
    }

    @Override
    public String getBizCode() {
        return null;
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("余额查询","BalanceImpl_0","ebg-aqap-banks-hfb-dc",new Object[0]);
    }

    /**
     * Relies on the head from HFB_Packer.buildHead containing an opReq element, and draws a fresh
     * Sequence.gen14Sequence() value for each request. reqParam carries ACNO from the request
     * account and BIZH from the bank currency. The returned text has no XML declaration, which
     * balance() adds.
     */
    @Override
    public String pack(BankBalanceRequest rqst) {
        //生成根节点XML对象
        Element root = HFB_Packer.buildHead(Sequence.gen14Sequence());

        //获取余额查询的必要参数
        BankAcnt acnt = rqst.getAcnt();
        String accNo = acnt.getAccNo();

        /* 组织余额查询节点 */
        Element opReq = root.getChild("opReq");
        Element reqParam = JDomUtils.addChild(opReq, "reqParam");

        JDomUtils.addChild(reqParam, "ACNO", accNo);
        JDomUtils.addChild(reqParam, "BIZH", rqst.getBankCurrency());

        return JDomUtils.root2StringWithoutXMLDeclaration(root, RequestContextUtils.getCharset());
    }


    @Override
    public EBBankBalanceResponse parse(BankBalanceRequest rqst, String rspStr) {

        String encoding = RequestContextUtils.getCharset();
        Element root = JDomUtils.string2Root(rspStr, encoding);

        // A response code other than "0" (compared ignoring case) is rejected before any body
        // element is read, with the bank's code and message put into the error text.
        BankResponse rsp = HFB_Parser.parserHead(root);
        //判断前置机返回码，失败则报错
        if (!"0".equalsIgnoreCase(rsp.getResponseCode()))
            throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("余额查询失败，原因：%1$s,%2$s", "BalanceImpl_3","ebg-aqap-banks-hfb-dc",new Object[0]), rsp.getResponseCode(), rsp.getResponseMessage()));

        /**
         * 余额查询返回属性：acno-账号，bizh-币种，humi-钞汇标志，cyer-账面余额，avbl-可用余额，famt-冻结金额
         */
        // 拿到返回包的正文部分
        Element opRep = root.getChild("opRep");
        // Fields are read with getChildTextTrim, so surrounding whitespace is dropped and an
        // absent child yields null.
        Element opResult = opRep.getChild("opResult");
        // 获取银行账号、币种和当前余额
        String acno = opResult.getChildTextTrim("ACNO");
        String cur_code = opResult.getChildTextTrim("BIZH");
        String hum = opResult.getChildTextTrim("HUMI");
        String balance = opResult.getChildTextTrim("CYER");
        String use_balance = opResult.getChildTextTrim("AVBL");
        String fr_balance = opResult.getChildTextTrim("FAMT");
        //判断响应值的银行账号与请求账号是否一致
        if (!rqst.getAcnt().getAccNo().equalsIgnoreCase(acno))
            throw EBExceiptionUtil.serviceException(ResManager.loadKDString("余额查询失败,原因:请求账号与银行响应的账号不一致.", "BalanceImpl_2","ebg-aqap-banks-hfb-dc",new Object[0]));

        // The account check above compares ignoring case, so a reply for another account never
        // produces a BalanceInfo. The request's own BankAcnt is attached rather than one built
        // from ACNO, while the currency comes from the reply.
        BalanceInfo balanceInfo = new BalanceInfo();
        balanceInfo.setBankAcnt(rqst.getAcnt());
        balanceInfo.setBankCurrency(cur_code);
        // The balance time is the local time at parsing, not a value taken from the reply.
        balanceInfo.setBalanceDateTime(LocalDateTime.now());

        // CYER sets the current balance and AVBL the available balance only when non-empty. For
        // example, "1234.50" becomes BigDecimal 1234.50, while a non-numeric value throws
        // NumberFormatException, which balance() wraps.
        if (!StringUtils.isEmpty(balance))
            balanceInfo.setCurrentBalance(new BigDecimal(balance));

        if (!StringUtils.isEmpty(use_balance))
            balanceInfo.setAvailableBalance(new BigDecimal(use_balance));

        // The response always holds exactly one BalanceInfo, for the requested account.
        return new EBBankBalanceResponse(Lists.newArrayList(balanceInfo));
    }
}
