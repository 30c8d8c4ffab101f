package standin;

/** The stand-in's merchants data as a merchant changes it while a member looks. */
public final class Merchants {

    private Merchants() {
    }

    /** Sets a nearby merchant's coupon's cash price and points in the data; returns the price and points it had. */
    public static String[] reprice(String couponId, String price, String points) {
        com.google.gson.JsonObject coupon = MerchantsRoutes.coupon("coupon_id", couponId);
        String[] had = {coupon.get("coupon_price").getAsString(), coupon.get("coupon_wlt_score").getAsString()};
        coupon.addProperty("coupon_price", price);
        coupon.addProperty("coupon_wlt_score", points);
        return had;
    }
}
