// Stand-in for the Kingdee EBG platform, written from the plug-in's calls.
package kd.ebg.aqap.common.framework.properties;

import java.util.ArrayList;
import java.util.List;

import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;

public abstract class BankPropertyConfig {
    public abstract String getBankVersionID();

    public abstract List<PropertyConfigItem> getAllPropertyConfigItems();

    public abstract String getConfigName();

    public abstract String getConfigDesc();

    /** The platform's own items that a bank may add; this stand-in has none. */
    public List<PropertyConfigItem> getBankAddtionalPropertyConfigItems(boolean receipt, boolean payment) {
        return new ArrayList<>();
    }

    /** The item that chooses whether a payment sends its purpose, its postscript or both. */
    public static PropertyConfigItem buildPOP(List<MultiLangEnumBridge> desc, List<MultiLangEnumBridge> sourceNames,
                                              List<String> sourceValues, List<String> defaultValues) {
        return PropertyConfigItem.builder().key("postscript_or_purpose").mlName(desc.get(0)).mlDesc(desc)
                .mlSourceNames(sourceNames).sourceValues(sourceValues).defaultValues(defaultValues)
                .mustInput(true).build();
    }
}
