// Stand-in for the Kingdee EBG platform, written from the plug-in's calls.
package kd.ebg.egf.common.framework.lang;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public class MultiLangEnumBridge {
    private final String text;
    private final String key;
    private final String project;

    @Override
    public String toString() {
        return text;
    }
}
