package standin;

/** Registers the routes of each part of the app with the stand-in server. */
final class Routes {

    private Routes() {
    }

    static void registerAll() {
        WifiRoutes.register();
        MessagesRoutes.register();
        CoreRoutes.register();
        PayWalletRoutes.register();
    }
}
