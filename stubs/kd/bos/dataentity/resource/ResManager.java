// Stand-in for the Kingdee EBG platform, written from the plug-in's calls.
package kd.bos.dataentity.resource;

public class ResManager {
    /** No language packs here: the text in the source language. */
    public static String loadKDString(String text, String key, String project, Object... args) {
        return text;
    }
}
