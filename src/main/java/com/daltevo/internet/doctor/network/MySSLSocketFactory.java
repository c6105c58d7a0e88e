/*
 * Builds an Apache HttpClient SSL socket factory whose TLS context trusts the X.509 certificates
 * read from the given streams. The constructor parses each stream with the BC provider into a
 * fresh BKS keystore and closes the streams. It then derives trust managers from that keystore,
 * initialises sslContext with them and sets strict hostname checking. getSocketFactory keeps one
 * static instance, and both createSocket overrides take their sockets from sslContext's own
 * factory.
 */
package com.daltevo.internet.doctor.network;

import com.lidroid.xutils.util.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 *
 * 实现https请求
 */
public class MySSLSocketFactory extends org.apache.http.conn.ssl.SSLSocketFactory {

    /**
     * protocol type
     */
    private static final String CLIENT_AGREEMENT = "TLS";
    /**
     * BC is the provider used to parse certificates and BKS is the keystore type; if either is
     * missing on the device, construction fails.
     */
    private static final String CLIENT_TRUST_PROVIDER = "BC";
    private static final String CLIENT_TRUST_KEYSTORE = "BKS";
    private static final String CLIENT_TRUST_MANAGER = "X.509";

    /**
     * Created during field initialisation, so an unknown TLS algorithm throws before the
     * constructor body runs.
     */
    private SSLContext sslContext = SSLContext.getInstance(CLIENT_AGREEMENT);
    private static KeyStore trustStore;
    private static MySSLSocketFactory instance;

    /**
     * Create an instance of SSLSocketFactory trusting the given certificates;
     * the streams are closed after reading
     *
     * @param certificates -  local certificates in assets folder
     * @throws UnrecoverableKeyException
     * @throws NoSuchAlgorithmException
     * @throws KeyStoreException
     * @throws KeyManagementException
     * @throws CertificateException
     * @throws NoSuchProviderException
     */
    private MySSLSocketFactory(InputStream... certificates) throws UnrecoverableKeyException, NoSuchAlgorithmException, KeyStoreException, KeyManagementException, CertificateException, NoSuchProviderException {
        super(trustStore);

        CertificateFactory factory = CertificateFactory.getInstance(CLIENT_TRUST_MANAGER, CLIENT_TRUST_PROVIDER);

        try {
            trustStore = KeyStore.getInstance(CLIENT_TRUST_KEYSTORE);
            // load(null) initialises an empty keystore; setCertificateEntry would throw on a
            // keystore that was never loaded.
            trustStore.load(null);

            int i = 0;
            for(InputStream certificate : certificates) {
                // Aliases are the stream positions as strings, so two streams give the entries "0"
                // and "1".
                String temp = Integer.toString(i++);
                X509Certificate oCert = (X509Certificate)factory.generateCertificate(certificate);
                trustStore.setCertificateEntry(temp, oCert);
                if (certificate != null) {
                    try {
                        certificate.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Throwable e) {
            LogUtils.e(e.getMessage(), e);
            throw new KeyStoreException(e);
        } finally {
            // Closes every non-null stream again, so the streams are closed even when a
            // certificate fails to parse partway through.
            for (InputStream certificate : certificates) {
                if (certificate != null) {
                    try {
                        certificate.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(trustStore);

        // No key managers are passed, so no client certificate is offered; only trust of the
        // server is configured.
        sslContext.init(null, tmf.getTrustManagers(), new SecureRandom());
        setHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
    }

    /**
     * Return the shared instance, creating it from the given certificates on first use;
     * may be null if creation failed
     *
     * @param certificates -
     *            local certificates in assets folder
     */
    public static MySSLSocketFactory getSocketFactory(InputStream... certificates) {
        // If construction throws, instance stays null and the next call tries again with the
        // streams it is given.
        if (instance == null) {
            try {
                instance = new MySSLSocketFactory(certificates);
            } catch (Throwable e) {
                LogUtils.e(e.getMessage(), e);
            }
        }
        return instance;
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        // Both overrides bypass the parent's own setup and take sockets from sslContext, which
        // holds the trust managers built from the keystore.
        return sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
    }

    @Override
    public Socket createSocket() throws IOException {
        return sslContext.getSocketFactory().createSocket();
    }
}
