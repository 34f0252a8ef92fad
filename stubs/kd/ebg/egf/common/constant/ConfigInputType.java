// Stand-in for the Kingdee EBG platform, written from the plug-in's calls.
package kd.ebg.egf.common.constant;

import lombok.AllArgsConstructor;
import lombok.Getter;

@AllArgsConstructor
@Getter
public enum ConfigInputType {
    CLICK_TEXT("click_text");

    private final String inputType;
}
