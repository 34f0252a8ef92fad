/*
 * Holds one logon session to the bank front-end server and its session token. logon builds the
 * standard request head with HFB_Packer and adds a PSWD parameter taken from the ORAG_P bank
 * parameter. It posts the request to the logonOp servlet path through the inherited
 * ConnectionSupport helpers. When the return code is "0" it stores opResult/sessionId as the
 * token. LoginAccessManager creates instances and calls logon before handing them out, and it
 * compares logonKey to decide whether a cached session is still usable.
 */
package kd.ebg.aqap.banks.hfb.dc.services.login;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.hfb.dc.HfbDcMateDataImpl;
import kd.ebg.aqap.banks.hfb.dc.util.HFB_Packer;
import kd.ebg.aqap.banks.hfb.dc.util.HFB_Parser;
import kd.ebg.aqap.common.core.utils.Sequence;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.framework.communication.ConnectionSupport;
import kd.ebg.egf.common.framework.communication.IConnection;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

/**
 * 前置机登录会话：用客户编码和客户初始密码登录，取得会话号dse_sessionId
 */
public class LoginAccess extends ConnectionSupport {

    //登录所用的前置机地址与密码，变化后需重新登录
    private final String logonKey;
    /**
     * Stays null until logon succeeds, so getToken returns null for an instance whose logon
     * failed.
     */
    private String token;

    LoginAccess(String logonKey) {
        this.logonKey = logonKey;
    }

    String getLogonKey() {
        return logonKey;
    }

    public String getToken() {
        return token;
    }

    /**
     * Package-private and called by LoginAccessManager once per new instance; throws IOException
     * on transport errors and a service exception when the bank rejects the logon.
     */
    void logon() throws IOException {
        String charset = RequestContextUtils.getCharset();
        Element root = HFB_Packer.buildHead(Sequence.gen14Sequence());
        Element reqParam = JDomUtils.addChild(root.getChild("opReq"), "reqParam");
        JDomUtils.addChild(reqParam, "PSWD", RequestContextUtils.getBankParameterValue(HfbDcMateDataImpl.ORAG_P));
        // The body is serialized without a declaration, so one naming GBK is prepended by hand to
        // match the content-type header set below.
        String rqstStr = "<?xml version=\"1.0\" encoding=\"GBK\"?>" + JDomUtils.root2StringWithoutXMLDeclaration(root, charset);

        ConnectionFactory factory = getConnectionFactory();
        // The opName query parameter selects the logon operation on the shared servlet.
        factory.setUri("/HFYQService/APIReqServlet?opName=logonOp");
        factory.setHttpHeader("content-type", "text/xml; charset=GBK");
        IConnection conn = getConnection(factory);
        openConnection(conn);
        // The input try is nested inside the output try, so the request is fully sent before the
        // response is read.
        try (OutputStream os = getOutputStream(conn)) {
            send(os, rqstStr);
            try (InputStream is = getInputStream(conn)) {
                Element rspRoot = JDomUtils.string2Root(recv(is), charset);
                BankResponse rsp = HFB_Parser.parserHead(rspRoot);
                if (!"0".equalsIgnoreCase(rsp.getResponseCode()))
                    throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("登录前置机失败，原因：%1$s,%2$s", "LoginAccess_0", "ebg-aqap-banks-hfb-dc", new Object[0]), rsp.getResponseCode(), rsp.getResponseMessage()));
                // Assigned only after the return-code check has passed, so a rejected logon never
                // sets a token.
                token = rspRoot.getChild("opRep").getChild("opResult").getChildTextTrim("sessionId");
            }
        }
    }
}
