// Stand-in for the shop's server: home page, classes, product lists and details, shops, activities and the app version.
package server;

import server.ShopState.Activity;
import server.ShopState.ActivityGood;
import server.ShopState.Area;
import server.ShopState.Category;
import server.ShopState.GroupBuy;
import server.ShopState.Member;
import server.ShopState.Product;
import server.ShopState.Shop;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class Catalog {
    private Catalog() {
    }

    static void register(Map<String, ShopServer.Endpoint> r, ShopState s) {
        r.put("IndexNController/getNewIndexData", Catalog::index);
        r.put("IndexNController/getLocationProductList", Catalog::nearby);
        r.put("IndexNController/getNewProvincialInformationAndCities", Catalog::province);
        r.put("ClassificationNController/getClassificationByClassType", Catalog::classes);
        r.put("ProductNController/getRecommendedProductsList", Catalog::recommended);
        r.put("ProductNController/getProductListByParame", Catalog::search);
        r.put("ProductNController/getProductInfoByProID", Catalog::detail);
        r.put("ShopNController/getShopDetailInfoByShopID", Catalog::shop);
        r.put("ActivityController/getFlashSaleProductList", Catalog::flashSale);
        r.put("ActivityController/getSpecialProductList", Catalog::special);
        r.put("ActivityController/getHotAndUpdatedProductList", Catalog::hotAndNew);
        r.put("ActivityController/getCuriositiesProcutList", Catalog::curiosities);
        r.put("ActivityController/getFightGroupProductList", Catalog::groupBuys);
        r.put("Version/getNewestAPPVersion", Catalog::version);
        r.put("Version/addUserActivityLog", Catalog::activityLog);
    }

    // ---- shared shapes ----

    /** On sale: neither deleted nor off the shelf. */
    static boolean onSale(Product p) {
        return "0".equals(p.del) && "1".equals(p.shelves);
    }

    static List<Product> onSale(ShopState s) {
        List<Product> out = new ArrayList<>();
        for (Product p : s.products) if (onSale(p)) out.add(p);
        return out;
    }

    static String origin(ShopState s, Product p) {
        return s.areaName(p.province);
    }

    /** A product in a list, as RecommendProductBean.ProAryBean and the other list beans read it. */
    static Map<String, Object> summary(ShopState s, Product p) {
        String pic = s.url(p.thumb);
        return Req.obj("gID", p.id, "gName", p.name, "gThumbPic", pic, "gThumBPic", pic, "gThum", pic,
                "gPrices", ShopState.money(p.price), "gDiscountPrice", ShopState.money(p.discount),
                "gSalesNum", String.valueOf(p.sales), "gSeeNum", String.valueOf(p.see),
                "gAddtime", ShopState.time(p.addTime), "gIsRecomend", p.recommend ? "1" : "0",
                "aStatus", running(s, p) != null ? 1 : 2, "region_name", origin(s, p), "gProvince", origin(s, p),
                "sgRate", String.valueOf(p.shareRate));
    }

    static List<Map<String, Object>> summaries(ShopState s, List<Product> list) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Product p : list) out.add(summary(s, p));
        return out;
    }

    static boolean live(Activity a) {
        long now = System.currentTimeMillis();
        return a.start <= now && now <= a.end;
    }

    static boolean live(GroupBuy g) {
        long now = System.currentTimeMillis();
        return g.start <= now && now <= g.end;
    }

    static ActivityGood good(Activity a, String gID) {
        for (ActivityGood g : a.goods) if (g.gID.equals(gID)) return g;
        return null;
    }

    /** The running activity a product is in: {aType, atID, price}, or null. */
    static Object[] running(ShopState s, Product p) {
        for (Activity a : s.flashSales) {
            ActivityGood g = good(a, p.id);
            if (g != null && live(a)) return new Object[]{1, a.id, g.price};
        }
        GroupBuy gb = s.groupBuyOf(p.id);
        if (gb != null && live(gb)) return new Object[]{2, gb.id, Collections.min(gb.prices.values())};
        for (Activity a : s.specials) {
            ActivityGood g = good(a, p.id);
            if (g != null && live(a)) return new Object[]{3, a.id, g.price};
        }
        return null;
    }

    /** The price of one option choice ("0,1" over all specs) outside any activity. */
    static double priceOf(Product p, String attrSub) {
        String key = checkedKey(p, attrSub);
        Double v = p.prices.get(key);
        return v != null ? v : p.discount;
    }

    /** The part of an option choice that belongs to price-changing specs. */
    static String checkedKey(Product p, String attrSub) {
        String[] idx = attrSub == null ? new String[0] : attrSub.split(",");
        List<String> out = new ArrayList<>();
        for (int i = 0; i < p.specs.size() && i < idx.length; i++) {
            if ("1".equals(p.specs.get(i).check)) out.add(idx[i].trim());
        }
        return String.join(",", out);
    }

    static int stockOf(Product p, String attrSub) {
        Integer v = p.stock.get(attrSub == null ? "" : attrSub.replace(" ", ""));
        return v == null ? 0 : v;
    }

    static int totalStock(Product p) {
        int n = 0;
        for (int v : p.stock.values()) n += v;
        return n;
    }

    /** The option texts of a choice, e.g. "500g" or "100g,特级". */
    static String attrText(Product p, String attrSub) {
        String[] idx = attrSub == null ? new String[0] : attrSub.split(",");
        List<String> out = new ArrayList<>();
        for (int i = 0; i < p.specs.size() && i < idx.length; i++) {
            try {
                out.add(p.specs.get(i).values.get(Integer.parseInt(idx[i].trim())));
            } catch (RuntimeException e) {
                return "";
            }
        }
        return String.join(",", out);
    }

    /** The price an activity gives (aType 1 flash sale, 3 special) while it runs, else null. */
    static Double activityPrice(ShopState s, Product p, String aType, String atID) {
        Activity a = null;
        if ("1".equals(aType)) a = s.activity(s.flashSales, atID);
        else if ("3".equals(aType)) a = s.activity(s.specials, atID);
        if (a == null || !live(a)) return null;
        ActivityGood g = good(a, p.id);
        return g == null ? null : g.price;
    }

    // ---- home ----

    static Map<String, Object> index(Req r) {
        ShopState s = r.s;
        Map<String, Object> out = Req.ok("获取成功");
        out.put("nowTime", ShopState.now());
        List<Map<String, Object>> classes = new ArrayList<>();
        for (Category c : s.categories) {
            if ("0".equals(c.parent)) classes.add(Req.obj("cID", c.id, "cName", c.name, "cParentID", c.parent, "cdImg", s.url(c.img)));
        }
        out.put("classAry", classes);
        List<Map<String, Object>> banners = new ArrayList<>();
        for (ShopState.Banner b : s.banners) {
            banners.add(Req.obj("bName", b.name, "bImg", s.url(b.img), "bType", b.type, "bValueID", b.valueID, "bUrl", b.url, "bActivityID", b.activityID));
        }
        out.put("bannerAry", banners);
        Activity kill = currentOrNext(s.flashSales);
        if (kill != null) {
            List<Map<String, Object>> goods = new ArrayList<>();
            for (ActivityGood g : kill.goods) {
                Product p = s.product(g.gID);
                if (p == null || !onSale(p)) continue;
                goods.add(Req.obj("gName", p.name, "gID", p.id, "gPrices", ShopState.money(p.discount), "pbgMinPrice", ShopState.money(g.price), "gThumbPic", s.url(p.thumb)));
            }
            out.put("flashsaleAry", Req.obj("pbID", kill.id, "pbName", kill.name, "pbStartTime", ShopState.time(kill.start),
                    "pbEndTime", ShopState.time(kill.end), "bImg", s.url(kill.img), "activityAry", goods));
        }
        out.put("activityBanner", Req.obj(
                "Bskill", Req.obj("bImg", s.url("img/banner-kill.png"), "bName", "限时秒杀"),
                "Blocal", Req.obj("bImg", s.url("img/banner-local.png"), "bName", "身边好物"),
                "Bnew", Req.obj("bImg", s.url("img/banner-new.png"), "bName", "每日上新"),
                "Braretreasure", Req.obj("bImg", s.url("img/banner-rare.png"), "bName", "猎奇珍品")));
        List<Map<String, Object>> specials = new ArrayList<>();
        for (Activity a : s.specials) {
            if (!live(a)) continue;
            List<Map<String, Object>> pro = new ArrayList<>();
            for (ActivityGood g : a.goods) {
                Product p = s.product(g.gID);
                if (p == null || !onSale(p)) continue;
                pro.add(specialGood(s, a, g, p));
            }
            specials.add(Req.obj("taID", a.id, "taTitle", a.name, "taImg", s.url(a.img), "taStartTime", ShopState.time(a.start),
                    "taEndTime", ShopState.time(a.end), "sPro", pro));
        }
        out.put("specialAry", specials);
        List<Map<String, Object>> treasure = new ArrayList<>();
        for (String id : s.treasure) {
            Product p = s.product(id);
            if (p != null && onSale(p)) treasure.add(summary(s, p));
        }
        out.put("treasureAry", Req.obj("bannerImg", s.url("img/banner-rare.png"), "treasureAry", treasure));
        out.put("fgroupAry", groupGoods(s));
        List<Product> fresh = new ArrayList<>();
        for (Product p : onSale(s)) if (p.fresh) fresh.add(p);
        fresh.sort(Comparator.comparingLong((Product p) -> p.addTime).reversed());
        out.put("dayNew", summaries(s, fresh));
        List<Map<String, Object>> cities = new ArrayList<>();
        for (String id : s.hotCities) {
            Area a = s.area(id);
            if (a != null) cities.add(Req.obj("region_id", a.id, "region_name", a.name, "griImg", s.url(a.img), "griExplain", a.explain));
        }
        out.put("hotCity", cities);
        List<Product> love = new ArrayList<>();
        for (Product p : onSale(s)) if (p.recommend) love.add(p);
        out.put("lovePro", summaries(s, love));
        return out;
    }

    private static Map<String, Object> specialGood(ShopState s, Activity a, ActivityGood g, Product p) {
        return Req.obj("taID", a.id, "gID", p.id, "tapMinPrice", ShopState.money(g.price), "gPrices", ShopState.money(p.discount),
                "gName", p.name, "gThumbPic", s.url(p.thumb), "region_name", origin(s, p));
    }

    private static List<Map<String, Object>> groupGoods(ShopState s) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (GroupBuy g : s.groupBuys) {
            Product p = s.product(g.gID);
            if (p == null || !onSale(p) || !live(g)) continue;
            out.add(Req.obj("gID", p.id, "gName", p.name, "gThumbPic", s.url(p.thumb), "gPrices", ShopState.money(p.discount),
                    "gppMinPrice", ShopState.money(Collections.min(g.prices.values())), "region_name", origin(s, p)));
        }
        return out;
    }

    /** The running activity, else the next one to start. */
    private static Activity currentOrNext(List<Activity> list) {
        Activity next = null;
        long now = System.currentTimeMillis();
        for (Activity a : list) {
            if (live(a)) return a;
            if (a.start > now && (next == null || a.start < next.start)) next = a;
        }
        return next;
    }

    static Map<String, Object> nearby(Req r) {
        ShopState s = r.s;
        String city = r.p("cityName").replaceAll("[市州]$", "");
        List<Product> list = new ArrayList<>();
        for (Product p : onSale(s)) {
            String name = s.areaName(p.city);
            if (!city.isEmpty() && (name.startsWith(city) || s.areaName(p.province).startsWith(city))) list.add(p);
        }
        return Req.with(Req.ok("获取成功"), "proAry", summaries(s, r.page(list, "aPage", "aPerNum")));
    }

    static Map<String, Object> province(Req r) {
        ShopState s = r.s;
        Area a = s.area(r.p("pID"));
        if (a == null) return Req.status(0, "没有该省份的信息");
        List<Map<String, Object>> cities = new ArrayList<>();
        for (Area c : a.children) cities.add(Req.obj("region_id", c.id, "region_name", c.name, "griExplain", c.explain, "griImg", s.url(c.img)));
        List<Product> goods = new ArrayList<>();
        for (Product p : onSale(s)) if (a.id.equals(p.province)) goods.add(p);
        sort(goods, 1);
        List<Map<String, Object>> banner = new ArrayList<>();
        for (Product p : goods) {
            if (!p.hot) continue;
            Object[] act = running(s, p);
            banner.add(Req.obj("gID", p.id, "gName", p.name, "gPrices", ShopState.money(p.price), "gDiscountPrice", ShopState.money(p.discount),
                    "gDescribe", p.describe, "aType", act == null ? "0" : String.valueOf(act[0]), "aImg", s.url(p.thumb),
                    "atID", act == null ? "" : act[1]));
        }
        return Req.with(Req.ok("获取成功"), "provinceInfo", Req.obj("region_id", a.id, "region_name", a.name, "griExplain", a.explain,
                "griImg", s.url(a.img), "griIcon", s.url(a.icon), "cityAry", cities,
                "goodsAry", summaries(s, r.page(goods, "pPage", "pPerNum", 20)), "banner", banner));
    }

    // ---- classes ----

    /**
     * One root holding the top classes (left list), each holding its children (right grid) and a
     * last "查看全部" entry, which the category tab reads as "all of this class".
     */
    static Map<String, Object> classes(Req r) {
        ShopState s = r.s;
        List<Map<String, Object>> tops = new ArrayList<>();
        for (Category top : s.categories) {
            if (!"0".equals(top.parent)) continue;
            List<Map<String, Object>> children = new ArrayList<>();
            for (Category c : s.categories) {
                if (top.id.equals(c.parent)) children.add(Req.obj("cID", c.id, "cName", c.name, "cParentID", c.parent, "cdImg", s.url(c.img)));
            }
            children.add(Req.obj("cID", top.id, "cName", "查看全部", "cParentID", top.id, "cdImg", s.url("img/all.png")));
            tops.add(Req.obj("cID", top.id, "cName", top.name, "cParentID", top.parent, "cdImg", s.url(top.img), "child", children));
        }
        return Req.with(Req.ok("获取成功"), "classAry", Collections.singletonList(Req.obj("cID", "0", "cName", "全部分类", "child", tops)));
    }

    // ---- product lists ----

    static Map<String, Object> recommended(Req r) {
        List<Product> list = new ArrayList<>();
        for (Product p : onSale(r.s)) if (p.recommend) list.add(p);
        sort(list, 1);
        return Req.with(Req.ok("获取成功"), "proAry", summaries(r.s, r.page(list, "pPage", "pPerNum")));
    }

    /** poType 1 by sales, 2 price high to low, 3 newest, 5 price low to high. */
    static void sort(List<Product> list, int poType) {
        if (poType == 2) list.sort(Comparator.comparingDouble((Product p) -> p.discount).reversed());
        else if (poType == 5) list.sort(Comparator.comparingDouble((Product p) -> p.discount));
        else if (poType == 3) list.sort(Comparator.comparingLong((Product p) -> p.addTime).reversed());
        else list.sort(Comparator.comparingInt((Product p) -> p.sales).reversed());
    }

    /** By class ids (a top class takes its children), keyword, shop, province, city; sorted and paged. */
    static Map<String, Object> search(Req r) {
        ShopState s = r.s;
        List<String> cls = new ArrayList<>();
        if (!r.p("cID").isEmpty()) {
            for (String id : r.p("cID").split(",")) {
                cls.add(id.trim());
                for (Category c : s.categories) if (c.parent.equals(id.trim())) cls.add(c.id);
            }
        }
        String key = r.p("gName");
        String shop = r.p("sID");
        // the category list's province picker sends several provinces, comma-separated
        List<String> provinces = new ArrayList<>();
        for (String one : r.p("pProvince").split(",")) {
            if (!one.trim().isEmpty()) provinces.add(s.area(one.trim()) == null ? one.trim() : s.area(one.trim()).id);
        }
        String city = r.p("pCity");
        List<Product> list = new ArrayList<>();
        for (Product p : onSale(s)) {
            if (!cls.isEmpty() && !cls.contains(p.cls)) continue;
            if (!key.isEmpty() && !p.name.contains(key) && !s.shop(p.shop).name.contains(key)) continue;
            if (!shop.isEmpty() && !shop.equals(p.shop)) continue;
            if (!provinces.isEmpty() && !provinces.contains(p.province) && !provinces.contains(s.areaName(p.province))) continue;
            if (!city.isEmpty() && !city.equals(p.city)) continue;
            list.add(p);
        }
        sort(list, r.i("poType", 1));
        return Req.with(Req.ok(list.isEmpty() ? "暂无商品" : "获取成功"), "proAry", summaries(s, r.page(list, "pPage", "pPerNum")));
    }

    // ---- product detail ----

    static Map<String, Object> detail(Req r) {
        ShopState s = r.s;
        Product p = s.product(r.p("gID"));
        if (p == null) return Req.with(Req.status(0, "商品不存在"), "proInfo", null);
        p.see++;
        Member m = r.member();
        Shop shop = s.shop(p.shop);
        Map<String, Object> info = Req.obj("gID", p.id, "gName", p.name, "gThumbPic", s.url(p.thumb), "gDel", p.del, "gShelves", p.shelves,
                "gPrices", ShopState.money(p.price), "gDiscountPrice", ShopState.money(p.discount), "gIsIntegral", p.integral ? "1" : "0",
                "gFreight", ShopState.money(p.freight), "gWeight", String.valueOf(p.weight), "sId", p.shop, "gProvince", origin(s, p),
                "pCity", s.areaName(p.city), "sName", shop.name, "sLogo", s.url(shop.logo),
                "fStatus", m != null && m.followProducts.contains(p.id) ? 1 : 2,
                "fShopStatus", m != null && m.followShops.contains(p.shop) ? 1 : 2,
                "pAttribution", origin(s, p) + " " + s.areaName(p.city), "sStrength", "1", "gIsOneDay", "0",
                "gDescribe", p.describe, "gDescription", p.describe, "uID", m == null ? "" : m.id,
                "isShare", p.share ? 1 : 0, "sgRate", String.valueOf(p.shareRate), "nowTime", ShopState.now(), "startTime", "");
        List<Map<String, Object>> attrs = new ArrayList<>();
        List<List<String>> values = new ArrayList<>();
        for (ShopState.Spec sp : p.specs) {
            attrs.add(Req.obj("name", sp.name, "check", sp.check));
            values.add(sp.values);
        }
        info.put("attrs", attrs);
        info.put("chlidAtrrs", values);
        info.put("priceAtrrs", priceGrid(p, 0, ""));
        List<Map<String, Object>> stock = new ArrayList<>();
        int w = 1;
        for (Map.Entry<String, Integer> e : p.stock.entrySet()) {
            stock.add(Req.obj("whID", String.valueOf(w++), "gID", p.id, "whNum", String.valueOf(e.getValue()), "whSubscript", e.getKey(),
                    "whPackname", attrText(p, e.getKey()), "sID", p.shop));
        }
        info.put("pWarehouse", stock);
        List<Map<String, Object>> imgs = new ArrayList<>();
        for (String img : p.imgs) imgs.add(Req.obj("gID", p.id, "pUrl", s.url(img), "gThum", s.url(img), "gThumBPic", s.url(img)));
        info.put("gImgs", imgs);
        List<Map<String, Object>> guess = new ArrayList<>();
        for (Product o : onSale(s)) if (!o.id.equals(p.id) && (o.cls.equals(p.cls) || o.shop.equals(p.shop))) guess.add(summary(s, o));
        info.put("guessLike", guess);
        info.put("mCoupon", new ArrayList<>());
        info.put("areas", new ArrayList<>());
        info.put("mCartNum", Cart.cartNums(s, m, r.p("tTourist"), p.id));
        int bought = 0;
        if (m != null) {
            for (ShopState.Order o : s.orders) {
                if (!o.member.equals(m.id) || "2".equals(o.status)) continue;
                for (ShopState.OrderItem it : o.items) if (it.gID.equals(p.id)) bought += it.num;
            }
        }
        info.put("mRestNum", p.limit < 0 ? -1 : Math.max(0, p.limit - bought));
        // Opened from an activity that has this product: the activity price and its end.
        Double act = activityPrice(s, p, r.p("aType"), r.p("atID"));
        Activity opened = "1".equals(r.p("aType")) ? s.activity(s.flashSales, r.p("atID"))
                : "3".equals(r.p("aType")) ? s.activity(s.specials, r.p("atID")) : null;
        if (opened != null && good(opened, p.id) != null) {
            double price = good(opened, p.id).price;
            info.put("aStatus", 1);
            info.put("aType", Integer.parseInt(r.p("aType")));
            info.put("atID", opened.id);
            info.put("aEndtime", ShopState.time(opened.end));
            info.put("startTime", ShopState.time(opened.start));
            info.put("minPrice", ShopState.money(price));
            info.put("gActivityPrice", activityGrid(p, act != null ? act : price));
        } else {
            Object[] run = running(s, p);
            info.put("aStatus", 2);
            info.put("aType", run == null ? 0 : (Integer) run[0]);
            info.put("atID", run == null ? "" : run[1]);
            info.put("minPrice", run == null ? ShopState.money(p.discount) : ShopState.money((Double) run[2]));
            info.put("aEndtime", "");
            info.put("gActivityPrice", new ArrayList<>());
        }
        return Req.with(Req.ok("获取成功"), "proInfo", info);
    }

    /** Prices nested by the checked specs' option indexes, e.g. ["22.90","39.90"]. */
    private static Object priceGrid(Product p, int spec, String key) {
        int next = spec;
        while (next < p.specs.size() && !"1".equals(p.specs.get(next).check)) next++;
        if (next >= p.specs.size()) {
            Double v = p.prices.get(key);
            return ShopState.money(v != null ? v : p.discount);
        }
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < p.specs.get(next).values.size(); i++) {
            out.add(priceGrid(p, next + 1, key.isEmpty() ? String.valueOf(i) : key + "," + i));
        }
        return spec == 0 && out.isEmpty() ? new ArrayList<>() : out;
    }

    /** One activity price per combination of all specs ("zb", keyed as the stock is), with its stock. */
    static List<Map<String, Object>> activityGrid(Product p, double price) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map.Entry<String, Integer> e : p.stock.entrySet()) {
            out.add(Req.obj("price", ShopState.money(price), "zb", e.getKey(), "attrname", attrText(p, e.getKey()), "pbgKucun", e.getValue()));
        }
        return out;
    }

    /** The web part of the product page (its description), loaded by the app's web view. */
    static String detailPage(ShopState s, String gID) {
        synchronized (s) {
            Product p = gID == null ? null : s.product(gID);
            if (p == null) return "<html><body><p>商品不存在</p></body></html>";
            StringBuilder b = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body>");
            b.append("<h3>").append(p.name).append("</h3><p>").append(p.describe).append("</p>");
            for (String img : p.imgs) b.append("<img width=\"100%\" src=\"").append(s.url(img)).append("\"/>");
            return b.append("</body></html>").toString();
        }
    }

    // ---- shops ----

    static Map<String, Object> shop(Req r) {
        ShopState s = r.s;
        Shop shop = s.shop(r.p("sID"));
        if (shop == null) return Req.status(0, "店铺不存在");
        Member m = r.member();
        List<Product> recom = new ArrayList<>();
        for (Product p : onSale(s)) if (p.shop.equals(shop.id)) recom.add(p);
        sort(recom, 1);
        List<Map<String, Object>> coupons = new ArrayList<>();
        for (ShopState.Coupon c : s.coupons) {
            if (!shop.id.equals(c.shop) || (m != null && !m.id.equals(c.member))) continue;
            coupons.add(Members.coupon(c));
        }
        return Req.with(Req.ok("获取成功"), "shopAry", Req.obj("sId", shop.id, "sShopName", shop.name, "sSales", String.valueOf(shop.sales),
                "sLogo", s.url(shop.logo), "sLevel", shop.level, "sProvince", s.areaName(shop.province), "sCity", s.areaName(shop.city),
                "fStatus", m != null && m.followShops.contains(shop.id) ? 1 : 2,
                "sAttribution", s.areaName(shop.province) + " " + s.areaName(shop.city),
                "regionImg", s.url(s.area(shop.province) == null ? "" : s.area(shop.province).img),
                "proRecom", summaries(s, recom.subList(0, Math.min(3, recom.size()))), "mCoupon", coupons));
    }

    // ---- activities ----

    static Map<String, Object> flashSale(Req r) {
        ShopState s = r.s;
        Activity a = s.activity(s.flashSales, r.p("pbID"));
        if (a == null) return Req.status(0, "活动不存在");
        List<Map<String, Object>> goods = new ArrayList<>();
        for (ActivityGood g : a.goods) {
            Product p = s.product(g.gID);
            if (p == null || !onSale(p)) continue;
            goods.add(Req.obj("gID", p.id, "gName", p.name, "gPrices", ShopState.money(p.discount), "gThumbPic", s.url(p.thumb),
                    "pbgMinPrice", ShopState.money(g.price), "region_name", origin(s, p)));
        }
        return Req.with(Req.ok("获取成功"), "nowTime", ShopState.now(),
                "activityInfo", Req.obj("pbName", a.name, "pbStartTime", ShopState.time(a.start), "pbEndTime", ShopState.time(a.end)),
                "proAry", r.page(goods, "aPage", "aPerNum"));
    }

    static Map<String, Object> special(Req r) {
        ShopState s = r.s;
        Activity a = s.activity(s.specials, r.p("taID"));
        if (a == null) return Req.status(0, "活动不存在");
        List<Map<String, Object>> goods = new ArrayList<>();
        for (ActivityGood g : a.goods) {
            Product p = s.product(g.gID);
            if (p != null && onSale(p)) goods.add(specialGood(s, a, g, p));
        }
        return Req.with(Req.ok("获取成功"), "proAry", Req.obj(
                "speAry", Req.obj("taID", a.id, "taTitle", a.name, "taImg", s.url(a.img), "taStartTime", ShopState.time(a.start),
                        "taEndTime", ShopState.time(a.end), "taListImg", s.url(a.listImg)),
                "spePro", r.page(goods, "aPage", "aPerNum")));
    }

    /** pType "hot": the hot products by sales; "new": the new arrivals, newest first. */
    static Map<String, Object> hotAndNew(Req r) {
        List<Product> list = new ArrayList<>();
        boolean hot = "hot".equals(r.p("pType"));
        for (Product p : onSale(r.s)) if (hot ? p.hot : p.fresh) list.add(p);
        sort(list, hot ? 1 : 3);
        return Req.with(Req.ok("获取成功"), "proAry", summaries(r.s, r.page(list, "aPage", "aPerNum")));
    }

    static Map<String, Object> curiosities(Req r) {
        ShopState s = r.s;
        List<Product> list = new ArrayList<>();
        for (String id : s.treasure) {
            Product p = s.product(id);
            if (p != null && onSale(p)) list.add(p);
        }
        return Req.with(Req.ok("获取成功"), "proAry", Req.obj("nowTime", ShopState.now(), "bImg", s.url("img/banner-rare.png"),
                "proAry", summaries(s, r.page(list, "aPage", "aPerNum"))));
    }

    static Map<String, Object> groupBuys(Req r) {
        return Req.with(Req.ok("获取成功"), "proAry", Req.obj("bImg", r.s.url("img/banner-group.png"), "nowTime", ShopState.now(),
                "proAry", r.page(groupGoods(r.s), "aPage", "aPerNum")));
    }

    // ---- version and logs ----

    /**
     * "code" is the caller's version code: status 1 lists the newer versions (newest first, each
     * with its download URL on this server), status 0 says the app is current.
     */
    static Map<String, Object> version(Req r) {
        int code = r.i("code", 0);
        List<Map<String, Object>> newer = new ArrayList<>();
        List<ShopState.Version> list = new ArrayList<>(r.s.versions);
        list.sort(Comparator.comparingInt((ShopState.Version v) -> Integer.parseInt(v.versionCode)).reversed());
        for (ShopState.Version v : list) {
            if (Integer.parseInt(v.versionCode) <= code) continue;
            newer.add(Req.obj("versionCode", v.versionCode, "versionName", v.versionName, "versionTitle", v.versionTitle,
                    "versionType", v.versionType, "versionInfo", v.versionInfo, "versionUrl", r.s.url("apk/dalsafen-" + v.versionName + ".apk")));
        }
        if (newer.isEmpty()) return Req.status(0, "已是最新版本");
        return Req.with(Req.ok("有新版本"), "info", newer);
    }

    static Map<String, Object> activityLog(Req r) {
        r.s.activityLogs.add(new java.util.LinkedHashMap<>(r.f));
        return Req.ok("记录成功");
    }
}
