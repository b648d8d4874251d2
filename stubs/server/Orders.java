// Stand-in for the shop's server: order confirmation, orders and their states, pay info (never paid here), tracking, comments and after-sale requests.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import server.ShopState.Address;
import server.ShopState.CartItem;
import server.ShopState.Member;
import server.ShopState.Order;
import server.ShopState.OrderItem;
import server.ShopState.Product;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Confirmation builds per-shop lines and a list of coupons without changing any state. generate
 * turns a single buy-now payload or the chosen cart rows into Order objects in s.orders, and at
 * that moment takes stock, spends points, uses the coupon and removes the cart rows. move then
 * cancels an unpaid order, which puts stock and points back, or confirms receipt, which gives one
 * point per whole yuan of goods. Comments and after-sale requests are only accepted for orders in
 * the matching state. The pay handlers check whether the orders can be paid and answer with pay
 * info.
 */
final class Orders {
    private Orders() {
    }

    /** Days after shipping when receipt is confirmed by itself (shown as a countdown). */
    static final int AUTO_RECEIPT_DAYS = 10;

    static void register(Map<String, ShopServer.Endpoint> r, ShopState s) {
        r.put("OrderNController/productUnderstandingBuyingConfirm", Orders::confirmBuyNow);
        r.put("OrderNController/getConfirmOrderListByCartID", Orders::confirmCart);
        r.put("OrderNController/memberGenerateOrder", Orders::generate);
        r.put("OrderNController/getOrderInfoByOrderNum", Orders::detail);
        r.put("OrderNController/getMemberOrderList", Orders::list);
        r.put("OrderNController/memberOrderStatusEditByOrderNum", Orders::changeState);
        r.put("OrderNController/getExpressListByExpressNum", Orders::express);
        r.put("AplipayNController/getAlipayInfo", Orders::alipay);
        r.put("AplipayNController/getWeiXinPayInfo", Orders::wechatPay);
        r.put("CommentNController/getUploadImgAuth", Orders::uploadAuth);
        r.put("CommentNController/getMemberProductComment", Orders::comment);
        r.put("ServiceNController/getServiceReturnInformation", Orders::returnInfo);
        r.put("ServiceNController/memberApplyReturnGoodsOrRefund", Orders::applyReturn);
        r.put("ServiceNController/getServiceInformation", Orders::serviceInfo);
        r.put("ServiceNController/memberCustomerService", Orders::applyService);
    }

    // ---- confirmation ----

    static Address address(ShopState s, Member m, String id) {
        Address def = null;
        for (Address a : s.addresses) {
            if (!m.id.equals(a.member)) continue;
            if (a.id.equals(id)) return a;
            if (a.selected && def == null) def = a;
        }
        return id == null || id.isEmpty() ? def : null;
    }

    static Map<String, Object> addressMap(Address a) {
        return Req.obj("saID", a.id, "saName", a.name, "saProvince", a.province, "saCity", a.city, "saDistinct", a.area, "saAddress", a.address,
                "saAddtime", a.addTime, "mId", a.member, "saAddip", "", "saSelected", a.selected ? "1" : "0", "saPhone", a.phone,
                "saProvinceID", a.provinceId, "saCityID", a.cityId, "saAreaID", a.areaId);
    }

    /** One line to confirm: pOverstock 2 can be bought, 1 is over the stock (or gone). */
    static Map<String, Object> line(ShopState s, String mcID, Product p, String attrSub, int num, double price) {
        int stock = Catalog.stockOf(p, attrSub);
        boolean ok = Catalog.onSale(p) && num > 0 && num <= stock;
        return Req.obj("mcID", mcID, "gID", p.id, "gNum", String.valueOf(num), "gPrice", ShopState.money(price), "mcAttr", Catalog.attrText(p, attrSub),
                "mcAttrSub", attrSub, "gName", p.name, "sId", p.shop, "gIntegral", "0", "gPicture", s.url(p.thumb), "gShopPrice", ShopState.money(p.price),
                "freightID", "0", "gFreight", ShopState.money(p.freight), "gWeight", String.valueOf(p.weight), "integralValue", 0,
                "gIsIntegral", p.integral ? "1" : "0", "pOverstock", ok ? 2 : 1);
    }

    /** The confirm page: lines grouped by shop, the address, the member's points and coupons. */
    static Map<String, Object> confirmation(ShopState s, Member m, Address a, List<Map<String, Object>> lines) {
        Map<String, Map<String, Object>> shops = new LinkedHashMap<>();
        for (Map<String, Object> line : lines) {
            String sid = (String) line.get("sId");
            Map<String, Object> shop = shops.get(sid);
            if (shop == null) {
                shop = Cart.shopInfo(s, sid);
                Req.with(shop, "useful", true, "soPrice", 0f, "soNum", "0", "expressMoney", 0f, "usefulCardIDs", "", "message", "",
                        "cPro", new ArrayList<Map<String, Object>>());
                shops.put(sid, shop);
            }
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> cPro = (List<Map<String, Object>>) shop.get("cPro");
            cPro.add(line);
            double freight = Double.parseDouble((String) line.get("gFreight"));
            if (freight > ((Number) shop.get("expressMoney")).doubleValue()) shop.put("expressMoney", (float) freight);
            if ((Integer) line.get("pOverstock") == 2) {
                shop.put("soPrice", (float) (((Number) shop.get("soPrice")).doubleValue()
                        + Double.parseDouble((String) line.get("gPrice")) * Integer.parseInt((String) line.get("gNum"))));
                shop.put("soNum", String.valueOf(Integer.parseInt((String) shop.get("soNum")) + 1));
            }
        }
        Map<String, Double> goods = new LinkedHashMap<>();
        for (Map.Entry<String, Map<String, Object>> e : shops.entrySet()) goods.put(e.getKey(), ((Number) e.getValue().get("soPrice")).doubleValue());
        List<Map<String, Object>> coupons = new ArrayList<>();
        for (ShopState.Coupon c : s.coupons) if (applies(c, m, goods)) coupons.add(Members.coupon(c));
        return Req.with(Req.ok("获取成功"), "addressAry", a == null ? new ArrayList<>() : addressMap(a), "cardID", "",
                "mIntegral", String.valueOf((int) m.integral), "mCoupon", coupons, "oOrder", new ArrayList<>(shops.values()));
    }

    static Map<String, Object> confirmBuyNow(Req r) {
        ShopState s = r.s;
        Member m = r.member();
        if (m == null) return Req.notLoggedIn();
        Product p = s.product(r.p("gID"));
        if (p == null || !Catalog.onSale(p)) return Req.status(0, "商品已下架");
        String sub = r.p("mcAttrSub").replace(" ", "");
        if (!p.stock.containsKey(sub)) return Req.status(0, "请选择商品规格");
        Double act = Catalog.activityPrice(s, p, r.p("aType"), r.p("atID"));
        double price = act != null ? act : Catalog.priceOf(p, sub);
        List<Map<String, Object>> lines = new ArrayList<>();
        lines.add(line(s, "", p, sub, r.i("gNum", 0), price));
        return confirmation(s, m, address(s, m, r.p("addressID")), lines);
    }

    static Map<String, Object> confirmCart(Req r) {
        ShopState s = r.s;
        Member m = r.member();
        if (m == null) return Req.notLoggedIn();
        List<String> ids = Arrays.asList(r.p("cartID").split(","));
        List<Map<String, Object>> lines = new ArrayList<>();
        for (CartItem c : s.cart) {
            if (!ids.contains(c.id) || !m.id.equals(c.member)) continue;
            Product p = s.product(c.gID);
            if (p == null) continue;
            Map<String, Object> line = line(s, c.id, p, c.attrSub, c.num, Cart.unitPrice(s, c));
            if (Cart.problem(s, c) != null) line.put("pOverstock", 1);
            lines.add(line);
        }
        if (lines.isEmpty()) return Req.status(0, "请选择要结算的商品");
        return confirmation(s, m, address(s, m, r.p("addressID")), lines);
    }

    // ---- placing orders ----

    private static String orderNumber(ShopState s) {
        return "jt" + ShopState.now().replaceAll("\\D", "") + s.nextId("");
    }

    static Order newOrder(ShopState s, Member m, String shop, String orderNum, Address a) {
        Order o = new Order();
        o.soID = s.nextId("S");
        o.orderNum = orderNum;
        o.member = m.id;
        o.shop = shop;
        o.addTime = ShopState.now();
        o.saID = a.id;
        o.buyName = a.name;
        o.buyPhone = a.phone;
        o.buyArea = a.province + " " + a.city + " " + a.area;
        o.buyAddress = a.address;
        return o;
    }

    static OrderItem item(ShopState s, Product p, String attrSub, int num, double price) {
        OrderItem it = new OrderItem();
        it.gID = p.id;
        it.name = p.name;
        it.picture = p.thumb;
        it.attrSub = attrSub;
        it.attr = Catalog.attrText(p, attrSub);
        it.num = num;
        it.price = price;
        it.shopPrice = p.price;
        it.freight = p.freight;
        return it;
    }

    /** Takes the goods out of stock. */
    static void take(Product p, String attrSub, int num) {
        p.stock.put(attrSub, Catalog.stockOf(p, attrSub) - num);
        p.sales += num;
    }

    /** Points pay for at most 20% of the goods, one point a yuan. */
    static String checkPoints(Member m, int points, double goods) {
        if (points < 0 || points > m.integral) return "积分不足";
        if (points > goods * 0.2 + 1e-9) return "积分抵扣不能超过商品金额的20%";
        return null;
    }

    static void usePoints(ShopState s, Member m, Order o, int points) {
        if (points <= 0) return;
        m.integral -= points;
        o.integral = points;
        o.integralMoney = points;
        ShopState.IntegralRecord x = new ShopState.IntegralRecord();
        x.member = m.id;
        x.describe = "订单抵扣积分";
        x.type = "0";
        x.payType = "2";
        x.time = ShopState.now();
        x.points = points;
        x.shop = o.shop;
        s.integralRecords.add(x);
    }

    /** A coupon ("满 useMoney 减 money") applies when the goods, of its shop or of all shops, reach its threshold. */
    static boolean applies(ShopState.Coupon c, Member m, Map<String, Double> goodsByShop) {
        double goods = 0;
        for (Map.Entry<String, Double> e : goodsByShop.entrySet()) if (c.shop.isEmpty() || c.shop.equals(e.getKey())) goods += e.getValue();
        return m.id.equals(c.member) && Members.usable(c) && goods > 0 && goods + 1e-9 >= c.useMoney;
    }

    /** The member's coupon hID if it applies to these goods, else null. */
    static ShopState.Coupon coupon(ShopState s, Member m, String hID, Map<String, Double> goodsByShop) {
        for (ShopState.Coupon c : s.coupons) if (c.id.equals(hID) && applies(c, m, goodsByShop)) return c;
        return null;
    }

    static void useCoupon(Order o, ShopState.Coupon c) {
        if (c == null) return;
        c.used = true;
        o.coupon = c.money;
        o.couponId = c.id;
    }

    /**
     * Cart orders (oAry, cAry): one shop order per shop under one "jt" order number, which the reply
     * returns. Buy now (oType "pay", payOrder): one shop order, whose soID the reply returns.
     * Status 1 made; 7 a line is over the stock; 0 refused. The order is left unpaid.
     */
    static Map<String, Object> generate(Req r) {
        ShopState s = r.s;
        Member m = r.member();
        if (m == null) return Req.notLoggedIn();
        String orderNum = orderNumber(s);
        JsonObject po = json(r.p("payOrder"));
        JsonObject oAry = json(r.p("oAry"));
        if ("pay".equals(r.p("oType")) ? po == null : oAry == null || !oAry.has("goodsOrder") || !oAry.has("shopOrder")) {
            return Req.status(0, "订单数据不完整");
        }
        if ("pay".equals(r.p("oType"))) {
            Address a = address(s, m, str(po, "saID"));
            if (a == null || str(po, "saID").isEmpty()) return Req.status(0, "请选择收货地址");
            Product p = s.product(str(po, "gID"));
            if (p == null || !Catalog.onSale(p)) return Req.status(0, "商品已下架");
            String sub = str(po, "mcAttrSub").replace(" ", "");
            int num = (int) num(po, "gNum");
            if (num <= 0 || !p.stock.containsKey(sub)) return Req.status(0, "请选择商品规格和数量");
            if (num > Catalog.stockOf(p, sub)) return Req.status(7, "库存不足");
            Double act = Catalog.activityPrice(s, p, str(po, "aType"), str(po, "atID"));
            double price = act != null ? act : Catalog.priceOf(p, sub);
            int points = (int) num(po, "oIntegral");
            String bad = checkPoints(m, points, price * num);
            if (bad != null) return Req.status(0, bad);
            ShopState.Coupon coupon = coupon(s, m, str(po, "hID"), java.util.Collections.singletonMap(p.shop, price * num));
            if (coupon == null && !str(po, "hID").isEmpty()) return Req.status(0, "优惠券不可用");
            Order o = newOrder(s, m, p.shop, orderNum, a);
            o.items.add(item(s, p, sub, num, price));
            o.goodsPrice = price * num;
            o.freight = p.freight;
            o.message = str(po, "oMessage");
            o.aType = str(po, "aType");
            o.atID = str(po, "atID");
            o.refer = r.p("refer");
            take(p, sub, num);
            usePoints(s, m, o, points);
            useCoupon(o, coupon);
            s.orders.add(o);
            return Req.with(Req.ok("下单成功"), "orderNum", o.soID);
        }
        JsonObject goods = oAry.getAsJsonObject("goodsOrder");
        Address a = address(s, m, str(goods, "saID"));
        if (a == null || str(goods, "saID").isEmpty()) return Req.status(0, "请选择收货地址");
        List<String> ids = Arrays.asList(r.p("cAry").split(","));
        List<CartItem> rows = new ArrayList<>();
        for (CartItem c : s.cart) if (ids.contains(c.id) && m.id.equals(c.member)) rows.add(c);
        if (rows.isEmpty()) return Req.status(0, "请选择要结算的商品");
        double total = 0;
        Map<String, Double> goodsByShop = new LinkedHashMap<>();
        for (CartItem c : rows) {
            if (Cart.problem(s, c) != null) return Req.status(7, "部分商品库存不足");
            if (c.num > Catalog.stockOf(s.product(c.gID), c.attrSub)) return Req.status(7, "部分商品库存不足");
            total += Cart.unitPrice(s, c) * c.num;
            goodsByShop.merge(s.product(c.gID).shop, Cart.unitPrice(s, c) * c.num, Double::sum);
        }
        int points = (int) num(goods, "oIntegral");
        String bad = checkPoints(m, points, total);
        if (bad != null) return Req.status(0, bad);
        ShopState.Coupon coupon = coupon(s, m, str(goods, "hID"), goodsByShop);
        if (coupon == null && !str(goods, "hID").isEmpty()) return Req.status(0, "优惠券不可用");
        JsonArray shopOrders = oAry.getAsJsonArray("shopOrder");
        boolean first = true;
        for (JsonElement e : shopOrders) {
            JsonObject so = e.getAsJsonObject();
            String shop = str(so, "sId");
            Order o = newOrder(s, m, shop, orderNum, a);
            o.message = str(so, "oMessage");
            o.refer = r.p("refer");
            for (CartItem c : rows) {
                Product p = s.product(c.gID);
                if (!p.shop.equals(shop)) continue;
                double price = Cart.unitPrice(s, c);
                o.items.add(item(s, p, c.attrSub, c.num, price));
                o.goodsPrice += price * c.num;
                o.freight = Math.max(o.freight, p.freight);
                take(p, c.attrSub, c.num);
                s.cart.remove(c);
            }
            if (o.items.isEmpty()) continue;
            if (first) usePoints(s, m, o, points);
            if (coupon != null && (coupon.shop.isEmpty() ? first : coupon.shop.equals(shop))) useCoupon(o, coupon);
            first = false;
            s.orders.add(o);
        }
        return Req.with(Req.ok("下单成功"), "orderNum", orderNum);
    }

    static JsonObject json(String text) {
        try {
            JsonElement e = JsonParser.parseString(text);
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static double num(JsonObject o, String k) {
        try {
            return Double.parseDouble(str(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---- reading orders ----

    /** The member's shop order by soID, or the first shop order of a "jt" order number. */
    static Order find(ShopState s, Member m, String id) {
        for (Order o : s.orders) if (o.member.equals(m.id) && (o.soID.equals(id))) return o;
        for (Order o : s.orders) if (o.member.equals(m.id) && id.equals(o.orderNum)) return o;
        return null;
    }

    static Map<String, Object> shopOrder(ShopState s, Order o) {
        ShopState.Shop shop = s.shop(o.shop);
        List<Map<String, Object>> items = new ArrayList<>();
        int units = 0;
        for (OrderItem it : o.items) {
            units += it.num;
            Product p = s.product(it.gID);
            Map<String, Object> m = Req.obj("gNum", String.valueOf(it.num), "gPrice", ShopState.money(it.price), "mId", o.member, "mcAttr", it.attr,
                    "gName", it.name, "gPicture", s.url(it.picture), "gShopPrice", ShopState.money(it.shopPrice), "orderNum", o.orderNum,
                    "gFreight", ShopState.money(it.freight), "gWeight", "1", "sId", o.shop, "gID", it.gID, "mcAttrSub", it.attrSub, "freightID", "0",
                    "pCommentStatus", "4".equals(o.status) && !it.commented ? 2 : 1,
                    "whNum", p == null ? "0" : String.valueOf(Catalog.stockOf(p, it.attrSub)),
                    "pOverstock", p == null || !Catalog.onSale(p) ? 1 : 2);
            if (it.commented) m.put("pComment", Req.obj("cmContent", it.comment, "cmAddtime", it.commentTime, "cmImgs", it.commentImgs, "cmScore", it.score));
            items.add(m);
        }
        Map<String, Object> out = Req.obj("soID", o.soID, "soPrice", ShopState.money(o.goodsPrice), "orderNum", o.orderNum,
                "oScoupon", ShopState.money(o.coupon), "oIntegral", String.valueOf(o.integral), "soNum", String.valueOf(units),
                "oExpressNum", o.expressNum, "oExpressTime", o.expressTime, "oAddTime", o.addTime, "oStatus", o.status, "oPay", o.pay,
                "oPayTime", o.payTime, "oMessage", o.message, "oExpressMoney", ShopState.money(o.freight), "sId", o.shop,
                "sShopName", shop == null ? "" : shop.name, "sLogo", shop == null ? "" : s.url(shop.logo),
                "lastReceiptTime", receiptCountdown(o), "oProAry", items, "oProduct", items, "oType", o.type,
                "soAdditionalStatus", o.additional, "mId", o.member, "saID", o.saID, "isActivityOver", 0, "ptStatus", "", "ptPeople", "", "ptID", o.ptID);
        int comment = 1;
        for (Map<String, Object> it : items) if ((Integer) it.get("pCommentStatus") == 2) comment = 2;
        out.put("pCommentStatus", comment);
        if ("1".equals(o.type)) Groups.describe(s, o, out);
        return out;
    }

    /** Time left until receipt is confirmed by itself: 10 days after shipping. */
    static Map<String, Object> receiptCountdown(Order o) {
        long left = 0;
        if ("3".equals(o.status) && !o.expressTime.isEmpty()) {
            try {
                long shipped = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(o.expressTime).getTime();
                left = Math.max(0, (shipped + AUTO_RECEIPT_DAYS * 86_400_000L - System.currentTimeMillis()) / 1000);
            } catch (java.text.ParseException ignored) {
                // left stays 0
            }
        }
        return Req.obj("day", (int) (left / 86400), "hour", (int) (left % 86400 / 3600), "min", (int) (left % 3600 / 60), "sec", (int) (left % 60));
    }

    static Map<String, Object> expressMap(ShopState s, String num) {
        for (ShopState.Express x : s.expresses) {
            if (!x.num.equals(num)) continue;
            List<Map<String, Object>> data = new ArrayList<>();
            for (List<String> step : x.steps) data.add(Req.obj("time", step.get(0), "context", step.get(1)));
            return Req.obj("showapi_res_body", Req.obj("expTextName", x.company, "mailNo", x.num, "data", data));
        }
        return null;
    }

    static Map<String, Object> detail(Req r) {
        ShopState s = r.s;
        Member m = r.member();
        if (m == null) return Req.notLoggedIn();
        Order o = find(s, m, r.p("soID"));
        if (o == null) return Req.status(0, "订单不存在");
        return Req.with(Req.ok("获取成功"), "oAry", Req.obj(
                "oExpress", o.expressNum.isEmpty() ? null : expressMap(s, o.expressNum),
                "shopOrderAry", shopOrder(s, o),
                "totalOrder", Req.obj("orderNum", o.orderNum, "gPrice", ShopState.money(o.total()), "oNum", "1", "oAddtime", o.addTime, "mId", o.member,
                        "oIntegral", String.valueOf(o.integral), "oBuyName", o.buyName, "oBuyArea", o.buyArea, "oBuyAddress", o.buyAddress,
                        "oBuyPhone", o.buyPhone, "oCoupon", ShopState.money(o.coupon), "oScouponID", o.couponId,
                        "oBtainIntegral", String.valueOf((int) o.goodsPrice))));
    }

    static boolean uncommented(Order o) {
        for (OrderItem it : o.items) if (!it.commented) return true;
        return false;
    }

    /** oStatus "" all, -1 to pay, 1 to ship, 3 shipped, 4 received and not yet commented, 6 after-sale. */
    static boolean inTab(Order o, String tab) {
        switch (tab) {
            case "":
                return true;
            case "-1":
                return "0".equals(o.pay) && !"2".equals(o.status);
            case "1":
                return "1".equals(o.pay) && ("0".equals(o.status) || "1".equals(o.status));
            case "3":
                return "3".equals(o.status);
            case "4":
                return "4".equals(o.status) && uncommented(o);
            case "6":
                return !o.additional.isEmpty();
            default:
                return o.status.equals(tab);
        }
    }

    static Map<String, Object> list(Req r) {
        ShopState s = r.s;
        Member m = r.member();
        if (m == null) return Req.notLoggedIn();
        List<Order> mine = new ArrayList<>();
        for (Order o : s.orders) if (o.member.equals(m.id) && inTab(o, r.p("oStatus"))) mine.add(0, o);
        mine.sort((a, b) -> b.addTime.compareTo(a.addTime));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Order o : r.page(mine, "pPage", "pPerNum")) out.add(shopOrder(s, o));
        return Req.with(Req.ok(out.isEmpty() ? "暂无订单" : "获取成功"), "orderAry", out);
    }

    /**
     * The member's own moves: 2 cancels an unpaid order (stock and points go back), 4 confirms
     * receipt of a shipped one (points are given). Anything else is refused with status 0.
     */
    static String move(ShopState s, Order o, String to, String reason) {
        if ("2".equals(to)) {
            if (!"0".equals(o.pay) || "2".equals(o.status)) return "该订单不能取消";
            o.status = "2";
            o.cancelReason = reason;
            for (OrderItem it : o.items) {
                Product p = s.product(it.gID);
                if (p != null) {
                    p.stock.put(it.attrSub, Catalog.stockOf(p, it.attrSub) + it.num);
                    p.sales -= it.num;
                }
            }
            Member m = s.member(o.member);
            if (m != null) m.integral += o.integral;
            if ("1".equals(o.type)) Groups.cancelled(s, o);
            return null;
        }
        if ("4".equals(to)) {
            if (!"3".equals(o.status)) return "该订单不能确认收货";
            o.status = "4";
            Member m = s.member(o.member);
            int gift = (int) o.goodsPrice;
            if (m != null && gift > 0) {
                m.integral += gift;
                m.growth += gift / 10;
                ShopState.IntegralRecord x = new ShopState.IntegralRecord();
                x.member = m.id;
                x.describe = "购物赠送积分";
                x.type = "2";
                x.payType = "1";
                x.time = ShopState.now();
                x.points = gift;
                x.shop = o.shop;
                s.integralRecords.add(x);
            }
            return null;
        }
        return "不支持的操作";
    }

    static Map<String, Object> changeState(Req r) {
        ShopState s = r.s;
        Member m = r.member();
        if (m == null) return Req.notLoggedIn();
        Order o = find(s, m, r.p("orderNum"));
        if (o == null) return Req.status(0, "订单不存在");
        String bad = move(s, o, r.p("oStatus"), r.p("oCancelReason"));
        if (bad != null) return Req.status(0, bad);
        return Req.ok("2".equals(r.p("oStatus")) ? "订单已取消" : "已确认收货");
    }

    static Map<String, Object> express(Req r) {
        if (r.member() == null) return Req.notLoggedIn();
        Map<String, Object> x = expressMap(r.s, r.p("exPressNum"));
        if (x == null) return Req.with(Req.status(0, "暂无物流信息"), "exPreAy", null);
        return Req.with(Req.ok("获取成功"), "exPreAy", x);
    }

    // ---- pay info: the pay stand-ins get it and answer unpaid ----

    /** The unpaid orders behind a pay request, or a refusal (status 0, or 7 when over the stock). */
    private static Object payable(Req r) {
        ShopState s = r.s;
        Member m = r.member();
        if (m == null) return Req.notLoggedIn();
        String id = r.p("orderNum");
        List<Order> list = new ArrayList<>();
        for (Order o : s.orders) if (o.member.equals(m.id) && (o.soID.equals(id) || id.equals(o.orderNum))) list.add(o);
        if (list.isEmpty()) return Req.status(0, "订单不存在");
        for (Order o : list) {
            if ("2".equals(o.status)) return Req.status(0, "订单已取消");
            if ("1".equals(o.pay)) return Req.status(0, "订单已支付");
            for (OrderItem it : o.items) {
                Product p = s.product(it.gID);
                if (p == null || !Catalog.onSale(p)) return Req.status(7, "商品已失效");
            }
        }
        return list;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> alipay(Req r) {
        Object p = payable(r);
        if (p instanceof Map) return (Map<String, Object>) p;
        double total = 0;
        for (Order o : (List<Order>) p) total += o.total();
        // The order string has a fixed app_id and no sign or sign_type field. The Alipay app SDK
        // only accepts an order string signed with the merchant's key.
        String info = "app_id=2016000000000000&method=alipay.trade.app.pay&charset=utf-8&biz_content="
                + "{\"out_trade_no\":\"" + r.p("orderNum") + "\",\"total_amount\":\"" + ShopState.money(total) + "\",\"subject\":\"订单支付\"}";
        return Req.with(Req.ok("获取成功"), "zfbInfo", info);
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> wechatPay(Req r) {
        Object p = payable(r);
        if (p instanceof Map) return (Map<String, Object>) p;
        String nonce = Files.hash(r.p("orderNum").getBytes(java.nio.charset.StandardCharsets.UTF_8)).substring(0, 16);
        // WeChat Pay hands out prepay ids from its unified-order API and signs the request
        // parameters with the merchant key. Here prepayid is just "wx" plus the order number, and
        // sign is a hash prefix of the nonce plus the order number, with fixed appid and partnerid
        // values.
        return Req.with(Req.ok("获取成功"), "wxInfo", Req.obj("appid", "wx0000000000000000", "partnerid", "1900000000",
                "prepayid", "wx" + r.p("orderNum"), "package", "Sign=WXPay", "noncestr", nonce,
                "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", Files.hash((nonce + r.p("orderNum")).getBytes()).substring(0, 32)));
    }

    // ---- comments ----

    /** A token for the upload host (files/..., see Files.upload). */
    static Map<String, Object> uploadAuth(Req r) {
        Member m = r.member();
        if (m == null) return Req.notLoggedIn();
        String token = "up-" + m.id + "-" + Files.hash(String.valueOf(System.nanoTime()).getBytes()).substring(0, 12);
        r.s.uploadTokens.add(token);
        return Req.with(Req.ok("获取成功"), "uploadString", token);
    }

    /** commentString: [{soID, gID, mComment, mScore, mCommentImgs}]; only received orders, each text non-empty. */
    static Map<String, Object> comment(Req r) {
        ShopState s = r.s;
        Member m = r.member();
        if (m == null) return Req.notLoggedIn();
        JsonArray arr;
        try {
            arr = JsonParser.parseString(r.p("commentString")).getAsJsonArray();
        } catch (RuntimeException e) {
            return Req.status(0, "评论内容格式不正确");
        }
        if (arr.size() == 0) return Req.status(0, "评论内容不能为空");
        List<Object[]> todo = new ArrayList<>();
        for (JsonElement e : arr) {
            JsonObject c = e.getAsJsonObject();
            Order o = find(s, m, str(c, "soID"));
            if (o == null || !"4".equals(o.status)) return Req.status(0, "该订单不能评价");
            if (str(c, "mComment").isEmpty()) return Req.status(0, "评论内容不能为空");
            OrderItem hit = null;
            for (OrderItem it : o.items) if (it.gID.equals(str(c, "gID")) && !it.commented) hit = it;
            if (hit == null) return Req.status(0, "该商品已评价");
            todo.add(new Object[]{hit, c});
        }
        for (Object[] t : todo) {
            OrderItem it = (OrderItem) t[0];
            JsonObject c = (JsonObject) t[1];
            it.commented = true;
            it.comment = str(c, "mComment");
            it.score = str(c, "mScore");
            it.commentImgs = str(c, "mCommentImgs");
            it.commentTime = ShopState.now();
        }
        return Req.ok("评价成功");
    }

    // ---- after-sale ----

    static ShopState.ServiceRequest request(ShopState s, String soID, String kind) {
        ShopState.ServiceRequest found = null;
        for (ShopState.ServiceRequest x : s.services) if (x.soID.equals(soID) && x.kind.equals(kind)) found = x;
        return found;
    }

    /** Status 1 with the refund/exchange request of the order; 2 when there is none. */
    static Map<String, Object> returnInfo(Req r) {
        Member m = r.member();
        if (m == null) return Req.notLoggedIn();
        Order o = find(r.s, m, r.p("soID"));
        ShopState.ServiceRequest x = o == null ? null : request(r.s, o.soID, "return");
        if (x == null) return Req.with(Req.status(2, "暂无申请"), "serviceData", null);
        return Req.with(Req.ok("获取成功"), "serviceData", Req.obj("rID", x.id, "soID", x.soID, "sID", o.shop, "rType", x.type, "rState", x.state,
                "rIntegral", String.valueOf(o.integral), "rExplain", x.explain, "rRefuseExplain", x.refuseExplain, "rAddTime", x.addTime,
                "rUpdateTime", x.addTime, "rImg", x.imgs));
    }

    /** sType 1 refund, 2 exchange, 3 return and refund, for a paid order without an open request. */
    static Map<String, Object> applyReturn(Req r) {
        ShopState s = r.s;
        Member m = r.member();
        if (m == null) return Req.notLoggedIn();
        Order o = find(s, m, r.p("soID"));
        if (o == null) return Req.status(0, "订单不存在");
        if (!"1".equals(o.pay) || "2".equals(o.status)) return Req.status(0, "该订单不能申请退换");
        String type = r.p("sType");
        if (!Arrays.asList("1", "2", "3").contains(type)) return Req.status(0, "请选择退换方式");
        if (r.p("mComment").isEmpty()) return Req.status(0, "请填写退换原因");
        ShopState.ServiceRequest old = request(s, o.soID, "return");
        if (old != null && "0".equals(old.state)) return Req.status(0, "已有处理中的申请");
        ShopState.ServiceRequest x = newRequest(s, o, "return", type, r);
        s.services.add(x);
        o.additional = "1".equals(type) ? "6" : "2".equals(type) ? "9" : "12";
        return Req.ok("申请已提交");
    }

    static ShopState.ServiceRequest newRequest(ShopState s, Order o, String kind, String type, Req r) {
        ShopState.ServiceRequest x = new ShopState.ServiceRequest();
        x.id = s.nextId("");
        x.soID = o.soID;
        x.kind = kind;
        x.type = type;
        x.explain = r.p("mComment");
        x.imgs = r.p("mImgs");
        x.addTime = ShopState.now();
        return x;
    }

    /** Status 1 with the after-sale request of the order; 2 when there is none. */
    static Map<String, Object> serviceInfo(Req r) {
        Member m = r.member();
        if (m == null) return Req.notLoggedIn();
        Order o = find(r.s, m, r.p("soID"));
        ShopState.ServiceRequest x = o == null ? null : request(r.s, o.soID, "service");
        if (x == null) return Req.with(Req.status(2, "暂无申请"), "serviceData", null);
        return Req.with(Req.ok("获取成功"), "serviceData", Req.obj("asID", x.id, "soID", x.soID, "asState", x.state, "asExplain", x.explain,
                "asRefuseExplain", x.refuseExplain, "asAddTime", x.addTime, "asUpdateTime", null, "asType", "1", "asImg", x.imgs));
    }

    /** After-sale service for a received order. */
    static Map<String, Object> applyService(Req r) {
        ShopState s = r.s;
        Member m = r.member();
        if (m == null) return Req.notLoggedIn();
        Order o = find(s, m, r.p("soID"));
        if (o == null) return Req.status(0, "订单不存在");
        if (!"4".equals(o.status)) return Req.status(0, "确认收货后才能申请售后");
        if (r.p("mComment").isEmpty()) return Req.status(0, "请填写问题描述");
        ShopState.ServiceRequest old = request(s, o.soID, "service");
        if (old != null && "0".equals(old.state)) return Req.status(0, "已有处理中的申请");
        s.services.add(newRequest(s, o, "service", "1", r));
        o.additional = "15";
        return Req.ok("申请已提交");
    }
}
