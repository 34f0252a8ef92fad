/*
 * Sends one payment to another bank over the bank's HTTP service and applies the reply to the
 * payment records. pay takes a session token from LoginAccessManager and has PayPacker build the
 * signed body. It then flattens the body, adds a GBK declaration and posts it to the servlet with
 * the token and operation name in the query string. PayParser updates the PaymentInfo objects from
 * the raw reply, and those objects are returned. match decides which payments are routed here, and
 * QueryPayImpl is the default status query.
 */
package kd.ebg.aqap.banks.hfb.dc.services.payment.otherbank;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.hfb.dc.BankBusinessConfig;
import kd.ebg.aqap.banks.hfb.dc.services.login.LoginAccess;
import kd.ebg.aqap.banks.hfb.dc.services.login.LoginAccessManager;
import kd.ebg.aqap.banks.hfb.dc.services.payment.PayParser;
import kd.ebg.aqap.banks.hfb.dc.services.payment.querypay.QueryPayImpl;
import kd.ebg.aqap.business.payment.atomic.AbstractPayImpl;
import kd.ebg.aqap.business.payment.atomic.IPay;
import kd.ebg.aqap.business.payment.atomic.IQueryPay;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.aqap.common.framework.utils.UseConvertor;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.framework.communication.IConnection;
import kd.ebg.egf.common.log.EBGLogger;

public class PaymentImpl extends AbstractPayImpl implements IPay {
    @Override
    public EBBankPayResponse pay(BankPayRequest request) {
        EBGLogger log = EBGLogger.getInstance().getLogger(this.getClass());
        List<PaymentInfo> paymentInfos = request.getPaymentInfos();
        LoginAccess la = LoginAccessManager.searchLock();
        try {
            String token = la.getToken();
            log.info("前置机交互流程开始");
            String rsqt = PayPacker.packPay(paymentInfos);
            // Line breaks and whitespace between tags are removed so the body travels as one line;
            // whitespace inside text values is kept.
            rsqt = rsqt.replaceAll("\n", "");
            rsqt = rsqt.replaceAll("\r", "");
            rsqt = rsqt.replaceAll(">\\s+<", "><");
            // The packer leaves out the declaration, so it is added here to match the GBK
            // content-type header.
            rsqt = "<?xml version=\"1.0\" encoding=\"GBK\"?>"+rsqt;
            log.info("封装数据完成");
            ConnectionFactory factory = this.getConnectionFactory();
            factory.setUri("/HFYQService/APIReqServlet?dse_sessionId=" + token + "&opName=" + opName(paymentInfos.get(0)));
            factory.setHttpHeader("content-type","text/xml; charset=GBK");

            log.info("创建连接工厂完成");
            IConnection conn = this.getConnection(factory);
            log.info("构造连接完成");
            this.openConnection(conn);
            log.info("打开连接完成");
            log.info("获取输出流完成");
            // From here on, any failure in getting the streams, sending, receiving or parsing is
            // not rethrown. It is recorded on the context as thrown after sending, and the
            // payments are returned as they stand. Earlier failures, such as packing or
            // connecting, reach the outer catch and become service exceptions.
            try (OutputStream os = this.getOutputStream(conn)) {
                this.send(os, rsqt);
                log.info("发送数据完成");
                try (InputStream is = this.getInputStream(conn)) {
                    log.info("获取输入流完成");
                    String rsp = this.recv(is);
                    log.info("接收数据完成");
                    log.info("关闭输入流完成");
                    PayParser.parsePay(paymentInfos,rsp);
                }
            }catch (Throwable t){
                EBContext.getContext().setThrowableAfterSend(t);
            }finally {
                log.info("解析完成，前置机交互流程结束");
            }
        }catch (Exception e){
            throw EBExceiptionUtil.serviceException(e);
        }
        return new EBBankPayResponse(paymentInfos);
    }

    @Override
    public String getDeveloper() {
        return "dev_example";
    }

    @Override
    public String getBizCode() {
        return null;
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("对公支付","PaymentImpl_1",
                "ebg-aqap-banks-hfb-dc", new Object[0]);
    }

    @Override
    public int getBatchSize() {  return 1;}

    @Override
    public Class<? extends IQueryPay> defaultQueryClass() {
        return QueryPayImpl.class;
    }

    /**
     * Protected so that a subclass can send the same body under a different operation name.
     */
    protected String opName(PaymentInfo paymentInfo) {
        return "outInCityPayOp";
    }

    @Override
    public String pack(BankPayRequest bankPayRequest) {
        return null;
    }

    @Override
    public EBBankPayResponse parse(BankPayRequest bankPayRequest, String s) {
        return null;
    }

    @Override
    public boolean match(PaymentInfo paymentInfo) {
        // Never matches a payment to the same bank. A payment to another bank matches when it is
        // not a transfer, or when allocation-to-company payment is enabled in the bank config.
        return !UseConvertor.isTransfer(paymentInfo) && !paymentInfo.is2SameBank()
                ||  BankBusinessConfig.isAllocationToCompanyPay() && !paymentInfo.is2SameBank();
    }
}
