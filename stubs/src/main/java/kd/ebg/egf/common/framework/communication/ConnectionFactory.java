// Host stand-in: stands in for the gateway host platform's type of the same name (the host is not here).
package kd.ebg.egf.common.framework.communication;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import kd.ebg.egf.common.context.EBContext;

/** Makes HTTP POST connections to the bank front end's URL (from the context unless given). */
public class ConnectionFactory {
    private final String url;

    public ConnectionFactory() {
        this(EBContext.getContext().getBankUrl());
    }

    public ConnectionFactory(String url) {
        this.url = url;
    }

    public IConnection getConnection() {
        return new IConnection() {
            private HttpURLConnection http;

            public void openConnection() throws IOException {
                http = (HttpURLConnection) new URL(url).openConnection();
                http.setDoOutput(true);
                http.setRequestMethod("POST");
                http.setConnectTimeout(10000);
                http.setReadTimeout(60000);
                http.setRequestProperty("Content-Type", "text/xml; charset=" + EBContext.getContext().getCharset());
            }

            public OutputStream getOutputStream() throws IOException {
                return http.getOutputStream();
            }

            public InputStream getInputStream() throws IOException {
                if (http.getResponseCode() >= 400) {
                    throw new IOException("bank front end answered HTTP " + http.getResponseCode());
                }
                return http.getInputStream();
            }
        };
    }
}
