package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * The points mall: its index tabs, brands and categories (data/mall.json), the product list of a tab, brand or
 * category (data/products.json, the products whose "areas" hold the asked cataAreaId, ten to a page), a product's detail (the same
 * entry), the products recommended with it (the others of its tabs), the session member's exchange coupons that none of its
 * orders used (the stand-in's member starts with data/mall.json's, a new member with none), the order (spends the member's
 * points less a chosen coupon of its own, which it uses up; it is filed under the order list of its page by the product type
 * sent: the phone fee's, the oil card's, the mall's electronic coupons' or goods'; an order that also costs cash goes on to
 * payment, its amount due answered before the coupon, which the app takes off itself, and is flagged as the data's unpaid
 * orders, its sumCash its whole price in fen, which the lists show x5 as its points; another's sumCash is its points), the
 * pay page's orders of a store coupon, a score gift
 * or an exchange ticket (they spend the points they name, refused past the balance or with a wrong SMS code), the 9.9 free-postage goods (data/mall.json) and their categories, the picture of a
 * Taobao order's item (the Taobao gateway's item detail), the search (the mall's repository, then the products whose name holds
 * every typed word, in the search host's flat form), the order center's list of the session member's own orders, by order type, newest first (the
 * stand-in's member starts with data/orders.json's, a new member with none; a phone fee order in the mall's status codes, the
 * data's 50元 or one that createOrder made, reads its status in that list's codes) and the cancelling of an order still
 * to be paid, a mall or a phone fee one (its points go back to the member); the score gifts (data/scoregifts.json): their ads, catalogs, a catalog's
 * or a searched name's products, a product's detail with the others of its catalog; the store exchange (data/storefront.json):
 * the brands, a brand's coupons and its stores; a mall product's stores (data/mall.json) by province, city and district; buyah (data/buyah.json): the chosen albums and an album's products, the
 * chosen products, the categories and a category's products, the merchants, a product's detail, the search by title words
 * and the likes, album collections and follows the member gives (kept for the run), which the member's pages list with an
 * owner's published products and albums, fans and follows; the fresh albums.
 */
final class MallRoutes {

    static final int PAGE_SIZE = 10;
    private static int nextOrder = 1;

    private MallRoutes() {
    }

    static void register() throws Exception {
        LoginRoutes.member("wltmember").orders = MemberRoutes.array("orders.json");
        LoginRoutes.member("wltmember").exchangeCoupons = mall().getAsJsonArray("coupons");
        registerScoreGifts();
        registerStorefront();
        registerBuyah();
        Server.route("/api/act/wltmall/st/index", request -> Server.Reply.cms("\"result\":{\"tabs\":" + mall().get("tabs") + "}"));
        Server.route("/api/act/wltmall/st/brands", request -> Server.Reply.cms("\"result\":{\"items\":" + mall().get("brands") + "}"));
        Server.route("/api/act/wltmall/st/categories", request -> Server.Reply.cms("\"result\":{\"items\":" + mall().get("categories") + "}"));
        Server.route("/api/act/wltmall/st/brand_detail", request -> {
            for (JsonElement brand : mall().getAsJsonArray("brands")) {
                if (brand.getAsJsonObject().get("id").getAsString().equals(request.param("brand_id"))) {
                    return Server.Reply.cms("\"result\":{\"detail\":" + brand + "}");
                }
            }
            return Server.Reply.cms("\"result\":{}");
        });
        Server.route("/mobileapi/m2s/pointsmall/product/queryList.do", request -> {
            JsonArray products = new JsonArray();
            for (JsonElement product : JsonParser.parseString(Server.data("products.json")).getAsJsonArray()) {
                String area = request.param("cataAreaId");
                if (area == null || area.isEmpty() || product.getAsJsonObject().getAsJsonArray("areas").contains(new com.google.gson.JsonPrimitive(area))) {
                    products.add(product);
                }
            }
            return Server.Reply.wlt(page(products, request.param("pageNo")).toString());
        });
        // A product's stores: their provinces, cities and districts, then those of the chosen district.
        Server.route("/mobileapi/m2s/pointsmall/queryProvinceCityList.do", request -> {
            JsonObject provinces = new JsonObject();
            for (JsonElement element : mall().getAsJsonArray("stores")) {
                JsonObject store = element.getAsJsonObject();
                if (store.get("productId").getAsString().equals(request.param("productId"))) {
                    String province = store.get("province").getAsString(), city = store.get("city").getAsString();
                    if (!provinces.has(province)) {
                        provinces.add(province, new JsonObject());
                    }
                    if (!provinces.getAsJsonObject(province).has(city)) {
                        provinces.getAsJsonObject(province).add(city, new JsonArray());
                    }
                    provinces.getAsJsonObject(province).getAsJsonArray(city).add(store.get("district"));
                }
            }
            return Server.Reply.wlt("{\"PCAList\":" + provinces + "}");
        });
        Server.route("/mobileapi/m2s/pointsmall/queryProductStoreList.do", request -> {
            JsonArray stores = new JsonArray();
            for (JsonElement element : mall().getAsJsonArray("stores")) {
                JsonObject store = element.getAsJsonObject();
                boolean matches = store.get("productId").getAsString().equals(request.param("productId"));
                for (String field : new String[] {"province", "city", "district"}) {
                    String asked = request.param(field);
                    matches &= asked == null || asked.isEmpty() || asked.equals(store.get(field).getAsString());
                }
                if (matches) {
                    stores.add(store);
                }
            }
            JsonObject page = page(stores, request.param("pageNo"));
            return Server.Reply.wlt("{\"totalCount\":" + page.get("totalCount") + ",\"totalPage\":" + page.get("totalPages") + ",\"pageNo\":"
                    + page.get("pageNo") + ",\"storeList\":" + page.get("list") + "}");
        });
        Server.route("/mobileapi/m2s/product/queryProductRepository.do", request -> Server.Reply.wlt(
                "{\"repositoryId\":\"" + mall().get("repositoryId").getAsString() + "\"}"));
        Server.route("/solrQuery.do", request -> {
            JsonArray found = new JsonArray();
            for (JsonElement element : JsonParser.parseString(Server.data("products.json")).getAsJsonArray()) {
                JsonObject product = element.getAsJsonObject();
                String names = product.get("productName").getAsString() + " " + product.get("productAbbrName").getAsString();
                boolean all = true;
                for (String word : request.param("keywords").trim().split("\\s+")) {
                    all &= names.contains(word);
                }
                if (all) {
                    JsonObject goods = new JsonObject();
                    for (String[] field : new String[][] {{"goodsId", "productId"}, {"repositoryId", "repositoryId"}, {"goodsName", "productName"},
                            {"shortenedForm", "productAbbrName"}, {"payType", "payType"}, {"stock", "leaves"}, {"marketPrice", "marketPrice"},
                            {"salesNum", "salesNum"}, {"purePointsPrice", "purePointsPrice"}, {"stablePointsPrice", "stablePointsPrice"},
                            {"stableCashPrice", "stableCashPrice"}, {"salePrice", "salePrice"}, {"url", "picUrl"}}) {
                        goods.add(field[0], product.get(field[1]));
                    }
                    found.add(goods);
                }
            }
            return Server.Reply.json("{\"respCode\":0,\"respMsg\":\"\",\"totalNum\":" + found.size() + ",\"resultList\":" + found + "}");
        });
        Server.route("/mobileapi/m2s/product/queryProductDetail.do", request -> {
            String denomination = PayWalletRoutes.productDetail(request.param("productId"));
            if (denomination != null) { // a phone fee or oil card denomination
                return Server.Reply.wlt("{\"productDetail\":" + denomination + "}");
            }
            for (JsonElement product : JsonParser.parseString(Server.data("products.json")).getAsJsonArray()) {
                if (product.getAsJsonObject().get("productId").getAsString().equals(request.param("productId"))) {
                    return Server.Reply.wlt("{\"productDetail\":" + product + "}");
                }
            }
            return Server.Reply.wltFailure("1001", "商品不存在");
        });
        // Guess-like: the other products of the asked product's tabs.
        Server.route("/mobileapi/m2s/pointsmall/product/queryRecomm.do", request -> {
            JsonArray all = JsonParser.parseString(Server.data("products.json")).getAsJsonArray(), areas = new JsonArray(), liked = new JsonArray();
            for (JsonElement product : all) {
                if (product.getAsJsonObject().get("productId").getAsString().equals(request.param("productId"))) {
                    areas = product.getAsJsonObject().getAsJsonArray("areas");
                }
            }
            for (JsonElement product : all) {
                boolean shared = false;
                for (JsonElement area : areas) {
                    shared |= product.getAsJsonObject().getAsJsonArray("areas").contains(area);
                }
                if (shared && !product.getAsJsonObject().get("productId").getAsString().equals(request.param("productId"))) {
                    liked.add(product);
                }
            }
            return Server.Reply.wlt("{\"recommProducts\":" + liked + "}");
        });
        // The session member's exchange coupons that none of its orders has used yet.
        Server.route("/mobileapi/m2/pointsmall/card/queryGiftCards.do", request -> {
            JsonArray unused = new JsonArray();
            LoginRoutes.Member member = LoginRoutes.session(request);
            for (JsonElement coupon : member.exchangeCoupons) {
                if (!member.usedExchangeCoupons.contains(coupon.getAsJsonObject().get("couponNo").getAsString())) {
                    unused.add(coupon);
                }
            }
            return Server.Reply.wlt("{\"cardCouponList\":" + unused + "}");
        });
        Server.route("/mobileapi/m2/pointsmall/realgoodsorder/createOrder.do", request -> {
            long count = Long.parseLong(request.param("productNum"));
            long cost = request.param("points") == null ? 0 : Long.parseLong(request.param("points")) * count;
            double cash = request.param("cash") == null ? 0 : Double.parseDouble(request.param("cash")) * count;
            // Variable points and cash (payType "02") carry orderTotalPoints, the sale price times the rate (PayWalletRoutes.RATE) as the
            // pages build it: the whole price, paid through the points wallet.
            double variable = request.param("orderTotalPoints") == null ? 0 : Double.parseDouble(request.param("orderTotalPoints")) / PayWalletRoutes.RATE;
            // The amount due in fen before the coupon: the app takes the coupon's amount off it itself before it opens the points
            // wallet (only variable-price orders, whose coupon comes off that amount, reach the wallet).
            long orderAmt = Math.round((cash + variable) * 100);
            String couponNo = request.param("couponNo");
            LoginRoutes.Member member = LoginRoutes.session(request);
            if (couponNo != null) { // a coupon's amount (in fen) is worth the rate's points a yuan, taken off the points, then off the cash
                JsonObject coupon = null;
                for (JsonElement held : member.exchangeCoupons) {
                    coupon = held.getAsJsonObject().get("couponNo").getAsString().equals(couponNo) ? held.getAsJsonObject() : coupon;
                }
                if (coupon == null || member.usedExchangeCoupons.contains(couponNo)) {
                    return Server.Reply.wltFailure("2002", "兑换券不可用");
                }
                long off = Long.parseLong(coupon.get("couponAmt").getAsString()) * PayWalletRoutes.RATE / 100;
                long offPoints = Math.min(off, cost);
                cost -= offPoints;
                cash = Math.max(0, cash - (off - offPoints) / (double) PayWalletRoutes.RATE);
                variable = Math.max(0, variable - off / (double) PayWalletRoutes.RATE);
            }
            if (cost > member.points) {
                return Server.Reply.wltFailure("2001", "积分余额不足");
            }
            member.points -= cost;
            if (couponNo != null) {
                member.usedExchangeCoupons.add(couponNo);
            }
            String id = newOrderId("O"), productType = String.valueOf(request.param("productType"));
            // Filed under the list that the page's payment leads to (PayDisplayUtils.buildPaymentIntent): the phone fee's, the oil
            // card's (their denominations' product types), the mall's electronic coupons' (002...) or its goods'.
            String type = productType.equals("phonefee") ? "07" : productType.equals("oilcard") ? "32" : productType.startsWith("002") ? "10" : "01";
            boolean due = cash + variable > 0; // an order that goes on to the points wallet is flagged, as the data's unpaid ones
            JsonObject order = new JsonObject();
            order.addProperty("orderType", type);
            order.addProperty("productType", request.param("productType"));
            order.addProperty("productName", request.param("productName"));
            // The lists read a flagged order's picture from imageUrl (the coupons' and oil card's lists always), another's from picture.
            order.addProperty("imageUrl", Server.img("order-" + request.param("productId"), request.param("productName")));
            order.add("picture", order.get("imageUrl"));
            order.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            order.addProperty("orderId", id);
            order.addProperty("payPoints", String.valueOf(cost));
            order.addProperty("payCash", String.format("%.2f", cash + variable)); // the cash due
            order.addProperty("orderFlag", due);
            // The whole price: a flagged order's in fen (the lists show it x5 as points), another's in points.
            order.addProperty("sumCash", String.valueOf(due ? Math.round((cost / (double) PayWalletRoutes.RATE + cash + variable) * 100) : cost));
            order.addProperty("orderStatus", due ? "0002" : "0004"); // points paid, cash still due / all paid
            order.addProperty("exchangeFee", request.param("exchangeFee"));
            order.addProperty("prdNum", String.valueOf(count));
            order.addProperty("reqId", request.param("reqId"));
            order.addProperty("merId", request.param("merId"));
            order.addProperty("sysTxnId", "T" + id.substring(1));
            order.addProperty("payType", request.param("payType"));
            if (request.param("receivePhoneNum") != null) { // the number recharged, or a coupon's sent to
                order.addProperty(type.equals("07") ? "rechargePhoneNum" : "receivePhoneNum", request.param("receivePhoneNum"));
            }
            member.orders.add(order);
            return Server.Reply.wlt("{\"isNeedPayMent\":" + due + ",\"sysTxnId\":\"T" + id.substring(1) + "\",\"orderId\":\""
                    + id + "\",\"orderAmt\":" + orderAmt + "}");
        });
        // The pay page's orders (pay.PayActivity): a store coupon's or a score gift's (its points and cash as exchangePoints
        // and exchangePrices), a points exchange ticket's (exchangeModePoints and payAmount).
        Server.route("/mobileapi/pointsOrPriceSubmit/getPointsOrPriceSubmitPage.do", request -> payPageOrder(request, "exchangePoints", "exchangePrices"));
        Server.route("/mobileapi/payExchangeTicket/getPayExchangeTicket.do", request -> payPageOrder(request, "exchangeModePoints", "payAmount"));
        // The 9.9 free-postage goods (data/mall.json, statusCode "200"): the categories of the goods, a category's goods.
        Server.route("/freepostage/category.do", request -> {
            JsonArray categories = new JsonArray();
            for (JsonElement good : mall().getAsJsonArray("freePostage")) {
                JsonObject category = new JsonObject();
                category.add("id", good.getAsJsonObject().get("categoryId"));
                category.add("name", good.getAsJsonObject().get("categoryName"));
                if (!categories.contains(category)) {
                    categories.add(category);
                }
            }
            return Server.Reply.json("{\"statusCode\":\"200\",\"msg\":\"\",\"result\":" + categories + "}");
        });
        Server.route("/freepostage/goods.do", request -> {
            JsonArray goods = new JsonArray();
            for (JsonElement good : mall().getAsJsonArray("freePostage")) {
                if (good.getAsJsonObject().get("categoryId").getAsString().equals(request.param("categoryId"))) {
                    goods.add(good);
                }
            }
            return Server.Reply.json("{\"statusCode\":\"200\",\"msg\":\"\",\"result\":{\"totalCount\":" + goods.size() + ",\"itemList\":"
                    + page(goods, request.param("page")).get("list") + "}}");
        });
        // The order's payment: paid when the points paid it all; cash is never paid here (the cashier answers unpaid).
        Server.route("/mobileapi/m2/pointsmall/order/queryPayResult.do", request -> {
            JsonObject order = order(request.param("orderId"));
            return order == null ? Server.Reply.wltFailure("1001", "订单不存在")
                    : Server.Reply.wlt("{\"orderId\":\"" + request.param("orderId") + "\",\"orderPayResult\":\""
                    + ("0004".equals(order.get("orderStatus").getAsString()) ? "success" : "failed") + "\"}");
        });
        // The app's own orders cancel through the new gate, older ones through the return of their points: either
        // way an order still to be paid is cancelled ("0001") and the points it took go back to the member.
        Server.Route cancel = request -> {
            JsonObject order = order(request.param("orderId"));
            if (order == null || !order.has("orderStatus")) {
                return Server.Reply.wltFailure("1001", "订单不存在");
            }
            String status = order.get("orderStatus").getAsString();
            if (!"0002".equals(status) && !"0005".equals(status)) { // paid, sent or cancelled already
                return Server.Reply.wltFailure("3001", "该订单不能取消");
            }
            order.addProperty("orderStatus", "0001");
            if ("0002".equals(status)) { // "0005" has taken no points yet
                LoginRoutes.session(request).points += Long.parseLong(order.get("payPoints").getAsString());
            }
            return Server.Reply.wlt("{\"orderId\":\"" + request.param("orderId") + "\"}");
        };
        Server.route("/mobileapi/m2/pointsmall/order/cancelOrder.do", cancel);
        // A phone fee (life) order still to be paid ("0001") is cancelled ("0003") the same way.
        Server.route("/mobileapi/m2/order/cancelOrder.do", request -> {
            JsonObject order = order(request.param("orderId"));
            if (order == null || !order.has("orderStatusCode")) {
                return Server.Reply.wltFailure("1001", "订单不存在");
            }
            if (!"0001".equals(order.get("orderStatusCode").getAsString())) {
                return Server.Reply.wltFailure("3001", "该订单不能取消");
            }
            order.addProperty("orderStatusCode", "0003");
            LoginRoutes.session(request).points += Long.parseLong(order.get("payPoints").getAsString());
            return Server.Reply.wlt("{}");
        });
        Server.route("/mobileapi/gewala/returnBackPoints.do", cancel);
        // The Taobao gateway's item detail: the picture of an item among the member's Taobao orders, named by its title;
        // other methods go on to the gateway's earlier route.
        Server.Route gateway = Server.routeAt("/router/rest");
        Server.route("/router/rest", request -> {
            if (!"taobao.tbk.items.detail.get".equals(request.param("method"))) {
                return gateway.handle(request);
            }
            JsonArray items = new JsonArray();
            for (JsonElement order : allOrders()) {
                for (JsonElement sub : order.getAsJsonObject().has("sublist") ? order.getAsJsonObject().getAsJsonArray("sublist") : new JsonArray()) {
                    JsonObject item = sub.getAsJsonObject();
                    if (item.get("numIid").getAsString().equals(request.param("num_iids"))) {
                        JsonObject found = new JsonObject();
                        found.addProperty("num_iid", item.get("numIid").getAsString());
                        found.addProperty("pic_url", Server.img("tb-" + item.get("numIid").getAsString(), item.get("itemTitle").getAsString()));
                        items.add(found);
                        break;
                    }
                }
            }
            return Server.Reply.json("{\"tbk_items_detail_get_response\":{\"total_results\":" + items.size() + ",\"tbk_items\":{\"tbk_item\":"
                    + items + "}}}");
        });
        Server.route("/mobileapi/m2/mine/ordercentre/searchMobileClientOrders.do", request -> {
            JsonArray ofType = new JsonArray(), orders = LoginRoutes.session(request).orders;
            for (int i = orders.size() - 1; i >= 0; i--) { // newest first
                JsonObject order = orders.get(i).getAsJsonObject();
                if (order.get("orderType").getAsString().equals(request.param("orderType"))) {
                    if (order.has("orderStatus") && "07".equals(request.param("orderType"))) { // a phone fee order in the mall's codes, in its list's
                        String status = order.get("orderStatus").getAsString(); // to be paid, paid or cancelled
                        order.addProperty("orderStatusCode", "0002".equals(status) ? "0001" : "0004".equals(status) ? "0002" : "0003");
                    }
                    ofType.add(order);
                }
            }
            JsonObject result = page(ofType, request.param("pageNo"));
            result.addProperty("orderType", request.param("orderType"));
            return Server.Reply.wlt(result.toString());
        });
    }

    private static String newOrderId(String prefix) {
        return String.format("%s%s%03d", prefix, new SimpleDateFormat("yyyyMMdd").format(new Date()), nextOrder++);
    }

    /**
     * An order of the pay page: the points it names are spent, refused with a wrong SMS code (PayActivity sends it as to
     * submitGewalaOrder.do) or past the balance, and it is kept by the member, an exchange
     * goods order ("01") when it names a delivery address, else a coupon order ("10"), paid ("0004") or with its cash still
     * due ("0002"), which the answer's statusCode hands on to the cash payment. The answer holds the order and the balance left.
     */
    private static Server.Reply payPageOrder(Server.Request request, String pointsName, String cashName) throws java.io.IOException {
        if (PayWalletRoutes.wrongSmsCode(request)) {
            return Server.Reply.wltFailure("4901", "短信验证码错误");
        }
        long points = Long.parseLong(request.param(pointsName));
        double cash = Double.parseDouble(request.param(cashName));
        LoginRoutes.Member member = LoginRoutes.session(request);
        if (points > member.points) {
            return Server.Reply.wltFailure("2001", "积分余额不足");
        }
        member.points -= points;
        boolean goods = request.param("addressId") != null && !request.param("addressId").isEmpty();
        String id = newOrderId(goods ? "O" : "C");
        JsonObject order = new JsonObject();
        order.addProperty("orderType", goods ? "01" : "10");
        order.addProperty("orderId", id);
        order.addProperty("productName", request.param("productName"));
        order.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        order.addProperty("payPoints", String.valueOf(points));
        order.addProperty("payCash", String.format("%.2f", cash));
        order.addProperty("sumCash", String.valueOf(points + Math.round(cash * PayWalletRoutes.RATE))); // the whole price in points
        order.addProperty("orderStatus", cash > 0 ? "0002" : "0004");
        order.addProperty(goods ? "picture" : "imageUrl", Server.img("order-" + request.param("couponId"), request.param("productName")));
        member.orders.add(order);
        return Server.Reply.json("{\"head\":" + Server.Reply.head("0", "success") + ",\"body\":{\"statusCode\":\"" + (cash > 0 ? "0002" : "0000")
                + "\",\"message\":\"\",\"result\":{\"orderId\":\"" + id + "\",\"availPoints\":\"" + member.points + "\"}}}");
    }

    private static void registerScoreGifts() {
        Server.route("/api/act/activity/st/activity_ads", request -> Server.Reply.cms("\"result\":{\"detail\":" + gifts().get("banners") + "}"));
        // The hot words of the gifts' search (section 41) or buyah's: the first is the search box's.
        Server.route("/api/act/activity/st/hot_keywords", request -> {
            JsonArray hot = new JsonArray();
            for (JsonElement word : ("41".equals(request.param("section")) ? gifts() : buyah()).getAsJsonArray("hotKeywords")) {
                JsonObject keyword = new JsonObject();
                keyword.add("search", word);
                keyword.add("display", word);
                hot.add(keyword);
            }
            JsonArray searchbox = new JsonArray();
            searchbox.add(hot.get(0));
            return Server.Reply.cms("\"result\":{\"searchbox\":" + searchbox + ",\"hot\":" + hot + "}");
        });
        Server.route("/mobileapi/m2s/scoregift/queryCatalogs.do", request -> Server.Reply.wlt("{\"productDetailList\":" + giftsOf(null, null)
                + ",\"productCategoryList\":" + gifts().get("catalogs") + ",\"imagePath\":" + gifts().get("imagePath") + "}"));
        // The preview: a catalog's gifts whose exchange has not begun yet.
        Server.route("/mobileapi/m2s/scoregift/queryPreview.do", request -> {
            JsonArray coming = new JsonArray();
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            for (JsonElement gift : gifts().getAsJsonArray("products")) {
                if (gift.getAsJsonObject().get("beginTime").getAsString().compareTo(now) > 0
                        && request.param("catalogId").equals(gift.getAsJsonObject().get("categlogId").getAsString())) {
                    coming.add(gift);
                }
            }
            return Server.Reply.wlt("{\"productDetailList\":" + coming + ",\"imgPath\":" + gifts().get("imagePath") + "}");
        });
        Server.route("/mobileapi/m2s/scoregift/queryCatalogList.do", request -> {
            JsonArray all = giftsOf(request.param("categoryId"), request.param("prodName"));
            int pageNo = request.param("pageNo") == null ? 1 : Integer.parseInt(request.param("pageNo"));
            int pageSize = request.param("pageSize") == null ? PAGE_SIZE : Integer.parseInt(request.param("pageSize"));
            JsonArray list = new JsonArray();
            for (int i = (pageNo - 1) * pageSize; i < Math.min(all.size(), pageNo * pageSize); i++) {
                list.add(all.get(i));
            }
            return Server.Reply.wlt("{\"totalCount\":" + all.size() + ",\"pageNo\":" + pageNo + ",\"totalPages\":" + (all.size() + pageSize - 1) / pageSize
                    + ",\"productList\":" + list + ",\"pclist\":" + gifts().get("catalogs") + ",\"imgPath\":" + gifts().get("imagePath") + "}");
        });
        // The detail answers in the flat form: the product with the others of its catalog, and the member's points; the
        // other products (the score lottery's) are the earlier route's.
        Server.Route earlier = Server.routeAt("/mobileapi/prdtsExch/productDetailQry.do");
        Server.route("/mobileapi/prdtsExch/productDetailQry.do", request -> {
            for (JsonElement element : gifts().getAsJsonArray("products")) {
                JsonObject product = element.getAsJsonObject();
                if (product.get("productRowid").getAsString().equals(request.param("productId"))) {
                    JsonArray others = giftsOf(product.get("categlogId").getAsString(), null);
                    others.remove(product);
                    return Server.Reply.json("{\"statusCode\":\"0000\",\"message\":\"\",\"result\":{\"avaPoints\":\"" + LoginRoutes.session(request).points
                            + "\",\"imgPath\":" + gifts().get("imagePath") + ",\"noteCount\":0,\"productPointDetailDTO\":" + product
                            + ",\"recommendProductList\":" + others + "}}");
                }
            }
            return earlier != null ? earlier.handle(request) : Server.Reply.json("{\"statusCode\":\"1001\",\"message\":\"商品不存在\"}");
        });
    }

    private static void registerStorefront() {
        Server.route("/api/act/wlto2o/st/brand_list", request -> {
            JsonArray brands = JsonParser.parseString(Server.data("storefront.json")).getAsJsonArray();
            JsonObject page = page(brands, request.param("page"));
            return Server.Reply.cms("\"result\":{\"page\":" + page.get("pageNo") + ",\"page_count\":" + page.get("totalPages")
                    + ",\"brands\":" + page.get("list") + "}");
        });
        Server.route("/api/act/wlto2o/st/brand_detail", request -> Server.Reply.cms("\"result\":" + brand(request.param("brand_id"))));
        Server.route("/api/act/wlto2o/st/brand_merchants", request -> Server.Reply.cms("\"result\":{\"merchants\":"
                + brand(request.param("brand_id")).get("merchants") + "}"));
    }

    /** Buyah's product ids each member likes, and album ids each member collects, by member id. */
    static final Map<String, java.util.Set<String>> BUYAH_LIKED = new java.util.concurrent.ConcurrentHashMap<>();
    static final Map<String, java.util.Set<String>> BUYAH_COLLECTED = new java.util.concurrent.ConcurrentHashMap<>();
    /** Buyah's followers by the member id they follow. */
    static final Map<String, java.util.Set<String>> BUYAH_FOLLOWERS = new java.util.concurrent.ConcurrentHashMap<>();

    /** The stores signed up for buyah, by their address. */
    static final java.util.Set<String> BUYAH_SIGNED_UP = java.util.concurrent.ConcurrentHashMap.newKeySet();

    private static void registerBuyah() {
        Server.route("/api/act/maia_member/st/business_signup", request -> BUYAH_SIGNED_UP.add(request.param("shop_url"))
                ? Server.Reply.cms("") : Server.Reply.json("{\"head\":" + Server.Reply.head("0", "success")
                + ",\"body\":{\"statusCode\":\"1001\",\"message\":\"该店铺已报名\"}}"));
        Server.route("/api/act/maia_album/st/recommend_list", request -> {
            JsonArray albums = new JsonArray();
            for (JsonElement album : buyah().getAsJsonArray("albums")) {
                albums.add(shortAlbum(album.getAsJsonObject(), request));
            }
            return buyahPage(albums, "albums", request);
        });
        Server.route("/api/act/maia_album/st/recommend_detail", request -> {
            JsonObject album = byId(buyah().getAsJsonArray("albums"), request.param("album_id"));
            JsonObject detail = new JsonObject();
            detail.addProperty("is_online", 1);
            detail.addProperty("is_collected", of(BUYAH_COLLECTED, request.param("member_id")).contains(album.get("id").getAsString()) ? 1 : 0);
            detail.add("title", album.get("title"));
            detail.add("recommend_image", album.get("pic"));
            detail.add("items", buyahProducts(album.getAsJsonArray("items"), request));
            return Server.Reply.cms("\"result\":" + detail);
        });
        Server.route("/api/act/maia_index/st/choice_items", request -> {
            JsonArray ids = new JsonArray();
            for (JsonElement product : buyah().getAsJsonArray("products")) {
                ids.add(product.getAsJsonObject().get("id"));
            }
            return buyahPage(buyahProducts(ids, request), "items", request);
        });
        Server.route("/api/act/maia_category/st/index_v3", request -> {
            JsonArray categories = new JsonArray();
            JsonArray albums = new JsonArray();
            for (JsonElement category : buyah().getAsJsonArray("categories")) {
                JsonObject shortCategory = category.getAsJsonObject().deepCopy();
                shortCategory.remove("items");
                categories.add(shortCategory);
            }
            for (JsonElement album : buyah().getAsJsonArray("albums")) {
                albums.add(shortAlbum(album.getAsJsonObject(), request));
            }
            return Server.Reply.cms("\"result\":{\"categories\":" + categories + ",\"albums\":" + albums + "}");
        });
        Server.route("/api/act/maia_category/st/items", request -> buyahPage(buyahProducts(
                byId(buyah().getAsJsonArray("categories"), request.param("category_id")).getAsJsonArray("items"), request), "items", request));
        Server.route("/api/act/maia_index/st/merchants_area", request -> Server.Reply.cms("\"result\":{\"merchants\":"
                + buyah().get("merchants") + "}"));
        Server.route("/api/act/maia_item/st/detail", request -> {
            JsonArray one = new JsonArray();
            one.add(request.param("item_id"));
            JsonObject product = buyahProducts(one, request).get(0).getAsJsonObject();
            for (JsonElement album : buyah().getAsJsonArray("albums")) {
                if (album.getAsJsonObject().getAsJsonArray("items").contains(product.get("id"))) {
                    product.add("album", shortAlbum(album.getAsJsonObject(), request));
                    product.add("related_items", buyahProducts(album.getAsJsonObject().getAsJsonArray("items"), request));
                }
            }
            return Server.Reply.cms("\"result\":" + product);
        });
        // The search: titles that hold the typed words (the suggestions), then those products.
        Server.route("/api/act/maia_item/st/search", request -> {
            JsonArray titles = new JsonArray();
            for (JsonElement product : buyahSearch(request.param("query_string"), request)) {
                JsonObject item = new JsonObject();
                item.add("id", product.getAsJsonObject().get("id"));
                item.add("title", product.getAsJsonObject().get("title"));
                titles.add(item);
            }
            return Server.Reply.cms("\"result\":{\"items\":" + titles + "}");
        });
        Server.route("/api/act/maia_item/st/search_result", request -> buyahPage(buyahSearch(request.param("query_string"), request), "items", request));
        Server.route("/api/act/maia_album/st/collect", request -> {
            if ("cancel".equals(request.param("action"))) {
                of(BUYAH_COLLECTED, request.param("member_id")).remove(request.param("album_id"));
            } else {
                of(BUYAH_COLLECTED, request.param("member_id")).add(request.param("album_id"));
            }
            return Server.Reply.cms("\"result\":{}");
        });
        Server.route("/api/act/maia_album/st/detail", request -> Server.Reply.cms("\"result\":"
                + fullAlbum(byId(buyah().getAsJsonArray("albums"), request.param("album_id")), request)));
        // A member's page: the products the member likes or the owner published, the albums the member collects or the
        // owner published.
        Server.route("/api/act/maia_member/st/items", request -> {
            JsonArray ids = new JsonArray();
            boolean publisher = owner(request).get("member_id").equals(buyah().getAsJsonObject("owner").get("member_id"));
            for (JsonElement product : buyah().getAsJsonArray("products")) {
                String id = product.getAsJsonObject().get("id").getAsString();
                if ("like".equals(request.param("action")) ? of(BUYAH_LIKED, request.param("owner_member_id")).contains(id) : publisher) {
                    ids.add(id);
                }
            }
            return buyahOwnersPage(buyahProducts(ids, request), "items", request);
        });
        Server.route("/api/act/maia_member/st/albums", request -> {
            JsonArray albums = new JsonArray();
            boolean publisher = owner(request).get("member_id").equals(buyah().getAsJsonObject("owner").get("member_id"));
            for (JsonElement album : buyah().getAsJsonArray("albums")) {
                String id = album.getAsJsonObject().get("id").getAsString();
                if ("collect".equals(request.param("action")) ? of(BUYAH_COLLECTED, request.param("owner_member_id")).contains(id) : publisher) {
                    albums.add(fullAlbum(album.getAsJsonObject(), request));
                }
            }
            return buyahOwnersPage(albums, "albums", request);
        });
        Server.route("/api/act/maia_index/st/fresh_albums", request -> {
            JsonArray albums = new JsonArray();
            for (JsonElement album : buyah().getAsJsonArray("albums")) {
                albums.add(fullAlbum(album.getAsJsonObject(), request));
            }
            JsonObject page = page(albums, request.param("page"));
            return Server.Reply.cms("\"result\":{\"page\":" + page.get("pageNo") + ",\"page_count\":" + page.get("totalPages")
                    + ",\"banners\":[],\"albums\":" + page.get("list") + "}");
        });
        Server.route("/api/act/maia_member/st/follow", request -> {
            java.util.Set<String> followers = BUYAH_FOLLOWERS.computeIfAbsent(request.param("follow_member_id"),
                    id -> java.util.concurrent.ConcurrentHashMap.newKeySet());
            if ("cancel".equals(request.param("action"))) {
                followers.remove(request.param("member_id"));
            } else {
                followers.add(request.param("member_id"));
            }
            return Server.Reply.cms("\"result\":{}");
        });
        // An owner's fans (who follow the owner) or follows (whom the owner follows).
        Server.route("/api/act/maia_member/st/relationship_list", request -> {
            JsonArray members = new JsonArray();
            String owner = request.param("owner_member_id");
            for (Map.Entry<String, java.util.Set<String>> followed : BUYAH_FOLLOWERS.entrySet()) {
                if ("fans".equals(request.param("action")) && followed.getKey().equals(owner)) {
                    for (String fan : followed.getValue()) {
                        members.add(member(fan));
                    }
                } else if (!"fans".equals(request.param("action")) && followed.getValue().contains(owner)) {
                    members.add(member(followed.getKey()));
                }
            }
            return buyahPage(members, "members", request);
        });
        Server.route("/api/act/maia_item/st/like", request -> {
            if ("cancel".equals(request.param("action"))) {
                of(BUYAH_LIKED, request.param("member_id")).remove(request.param("item_id"));
            } else {
                of(BUYAH_LIKED, request.param("member_id")).add(request.param("item_id"));
            }
            return Server.Reply.cms("\"result\":{}");
        });
    }

    static JsonObject buyah() throws java.io.IOException {
        return JsonParser.parseString(Server.data("buyah.json")).getAsJsonObject();
    }

    /** An album as the lists show it: its picture and its products' pictures. */
    private static JsonObject shortAlbum(JsonObject album, Server.Request request) throws java.io.IOException {
        JsonObject shortAlbum = album.deepCopy();
        JsonArray items = new JsonArray();
        for (JsonElement product : buyahProducts(album.getAsJsonArray("items"), request)) {
            JsonObject item = new JsonObject();
            item.add("id", product.getAsJsonObject().get("id"));
            item.add("pic", product.getAsJsonObject().get("pic"));
            items.add(item);
        }
        shortAlbum.add("items", items);
        return shortAlbum;
    }

    /** The products with these ids, with their owner, their likes counted and whether the asking member likes them. */
    private static JsonArray buyahProducts(JsonArray ids, Server.Request request) throws java.io.IOException {
        JsonObject buyah = buyah();
        JsonArray products = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject product = byId(buyah.getAsJsonArray("products"), id.getAsString()).deepCopy();
            product.addProperty("is_liked", of(BUYAH_LIKED, request.param("member_id")).contains(id.getAsString()) ? 1 : 0);
            product.addProperty("liked", String.valueOf(product.get("liked").getAsInt() + count(BUYAH_LIKED, id.getAsString())));
            product.add("owner", buyah.get("owner"));
            products.add(product);
        }
        return products;
    }

    private static JsonArray buyahSearch(String words, Server.Request request) throws java.io.IOException {
        JsonArray ids = new JsonArray();
        for (JsonElement product : buyah().getAsJsonArray("products")) {
            boolean all = true;
            for (String word : String.valueOf(words).trim().split("\\s+")) {
                all &= product.getAsJsonObject().get("title").getAsString().contains(word);
            }
            if (all) {
                ids.add(product.getAsJsonObject().get("id"));
            }
        }
        return buyahProducts(ids, request);
    }

    /** An album as its page shows it: its products, its owner and whether the member collects it. */
    private static JsonObject fullAlbum(JsonObject album, Server.Request request) throws java.io.IOException {
        JsonObject full = new JsonObject();
        full.add("id", album.get("id"));
        full.add("title", album.get("title"));
        full.add("recommend_image", album.get("pic"));
        full.add("owner", buyah().get("owner"));
        full.add("items", buyahProducts(album.getAsJsonArray("items"), request));
        full.addProperty("is_collected", of(BUYAH_COLLECTED, request.param("member_id")).contains(album.get("id").getAsString()) ? 1 : 0);
        full.addProperty("collected", count(BUYAH_COLLECTED, album.get("id").getAsString()));
        full.addProperty("is_hot", 0);
        full.addProperty("time", "2026-12-01");
        return full;
    }

    /** The page's owner (see member), with whether the asking member follows it. */
    private static JsonObject owner(Server.Request request) throws java.io.IOException {
        JsonObject owner = member(request.param("owner_member_id"));
        owner.addProperty("is_followed", BUYAH_FOLLOWERS.getOrDefault(request.param("owner_member_id"), java.util.Collections.emptySet())
                .contains(request.param("member_id")) ? 1 : 0);
        return owner;
    }

    /** A buyah member: the publisher of the data, or a member (by id, as its nick) with its likes and collections. */
    private static JsonObject member(String id) throws java.io.IOException {
        JsonObject publisher = buyah().getAsJsonObject("owner");
        JsonObject member = publisher.deepCopy();
        if (!publisher.get("member_id").getAsString().equals(id)) {
            member = new JsonObject();
            member.addProperty("member_id", String.valueOf(id));
            member.addProperty("nick", String.valueOf(id));
            member.addProperty("like", of(BUYAH_LIKED, id).size());
            member.addProperty("collect", of(BUYAH_COLLECTED, id).size());
        }
        member.addProperty("fans", BUYAH_FOLLOWERS.getOrDefault(id, java.util.Collections.emptySet()).size());
        return member;
    }

    private static Server.Reply buyahOwnersPage(JsonArray all, String name, Server.Request request) throws java.io.IOException {
        JsonObject page = page(all, request.param("page"));
        return Server.Reply.cms("\"result\":{\"page\":" + page.get("pageNo") + ",\"page_count\":" + page.get("totalPages") + ",\"owner\":"
                + owner(request) + ",\"" + name + "\":" + page.get("list") + "}");
    }

    /** The ids a member keeps in one of the maps above (an empty set for a member who kept none). */
    private static java.util.Set<String> of(Map<String, java.util.Set<String>> kept, String memberId) {
        return kept.computeIfAbsent(String.valueOf(memberId), id -> java.util.concurrent.ConcurrentHashMap.newKeySet());
    }

    /** How many members keep this id. */
    private static int count(Map<String, java.util.Set<String>> kept, String id) {
        int count = 0;
        for (java.util.Set<String> ids : kept.values()) {
            count += ids.contains(id) ? 1 : 0;
        }
        return count;
    }

    /** A CMS page of a list under its name, with page and page_count. */
    private static Server.Reply buyahPage(JsonArray all, String name, Server.Request request) {
        JsonObject page = page(all, request.param("page"));
        return Server.Reply.cms("\"result\":{\"page\":" + page.get("pageNo") + ",\"page_count\":" + page.get("totalPages") + ",\""
                + name + "\":" + page.get("list") + "}");
    }

    private static JsonObject byId(JsonArray all, String id) {
        for (JsonElement element : all) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) {
                return element.getAsJsonObject();
            }
        }
        JsonObject none = new JsonObject();
        none.add("items", new JsonArray());
        none.addProperty("id", String.valueOf(id));
        none.addProperty("liked", "0");
        return none;
    }

    /** The brand of data/storefront.json with that id (an empty one when none has it). */
    static JsonObject brand(String id) throws java.io.IOException {
        for (JsonElement brand : JsonParser.parseString(Server.data("storefront.json")).getAsJsonArray()) {
            if (brand.getAsJsonObject().get("id").getAsString().equals(id)) {
                return brand.getAsJsonObject();
            }
        }
        JsonObject none = new JsonObject();
        none.add("coupons", new JsonArray());
        none.add("merchants", new JsonArray());
        return none;
    }

    static JsonObject gifts() throws java.io.IOException {
        return JsonParser.parseString(Server.data("scoregifts.json")).getAsJsonObject();
    }

    /**
     * The gifts on exchange (begun) of a catalog (all for the first, "all" catalog, or when none is asked) whose names hold
     * the searched name.
     */
    static JsonArray giftsOf(String catalogId, String name) throws java.io.IOException {
        JsonObject gifts = gifts();
        String all = gifts.getAsJsonArray("catalogs").get(0).getAsJsonObject().get("categlogId").getAsString();
        JsonArray found = new JsonArray();
        for (JsonElement product : gifts.getAsJsonArray("products")) {
            boolean inCatalog = catalogId == null || catalogId.isEmpty() || catalogId.equals(all)
                    || catalogId.equals(product.getAsJsonObject().get("categlogId").getAsString());
            boolean begun = product.getAsJsonObject().get("beginTime").getAsString()
                    .compareTo(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())) <= 0;
            if (begun && inCatalog && (name == null || product.getAsJsonObject().get("productName").getAsString().contains(name))) {
                found.add(product);
            }
        }
        return found;
    }

    /** The order of that id among the members' orders, or null. */
    static JsonObject order(String orderId) {
        for (JsonElement order : allOrders()) {
            if (order.getAsJsonObject().get("orderId").getAsString().equals(orderId)) {
                return order.getAsJsonObject();
            }
        }
        return null;
    }

    /** The orders of every member (an order's id is the run's own). */
    private static JsonArray allOrders() {
        JsonArray all = new JsonArray();
        for (LoginRoutes.Member member : LoginRoutes.MEMBERS.values()) {
            all.addAll(member.orders);
        }
        return all;
    }

    static JsonObject mall() throws java.io.IOException {
        return JsonParser.parseString(Server.data("mall.json")).getAsJsonObject();
    }

    /** One page of a list in the form the list beans read: pageNo, pageSize, totalCount, totalPages, list. */
    static JsonObject page(JsonArray all, String pageParam) {
        int pageNo = pageParam == null || pageParam.isEmpty() ? 1 : Integer.parseInt(pageParam);
        JsonArray list = new JsonArray();
        for (int i = (pageNo - 1) * PAGE_SIZE; i < Math.min(all.size(), pageNo * PAGE_SIZE); i++) {
            list.add(all.get(i));
        }
        JsonObject result = new JsonObject();
        result.addProperty("pageNo", pageNo);
        result.addProperty("pageSize", PAGE_SIZE);
        result.addProperty("totalCount", all.size());
        result.addProperty("totalPages", (all.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        result.add("list", list);
        return result;
    }
}
