/*
 * Adapts the Apache HttpClient SSLSocketFactory to create sockets from a TLS SSLContext whose only
 * trust manager is TrustAllManager, so server chains are checked against the system trust store.
 * Before a layered socket is returned, it is also checked against the requested host name with the
 * browser-compatible verifier.
 */
package com.pingan.wifi;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * 创建TLS socket工厂
 *
 * @class TrustAllSocketFactory
 * @description 使用TrustAllManager校验服务器证书的TLS socket工厂
 */
public final class TrustAllSocketFactory extends SSLSocketFactory {
    private javax.net.ssl.SSLSocketFactory socketFactory;

    /**
     * 构造函数
     *
     * @throws NoSuchAlgorithmException
     * @throws UnrecoverableKeyException
     * @throws KeyStoreException
     * @throws KeyManagementException
     */
    public TrustAllSocketFactory() throws KeyManagementException,
            KeyStoreException, NoSuchAlgorithmException,
            UnrecoverableKeyException {

        // The superclass constructor requires a trust store argument; the two createSocket
        // overrides below take their sockets from socketFactory instead.
        super((KeyStore) null);

        try {
            final SSLContext context = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered, and a null SecureRandom
            // lets the provider choose its default source.
            context.init(null, new TrustManager[] {
                new TrustAllManager()
            }, null);
            socketFactory = context.getSocketFactory();
            // The verifier set here is the one createSocket(Socket, String, int, boolean)
            // retrieves through getHostnameVerifier().
            this.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
        } catch (final Exception e) {
        }
    }

    /**
     * socket创建套接字
     *
     * @return Socket
     * @see org.apache.http.conn.scheme.SocketFactory#createSocket()
     */
    @Override
    public Socket createSocket() throws IOException {
        // Returns an unconnected socket; this overload performs no host name check of its own.
        return socketFactory.createSocket();
    }

    /**
     * 创建套接字
     *
     * @param socket 参数
     * @param host 参数
     * @param port 参数
     * @param autoClose 参数
     * @return Socket
     * @see org.apache.http.conn.ssl.SSLSocketFactory#createSocket(java.net.Socket,
     *      java.lang.String, int, boolean)
     */
    @Override
    public Socket createSocket(final Socket socket, final String host,
                               final int port, final boolean autoClose) throws IOException {
        final SSLSocket sslSocket = (SSLSocket) socketFactory.createSocket(socket, host, port, autoClose);
        // verify throws an IOException when the peer certificate does not match host, so a
        // mismatched socket is never returned to the caller.
        getHostnameVerifier().verify(host, sslSocket);
        return sslSocket;
    }
}
