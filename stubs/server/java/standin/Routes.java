package standin;

/** Registers the routes of each part of the app with the stand-in server. */
final class Routes {

    private Routes() {
    }

    static void registerAll() {
        WifiRoutes.register();
        SecurityCenterRoutes.register();
        LoginRoutes.register();
        AnydoorRoutes.register();
        MessagesRoutes.register();
        CoreRoutes.register();
        PayWalletRoutes.register();
    }
}
