/*
 * Writes a debug message through Logger2 under the tag testdev, and does nothing when
 * Config.ENVIRONMENT reports production.
 */
package com.pingan.wanlitong.business.login.register;

import com.pingan.common.tools.Logger2;
import com.pingan.wanlitong.common.Config;

public class LoginLogger {

    public static void log(String message) {
        if (!Config.ENVIRONMENT.isProd()) {
            Logger2.errorWithTag("testdev", message);
        }
    }
}
