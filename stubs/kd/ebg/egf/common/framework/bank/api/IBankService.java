// Stand-in for the Kingdee EBG platform, written from the plug-in's calls.
package kd.ebg.egf.common.framework.bank.api;

/** A bank service: packs the platform's request R for the bank and parses the answer into S. */
public interface IBankService<R, S> {
    String getDeveloper();

    String getBizCode();

    String getBizDesc();

    String pack(R request);

    S parse(R request, String response);
}
