// Stand-in for the Kingdee EBG platform, written from the plug-in's calls.
package kd.ebg.egf.common.context;

import java.util.HashMap;
import java.util.Map;

import lombok.Data;

/** The request context of the current thread: the bank login the platform serves. */
@Data
public class EBContext {
    private static final ThreadLocal<EBContext> CURRENT = ThreadLocal.withInitial(EBContext::new);

    private String charset;
    private String bankLoginID;
    private String customID;
    /** The bank login's fields (host, port, CORP_NO, ...) and its business settings. */
    private Map<String, String> bankParameters = new HashMap<>();
    private Throwable throwableAfterSend;

    public static EBContext getContext() {
        return CURRENT.get();
    }
}
