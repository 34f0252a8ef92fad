// Stand-in for the Kingdee EBG platform, written from the plug-in's calls.
package kd.ebg.egf.common.exception;

public class EBExceiptionUtil {
    /** Keeps a service exception as it is, so that the bank's message reaches the caller. */
    public static EBServiceException serviceException(Throwable e) {
        return e instanceof EBServiceException ? (EBServiceException) e : serviceException(e.getMessage(), e);
    }

    public static EBServiceException serviceException(String message) {
        return serviceException(message, null);
    }

    public static EBServiceException serviceException(String message, Throwable e) {
        return new EBServiceException(message, e);
    }
}
