// Stand-in for the Kingdee EBG platform, written from the plug-in's calls.
package kd.ebg.egf.common.model.bank.login;

import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;

import lombok.Getter;
import lombok.ToString;

/** A field of the bank login form. */
@Getter
@ToString
public class BankLoginConfig {
    private final String key;
    private final MultiLangEnumBridge name;
    private MultiLangEnumBridge desc;
    private final String defaultValue;
    private final boolean mustInput;
    private final boolean readOnly;
    private String type = "text";

    public BankLoginConfig(String key, MultiLangEnumBridge name, MultiLangEnumBridge desc, String defaultValue,
                           boolean mustInput, boolean readOnly) {
        this.key = key;
        this.name = name;
        this.desc = desc;
        this.defaultValue = defaultValue;
        this.mustInput = mustInput;
        this.readOnly = readOnly;
    }

    public BankLoginConfig set2Integer() {
        type = "integer";
        return this;
    }

    public BankLoginConfig set2password() {
        type = "password";
        return this;
    }

    public BankLoginConfig setDesc(MultiLangEnumBridge desc) {
        this.desc = desc;
        return this;
    }
}
