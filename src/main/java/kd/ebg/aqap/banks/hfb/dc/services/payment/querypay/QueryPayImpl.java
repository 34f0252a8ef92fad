/*
 * Asks the bank for the status of one submitted payment. It uses the same token, GBK framing and
 * servlet as the payment call, but with the fixed operation qryStepPayOp. QueryPayPacker builds
 * the body, and QueryPayParser writes the reply's results into the PaymentInfo objects, which are
 * then returned.
 */
package kd.ebg.aqap.banks.hfb.dc.services.payment.querypay;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import kd.ebg.aqap.banks.hfb.dc.services.login.LoginAccess;
import kd.ebg.aqap.banks.hfb.dc.services.login.LoginAccessManager;
import kd.ebg.aqap.banks.hfb.dc.services.payment.QueryPayPacker;
import kd.ebg.aqap.banks.hfb.dc.services.payment.QueryPayParser;
import kd.ebg.aqap.business.payment.atomic.AbstractQueryPayImpl;
import kd.ebg.aqap.business.payment.atomic.IQueryPay;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.framework.communication.IConnection;
import kd.ebg.egf.common.log.EBGLogger;

public class QueryPayImpl extends AbstractQueryPayImpl implements IQueryPay {
    private EBGLogger log = EBGLogger.getInstance().getLogger(this.getClass());
    @Override
    public int getBatchSize() {
        // One payment per query request.
        return 1;
    }

    @Override
    public EBBankPayResponse queryPay(BankPayRequest request) {
        // searchLock yields the LoginAccess whose token is put into the query string as
        // dse_sessionId.
        LoginAccess la = LoginAccessManager.searchLock();
        List<PaymentInfo> paymentInfos = request.getPaymentInfos();
        try {
            String token = la.getToken();
            log.info("前置机交互流程开始");
            String rqstStr = QueryPayPacker.packQueryPay(paymentInfos);
            rqstStr = rqstStr.replaceAll("\n", "");
            rqstStr = rqstStr.replaceAll("\r", "");
            // Unlike the payment request, every space character is removed here, including any
            // inside text values, not just those between tags.
            rqstStr = rqstStr.replaceAll(" ", "");
            rqstStr = "<?xml version=\"1.0\" encoding=\"GBK\"?>"+rqstStr;
            log.error("封装数据完成"+rqstStr);
            log.info("封装数据完成");
            ConnectionFactory factory = this.getConnectionFactory();
            factory.setUri("/HFYQService/APIReqServlet?dse_sessionId=" + token + "&opName=qryStepPayOp");
            factory.setHttpHeader("content-type","text/xml; charset=GBK");

            log.info("创建连接工厂完成");
            IConnection conn = this.getConnection(factory);

            log.info("构造连接完成");


            this.openConnection(conn);
            log.info("打开连接完成");
            // Any failure in the token, packing, connection, streams or parsing is rethrown as a
            // service exception, so on error nothing is returned, unlike the payment call.
            try (OutputStream os = this.getOutputStream(conn)) {
                log.info("获取输出流完成");

                this.send(os, rqstStr);
                log.info("发送数据完成");
                try (InputStream is = this.getInputStream(conn)) {
                    log.info("获取输入流完成");
                    String rspStr = this.recv(is);
                    log.info("接收数据完成");

                    QueryPayParser.parseQueryPay(paymentInfos, rspStr);
                }
            }

        } catch (Exception e) {
            throw EBExceiptionUtil.serviceException(e);
        } finally {
            // Runs on success and on failure alike, so this log line marks the end of every
            // attempt.
            log.info("解析完成，前置机交互流程结束");

        }
        return new EBBankPayResponse(paymentInfos);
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
    public String getDeveloper() {
        return null;
    }

    @Override
    public String getBizCode() {
        return null;
    }

    @Override
    public String getBizDesc() {
        return null;
    }
}
