// Stand-in for the Kingdee EBG platform, written from the plug-in's calls.
package kd.ebg.aqap.common.framework.utils;

import kd.ebg.aqap.common.model.PaymentInfo;

public class UseConvertor {
    public static final String UP = "UP";
    public static final String DOWN = "DOWN";

    /** An allocation: 上划 (up to the group account) or 下拨 (down from it). */
    public static boolean isTransfer(PaymentInfo paymentInfo) {
        return UP.equals(paymentInfo.getUseCode()) || DOWN.equals(paymentInfo.getUseCode());
    }
}
