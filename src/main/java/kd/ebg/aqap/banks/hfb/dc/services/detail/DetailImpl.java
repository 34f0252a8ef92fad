/*
 * Retrieves an account's transaction details page by page from the bank's front-end service,
 * serving current and historical queries through the same path. detail() starts from DetailPage's
 * first tag and has DetailPacker build each page request. Each request is posted to the
 * queryTranDetailOp servlet path with the session token, and DetailParser turns each reply into
 * DetailInfo entries. DetailPage then supplies the next tag and decides whether the reply just
 * read was the last page, and all pages are gathered in order into one response.
 */
package kd.ebg.aqap.banks.hfb.dc.services.detail;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.hfb.dc.services.login.LoginAccess;
import kd.ebg.aqap.banks.hfb.dc.services.login.LoginAccessManager;
import kd.ebg.aqap.business.detail.atomic.AbstractDetailImpl;
import kd.ebg.aqap.business.detail.atomic.IDetail;
import kd.ebg.aqap.business.detail.atomic.IHisDetail;
import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.business.detail.bank.EBBankDetailResponse;
import kd.ebg.aqap.common.model.DetailInfo;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.framework.communication.IConnection;
import kd.ebg.egf.common.log.EBGLogger;

public class DetailImpl extends AbstractDetailImpl implements IDetail, IHisDetail {

    private EBGLogger log = EBGLogger.getInstance().getLogger(DetailImpl.class);

    @Override
    public String getDeveloper() {
        return "dev_user";
    }

    @Override
    public String getBizCode() {
        return "queryTranDetailOp";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("查询交易明细","DetailImpl_0","ebg-aqap-banks-hfb-dc",new Object[0]);
    }

    @Override
    public EBBankDetailResponse detail(BankDetailRequest rqst) {
        // 64 is only an initial capacity; the list grows as pages are added.
        List<DetailInfo> detailList = new ArrayList<>(64);
        LoginAccess la = LoginAccessManager.searchLock();
        try {
            String token = la.getToken();
            // The tag starts at "1" and is advanced by PageConstant.Size after each page, so it is
            // a record start position rather than a page number.
            String pageTag = DetailPage.getFirstPageTag();
            // Holds the latest reply so the loop condition, evaluated after the body, can inspect
            // it.
            String rspStr = null;
            log.info("前置机交互流程开始");

            do {
                //构建xml
                String rqstStr = DetailPacker.packDetail(rqst, pageTag);

                //去掉格式符
                rqstStr = rqstStr.replaceAll("\n","");
                rqstStr = rqstStr.replaceAll("\r","");
                rqstStr = rqstStr.replaceAll(" ","");
                // As in the balance query, all spaces and line breaks are removed and a GBK
                // declaration is prepended, because DetailPacker returns none.
                rqstStr = "<?xml version=\"1.0\" encoding=\"GBK\"?>" +rqstStr ;

                //组装URI
                ConnectionFactory factory = getConnectionFactory();
                // A new connection is built for every page while the same token is reused
                // throughout the loop.
                factory.setUri("/HFYQService/APIReqServlet?dse_sessionId="+token+"&opName=queryTranDetailOp");
                factory.setHttpHeader("content-type","text/xml; charset=GBK");  //设置通讯报文的类型
                log.info("创建连接工厂完成");
                IConnection conn = getConnection(factory);     //创建连接
                log.info("构造连接完成");
                openConnection(conn);
                log.info("打开连接完成");

                try (OutputStream os = getOutputStream(conn)){
                    log.info("获取输出流完成");
                    //发送数据
                    send(os, rqstStr);
                    log.info("发送数据完成");

                    try (InputStream is = getInputStream(conn)){
                        log.info("获取输入流完成");
                        rspStr = recv(is);
                        log.info("接收数据完成");
                        log.info("关闭输入流完成");
                        //解析本页明细
                        List<DetailInfo> pageList = DetailParser.parseDetail(rqst, rspStr);

                        // Pages are appended in the order they are received.
                        detailList.addAll(pageList);

                        log.info("解析完成");
                        // The tag is advanced before the loop condition runs, so isLastPage
                        // receives the next page's tag and derives the number of the page just
                        // read from it.
                        pageTag = DetailPage.getNextPageTag(rspStr,pageTag);
                    }
                }

            }while (!DetailPage.isLastPage(rspStr,pageTag));

            // Reached once isLastPage returns true. Because the loop is do-while, at least one
            // request is always sent; a first reply with TTTS of 0 ends it immediately.
            return new EBBankDetailResponse(detailList);
        } catch (Exception e) {
            // A failure on any page discards the pages already collected; the error is logged and
            // then wrapped.
            log.error("查询交易明细过程出现异常",e);
            throw EBExceiptionUtil.serviceException(e);
        } finally {
            log.info("前置机交互流程结束");
        }
    }

    @Override
    public EBBankDetailResponse hisDetail(BankDetailRequest request) {
        // Historical queries use exactly the same paging and request as current ones.
        return detail(request);
    }

    //明细查询由detail方法自行组包，此处不使用
    @Override
    public String pack(BankDetailRequest request) {
        return null;
    }

    //明细查询由detail方法自行解析，此处不使用
    @Override
    public EBBankDetailResponse parse(BankDetailRequest rqst, String rspStr) {
        return null;
    }
}
