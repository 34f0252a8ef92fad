// Stand-in for the Kingdee EBG platform, written from the plug-in's calls.
package kd.ebg.aqap.common.framework.properties;

import java.util.List;

import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;
import kd.ebg.egf.common.utils.string.StringUtils;

import lombok.Builder;
import lombok.Getter;

@Builder
@Getter
public class PropertyConfigItem {
    private String key;
    private MultiLangEnumBridge mlName;
    private List<MultiLangEnumBridge> mlDesc;
    private List<MultiLangEnumBridge> mlSourceNames;
    private List<String> sourceValues;
    private List<String> defaultValues;
    private Boolean mustInput;
    private boolean isAccNo;
    private String inputType;
    private String type;

    /** The current bank login's value of this item, else its first default. */
    public String getCurrentValue() {
        String value = RequestContextUtils.getBankParameterValue(key);
        if (!StringUtils.isEmpty(value) || defaultValues == null || defaultValues.isEmpty()) {
            return value;
        }
        return defaultValues.get(0);
    }
}
