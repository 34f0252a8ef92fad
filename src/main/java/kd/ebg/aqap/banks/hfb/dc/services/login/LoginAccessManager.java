/*
 * Caches one LoginAccess per customer number (the CORP_NO bank parameter) and logs on again when
 * that customer's host, port or ORAG_P value changes. searchLock is synchronized, so at most one
 * logon runs at a time and other callers wait for it.
 */
package kd.ebg.aqap.banks.hfb.dc.services.login;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kd.ebg.aqap.banks.hfb.dc.HfbDcMateDataImpl;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;

/**
 * 按客户编码保存前置机登录会话
 */
public class LoginAccessManager {

    private static final Map<String, LoginAccess> LOGIN_ACCESSES = new ConcurrentHashMap<>();

    public static synchronized LoginAccess searchLock() {
        String corpNo = RequestContextUtils.getBankParameterValue(HfbDcMateDataImpl.CORP_NO);
        // For example, host "h", port "9000" and ORAG_P "x" give the key "h:9000/x".
        String logonKey = RequestContextUtils.getBankParameterValue("host") + ":"
                + RequestContextUtils.getBankParameterValue("port") + "/"
                + RequestContextUtils.getBankParameterValue(HfbDcMateDataImpl.ORAG_P);
        LoginAccess la = LOGIN_ACCESSES.get(corpNo);
        if (la == null || !la.getLogonKey().equals(logonKey)) {
            la = new LoginAccess(logonKey);
            try {
                // If logon fails, the exception is wrapped and nothing is cached, so the next call
                // tries to log on again.
                la.logon();
            } catch (Exception e) {
                throw EBExceiptionUtil.serviceException(e);
            }
            LOGIN_ACCESSES.put(corpNo, la);
        }
        return la;
    }
}
