// Stand-in for the shop's server: group buys, their open groups, joining and group orders.
package server;

import server.ShopState.Group;
import server.ShopState.GroupBuy;
import server.ShopState.Member;
import server.ShopState.Order;
import server.ShopState.Product;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A group (ptID) has a head, a size (2 or 5) and a deadline 24 hours after it opens. Each group
 * order joins its member once it is paid or free; a full group succeeds (state 1), one past its
 * deadline fails (state 2).
 */
final class Groups {
    private Groups() {
    }

    static final long GROUP_HOURS = 24;

    static void register(Map<String, ShopServer.Endpoint> r, ShopState s) {
        r.put("FightNController/getFightGroupsProductDetailInfoBygID", Groups::detail);
        r.put("FightNController/getJoinFightGroup", Groups::state);
        r.put("OrderNController/getFightGroupsConfirmData", Groups::confirm);
        r.put("OrderNController/generateFightGroupsOrder", Groups::generate);
    }

    /** Joins the members whose group order is paid or free; succeeds the full groups, fails those whose deadline passed. */
    static void expire(ShopState s) {
        long now = System.currentTimeMillis();
        for (Group g : s.groups) {
            if (!"0".equals(g.state)) continue;
            for (String id : g.orders) {
                Order o = s.order(id);
                if (o != null && "1".equals(o.pay) && !g.members.contains(o.member)) g.members.add(o.member);
            }
            if (g.members.size() >= g.size) g.state = "1";
            else if (g.deadline < now) g.state = "2";
        }
    }

    static double price(GroupBuy gb, int size) {
        Double v = gb.prices.get(String.valueOf(size));
        return v != null ? v : java.util.Collections.min(gb.prices.values());
    }

    static Map<String, Object> member(ShopState s, Group g, String memberId) {
        Member m = s.member(memberId);
        Order o = null;
        for (String id : g.orders) {
            Order x = s.order(id);
            if (x != null && x.member.equals(memberId)) o = x;
        }
        return Req.obj("ptPeople", g.size - g.members.size(), "orderNum", o == null ? "" : o.soID, "oEndTime", ShopState.time(g.deadline),
                "oBuyName", m == null ? "" : (m.nickName.isEmpty() ? m.phone : m.nickName), "gID", g.gID,
                "mPicture", m == null ? "" : s.url(m.picture), "ptID", g.id, "ptHead", g.head.equals(memberId) ? "1" : "0", "mId", memberId);
    }

    /** The group-buy page of a product, with its open groups (ptList) when no group is named. */
    static Map<String, Object> page(Req r, Group group) {
        ShopState s = r.s;
        expire(s);
        Product p = s.product(r.p("gID"));
        GroupBuy gb = p == null ? null : s.groupBuyOf(p.id);
        if (p == null || gb == null) return Req.with(Req.status(0, "该商品没有拼团活动"), "ptAry", null);
        Member m = r.member();
        ShopState.Shop shop = s.shop(p.shop);
        Map<String, Object> pt = Req.obj("gpID", gb.id, "gID", p.id, "gpStartTime", ShopState.time(gb.start), "gpEndTime", ShopState.time(gb.end),
                "gPrices", ShopState.money(p.price), "gDiscountPrice", ShopState.money(p.discount), "gName", p.name, "gThumbPic", s.url(p.thumb),
                "sId", p.shop, "nowTime", ShopState.now(), "pCity", s.areaName(p.city), "gProvince", s.areaName(p.province),
                "pAttribution", s.areaName(p.province) + " " + s.areaName(p.city),
                "fStatus", m != null && m.followProducts.contains(p.id) ? 1 : 2, "fShopStatus", m != null && m.followShops.contains(p.shop) ? 1 : 2,
                "gDescribe", p.describe, "isActivityOver", Catalog.live(gb) ? 0 : 1,
                "ptUrl", s.baseUrl + "productTogetherDetail/" + p.id + (group == null ? "" : "?ptID=" + group.id),
                "shopInfo", Req.obj("sId", shop.id, "sShopName", shop.name, "sSales", String.valueOf(shop.sales), "sLogo", s.url(shop.logo),
                        "sLevel", shop.level, "sSartTime", "", "sEndTime", "", "sProvince", s.areaName(shop.province), "sCity", s.areaName(shop.city),
                        "sStrength", shop.strength));
        @SuppressWarnings("unchecked")
        Map<String, Object> detail = (Map<String, Object>) Catalog.detail(r).get("proInfo");
        pt.put("attrs", detail.get("attrs"));
        pt.put("chlidAtrrs", detail.get("chlidAtrrs"));
        pt.put("gImgs", detail.get("gImgs"));
        pt.put("pWarehouse", detail.get("pWarehouse"));
        List<Map<String, Object>> fPrice = new ArrayList<>();
        for (String size : gb.prices.keySet()) {
            fPrice.add(Req.obj("gppPeopleNumber", size, "gppPrice", Catalog.activityGrid(p, gb.prices.get(size))));
        }
        pt.put("fPrice", fPrice);
        List<Map<String, Object>> others = new ArrayList<>();
        for (GroupBuy o : s.groupBuys) {
            Product op = s.product(o.gID);
            if (op == null || o == gb || !Catalog.onSale(op) || !Catalog.live(o)) continue;
            others.add(Req.obj("gpID", o.id, "gID", op.id, "gPrices", ShopState.money(op.discount), "gName", op.name,
                    "gAttribution", s.areaName(op.province), "fPrice", ShopState.money(java.util.Collections.min(o.prices.values())),
                    "gThumbPic", s.url(op.thumb), "pCity", s.areaName(op.city)));
        }
        pt.put("ptProAry", others);
        List<Map<String, Object>> list = new ArrayList<>();
        if (group == null) {
            for (Group g : s.groups) if (g.gID.equals(p.id) && "0".equals(g.state) && g.members.contains(g.head)) list.add(member(s, g, g.head));
            Req.with(pt, "ptStatus", "", "ptPeople", "", "isSelf", 0, "oEndTime", "");
        } else {
            for (String id : group.members) list.add(member(s, group, id));
            boolean self = m != null && group.head.equals(m.id);
            Req.with(pt, "ptStatus", group.state, "ptPeople", String.valueOf(group.size), "isSelf", self ? 1 : 0,
                    "oEndTime", ShopState.time(group.deadline));
            if (m != null && group.members.contains(m.id)) {
                for (String id : group.orders) {
                    Order o = s.order(id);
                    if (o != null && o.member.equals(m.id)) {
                        pt.put("mAddress", Req.obj("oBuyName", o.buyName, "oBuyArea", o.buyArea, "oBuyAddress", o.buyAddress, "oBuyPhone", o.buyPhone));
                    }
                }
            }
        }
        pt.put("ptList", list);
        return Req.with(Req.ok("获取成功"), "ptAry", pt);
    }

    static Map<String, Object> detail(Req r) {
        return page(r, null);
    }

    /** One group's state page (gID, ptID). */
    static Map<String, Object> state(Req r) {
        Group g = r.s.group(r.p("ptID"));
        if (g == null) return Req.with(Req.status(0, "该拼团不存在"), "ptAry", null);
        return page(r, g);
    }

    static Map<String, Object> confirm(Req r) {
        ShopState s = r.s;
        Member m = r.member();
        if (m == null) return Req.notLoggedIn();
        Product p = s.product(r.p("gID"));
        GroupBuy gb = p == null ? null : s.groupBuyOf(p.id);
        if (p == null || gb == null || !Catalog.live(gb) || !Catalog.onSale(p)) return Req.status(0, "拼团活动已结束");
        String sub = r.p("gAttrSub").replace(" ", "");
        int num = r.i("gNum", 1);
        if (!p.stock.containsKey(sub)) return Req.status(0, "请选择商品规格");
        if (num <= 0 || num > Catalog.stockOf(p, sub)) return Req.status(0, "库存不足");
        ShopState.Address a = Orders.address(s, m, "");
        return Req.with(Req.ok("获取成功"), "goodsInfo", Req.obj("gName", p.name, "gThumbPic", s.url(p.thumb), "gPrices", ShopState.money(p.discount),
                "sShopName", s.shop(p.shop).name, "gAttrSub", sub, "gAttr", Catalog.attrText(p, sub), "gNum", num,
                "gAddressInfo", a == null ? null : Orders.addressMap(a), "gExpressMoney", (int) p.freight,
                "gDiscountPrice", ShopState.money(price(gb, r.i("fgType", 2)))));
    }

    /**
     * Opens a group (no ptID) or joins one. Status 1 with the order's soID (unpaid unless free); 3 the group
     * is full, over or already joined; 0 refused.
     */
    static Map<String, Object> generate(Req r) {
        ShopState s = r.s;
        Member m = r.member();
        if (m == null) return Req.notLoggedIn();
        expire(s);
        Product p = s.product(r.p("gID"));
        GroupBuy gb = p == null ? null : s.groupBuyOf(p.id);
        if (p == null || gb == null || !Catalog.live(gb) || !Catalog.onSale(p)) return Req.status(0, "拼团活动已结束");
        int size = r.i("fgType", 2);
        if (!gb.prices.containsKey(String.valueOf(size))) return Req.status(0, "不支持的拼团人数");
        ShopState.Address a = Orders.address(s, m, r.p("addressID"));
        if (a == null || r.p("addressID").isEmpty()) return Req.status(0, "请选择收货地址");
        String sub = r.p("gAttrSub").replace(" ", "");
        int num = r.i("gNum", 1);
        if (!p.stock.containsKey(sub) || num <= 0) return Req.status(0, "请选择商品规格");
        if (num > Catalog.stockOf(p, sub)) return Req.status(7, "库存不足");
        Group g = null;
        if (!r.p("ptID").isEmpty()) {
            g = s.group(r.p("ptID"));
            if (g == null || !g.gID.equals(p.id)) return Req.status(0, "该拼团不存在");
            if (!"0".equals(g.state)) return Req.status(3, "该拼团已结束");
            if (g.members.size() >= g.size) return Req.status(3, "该拼团已满员");
            if (g.members.contains(m.id)) return Req.status(5, "您已参加该拼团");
            size = g.size;
        }
        double price = price(gb, size);
        Order o = Orders.newOrder(s, m, p.shop, null, a);
        o.orderNum = o.soID;
        o.type = "1";
        o.message = r.p("oMessage");
        o.items.add(Orders.item(s, p, sub, num, price));
        o.goodsPrice = price * num;
        o.freight = p.freight;
        Orders.take(p, sub, num);
        if (g == null) {
            g = new Group();
            g.id = s.nextId("");
            g.gpID = gb.id;
            g.gID = p.id;
            g.head = m.id;
            g.size = size;
            g.deadline = System.currentTimeMillis() + GROUP_HOURS * 3_600_000L;
            s.groups.add(g);
        }
        g.orders.add(o.soID);
        o.ptID = g.id;
        if (o.total() == 0) { // nothing to pay: a free group order is complete as made
            o.pay = "1";
            o.payTime = ShopState.now();
            o.status = "1";
        }
        s.orders.add(o);
        expire(s);
        return Req.with(Req.ok("下单成功"), "orderNum", o.soID, "ptID", g.id);
    }

    /** Group fields of a group order in the order list and detail. */
    static void describe(ShopState s, Order o, Map<String, Object> out) {
        expire(s);
        Group g = s.group(o.ptID);
        if (g == null) return;
        GroupBuy gb = s.groupBuyOf(g.gID);
        out.put("ptStatus", g.state);
        out.put("ptPeople", String.valueOf(g.size));
        out.put("isActivityOver", gb == null || !Catalog.live(gb) ? 1 : 0);
    }

    /** A cancelled group order leaves its group. */
    static void cancelled(ShopState s, Order o) {
        Group g = s.group(o.ptID);
        if (g == null || !"0".equals(g.state)) return;
        g.members.remove(o.member);
        g.orders.remove(o.soID);
        if (g.orders.isEmpty()) g.state = "2";
    }
}
