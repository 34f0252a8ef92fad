// Stand-in for the Kingdee EBG platform, written from the plug-in's calls.
package kd.ebg.egf.common.framework.communication;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

import kd.ebg.egf.common.context.RequestContextUtils;

/** HTTP POST connections to the host and port of the current bank login. */
public class ConnectionFactory {
    private String uri;
    private final Map<String, String> httpHeaders = new LinkedHashMap<>();

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setHttpHeader(String name, String value) {
        httpHeaders.put(name, value);
    }

    public IConnection getConnection() throws IOException {
        URL url = new URL("http", RequestContextUtils.getBankParameterValue("host"),
                Integer.parseInt(RequestContextUtils.getBankParameterValue("port")), uri);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        httpHeaders.forEach(conn::setRequestProperty);
        return new IConnection() {
            public void open() throws IOException {
                conn.connect();
            }

            public OutputStream getOutputStream() throws IOException {
                return conn.getOutputStream();
            }

            public InputStream getInputStream() throws IOException {
                return conn.getInputStream();
            }
        };
    }
}
