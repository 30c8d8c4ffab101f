package com.pingan.wanlitong.business.jfqb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.valvabex.hybridframe.Console;
import com.valvabex.hybridframe_support.ManifestController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The wallet's cash gate opens the union cashier, a hybrid app that the application installs at its start from its own
 * files (res/raw/app_000016.zip, assets/app_000016.config, whose files' MD5 the install checks).
 */
@RunWith(RobolectricTestRunner.class)
public class CashierInstallTest {

    @Test
    public void theCashierIsInstalledAtTheStart() {
        ManifestController.HybridAppInfo cashier = Console.getAppInfo("app_000016", RuntimeEnvironment.getApplication());
        assertNotNull(cashier);
        assertEquals("1.0.0", cashier.getVersionsNow());
    }
}
