// Stand-in for the Kingdee EBG platform, written from the plug-in's calls.
package kd.ebg.aqap.common.framework.properties;

import lombok.AllArgsConstructor;
import lombok.Getter;

@AllArgsConstructor
@Getter
public enum BankPropertyConfigType {
    RECEIPT_PARAM("receipt_param"),
    ALLOCATION_PAY_PARAM("allocation_pay_param");

    private final String name;
}
