/*
 * Implements X509TrustManager by handing server certificate checks to the platform's default trust
 * manager, which is built on each call from the system default trust store. Checked security
 * failures are all reported as CertificateException, as the interface requires.
 */
package com.pingan.wifi;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * https证书信任管理器
 *
 * @class TrustAllManager
 * @description 按系统默认信任库校验服务器证书
 */
public final class TrustAllManager implements X509TrustManager {
    /**
     * public void checkClientTrusted
     *
     * @param cert 参数
     * @param authType 参数
     */
    @Override
    public void checkClientTrusted(final X509Certificate[] cert,
                                   final String authType) {
    }

    /**
     * public void checkServerTrusted，交由系统默认的信任管理器校验
     *
     * @param cert 参数
     * @param authType 参数
     */
    @Override
    public void checkServerTrusted(final X509Certificate[] cert,
                                   final String authType) throws CertificateException {
        try {
            final TrustManagerFactory factory = TrustManagerFactory
                    .getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the system default trust store.
            factory.init((KeyStore) null);
            // Only the first X509TrustManager is consulted. If it accepts the chain the method
            // returns; otherwise its CertificateException is rethrown unchanged below.
            for (final TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    ((X509TrustManager) manager).checkServerTrusted(cert, authType);
                    return;
                }
            }
        } catch (final CertificateException e) {
            throw e;
        } catch (final GeneralSecurityException e) {
            // Algorithm or key store failures are wrapped so callers see only
            // CertificateException.
            throw new CertificateException(e);
        }
        // Reached only when the factory produced no X509TrustManager at all.
        throw new CertificateException("No X509TrustManager available");
    }

    /**
     * public X509Certificate[] getAcceptedIssuers
     *
     * @return X509Certificate[]
     * @see X509TrustManager#getAcceptedIssuers()
     */
    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return null;
    }
}
