package com.valtedor.fitnessmanual.services;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

/**
 * Plain HTTP GET for the sync service. Call it off the UI thread.
 */
public class ServiceCallMap {

    /**
     * Returns the response body as UTF-8 text, "Connection time out." when the connection or the
     * read times out, and null when the server can't be reached or answers with an error status.
     */
    public String getServiceResponse(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(20000);
            InputStream is = conn.getInputStream();
            try {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = is.read(buffer)) != -1) {
                    body.write(buffer, 0, n);
                }
                return body.toString("UTF-8");
            } finally {
                is.close();
            }
        } catch (SocketTimeoutException e) {
            return "Connection time out.";
        } catch (IOException e) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
