// Stand-in for the shop's server: the cart of a member (mToken) or of a tourist (tTourist, issued on a first add).
package server;

import server.ShopState.CartItem;
import server.ShopState.Member;
import server.ShopState.Product;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Cart {
    private Cart() {
    }

    static void register(Map<String, ShopServer.Endpoint> r, ShopState s) {
        r.put("ShoppingCartController/productShoppingCartInsert", Cart::add);
        r.put("ShoppingCartController/getMemberShopCartProductList", Cart::list);
        r.put("ShoppingCartController/memberShopCartProductNumEditByCartID", Cart::setNum);
        r.put("ShoppingCartController/memberShopCartProductDeleteByCartID", Cart::delete);
    }

    static boolean owns(CartItem c, Member m, String tourist) {
        if (m != null) return m.id.equals(c.member);
        return tourist != null && !tourist.isEmpty() && tourist.equals(c.tourist) && c.member == null;
    }

    static List<CartItem> items(ShopState s, Member m, String tourist) {
        List<CartItem> out = new ArrayList<>();
        for (CartItem c : s.cart) if (owns(c, m, tourist)) out.add(c);
        return out;
    }

    /** The cart rows of one product, as the product page reads them (mCartNum, cars). */
    static List<Map<String, Object>> cartNums(ShopState s, Member m, String tourist, String gID) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (CartItem c : items(s, m, tourist)) {
            if (gID == null || c.gID.equals(gID)) {
                out.add(Req.obj("gID", c.gID, "gNum", String.valueOf(c.num), "mcAttr", c.attr, "mcAttrSub", c.attrSub));
            }
        }
        return out;
    }

    /** A tourist's cart joins the member's on login. */
    static void merge(ShopState s, String tourist, Member m) {
        if (tourist == null || tourist.isEmpty()) return;
        for (CartItem c : new ArrayList<>(s.cart)) {
            if (!tourist.equals(c.tourist) || c.member != null) continue;
            CartItem same = find(s, m.id, null, c.gID, c.attrSub);
            if (same != null) {
                same.num += c.num;
                s.cart.remove(c);
            } else {
                c.member = m.id;
                c.tourist = null;
            }
        }
    }

    private static CartItem find(ShopState s, String member, String tourist, String gID, String attrSub) {
        for (CartItem c : s.cart) {
            boolean who = member != null ? member.equals(c.member) : tourist != null && tourist.equals(c.tourist) && c.member == null;
            if (who && c.gID.equals(gID) && c.attrSub.equals(attrSub)) return c;
        }
        return null;
    }

    /** Status 1 added (a new tourist gets "Tourist"); 5 over the stock or limit; 0 refused. */
    static Map<String, Object> add(Req r) {
        ShopState s = r.s;
        Member m = r.member();
        String tourist = m == null ? r.p("tTourist") : null;
        Product p = s.product(r.p("gID"));
        int num = r.i("gNum", 0);
        String sub = r.p("gAttrSub").replace(" ", "");
        if (p == null || !Catalog.onSale(p)) return with(Req.status(0, "商品已下架"), s, m, tourist, null);
        if (!p.stock.containsKey(sub)) return with(Req.status(0, "请选择商品规格"), s, m, tourist, null);
        if (num <= 0) return with(Req.status(0, "购买数量不能为空"), s, m, tourist, null);
        String newTourist = null;
        if (m == null && tourist.isEmpty()) {
            tourist = s.nextId("T");
            newTourist = tourist;
        }
        CartItem same = find(s, m == null ? null : m.id, tourist, p.id, sub);
        int inCart = same == null ? 0 : same.num;
        if (inCart + num > Catalog.stockOf(p, sub)) return with(Req.status(5, "库存不足，已为您刷新购物车数量"), s, m, tourist, newTourist);
        if (p.limit >= 0) {
            int all = 0;
            for (CartItem c : items(s, m, tourist)) if (c.gID.equals(p.id)) all += c.num;
            if (all + num > p.limit) return with(Req.status(5, "超出限购数量"), s, m, tourist, newTourist);
        }
        if (same != null) {
            same.num += num;
        } else {
            CartItem c = new CartItem();
            c.id = s.nextId("");
            c.member = m == null ? null : m.id;
            c.tourist = m == null ? tourist : null;
            c.gID = p.id;
            c.attrSub = sub;
            c.attr = Catalog.attrText(p, sub);
            c.num = num;
            c.aType = r.p("aType");
            c.atID = r.p("atID");
            c.addTime = System.currentTimeMillis();
            s.cart.add(c);
        }
        return with(Req.ok("加入购物车成功"), s, m, tourist, newTourist);
    }

    private static Map<String, Object> with(Map<String, Object> out, ShopState s, Member m, String tourist, String newTourist) {
        out.put("Tourist", newTourist != null ? newTourist : (m == null ? tourist : null));
        out.put("cars", cartNums(s, m, tourist, null));
        return out;
    }

    /** Why a row can't be bought now, or null: gone, off the shelf, sold out, activity over. */
    static String problem(ShopState s, CartItem c) {
        Product p = s.product(c.gID);
        if (p == null || !"0".equals(p.del)) return "商品已删除";
        if (!"1".equals(p.shelves)) return "商品已下架";
        if (Catalog.stockOf(p, c.attrSub) <= 0) return "商品已售罄";
        if (!c.aType.isEmpty() && !"0".equals(c.aType) && !"2".equals(c.aType) && Catalog.activityPrice(s, p, c.aType, c.atID) == null) return "活动已结束";
        return null;
    }

    /** The unit price of a cart row: the activity price while it runs, else the option's price. */
    static double unitPrice(ShopState s, CartItem c) {
        Product p = s.product(c.gID);
        Double act = Catalog.activityPrice(s, p, c.aType, c.atID);
        return act != null ? act : Catalog.priceOf(p, c.attrSub);
    }

    static Map<String, Object> row(ShopState s, CartItem c) {
        Product p = s.product(c.gID);
        ShopState.Activity act = "1".equals(c.aType) ? s.activity(s.flashSales, c.atID) : "3".equals(c.aType) ? s.activity(s.specials, c.atID) : null;
        Map<String, Object> m = Req.obj("mcID", c.id, "gID", c.gID, "mId", c.member == null ? "" : c.member, "mcAttr", c.attr, "mcAttrSub", c.attrSub,
                "mcAddtime", ShopState.time(c.addTime), "mcType", "1", "mcTourist", c.tourist == null ? "" : c.tourist,
                "gNum", String.valueOf(c.num), "gName", p == null ? "" : p.name, "gPicture", p == null ? "" : s.url(p.thumb));
        if (p != null) {
            Req.with(m, "gPrice", ShopState.money(unitPrice(s, c)), "gShopPrice", ShopState.money(p.price), "gDiscountPrice", ShopState.money(p.discount),
                    "attrpID", c.attrSub, "freightID", "0", "gFreight", ShopState.money(p.freight), "gWeight", String.valueOf(p.weight),
                    "gDel", p.del, "gShelves", p.shelves, "sId", p.shop, "mhID", "", "actID", c.atID, "actType", c.aType,
                    "gIsDiscount", "1", "osIntegralNum", "0", "gIsIntegral", p.integral ? "1" : "0", "gIntegral", "0",
                    "whNum", String.valueOf(Catalog.stockOf(p, c.attrSub)), "mRestNum", p.limit, "aStatus", act != null ? 1 : 2,
                    "aEndtime", act == null ? "" : ShopState.time(act.end));
        }
        return m;
    }

    /** Status 1 with the rows grouped by shop (normalAry) and the unbuyable ones (abnormalAry); 2 when empty. */
    static Map<String, Object> list(Req r) {
        ShopState s = r.s;
        Member m = r.member();
        String tourist = m == null ? r.p("tTourist") : null;
        if (m == null && (tourist == null || tourist.isEmpty())) return Req.status(2, "购物车为空");
        List<CartItem> all = items(s, m, tourist);
        if (all.isEmpty()) return Req.status(2, "购物车为空");
        Map<String, List<Map<String, Object>>> byShop = new LinkedHashMap<>();
        List<Map<String, Object>> abnormal = new ArrayList<>();
        for (int i = all.size() - 1; i >= 0; i--) {
            CartItem c = all.get(i);
            if (problem(s, c) != null) {
                abnormal.add(row(s, c));
                continue;
            }
            String shop = s.product(c.gID).shop;
            byShop.computeIfAbsent(shop, k -> new ArrayList<>()).add(row(s, c));
        }
        List<Map<String, Object>> normal = new ArrayList<>();
        for (Map.Entry<String, List<Map<String, Object>>> e : byShop.entrySet()) {
            Map<String, Object> shop = shopInfo(s, e.getKey());
            shop.put("cPro", e.getValue());
            normal.add(shop);
        }
        return Req.with(Req.ok("获取成功"), "cartAry", Req.obj("normalAry", normal, "abnormalAry", abnormal));
    }

    static Map<String, Object> shopInfo(ShopState s, String id) {
        ShopState.Shop shop = s.shop(id);
        return Req.obj("sId", shop.id, "sShopName", shop.name, "sSales", String.valueOf(shop.sales), "sLogo", s.url(shop.logo),
                "sLevel", shop.level, "sSartTime", "", "sEndTime", "", "sProvince", s.areaName(shop.province), "sCity", s.areaName(shop.city));
    }

    static Map<String, Object> setNum(Req r) {
        ShopState s = r.s;
        Member m = r.member();
        if (m == null) return Req.notLoggedIn();
        int num = r.i("proNum", 0);
        for (CartItem c : s.cart) {
            if (!c.id.equals(r.p("cartID")) || !owns(c, m, null)) continue;
            Product p = s.product(c.gID);
            if (num <= 0) return Req.status(0, "购买数量不能为空");
            if (p != null && num > Catalog.stockOf(p, c.attrSub)) return Req.status(0, "库存不足");
            c.num = num;
            return Req.ok("修改成功");
        }
        return Req.status(0, "购物车中没有该商品");
    }

    static Map<String, Object> delete(Req r) {
        ShopState s = r.s;
        Member m = r.member();
        String tourist = m == null ? r.p("tTourist") : null;
        if (m == null && tourist.isEmpty()) return Req.notLoggedIn();
        List<String> ids = Arrays.asList(r.p("cartID").split(","));
        int n = 0;
        for (CartItem c : new ArrayList<>(s.cart)) {
            if (ids.contains(c.id) && owns(c, m, tourist)) {
                s.cart.remove(c);
                n++;
            }
        }
        return n == 0 ? Req.status(0, "购物车中没有该商品") : Req.ok("删除成功");
    }
}
