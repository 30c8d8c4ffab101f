/*
 * Builds two maps that differ only in their password, signs both in place, and compares the
 * resulting "sign" entries with a hash computed here. The expected value fixes the exact string
 * that gets hashed.
 */
package com.pingan.wanlitong.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.pingan.common.encrypt.Sha1Encryptor;
import com.pingan.wanlitong.manager.WltNative;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Requests to the server are signed over their sorted parameters, passwords and the old sign left out. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SignUtilTest {

    /**
     * Inserts b before a, so the sign matches only if the keys are sorted. Password and the stale
     * sign are included to show that both are dropped.
     */
    private static Map<String, String> params(String password) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("b", "2");
        params.put("a", "1");
        params.put("Password", password);
        params.put("sign", "old");
        return params;
    }

    @Test
    public void signCoversSortedParametersButNotPasswords() {
        Map<String, String> first = params("x");
        Map<String, String> second = params("y");
        SignUtil.signWithServerKey(first);
        SignUtil.signWithServerKey(second);
        // With Password and sign removed, the keys sort to a then b. The hashed string is
        // therefore "a1b2" followed by the server key, run through SHA-1.
        assertEquals(Sha1Encryptor.encrypt("a1b2" + WltNative.getServerSignKey()), first.get("sign"));
        assertEquals(first.get("sign"), second.get("sign"));

        Map<String, String> cms = params("x");
        SignUtil.signWithCmsKey(cms);
        // The CMS variant must give a different sign for the same map, so it is not signing with
        // the server key.
        assertNotEquals(first.get("sign"), cms.get("sign"));
    }
}
