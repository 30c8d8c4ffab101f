package com.pingan.demo.manifest;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static int icon = 0x7f020000;
    }
    public static final class id {
        public static int webview = 0x7f060000;
    }
    public static final class layout {
        public static int main = 0x7f030000;
    }
    public static final class string {
        public static int app_name = 0x7f050001;
        public static int hello = 0x7f050000;
    }
    public static final class xml {
        public static int config_manifest = 0x7f040000;
    }
}
