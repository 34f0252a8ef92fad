/*
 * Registers bank version HFB_DC with the framework through the FBEMetaDataTemplate hooks.
 * baseConfigInit sets the transport, and metaDataInit sets names and the version ID, which matches
 * BankBusinessConfig. The login-field methods define the extra inputs on the bank login screen.
 * getBizImplClasses names the service implementations for balance, detail, three payment routes
 * and payment query. The detail rules say how transaction details are numbered and which fields
 * make a detail unique. getPropertyConfig links the version to its business parameters in
 * BankBusinessConfig.
 */
package kd.ebg.aqap.banks.hfb.dc;

import com.google.common.collect.Lists;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.hfb.dc.services.balance.BalanceImpl;
import kd.ebg.aqap.banks.hfb.dc.services.detail.DetailImpl;
import kd.ebg.aqap.banks.hfb.dc.services.payment.querypay.QueryPayImpl;
import kd.ebg.aqap.banks.hfb.dc.services.payment.samebank.PaymentImpl;
import kd.ebg.aqap.common.constant.DetailUniqueTypeEnum;
import kd.ebg.aqap.common.framework.bank.meta.BankMetaDataCollector;
import kd.ebg.aqap.common.framework.bank.meta.template.FBEMetaDataTemplate;
import kd.ebg.aqap.common.framework.properties.BankPropertyConfig;
import kd.ebg.egf.common.framework.bank.api.IBankBatchSeqIDCreator;
import kd.ebg.egf.common.framework.bank.api.IBankDetailSeqIDCreator;
import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.framework.conf.BankLoginConfigUtil;
import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;

public class HfbDcMateDataImpl extends FBEMetaDataTemplate implements BankMetaDataCollector {

    /**
     * Keys of login-level fields. CORP_NO and ORAG_P feed getBankLoginBanksConfig.
     */
    public static final String CORP_NO = "CORP_NO";
    public static final String ORAG_P = "ORAG_PWD";
    public static final String CORP_P = "CORP_PWD";

    @Override
    public void baseConfigInit() {
        // Messages go over HTTP and are encoded in GBK.
        setExchangeProtocol("HTTP");
        setTimeOut(3);
        setCharSet("GBK");
    }

    @Override
    public void metaDataInit() {
        setBankName(ResManager.loadKDString("恒丰银行", "HfbDcMateDataImpl_0",
                "ebg-aqap-banks-hfb-dc", new Object[0]));
        setBankVersionID("HFB_DC");
        setBankShortName("HFB");
        setBankVersionName(ResManager.loadKDString("恒丰银行直联版", "HfbDcMateDataImpl_1",
                "ebg-aqap-banks-hfb-dc", new Object[0]));
        setDescription(ResManager.loadKDString("恒丰银行", "HfbDcMateDataImpl_0",
                "ebg-aqap-banks-hfb-dc", new Object[0]));
        // No key names are declared for this version.
        setKeyNames(Lists.newArrayList());
    }

    /**
     * 自主添加-银行登录界面属性
     */
    @Override
    public List<BankLoginConfig> getBasicConfigSupplement() {
        // Adds the signing-service port to the login screen. set2Integer restricts it to integer
        // input.
        return Lists.newArrayList(
                BankLoginConfigUtil.getMlBankLoginConfig("signPort",
                        new MultiLangEnumBridge("签名服务端口号", "HfbDcMateDataImpl_2", "ebg-aqap-banks-hfb-dc"),
                        new MultiLangEnumBridge("签名服务端口号", "HfbDcMateDataImpl_2", "ebg-aqap-banks-hfb-dc"), "", false, false).set2Integer()
        );
    }

    @Override
    public List<BankLoginConfig> getBankLoginBanksConfig() {
        // Customer code plus the initial password from the bank. set2password marks the latter as
        // a password field.
        return Lists.newArrayList(
                BankLoginConfigUtil.getMlBankLoginConfig(CORP_NO,
                        new MultiLangEnumBridge("客户编码", "HfbDcMateDataImpl_3", "ebg-aqap-banks-hfb-dc"),
                        new MultiLangEnumBridge("由银企直联开户后获得,银行提供", "HfbDcMateDataImpl_4", "ebg-aqap-banks-hfb-dc"), "", false, false),
                BankLoginConfigUtil.getMlBankLoginConfig(ORAG_P,
                        new MultiLangEnumBridge("客户初始密码", "HfbDcMateDataImpl_5", "ebg-aqap-banks-hfb-dc"))
                        .set2password()
                        .setDesc(new MultiLangEnumBridge("由银行分配的初始密码", "HfbDcMateDataImpl_6", "ebg-aqap-banks-hfb-dc"))
        );
    }

    @Override
    public List<Class<? extends IBankService>> getBizImplClasses() {
        // Three classes share the simple name PaymentImpl. The same-bank one is imported, and the
        // allocation and other-bank ones are fully qualified to avoid the clash.
        return Lists.newArrayList(
                BalanceImpl.class
                , DetailImpl.class
                , PaymentImpl.class
                , kd.ebg.aqap.banks.hfb.dc.services.payment.allocation.PaymentImpl.class
                , kd.ebg.aqap.banks.hfb.dc.services.payment.otherbank.PaymentImpl.class
                , QueryPayImpl.class
        );
    }

    @Override
    public List<Class<? extends IBankBatchSeqIDCreator>> getBatchSeqIDClasses() {
        // No custom batch sequence ID creators, so the list is empty.
        return Lists.newArrayList();
    }

    @Override
    public List<Class<? extends IBankDetailSeqIDCreator>> getDetailSeqIDClasses() {
        return Lists.newArrayList();
    }

    @Override
    public Map<String, Map<String, String>> getDetailNoRule() {
    	// A single rule stored under key "default". Five fields map to themselves, and serialNo is
    	// taken from the bank field "SEQU".
    	Map<String, Map<String, String>> result = new HashMap<>();

    	Map<String, String> ruleMap = new HashMap<>();
    	ruleMap.put("accNo", "accNo");
    	ruleMap.put("oppAccNo", "oppAccNo");
    	ruleMap.put("transDate", "transDate");
    	ruleMap.put("Amount", "Amount");
    	ruleMap.put("cdFlag", "cdFlag");

    	ruleMap.put("serialNo", "SEQU");
    	result.put("default", ruleMap);

        return result;
    }

    @Override
    public BankPropertyConfig getPropertyConfig() {
        return new BankBusinessConfig();
    }

    @Override
    public boolean isDetailSupportMultiCurrency(){
        // Detail queries may return several currencies for one account.
        return true;
    }

    @Override
    public Map<String,String> getDetailUniqueRule() {
    	// LinkedHashMap keeps insertion order, so the uniqueness key is built as accNo, HPDT,
    	// SEQU, JDFX, FASE. Each field is compared as a string.
    	Map<String, String> result = new LinkedHashMap<>(16);

        result.put("accNo", DetailUniqueTypeEnum.STRING.getType());
        result.put("HPDT", DetailUniqueTypeEnum.STRING.getType());
        result.put("SEQU", DetailUniqueTypeEnum.STRING.getType());
        result.put("JDFX", DetailUniqueTypeEnum.STRING.getType());
        result.put("FASE", DetailUniqueTypeEnum.STRING.getType());

        return result;
    }

}
