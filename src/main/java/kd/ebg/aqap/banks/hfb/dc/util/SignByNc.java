/*
 * Signs data by writing it over a plain TCP socket to the signPort port on the configured host and
 * returning the service's reply text.
 */
package kd.ebg.aqap.banks.hfb.dc.util;

import java.io.IOException;
import java.net.Socket;

import com.google.common.io.ByteStreams;

import kd.ebg.egf.common.context.RequestContextUtils;

/**
 * 签名：把待签名数据发给前置机上的签名服务（端口signPort），取回签名结果
 */
public class SignByNc {

    public String sign(String data) throws IOException {
        String charset = RequestContextUtils.getCharset();
        // A missing or non-numeric signPort throws NumberFormatException before any connection is
        // made.
        int signPort = Integer.parseInt(RequestContextUtils.getBankParameterValue("signPort"));
        try (Socket socket = new Socket(RequestContextUtils.getBankParameterValue("host"), signPort)) {
            socket.getOutputStream().write(data.getBytes(charset));
            // Half-closing the output marks the end of the data for the service while the input
            // side stays open for the reply.
            socket.shutdownOutput();
            // Reads until the service closes the connection, then trims surrounding whitespace
            // from the signature.
            return new String(ByteStreams.toByteArray(socket.getInputStream()), charset).trim();
        }
    }
}
