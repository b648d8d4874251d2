// Stand-in for the shop's server: its in-memory data, loaded from seed.json; tests may read and change it directly.
package server;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * All data of the server replacement. Times in the seed are hours relative to the moment it is
 * loaded ({@code ...H} fields); they become epoch milliseconds. No endpoint marks an order
 * paid; only test code does, by changing {@link #orders}.
 */
public final class ShopState {

    public static class Area {
        public String id, name, img, icon, explain;
        /** A province's number on the app's home map (ProvinceUtils: 浙江 31); area(id) finds it by either. */
        public String code;
        /** Cities of a province, districts of a city. */
        public List<Area> children = new ArrayList<>();
    }

    public static class Category {
        public String id, name, parent = "0", img;
    }

    public static class Shop {
        public String id, name, logo, province, city, level = "5", strength = "";
        public int sales;
    }

    public static class Spec {
        public String name;
        /** "1": the option changes the price; "0": it does not. */
        public String check = "1";
        public List<String> values = new ArrayList<>();
    }

    public static class Product {
        public String id, name, shop, cls, province, city, thumb, describe = "", description = "";
        /** Market price (gPrices) and selling price (gDiscountPrice). */
        public double price, discount;
        public List<String> imgs = new ArrayList<>();
        public List<Spec> specs = new ArrayList<>();
        /** Price per option of the checked specs, key = their option indexes joined by ",". */
        public Map<String, Double> prices = new LinkedHashMap<>();
        /** Stock per option combination of all specs, key = option indexes joined by ",". */
        public Map<String, Integer> stock = new LinkedHashMap<>();
        public int sales, see, limit = -1;
        public double freight, weight = 1, shareRate = 0.1;
        public double addH;
        public long addTime;
        public String del = "0", shelves = "1";
        public boolean recommend, hot, fresh, integral = true, star, share;
    }

    public static class ActivityGood {
        public String gID;
        public double price;
    }

    /** A flash sale (aType 1) or a holiday special (aType 3). */
    public static class Activity {
        public String id, name, img, listImg = "";
        public double startH, endH;
        public long start, end;
        public List<ActivityGood> goods = new ArrayList<>();
    }

    /** A group-buy offer on one product: price per group size. */
    public static class GroupBuy {
        public String id, gID;
        public double startH, endH;
        public long start, end;
        public Map<String, Double> prices = new LinkedHashMap<>();
    }

    /** One open group (ptID): its head, members and deadline; state 0 inviting, 1 success, 2 failed. */
    public static class Group {
        public String id, gpID, gID, head;
        public int size;
        public List<String> members = new ArrayList<>();
        public List<String> orders = new ArrayList<>();
        public double deadlineH;
        public long deadline;
        public String state = "0";
    }

    public static class Banner {
        public String name, img, type, valueID, url = "", activityID = "";
    }

    public static class Member {
        public String id, phone, password, nickName = "", picture = "", sex = "0", email = "", birthday = "";
        public String token, unionId, level = "0", inviteCode, invitedBy;
        /** When the member joined, "yyyy-MM-dd HH:mm:ss". */
        public String joined = "";
        /** All the member's money and the locked part, in yuan; total - lock can be withdrawn. */
        public double total, lock;
        public double integral;
        public int growth;
        public List<String> followProducts = new ArrayList<>();
        public List<String> followShops = new ArrayList<>();
    }

    public static class Address {
        public String id, member, name, phone, provinceId, province, cityId, city, areaId, area, address;
        public boolean selected;
        public String addTime;
    }

    public static class CartItem {
        public String id, member, tourist, gID, attr = "", attrSub = "", aType = "", atID = "";
        public int num;
        public long addTime;
    }

    public static class OrderItem {
        public String gID, name, picture, attr = "", attrSub = "";
        public int num;
        public double price, shopPrice, freight;
        public boolean commented;
        public String comment, commentImgs, score, commentTime;
    }

    /**
     * A shop order (soID). status: "0" placed, "1" paid and waiting to ship, "2" cancelled,
     * "3" shipped, "4" received; pay: "0" unpaid, "1" paid. type "0" normal, "1" group buy.
     */
    public static class Order {
        public String soID, orderNum, member, shop, status = "0", pay = "0", type = "0", ptID = "";
        public String aType = "", atID = "";
        public double goodsPrice, freight, coupon, integralMoney;
        public int integral;
        public String couponId = "";
        public String buyName, buyArea, buyAddress, buyPhone, saID;
        public String message = "", addTime, payTime = "", expressNum = "", expressTime = "", cancelReason = "";
        /** After-sale state codes the order screens read: 6-8 refund, 9-11 exchange, 12-14 return. */
        public String additional = "";
        public double addH;
        public List<OrderItem> items = new ArrayList<>();
        public String refer = "";

        public double total() {
            return Math.max(0, goodsPrice + freight - coupon - integralMoney);
        }
    }

    public static class Coupon {
        public String id, member, shop = "", name;
        public double money, useMoney;
        public boolean used;
        public double startH, endH;
        public long start, end;
    }

    public static class IntegralRecord {
        public String member, describe, type = "1", payType = "1", time, shop = "";
        public double points;
    }

    public static class Express {
        public String num, company;
        /** Newest first: each entry is {time, text}. */
        public List<List<String>> steps = new ArrayList<>();
    }

    public static class Account {
        public String id, member, type = "1", accountType = "1", name, realName, bankName = "", address = "";
    }

    public static class Withdrawal {
        public String id, member, account, state = "0", applyTime, approveTime;
        public double money;
    }

    public static class Commission {
        public String id, member, memo, time;
        public double price;
    }

    public static class ShareRecord {
        public String member, gID, buyer, payState = "1", time, attr = "";
        public int num;
        public double price, profit;
    }

    /** A refund/exchange request ("return") or an after-sale request ("service") on a shop order. */
    public static class ServiceRequest {
        public String id, soID, kind, type, state = "0", explain, refuseExplain = "", imgs = "", addTime;
    }

    public static class Sms {
        public String phone, type, code;
        public long time;
        public boolean used;
    }

    public static class Version {
        public String versionCode, versionName, versionTitle, versionType = "1";
        public List<String> versionInfo = new ArrayList<>();
    }

    // ---- the data ----
    public List<Area> areas = new ArrayList<>();
    public List<Category> categories = new ArrayList<>();
    public List<Shop> shops = new ArrayList<>();
    public List<Product> products = new ArrayList<>();
    public List<Activity> flashSales = new ArrayList<>();
    public List<Activity> specials = new ArrayList<>();
    public List<GroupBuy> groupBuys = new ArrayList<>();
    public List<Group> groups = new ArrayList<>();
    public List<Banner> banners = new ArrayList<>();
    public List<String> hotCities = new ArrayList<>();
    public List<String> treasure = new ArrayList<>();
    public List<String> starGoods = new ArrayList<>();
    public List<Member> members = new ArrayList<>();
    public List<Address> addresses = new ArrayList<>();
    public List<CartItem> cart = new ArrayList<>();
    public List<Order> orders = new ArrayList<>();
    public List<Coupon> coupons = new ArrayList<>();
    public List<IntegralRecord> integralRecords = new ArrayList<>();
    public List<Express> expresses = new ArrayList<>();
    public List<Account> accounts = new ArrayList<>();
    public List<Withdrawal> withdrawals = new ArrayList<>();
    public List<Commission> commissions = new ArrayList<>();
    public List<ShareRecord> shareRecords = new ArrayList<>();
    public List<ServiceRequest> services = new ArrayList<>();
    public List<Version> versions = new ArrayList<>();
    /** Codes the SMS endpoint issued, newest last (the "SMS log" tests read). */
    public List<Sms> sms = new ArrayList<>();
    /** Feedback messages and merchant applications, as sent. */
    public List<Map<String, String>> messages = new ArrayList<>();
    public List<Map<String, String>> applications = new ArrayList<>();
    /** Upload tokens issued, and uploaded files by key. */
    public List<String> uploadTokens = new ArrayList<>();
    public Map<String, byte[]> uploads = new LinkedHashMap<>();
    /** Chat tokens by member id. */
    public Map<String, String> chatTokens = new HashMap<>();
    /** Activity logs the app sent (Version/addUserActivityLog). */
    public List<Map<String, String>> activityLogs = new ArrayList<>();
    public String baseUrl = "";
    private int seq = 1000;

    static ShopState load() {
        InputStream in = ShopState.class.getClassLoader().getResourceAsStream("seed.json");
        if (in == null) throw new IllegalStateException("seed.json is not on the class path");
        ShopState s = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), ShopState.class);
        s.resolveTimes(System.currentTimeMillis());
        return s;
    }

    private void resolveTimes(long now) {
        for (Product p : products) p.addTime = at(now, p.addH);
        for (Activity a : flashSales) { a.start = at(now, a.startH); a.end = at(now, a.endH); }
        for (Activity a : specials) { a.start = at(now, a.startH); a.end = at(now, a.endH); }
        for (GroupBuy g : groupBuys) { g.start = at(now, g.startH); g.end = at(now, g.endH); }
        for (Group g : groups) g.deadline = at(now, g.deadlineH);
        for (Coupon c : coupons) { c.start = at(now, c.startH); c.end = at(now, c.endH); }
        for (Order o : orders) {
            if (o.addTime == null) o.addTime = time(at(now, o.addH));
            if ("1".equals(o.pay) && o.payTime.isEmpty()) o.payTime = time(at(now, o.addH + 0.1));
            if (!o.expressNum.isEmpty() && o.expressTime.isEmpty()) o.expressTime = time(at(now, o.addH + 24));
        }
        for (CartItem c : cart) if (c.addTime == 0) c.addTime = now;
    }

    private static long at(long now, double hours) {
        return now + (long) (hours * 3600_000L);
    }

    // ---- lookups and helpers ----

    public synchronized String nextId(String prefix) {
        return prefix + (++seq);
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    public static String now() {
        return time(System.currentTimeMillis());
    }

    /** Prices as the app shows them: two decimals. */
    static String money(double v) {
        return String.format(java.util.Locale.US, "%.2f", v);
    }

    /** A seed image path ("img/x.png") as a URL on this server; full URLs and "" stay. */
    String url(String path) {
        if (path == null || path.isEmpty() || path.startsWith("http")) return path == null ? "" : path;
        return baseUrl + path;
    }

    public Member memberByToken(String token) {
        if (token == null || token.isEmpty()) return null;
        for (Member m : members) if (token.equals(m.token)) return m;
        return null;
    }

    public Member memberByPhone(String phone) {
        for (Member m : members) if (phone != null && phone.equals(m.phone)) return m;
        return null;
    }

    public Member member(String id) {
        for (Member m : members) if (m.id.equals(id)) return m;
        return null;
    }

    public Product product(String id) {
        for (Product p : products) if (p.id.equals(id)) return p;
        return null;
    }

    public Shop shop(String id) {
        for (Shop s : shops) if (s.id.equals(id)) return s;
        return null;
    }

    public Order order(String soID) {
        for (Order o : orders) if (o.soID.equals(soID)) return o;
        return null;
    }

    /** Area by id at any depth. */
    public Area area(String id) {
        for (Area p : areas) {
            if (p.id.equals(id) || (p.code != null && p.code.equals(id))) return p;
            for (Area c : p.children) {
                if (c.id.equals(id)) return c;
                for (Area d : c.children) if (d.id.equals(id)) return d;
            }
        }
        return null;
    }

    String areaName(String id) {
        Area a = id == null ? null : area(id);
        return a == null ? "" : a.name;
    }

    /** The running or coming activity of a kind with this id, or null. */
    Activity activity(List<Activity> list, String id) {
        for (Activity a : list) if (a.id.equals(id)) return a;
        return null;
    }

    GroupBuy groupBuyOf(String gID) {
        for (GroupBuy g : groupBuys) if (g.gID.equals(gID)) return g;
        return null;
    }

    public Group group(String ptID) {
        for (Group g : groups) if (g.id.equals(ptID)) return g;
        return null;
    }

    /** The newest SMS code sent to a phone, or null (tests type it in as the user would). */
    public synchronized String smsCode(String phone) {
        for (int i = sms.size() - 1; i >= 0; i--) if (sms.get(i).phone.equals(phone)) return sms.get(i).code;
        return null;
    }

    /** Test hook: the shop sent an order with this tracking number. */
    public synchronized void ship(String soID, String expressNum) {
        Order o = order(soID);
        o.status = "3";
        o.expressNum = expressNum;
        o.expressTime = now();
    }
}
