// Stand-in for the Kingdee EBG platform, written from the plug-in's calls.
package kd.bos.dataentity.entity;

import java.util.Map;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public class DynamicObject {
    private final Map<String, ?> values;

    public String getString(String name) {
        Object value = values.get(name);
        return value == null ? null : value.toString();
    }
}
