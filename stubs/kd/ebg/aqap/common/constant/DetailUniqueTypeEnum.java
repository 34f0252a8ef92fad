// Stand-in for the Kingdee EBG platform, written from the plug-in's calls.
package kd.ebg.aqap.common.constant;

import lombok.AllArgsConstructor;
import lombok.Getter;

@AllArgsConstructor
@Getter
public enum DetailUniqueTypeEnum {
    STRING("String");

    private final String type;
}
