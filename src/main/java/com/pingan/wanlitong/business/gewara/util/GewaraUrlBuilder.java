/*
 * Builds the signed entry URL for the CommonUrl.GEWALA_H5 page. buildUrl forms a query string from
 * the logged-in user's memberId, token, the current time in milliseconds and a fixed channel. It
 * RSA-encrypts that string with the public key that loadPublicKey gets from an asset certificate
 * through readPublicKey, and it signs the same plain string with sign. The encrypted text becomes
 * the info parameter and the digest becomes the sign parameter.
 */
package com.pingan.wanlitong.business.gewara.util;

import android.content.Context;

import com.pingan.common.ManifestCacheManager;
import com.pingan.common.crypto.cipher.Base64Utils;
import com.pingan.common.crypto.cipher.CipherFactory;
import com.pingan.common.crypto.cipher.CipherMode;
import com.pingan.common.crypto.cipher.CryptoHelper;
import com.pingan.common.crypto.cipher.Padding;
import com.pingan.common.tools.Logger2;
import com.pingan.wanlitong.bean.UserBean;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.common.url.CommonUrl;
import com.pingan.common.encrypt.Sha1Encryptor;

import java.io.InputStream;
import java.net.URLEncoder;
import java.security.PublicKey;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class GewaraUrlBuilder {


    /**
     * 1.拼装info
     * 2.读入本地rsa公钥文件，rsa加密
     * 3.拼装sign
     * 4.拼装进GEWALA_H5的url
     * <p/>
     * 过滤order:1 &info=XXX &sign=XXX
     *
     * @param context 用于读取公钥文件
     * @param isFilterOrder 为true时追加isOrder=1
     * @return 未登录时返回空字符串
     */
    public static String buildUrl(Context context, boolean isFilterOrder) {
        String reqStr = "";
        if (UserInfoCommon.getInstance().isLogined()) {
            UserBean userBean = UserInfoCommon.getInstance().getUserInfo();
            //token
            String token = userBean.token;
            //id
            String id = userBean.memberId;
            // Example: memberId 42 and token abc give id=42&token=abc&st=<current
            // millis>&channel=wlt_android. The same string goes into both rsaEncrypt and sign, so
            // info and sign describe one plaintext.
            String stime = "id=" + id + "&token=" + token + "&st=" + System.currentTimeMillis() + "&channel=wlt_android";

            String rsaEncrypt = rsaEncrypt(loadPublicKey(context), stime);
            Logger2.error(rsaEncrypt);
            String stimeSign = sign(stime);
            Logger2.error("sign: " + stimeSign);

            // info is already URL-encoded by rsaEncrypt. sign is appended as the digest string
            // that Sha1Encryptor returns.
            reqStr = CommonUrl.GEWALA_H5.getUrl() + "?info=" + rsaEncrypt + "&sign=" + stimeSign;
            if (isFilterOrder) {
                reqStr += "&isOrder=1";
            }
            Logger2.error("GEWARA_H5 url: " + reqStr);
        }
        return reqStr;

    }

    // RSA/ECB/PKCS1加密后转Base64并URL编码，失败时返回null
    public static String rsaEncrypt(String key, String params) {
        String resultStr = null;
        try {
            // getBytes() with no argument uses the platform default charset.
            byte[] plainText = params.getBytes();
            byte[] publicKey = Base64Utils.decodeBase64(key);
            // With PKCS1 padding, RSA accepts at most the key length in bytes minus 11 bytes of
            // plaintext, for example 245 bytes for a 2048-bit key. Longer input throws and is
            // handled by the catch below.
            byte[] publicEncrypt = CryptoHelper.encryptWith(CipherFactory.AsymmetricFactory.RSA.createCipher(CipherMode.ECB.name(), Padding.PKCS1.getName()), plainText, publicKey);
            String base64String = Base64Utils.encodeBase64(publicEncrypt);
            // Base64 output can contain +, / and =. URL encoding turns them into %2B, %2F and %3D
            // so that the value survives as a query parameter.
            resultStr = URLEncoder.encode(base64String, "UTF-8");
            Logger2.error("encypt result:" + resultStr);
        } catch (Exception e) {
            e.printStackTrace();
            resultStr = null;
        }
        return resultStr;
    }

    // 参数拼接签名密钥后取摘要
    public static String sign(String params) {
        // The digest covers the exact string that was encrypted, followed by an & and the fixed
        // trailing part.
        String resultStr = params + "&SIGN_KEY_PLACEHOLDER";
        resultStr = Sha1Encryptor.encrypt(resultStr);
        return resultStr;
    }

    public static String readPublicKey(Context context, String fileName) throws Exception {
        InputStream in;
        in = context.getAssets().open(fileName);
        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            // getEncoded returns the key in X.509 SubjectPublicKeyInfo form. rsaEncrypt
            // Base64-decodes this string back to those bytes before encrypting.
            X509Certificate cer = (X509Certificate) cf.generateCertificate(in);
            PublicKey publicKey = cer.getPublicKey();
            String base64PublicKey = new ManifestCacheManager().encodeBase64(publicKey.getEncoded());
            Logger2.error("GEWALA PUBLIC_KEY:" + base64PublicKey);
            return base64PublicKey;
        } finally {
            in.close();
        }
    }

    // 读取失败时返回空字符串
    public static String loadPublicKey(Context context) {
        String rsaPublicKey = "";
        try {
            rsaPublicKey = readPublicKey(context, "gewara_public_key.cer");
        } catch (Exception e) {
            e.printStackTrace();
            rsaPublicKey = "";
        }
        return rsaPublicKey;
    }

}
