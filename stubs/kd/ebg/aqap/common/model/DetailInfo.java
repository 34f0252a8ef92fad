// Stand-in for the Kingdee EBG platform, written from the plug-in's calls.
package kd.ebg.aqap.common.model;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.Map;

import lombok.Data;

@Data
public class DetailInfo {
    private String accNo;
    private String currency;
    private LocalDate transDate;
    private BigDecimal amount;
    /** D: debit (paid out), C: credit (received). */
    private String cdFlag;
    private String oppAccNo;
    private String oppAccName;
    private BigDecimal balance;
    private String explanation;
    /** The bank's own fields, by name, that the detail number and unique rules may name. */
    private Map<String, String> bankFields = new LinkedHashMap<>();
}
