// Stand-in for the Kingdee EBG platform, written from the plug-in's calls.
package kd.ebg.egf.common.framework.communication;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import com.google.common.io.ByteStreams;

import kd.ebg.egf.common.context.RequestContextUtils;

/** The connection members that the bank services inherit; texts travel in the bank's charset. */
public abstract class ConnectionSupport {
    public ConnectionFactory getConnectionFactory() {
        return new ConnectionFactory();
    }

    public IConnection getConnection(ConnectionFactory factory) throws IOException {
        return factory.getConnection();
    }

    public void openConnection(IConnection conn) throws IOException {
        conn.open();
    }

    public OutputStream getOutputStream(IConnection conn) throws IOException {
        return conn.getOutputStream();
    }

    public void send(OutputStream os, String text) throws IOException {
        os.write(text.getBytes(RequestContextUtils.getCharset()));
        os.flush();
    }

    public InputStream getInputStream(IConnection conn) throws IOException {
        return conn.getInputStream();
    }

    public String recv(InputStream is) throws IOException {
        return new String(ByteStreams.toByteArray(is), RequestContextUtils.getCharset());
    }
}
