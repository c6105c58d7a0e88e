// Stand-in for xUtils 2's com.lidroid.xutils.http.client.DefaultSSLSocketFactory: one shared factory
// that trusts the platform's trust store (javax.net.ssl.trustStore on the JVM).
package com.lidroid.xutils.http.client;

import com.lidroid.xutils.util.LogUtils;

import java.security.KeyStore;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class DefaultSSLSocketFactory extends SSLSocketFactory {
    private static DefaultSSLSocketFactory instance;

    private DefaultSSLSocketFactory() throws Exception {
        super((KeyStore) null);
    }

    public static synchronized DefaultSSLSocketFactory getSocketFactory() {
        if (instance == null) {
            try {
                instance = new DefaultSSLSocketFactory();
            } catch (Exception e) {
                LogUtils.e(e.getMessage(), e);
            }
        }
        return instance;
    }
}
