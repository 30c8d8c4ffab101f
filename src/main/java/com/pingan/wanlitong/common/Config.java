package com.pingan.wanlitong.common;

/**
 * Build settings: the server environment that picks the hosts (ServerUrl, CommonUrl, CmsUrl) and the
 * debug switch. The environment starts from the system property "wanlitong.environment" (an
 * Environment name; production when unset) and the test-environment screen changes it.
 */
public final class Config {

    public enum Environment {
        PROD, PRE_PROD, P5, P7, P5_4080;

        /** Pre-production runs against the production hosts. */
        public boolean isProd() {
            return this == PROD || this == PRE_PROD;
        }
    }

    public static final boolean IS_DEBUG = false;

    public static Environment ENVIRONMENT = Environment.valueOf(System.getProperty("wanlitong.environment", "PROD"));

    private Config() {
    }
}
