/*
 * Builds a DefaultHttpClient set up for plain http on port 80 and, when the platform SSL factory
 * can be created, https on port 443. It also installs a credentials provider for any auth scope,
 * two-minute connect and read timeouts, and UTF-8 as the default content charset.
 */
package com.pingan.wifi;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * 创建标准的http client
 * @class WifiHttpClient
 * @description 创建标准的http client
 */
public final class WifiHttpClient extends DefaultHttpClient {
    /**
     * 构造函数
     */
    public WifiHttpClient() {
        super();
        final Scheme httpEntry =
                new Scheme("http", PlainSocketFactory.getSocketFactory(), 80);
        // Registering a scheme replaces any entry the registry already holds under the same name.
        this.getConnectionManager().getSchemeRegistry().register(httpEntry);

        SSLSocketFactory mFactory = null;
        try {
            mFactory = new SSLSocketFactory((KeyStore) null);
        } catch (KeyManagementException e) {
            mFactory = null;
        } catch (NoSuchAlgorithmException e) {
            mFactory = null;
        } catch (KeyStoreException e) {
            mFactory = null;
        } catch (UnrecoverableKeyException e) {
            mFactory = null;
        }

        // If the SSLSocketFactory constructor threw, no https entry is registered here and the
        // registry keeps whatever it already had.
        if (mFactory != null) {
            final Scheme httpsEntry = new Scheme("https", mFactory, 443);
            this.getConnectionManager().getSchemeRegistry()
                    .register(httpsEntry);
        }

        final BasicCredentialsProvider provider = new BasicCredentialsProvider();
        final UsernamePasswordCredentials userPwd =
                new UsernamePasswordCredentials("", "");
        // AuthScope.ANY offers these credentials for a challenge from any host, port or realm.
        provider.setCredentials(AuthScope.ANY, userPwd);
        this.setCredentialsProvider(provider);

        // Both values are in milliseconds: 120000 ms gives 120 seconds to connect, and the same
        // limit applies to each wait for data on the socket.
        HttpConnectionParams.setConnectionTimeout(this.getParams(), 120000);
        HttpConnectionParams.setSoTimeout(this.getParams(), 120000);
        HttpProtocolParams.setContentCharset(this.getParams(), "UTF-8");
    }
}
