// Stand-in for the shop's server: VIP levels and distribution (team, commissions, share goods), withdrawal accounts and withdrawals.
package server;

import server.ShopState.Member;
import server.ShopState.Product;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/** Money in these replies is in cents (fen), as the VIP, team, profit and wallet screens read it; the income and
 * withdrawal records (sgPrice, dmMoney) are in yuan, as their lists read them. */
final class Pyramid {
    private Pyramid() {
    }

    /** Growth needed to leave each level (index = level); level 4 is the top. */
    static final int[] GROWTH_MAX = {0, 100, 300, 600, 1000};

    static void register(Map<String, ShopServer.Endpoint> r, ShopState s) {
        r.put("PyramidNController/checkStarGoodsOrder", Pyramid::checkStar);
        r.put("PyramidNController/getInfo", Pyramid::info);
        r.put("PyramidNController/upgrade", Pyramid::upgrade);
        r.put("PyramidNController/getMyGroup", Pyramid::team);
        r.put("PyramidNController/getMemberList", Pyramid::teamMembers);
        r.put("PyramidNController/getPyramidInfo", Pyramid::profit);
        r.put("PyramidNController/getCommistionList", Pyramid::commissions);
        r.put("PyramidNController/getCommistionDetail", Pyramid::commission);
        r.put("StarGoodsController/getStarGoodsList", Pyramid::starGoods);
        r.put("MarketingController/getAllDistributionGoods", Pyramid::distributionGoods);
        r.put("OrderNController/getDistributionOrder", Pyramid::distributionOrders);
        r.put("ShareNController/getMemberSharingRecordsList", Pyramid::shareRecords);
        r.put("ShareNController/getShareGoodsList", Pyramid::shareGoods);
        r.put("AccountNController/getMyAccount", Pyramid::accounts);
        r.put("AccountNController/memberAccountAdd", Pyramid::accountAdd);
        r.put("AccountNController/memberAccountEdit", Pyramid::accountEdit);
        r.put("WithdrawalsController/withdraw", Pyramid::withdraw);
        r.put("WithdrawalsController/memberApplicationForPresentation", Pyramid::withdrawToAlipay);
        r.put("WithdrawalsController/getMemberPresentRecordList", Pyramid::withdrawals);
    }

    static int cents(double yuan) {
        return (int) Math.round(yuan * 100);
    }

    static double available(Member m) {
        return m.total - m.lock;
    }

    /** Has the member a paid order with one of the star goods? */
    static boolean boughtStar(ShopState s, Member m) {
        for (ShopState.Order o : s.orders) {
            if (!o.member.equals(m.id) || !"1".equals(o.pay) || "2".equals(o.status)) continue;
            for (ShopState.OrderItem it : o.items) if (s.starGoods.contains(it.gID)) return true;
        }
        return false;
    }

    static Map<String, Object> checkStar(Req r) {
        Member m = r.member();
        if (m == null) return Req.notLoggedIn();
        return boughtStar(r.s, m) ? Req.ok("已购买明星商品") : Req.status(0, "尚未购买明星商品");
    }

    static List<Member> team(ShopState s, Member m) {
        List<Member> out = new ArrayList<>();
        for (Member o : s.members) if (m.id.equals(o.invitedBy)) out.add(o);
        return out;
    }

    /** Orders of the member's team, newest first. */
    static List<ShopState.Order> teamOrders(ShopState s, Member m) {
        List<String> ids = new ArrayList<>();
        for (Member o : team(s, m)) ids.add(o.id);
        List<ShopState.Order> out = new ArrayList<>();
        for (ShopState.Order o : s.orders) if (ids.contains(o.member) && "1".equals(o.pay)) out.add(0, o);
        return out;
    }

    static Map<String, Object> info(Req r) {
        Member m = r.member();
        if (m == null) return Req.notLoggedIn();
        int level = Integer.parseInt(m.level);
        int max = GROWTH_MAX[Math.min(Math.max(level, 1), 4)];
        List<Integer> gage = new ArrayList<>();
        gage.add(Math.min(m.growth, max));
        gage.add(max);
        return Req.with(Req.ok("获取成功"), "level", level, "member_count", team(r.s, m).size(),
                "order_count", teamOrders(r.s, m).size(),
                "money", Req.obj("total", cents(m.total), "lock", cents(m.lock)), "gage", gage);
    }

    /** Level 0 needs a star goods order; higher levels need full growth. Status 1 upgraded, 3 not yet. */
    static Map<String, Object> upgrade(Req r) {
        Member m = r.member();
        if (m == null) return Req.notLoggedIn();
        int level = Integer.parseInt(m.level);
        if (level >= 4) return Req.with(Req.status(3, "已是最高等级"), "errorCode", "3", "pLevel", m.level);
        if (level == 0 && !boughtStar(r.s, m)) return Req.with(Req.status(3, "购买任意明星商品即可成为会员"), "errorCode", "1", "pLevel", m.level);
        if (level > 0 && m.growth < GROWTH_MAX[level]) return Req.with(Req.status(3, "成长值不足，暂不能升级"), "errorCode", "2", "pLevel", m.level);
        m.level = String.valueOf(level + 1);
        return Req.with(Req.ok("恭喜您升级成功"), "errorCode", "0", "pLevel", m.level);
    }

    static Map<String, Object> team(Req r) {
        ShopState s = r.s;
        Member m = r.member();
        if (m == null) return Req.notLoggedIn();
        int[] levels = new int[5];
        int today = 0, yesterday = 0;
        List<Member> team = team(s, m);
        for (Member o : team) {
            levels[Math.min(4, Math.max(0, Integer.parseInt(o.level)))]++;
            if (o.joined.startsWith(day(0))) today++;
            if (o.joined.startsWith(day(1))) yesterday++;
        }
        return Req.with(Req.ok("获取成功"), "proAry", Req.obj(
                "level_counts", Req.obj("1", levels[1], "2", levels[2], "3", levels[3], "4", levels[4]),
                "analysis_counts", Req.obj("today", today, "yestoday", yesterday, "total", team.size()),
                "my_commisions", commissionSums(s, m)));
    }

    /** The date ("yyyy-MM-dd") the given number of days ago. */
    static String day(int ago) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -ago);
        return ShopState.time(c.getTimeInMillis()).substring(0, 10);
    }

    static Map<String, Object> commissionSums(ShopState s, Member m) {
        double today = 0, yesterday = 0, month = 0, total = 0;
        String d0 = day(0), d1 = day(1);
        String mon = d0.substring(0, 7);
        for (ShopState.Commission c : s.commissions) {
            if (!m.id.equals(c.member)) continue;
            total += c.price;
            if (c.time.startsWith(d0)) today += c.price;
            if (c.time.startsWith(d1)) yesterday += c.price;
            if (c.time.startsWith(mon)) month += c.price;
        }
        return Req.obj("today", cents(today), "yestoday", cents(yesterday), "this_month", cents(month), "total", cents(total));
    }

    static Map<String, Object> teamMembers(Req r) {
        ShopState s = r.s;
        Member m = r.member();
        if (m == null) return Req.notLoggedIn();
        List<Map<String, Object>> all = new ArrayList<>();
        for (Member o : team(s, m)) {
            all.add(Req.obj("mId", o.id, "regdate", o.joined, "mPhone", o.phone, "mPicture", s.url(o.picture), "cnt", String.valueOf(team(s, o).size())));
        }
        return Req.with(Req.ok("获取成功"), "proAry", Req.obj("nowTime", ShopState.now(), "proAry", r.page(all, "aPage", "aPerNum")));
    }

    static Map<String, Object> profit(Req r) {
        ShopState s = r.s;
        Member m = r.member();
        if (m == null) return Req.notLoggedIn();
        Map<String, Object> sums = commissionSums(s, m);
        return Req.with(Req.ok("获取成功"),
                "commision", Req.obj("yestoday", sums.get("yestoday"), "total", sums.get("total"), "lock", cents(m.lock)),
                "money", Req.obj("total", cents(m.total), "lock", cents(m.lock)));
    }

    static Map<String, Object> commissions(Req r) {
        Member m = r.member();
        if (m == null) return Req.notLoggedIn();
        List<Map<String, Object>> all = new ArrayList<>();
        for (ShopState.Commission c : r.s.commissions) {
            if (m.id.equals(c.member)) all.add(0, Req.obj("clID", c.id, "clPrice", String.valueOf(cents(c.price)), "clMemo", c.memo, "clRegdate", c.time));
        }
        return Req.with(Req.ok("获取成功"), "proAry", Req.obj("nowTime", ShopState.now(), "proAry", r.page(all, "aPage", "aPerNum")));
    }

    static Map<String, Object> commission(Req r) {
        Member m = r.member();
        if (m == null) return Req.notLoggedIn();
        for (ShopState.Commission c : r.s.commissions) {
            if (!c.id.equals(r.p("clID")) || !m.id.equals(c.member)) continue;
            List<Map<String, Object>> detail = new ArrayList<>();
            detail.add(Req.obj("name", "收益说明", "value", c.memo));
            detail.add(Req.obj("name", "入账时间", "value", c.time));
            detail.add(Req.obj("name", "收益编号", "value", c.id));
            return Req.with(Req.ok("获取成功"), "proAry", Req.obj("price", String.valueOf(cents(c.price)), "detail", detail));
        }
        return Req.status(0, "收益记录不存在");
    }

    static Map<String, Object> starGoods(Req r) {
        ShopState s = r.s;
        List<Map<String, Object>> all = new ArrayList<>();
        for (String id : s.starGoods) {
            Product p = s.product(id);
            if (p == null || !Catalog.onSale(p)) continue;
            all.add(Req.obj("gID", p.id, "gName", p.name, "gThumbPic", s.url(p.thumb), "gPrices", ShopState.money(p.price), "gDiscountPrice", ShopState.money(p.discount)));
        }
        return Req.with(Req.ok("获取成功"), "proAry", Req.obj("nowTime", ShopState.now(), "proAry", r.page(all, "aPage", "aPerNum")));
    }

    static List<Product> shared(ShopState s) {
        List<Product> out = new ArrayList<>();
        for (Product p : Catalog.onSale(s)) if (p.share) out.add(p);
        return out;
    }

    /** The goods a member earns on by sharing; shareMoney is the commission on one sale. */
    static Map<String, Object> distributionGoods(Req r) {
        ShopState s = r.s;
        List<Map<String, Object>> all = new ArrayList<>();
        for (Product p : shared(s)) {
            all.add(Req.obj("gID", p.id, "gName", p.name, "gThumbPic", s.url(p.thumb), "gDiscountPrice", ShopState.money(p.discount),
                    "gPrices", ShopState.money(p.price), "shareMoney", ShopState.money(p.discount * p.shareRate)));
        }
        return Req.with(Req.ok("获取成功"), "data", r.page(all, "pPage", "page_num"));
    }

    static Map<String, Object> shareGoods(Req r) {
        return Req.with(Req.ok("获取成功"), "shareList", Catalog.summaries(r.s, r.page(shared(r.s), "sPage", "sPerNum")));
    }

    static Map<String, Object> distributionOrders(Req r) {
        ShopState s = r.s;
        Member m = r.member();
        if (m == null) return Req.notLoggedIn();
        String month = ShopState.now().substring(0, 7);
        List<Map<String, Object>> all = new ArrayList<>();
        int thisMonth = 0;
        for (ShopState.Order o : teamOrders(s, m)) {
            Member buyer = s.member(o.member);
            if (o.addTime.startsWith(month)) thisMonth++;
            for (ShopState.OrderItem it : o.items) {
                all.add(Req.obj("sShopName", s.shop(o.shop).name, "gName", it.name, "gPicture", s.url(it.picture), "mcAttr", it.attr,
                        "gPrice", ShopState.money(it.price), "gNum", String.valueOf(it.num), "mName", buyer.nickName, "mPhone", buyer.phone,
                        "clPrice", String.valueOf(cents(it.price * it.num * 0.1)), "oStatus", o.status));
            }
        }
        return Req.with(Req.ok("获取成功"), "data", Req.obj("recordsFiltered", thisMonth, "recordsTotal", all.size(),
                "orders", r.page(all, "pPage", "page_num")));
    }

    static Map<String, Object> shareRecords(Req r) {
        ShopState s = r.s;
        Member m = r.member();
        if (m == null) return Req.notLoggedIn();
        List<Map<String, Object>> all = new ArrayList<>();
        for (ShopState.ShareRecord x : s.shareRecords) {
            if (!m.id.equals(x.member)) continue;
            Product p = s.product(x.gID);
            Member buyer = s.member(x.buyer);
            all.add(0, Req.obj("mcAttr", x.attr, "sgPrice", ShopState.money(x.profit), "sgPayState", x.payState, "sgShareUserID", m.id,
                    "sgRegdate", x.time, "gName", p.name, "gNum", String.valueOf(x.num), "gPicture", s.url(p.thumb),
                    "gPrice", ShopState.money(x.price), "mPhone", buyer == null ? "" : buyer.phone));
        }
        return Req.with(Req.ok("获取成功"), "shareRecord", r.page(all, "sPage", "sPerNum"));
    }

    // ---- accounts and withdrawals ----

    static Map<String, Object> account(ShopState.Account a) {
        return Req.obj("aID", a.id, "aType", a.type, "aName", a.name, "aRealName", a.realName, "aBankName", a.bankName,
                "aAddress", a.address, "aAccountType", a.accountType);
    }

    /** The member's accounts (aID given: that one first). */
    static Map<String, Object> accounts(Req r) {
        Member m = r.member();
        if (m == null) return Req.notLoggedIn();
        List<Map<String, Object>> all = new ArrayList<>();
        for (ShopState.Account a : r.s.accounts) {
            if (!m.id.equals(a.member)) continue;
            if (a.id.equals(r.p("aID"))) all.add(0, account(a));
            else all.add(account(a));
        }
        return Req.with(Req.ok("获取成功"), "data", all);
    }

    private static String checkAccount(Req r) {
        String type = r.p("aType");
        if (!"1".equals(type) && !"3".equals(type)) return "请选择账户类型";
        if (r.p("aName").isEmpty() || r.p("aRealName").isEmpty()) return "请填写完整的账户信息";
        if ("3".equals(type) && (r.p("aBankName").isEmpty() || !r.p("aName").matches("\\d{12,19}"))) return "请填写正确的银行卡信息";
        return null;
    }

    private static void fill(ShopState.Account a, Req r) {
        a.type = r.p("aType");
        a.name = r.p("aName");
        a.realName = r.p("aRealName");
        if (r.f.containsKey("aBankName")) a.bankName = r.p("aBankName");
        if (r.f.containsKey("aAddress")) a.address = r.p("aAddress");
        if (r.f.containsKey("aAccountType")) a.accountType = r.p("aAccountType");
    }

    static Map<String, Object> accountAdd(Req r) {
        Member m = r.member();
        if (m == null) return Req.notLoggedIn();
        String bad = checkAccount(r);
        if (bad != null) return Req.status(0, bad);
        ShopState.Account a = new ShopState.Account();
        a.id = r.s.nextId("");
        a.member = m.id;
        fill(a, r);
        r.s.accounts.add(a);
        return Req.ok("账户添加成功");
    }

    static Map<String, Object> accountEdit(Req r) {
        Member m = r.member();
        if (m == null) return Req.notLoggedIn();
        String bad = checkAccount(r);
        if (bad != null) return Req.status(0, bad);
        for (ShopState.Account a : r.s.accounts) {
            if (a.id.equals(r.p("aID")) && m.id.equals(a.member)) {
                fill(a, r);
                return Req.ok("账户修改成功");
            }
        }
        return Req.status(0, "账户不存在");
    }

    /** Checks an amount in yuan: positive, at most two decimals, within the available money. */
    static String checkAmount(Member m, String text) {
        double money;
        try {
            money = Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return "请输入正确的金额";
        }
        if (money <= 0) return "提现金额应大于0";
        if (text.contains(".") && text.length() - text.indexOf('.') - 1 > 2) return "金额最多两位小数";
        if (money > available(m) + 1e-9) return "可提现金额不足";
        return null;
    }

    private static Map<String, Object> takeOut(Req r, Member m, String accountText) {
        String bad = checkAmount(m, r.p("mMoney"));
        if (bad != null) return Req.status(0, bad);
        double money = Double.parseDouble(r.p("mMoney"));
        m.total -= money;
        ShopState.Withdrawal w = new ShopState.Withdrawal();
        w.id = r.s.nextId("");
        w.member = m.id;
        w.account = accountText;
        w.money = money;
        w.applyTime = ShopState.now();
        r.s.withdrawals.add(w);
        return Req.ok("提现申请已提交");
    }

    /** From the VIP page to a saved account (aID). */
    static Map<String, Object> withdraw(Req r) {
        Member m = r.member();
        if (m == null) return Req.notLoggedIn();
        for (ShopState.Account a : r.s.accounts) {
            if (a.id.equals(r.p("aID")) && m.id.equals(a.member)) return takeOut(r, m, a.name);
        }
        return Req.status(0, "请选择提现账户");
    }

    /** From the wallet to an Alipay account given by name. */
    static Map<String, Object> withdrawToAlipay(Req r) {
        Member m = r.member();
        if (m == null) return Req.notLoggedIn();
        if (r.p("mName").isEmpty() || r.p("mRealName").isEmpty()) return Req.status(0, "请填写支付宝账号和真实姓名");
        return takeOut(r, m, r.p("mName"));
    }

    static Map<String, Object> withdrawals(Req r) {
        Member m = r.member();
        if (m == null) return Req.notLoggedIn();
        List<Map<String, Object>> all = new ArrayList<>();
        for (ShopState.Withdrawal w : r.s.withdrawals) {
            if (m.id.equals(w.member)) {
                all.add(0, Req.obj("dmApplyTime", w.applyTime, "dmApproveTime", w.approveTime, "dmMoney", ShopState.money(w.money),
                        "dmState", w.state, "aName", w.account));
            }
        }
        return Req.with(Req.ok("获取成功"), "presentRecord", r.page(all, "sPage", "sPerNum"));
    }
}
