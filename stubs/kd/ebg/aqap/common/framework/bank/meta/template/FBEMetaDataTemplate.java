// Stand-in for the Kingdee EBG platform, written from the plug-in's calls.
package kd.ebg.aqap.common.framework.bank.meta.template;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/** The bank's base settings and names, set by the plug-in at registration. */
@Getter
@Setter
public abstract class FBEMetaDataTemplate {
    private String exchangeProtocol;
    private int timeOut;
    private String charSet;
    private String bankName;
    private String bankVersionID;
    private String bankShortName;
    private String bankVersionName;
    private String description;
    private List<String> keyNames;
}
