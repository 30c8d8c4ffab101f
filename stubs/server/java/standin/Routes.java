package standin;

/** Registers the routes of each part of the app with the stand-in server. */
final class Routes {

    private Routes() {
    }

    static void registerAll() throws Exception {
        WifiRoutes.register();
        SecurityCenterRoutes.register();
        LoginRoutes.register();
        AnydoorRoutes.register();
        MessagesRoutes.register();
        CoreRoutes.register();
        PayWalletRoutes.register();
        MerchantsRoutes.register();
        MemberRoutes.register(); // after LoginRoutes: it wraps the login answer
        HomeRoutes.register();
        GamesRoutes.register();
        MallRoutes.register(); // after GamesRoutes: the gifts' detail hands the lottery's products on to it
    }
}
