// Stand-in for the Kingdee EBG platform, written from the plug-in's calls.
package kd.ebg.aqap.common.model;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class PaymentInfo {
    public enum State { SUCCESS, FAIL, PROCESSING }

    private String bankDetailSeqID;
    private String accNo;
    private String incomeAccNo;
    private String incomeAccName;
    private String incomeBankName;
    private String incomeCnaps;
    private BigDecimal amount;
    private String explanation;
    /** The payee's account is at the payer's bank. */
    private boolean is2SameBank;
    /** UseConvertor.UP or DOWN for an allocation (上划/下拨), else empty. */
    private String useCode;
    private State state;
    private String bankMsg;
}
