/*
 * Round-trips data through EncryptUtil with ciphers from Ciphers: RSA in ECB mode with PKCS1
 * padding through Base64 text, and AES through hex text. It also checks the MD5 and SHA-1 digests
 * of "abc" as lowercase hex.
 */
package com.pingan.common.encrypt.cipher;

import static org.junit.Assert.assertEquals;

import com.pingan.common.encrypt.MD5Encryptor;
import com.pingan.common.encrypt.Sha1Encryptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The login's ciphers: RSA with the public key (as the password is sent), AES with a fresh key, digests. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EncryptUtilTest {

    @Test
    public void rsaEncryptedTextDecryptsWithThePrivateKey() throws Exception {
        // keys[1] encrypts and keys[0] decrypts, so the returned pair holds the private key first
        // and the public key second.
        byte[][] keys = Ciphers.AsymmetricCiphers.RSA.generateKeyPair(1024);
        CipherAlgorithm rsa = Ciphers.AsymmetricCiphers.RSA.getInstance(BlockCipherMode.ECB.name(),
                BlockCipherPaddingSchema.PKCS1.getPadding());
        String sent = EncryptUtil.encryptTo64(rsa, "{\"password\":\"p4ss\"}".getBytes("UTF-8"), keys[1]);
        byte[] back = EncryptUtil.decryptFrom64(rsa, sent, keys[0]);
        assertEquals("{\"password\":\"p4ss\"}", new String(back, "UTF-8"));
    }

    @Test
    public void aesRoundTripInHex() throws Exception {
        CipherAlgorithm aes = Ciphers.SymmetricCiphers.AES.getInstance();
        byte[] key = Ciphers.SymmetricCiphers.AES.generateKey();
        String hex = EncryptUtil.encryptTo16(aes, "points".getBytes("UTF-8"), key);
        assertEquals("points", new String(EncryptUtil.decryptFrom16(aes, hex, key), "UTF-8"));
    }

    @Test
    public void digestsAreLowerCaseHex() {
        // Both expected values are the standard digests of "abc", so a change in the digest or in
        // the hex case shows up here.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5Encryptor.encrypt("abc"));
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", Sha1Encryptor.encrypt("abc"));
    }
}
