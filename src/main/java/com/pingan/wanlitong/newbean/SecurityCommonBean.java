/*
 * Response body whose payload may arrive as a Base64 string in sresult, AES-encrypted,
 * gzip-compressed or both, as flagged by the encrypt and compress strings. getResult decodes it on
 * first use with the user's key, parses the JSON into the subclass's type argument and caches it
 * in result. When neither flag is set, result is whatever the JSON parser filled in directly.
 * Subclasses must name a concrete T in their declaration, because getClassType reads it from the
 * generic superclass.
 */
package com.pingan.wanlitong.newbean;

import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.pingan.common.crypto.cipher.Base64Codec;
import com.pingan.common.crypto.cipher.Base64Utils;
import com.pingan.common.crypto.cipher.CipherException;
import com.pingan.common.crypto.cipher.CipherFactory;
import com.pingan.common.crypto.cipher.CipherMode;
import com.pingan.common.crypto.cipher.CryptoHelper;
import com.pingan.common.crypto.cipher.Padding;
import com.pingan.common.tools.GzipUtils;
import com.pingan.common.tools.Logger2;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.util.JsonParser;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 安全传输服务（传输加密、压缩）开启时的响应体
 * 
 * @param <T> 返回数据时的数据类型
 */
public class SecurityCommonBean<T> extends CommonWltBodyBean {

    /** 是否做过加密 */
    private String encrypt;

    /** 是否做过压缩 */
    private String compress;

    /** 返回的数据 */
    private String sresult;

    /** 真正的json字段 */
    private T result;

    /**
     * @return 返回数据时的数据类型
     */
    private Type getClassType() {
        // Works only for a direct subclass such as AccountInfoBody. On SecurityCommonBean itself,
        // getGenericSuperclass returns the plain class CommonWltBodyBean and the cast throws
        // ClassCastException.
        Type type = ((ParameterizedType)getClass().getGenericSuperclass())
                .getActualTypeArguments()[0];
        return type;
    }

    /**
     * user info key
     * 
     * @param userInfoKey
     * @return
     */
    protected T getResult(String userInfoKey) {

        // A cached or directly parsed result is returned first. A null outcome is not cached, so a
        // failed decode is retried on every call.
        if (this.result != null) {
            return this.result;
        }

        // With both flags false, result stays null unless the JSON already carried a result
        // object.
        if (isEncrypt() || isCompress()) {
            this.result = getDecryptOrUncompressResult(userInfoKey);
        }
        return this.result;
    }

    /**
     * Same logic as getResult(String), but the key comes from the current user's info through
     * UserInfoCommon.
     */
    public T getResult() {
        if (this.result != null) {
            return this.result;
        }

        if (isEncrypt() || isCompress()) {
            this.result = getDecryptOrUncompressResult(UserInfoCommon.getInstance().getUserInfo().mKey);
        }
        return this.result;
    }

    /**
     * 判断返回的数据是否开启了压缩
     * 
     * @return
     */
    private boolean isCompress() {
        if (!TextUtils.isEmpty(compress)) {
            // Boolean.valueOf accepts "true" in any letter case and treats any other text, such as
            // "1" or "yes", as false.
            return Boolean.valueOf(compress);
        }
        return false;
    }

    /**
     * 判断返回的数据是否开启了加密
     * 
     * @return
     */
    private boolean isEncrypt() {
        if (!TextUtils.isEmpty(encrypt)) {
            return Boolean.valueOf(encrypt);
        }
        return false;
    }

    /**
     * 获取解密或者解压后的数据
     * 
     * @param userInfoKey
     * @return
     */
    private T getDecryptOrUncompressResult(String userInfoKey) throws JsonSyntaxException {
        // Without a key nothing is decoded and null is returned, even for data that is only
        // compressed.
        if (!TextUtils.isEmpty(userInfoKey)) {

            if (TextUtils.isEmpty(sresult)) {
                return null;
            }

            // If Base64 decoding yields null, both branches below are skipped and the method
            // returns null.
            byte[] bytes = Base64Codec.decode(sresult);

            String stringResult = "";
            if (isEncrypt() && bytes != null) {
                try {
                    // The decrypted bytes replace bytes, so when both flags are set the gzip step
                    // below works on the plaintext and overwrites the string built here.
                    bytes = getDecryptString(Base64Codec.decode(sresult), userInfoKey);
                    stringResult = new String(bytes, "UTF-8");
                } catch (CipherException e) {
                    // On a cipher failure, bytes keeps the undecrypted data and stringResult stays
                    // empty, so an encrypted-only payload ends as null.
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            // Decompression follows decryption, which matches data that was compressed before it
            // was encrypted.
            if (isCompress() && bytes != null) {
                stringResult = GzipUtils.decompress(bytes);
                Logger2.errorWithTag( "decompress data:", stringResult );
            }
            // An empty string after both steps returns null instead of being parsed; the declared
            // JsonSyntaxException is not caught here.
            if (!TextUtils.isEmpty(stringResult)) {
                return JsonParser.fromJson(stringResult, getClassType());
            }
        }
        return null;
    }

    /**
     * 用AES/ECB解密服务端返回的数据
     * 
     * @return
     * @throws CipherException
     */
    private byte[] getDecryptString(byte[] bytes, String userKey) throws CipherException {
        // Decrypts with AES in ECB mode with PKCS7 padding, using the Base64-decoded user key as
        // the raw key bytes.
        byte[] result = CryptoHelper.decryptWith(
                CipherFactory.SymmetricFactory.AES
                .createCipher(CipherMode.ECB.name(), Padding.PKCS7.getName()), bytes,
                Base64Utils.decodeBase64(userKey));
        
        // Logs the plaintext as UTF-8 text and as Base64. UTF-8 is always supported, so the empty
        // catch only satisfies the checked exception.
        try {
            Logger2.error("decrypt string: ================================\n" + new String(result,"UTF-8"));
            Logger2.error("decrypt base64: ================================\n" + Base64Utils.encodeBase64(result));
        } catch (UnsupportedEncodingException e) {
        }
        
        return result;
    }

}
