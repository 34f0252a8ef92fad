/*
 * Declares the configurable business parameters of bank version "HFB_DC" and exposes static
 * helpers that read their current values at runtime. Each parameter is a static PropertyConfigItem
 * built once with a key, multilingual name and description, allowed source values and defaults.
 * getAllPropertyConfigItems lists them in display order, followed by the items from the inherited
 * getBankAddtionalPropertyConfigItems(true, true). Callers query settings through getPayMethod,
 * popResult and isAllocationToCompanyPay rather than holding the items. isMasterPush is different:
 * it reads a login-level setting straight from the bank login configuration repository.
 */
package kd.ebg.aqap.banks.hfb.dc;

import com.google.common.collect.Lists;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.common.framework.properties.BankPropertyConfig;
import kd.ebg.aqap.common.framework.properties.BankPropertyConfigType;
import kd.ebg.aqap.common.framework.properties.PropertyConfigItem;
import kd.ebg.aqap.common.utils.SpringContextUtil;
import kd.ebg.egf.common.constant.ConfigInputType;
import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;
import kd.ebg.egf.common.repository.bank.login.BankLoginConfigRepository;

public class BankBusinessConfig extends BankPropertyConfig {
    @Override
    public String getBankVersionID() {
        // Same string that HfbDcMateDataImpl.metaDataInit passes to setBankVersionID, which ties
        // this configuration to that bank version.
        return "HFB_DC";
    }

    /**
     * Payment authorisation switch read by getPayMethod. The description numbers the options 1 and
     * 2, but the stored values are "0" (no authorisation, pay directly, the default) and "1"
     * (online-banking authorisation needed), so callers must compare against "0" and "1".
     */
    private static final PropertyConfigItem HFB_DC_AUTHER = PropertyConfigItem.builder()
            .key("HFB_DC_AUTHER")
            .mlName(new MultiLangEnumBridge("是否需要企业网银授权", "BankBusinessConfig_0",
                    "ebg-aqap-banks-hfb-dc"))
            .mlDesc(Lists.newArrayList(
                    new MultiLangEnumBridge("是否需要企业网银授权", "BankBusinessConfig_0",
                            "ebg-aqap-banks-hfb-dc"),
                    new MultiLangEnumBridge("1：不需要,直接支付 （默认方式）", "BankBusinessConfig_18",
                            "ebg-aqap-banks-hfb-dc"),
                    new MultiLangEnumBridge("2：需要网银授权支付", "BankBusinessConfig_3",
                            "ebg-aqap-banks-hfb-dc")
            ))
            .mlSourceNames(Lists.newArrayList(
                    new MultiLangEnumBridge("不需要", "BankBusinessConfig_4",
                            "ebg-aqap-banks-hfb-dc"),
                    new MultiLangEnumBridge("需要", "BankBusinessConfig_5",
                            "ebg-aqap-banks-hfb-dc"))
            )
            .sourceValues(Lists.newArrayList("0", "1"))
            .defaultValues(Lists.newArrayList("0"))
            .mustInput(Boolean.TRUE)
            .build();

    /**
     * Flagged with isAccNo and offers a single option, "normal", which is also the default. A
     * mandatory input therefore always resolves to "normal".
     */
    private static final PropertyConfigItem BANK_ACC_TYPE = PropertyConfigItem.builder()
            .key("bank_accType")
            .mlName(new MultiLangEnumBridge("账户类别", "BankBusinessConfig_6",
                    "ebg-aqap-banks-hfb-dc"))
            .mlDesc(Lists.newArrayList(
                    new MultiLangEnumBridge("银行账户类别", "BankBusinessConfig_7",
                            "ebg-aqap-banks-hfb-dc")))
            .mlSourceNames(Lists.newArrayList(
                    new MultiLangEnumBridge("普通类", "BankBusinessConfig_8",
                            "ebg-aqap-banks-hfb-dc"))
            )
            .sourceValues(Lists.newArrayList("normal"))
            .defaultValues(Lists.newArrayList("normal"))
            .isAccNo(true)
            .mustInput(true)
            .build();

    /**
     * Free-text item entered through a click-text input. It has no source values, no default and
     * no mustInput flag, so it may stay empty.
     */
    private static final PropertyConfigItem HFB_DC_DetailDesc = PropertyConfigItem.builder()
            .key("detail_note_select")
            .mlName(new MultiLangEnumBridge("交易明细摘要取值", "BankBusinessConfig_9",
                    "ebg-aqap-banks-hfb-dc"))
            .mlDesc(Lists.newArrayList(
                    new MultiLangEnumBridge("交易明细摘要取值", "BankBusinessConfig_9",
                            "ebg-aqap-banks-hfb-dc")))
            .inputType(ConfigInputType.CLICK_TEXT.getInputType())
            .build();

    /**
     * Chooses how receipts are obtained. "XML" builds them from the message fields through a print
     * template, and "FILE" takes files pushed by the bank. The default value is "FILE", and the
     * item is grouped under the receipt parameter type.
     */
    private static final PropertyConfigItem HFB_DC_RECEIPTMETHOD = PropertyConfigItem.builder()
            .key("RECEIPT_FORMAT")
            .mlName(new MultiLangEnumBridge("回单获取方式", "BankBusinessConfig_10",
                    "ebg-aqap-banks-hfb-dc"))
            .mlDesc(Lists.newArrayList(
                    new MultiLangEnumBridge("获取回单选用的方式:", "BankBusinessConfig_19",
                            "ebg-aqap-banks-hfb-dc"),
                    new MultiLangEnumBridge("1)报文：通过XML报文获取回单信息通过套打模板生成，默认方式", "BankBusinessConfig_20",
                            "ebg-aqap-banks-hfb-dc"),
                    new MultiLangEnumBridge("2)文件：通过获取银行推送的回单文件获取，需要使用金蝶电子回单模块.", "BankBusinessConfig_21",
                            "ebg-aqap-banks-hfb-dc"))
            )
            .mlSourceNames(Lists.newArrayList(
                    new MultiLangEnumBridge("报文", "BankBusinessConfig_14",
                            "ebg-aqap-banks-hfb-dc"),
                    new MultiLangEnumBridge("文件", "BankBusinessConfig_15",
                            "ebg-aqap-banks-hfb-dc"))
            )
            .sourceValues(Lists.newArrayList("XML", "FILE"))
            .defaultValues(Lists.newArrayList("FILE"))
            .mustInput(Boolean.TRUE)
            .type(BankPropertyConfigType.RECEIPT_PARAM.getName())
            .build();

    /**
     * Read by isAllocationToCompanyPay. "allocation" (default) selects the group up/down pay
     * interfaces. "company" selects the corporate/private payment interfaces, chosen by same-bank
     * versus cross-bank.
     */
    private static final PropertyConfigItem hfb_dc_isallocationtocompany = PropertyConfigItem.builder()
            .key("hfb_dc_isallocationtocompany")//是否对公
            .mlName(new MultiLangEnumBridge("上划下拨接口选择", "BankBusinessConfig_50",
                    "ebg-aqap-banks-hfb-dc"))
            .mlDesc(Lists.newArrayList(
                    new MultiLangEnumBridge("上划下拨接口选择：", "BankBusinessConfig_79",
                            "ebg-aqap-banks-hfb-dc"),
                    new MultiLangEnumBridge("1）上划（groupUpPayOp）、下拨（groupDownPayOp）接口，默认选项；", "BankBusinessConfig_80",
                            "ebg-aqap-banks-hfb-dc"),
                    new MultiLangEnumBridge("2）对公/对私付款接口，根据同行跨行判断使用哪个接口，同行（submitStepPayOp）、跨行（outInCityPayOp）；", "BankBusinessConfig_81",
                            "ebg-aqap-banks-hfb-dc")
            ))
            .mlSourceNames(Lists.newArrayList(
                    new MultiLangEnumBridge("上划、下拨接口，默认选项", "BankBusinessConfig_108",
                            "ebg-aqap-banks-hfb-dc"),
                    new MultiLangEnumBridge("对公/对私付款接口", "BankBusinessConfig_109",
                            "ebg-aqap-banks-hfb-dc"))
            )
            .sourceValues(Lists.newArrayList("allocation", "company"))
            .defaultValues(Lists.newArrayList("allocation"))
            .type(BankPropertyConfigType.ALLOCATION_PAY_PARAM.getName())
            .mustInput(true)
            .build();

    @Override
    public List<PropertyConfigItem> getAllPropertyConfigItems() {
        // List order is display order. Referring to POSTSCRIPT_OR_PURPOSE, declared further down,
        // is fine because every static field is initialised when the class loads, before any
        // instance method runs.
        List<PropertyConfigItem> propertyConfigItems = Lists.newArrayList(
                HFB_DC_AUTHER,
                BANK_ACC_TYPE,
                HFB_DC_DetailDesc,
				HFB_DC_RECEIPTMETHOD,
                hfb_dc_isallocationtocompany,
                POSTSCRIPT_OR_PURPOSE);

        // Inherited extra items come after this bank's six own items.
        propertyConfigItems.addAll(getBankAddtionalPropertyConfigItems(true, true));

        return propertyConfigItems;
    }

    /**
     * Built by the inherited buildPOP helper. "1" sends both purpose and remark (default), "2"
     * sends only purpose USAG, "3" sends only remark REMK. The bridges carry empty resource keys.
     */
    private static final PropertyConfigItem POSTSCRIPT_OR_PURPOSE = buildPOP(
            Lists.newArrayList(new MultiLangEnumBridge("付款时用途/备注上送规则选择：", "", "ebg-aqap-banks-hfb-dc"),
                    new MultiLangEnumBridge("1.用途/备注都上送，默认选项；", "", "ebg-aqap-banks-hfb-dc"),
                    new MultiLangEnumBridge("2.只上送用途USAG；", "", "ebg-aqap-banks-hfb-dc"),
                    new MultiLangEnumBridge("3.只上送备注REMK；", "", "ebg-aqap-banks-hfb-dc")),
            Lists.newArrayList(new MultiLangEnumBridge("用途/备注都上送", "", "ebg-aqap-banks-hfb-dc"),
                    new MultiLangEnumBridge("只上送用途", "", "ebg-aqap-banks-hfb-dc"),
                    new MultiLangEnumBridge("只上送备注", "", "ebg-aqap-banks-hfb-dc")),
            Lists.newArrayList("1", "2", "3"),
            Lists.newArrayList("1"));
    /**
     * Returns the current postscript/purpose rule, one of "1", "2" or "3" as defined above.
     */
    public static String popResult() {
        return POSTSCRIPT_OR_PURPOSE.getCurrentValue();
    }

    public static boolean isAllocationToCompanyPay() {
        // The comparison ignores case, so "COMPANY" also yields true. Calling equalsIgnoreCase on
        // the literal means a null current value returns false instead of throwing.
        return "company".equalsIgnoreCase(hfb_dc_isallocationtocompany.getCurrentValue());
    }

    @Override
    public String getConfigName() {
        return ResManager.loadKDString("恒丰银行业务配置", "BankBusinessConfig_16",
                "ebg-aqap-banks-hfb-dc", new Object[0]);
    }

    @Override
    public String getConfigDesc() {
        return ResManager.loadKDString("恒丰商业银行业务配置", "BankBusinessConfig_17",
                "ebg-aqap-banks-hfb-dc", new Object[0]);
    }

    public static String getPayMethod() {
        // Returns "0" for direct payment or "1" for authorised payment, per HFB_DC_AUTHER.
        return HFB_DC_AUTHER.getCurrentValue();
    }
    /**
     * Looks up the "receipt_push_channel" setting for this login and custom ID. It returns true
     * only when the stored bank_config_value is exactly "MASTER", which is case-sensitive. A
     * missing record or any other value, such as "master", returns false.
     */
    public static boolean isMasterPush(String bankLoginID, String customId) {
        BankLoginConfigRepository configRepository = SpringContextUtil.getBean(BankLoginConfigRepository.class);
        DynamicObject result = configRepository.findByBankLoginIDAndCustomIDAndBankConfigID(bankLoginID, customId, "receipt_push_channel");
        if (result == null) {
            return false;
        } else {
            if ("MASTER".equals(result.getString("bank_config_value"))) {
                return true;
            } else {
                return false;
            }
        }
    }

}
