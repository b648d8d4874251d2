// Stand-in for the shop's server: members, tokens, SMS codes, profile, favourites, coupons, points, invitations, feedback and chat tokens.
package server;

import server.ShopState.Member;
import server.ShopState.Sms;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Each handler is put into the endpoint map under its path. A handler reads form fields through
 * r.p, changes the ShopState it shares with the other handlers, and returns a status map built by
 * Req. Handlers that need a member answer with Req.notLoggedIn when r.member() gives null.
 * Register, SMS login, social binding, password and phone changes all depend on a code that
 * sendSms stored earlier for the same phone and type. takeCode looks only at the newest unused
 * code for that phone and type, and marks it used.
 */
final class Members {
    private Members() {
    }

    private static final Random RANDOM = new Random();
    /** A code stays valid this long. */
    static final long SMS_VALID_MS = 10 * 60_000L;

    static void register(Map<String, ShopServer.Endpoint> r, ShopState s) {
        r.put("RegisterNController/sendRegisterMessage", Members::sendSms);
        r.put("RegisterNController/registerMemberInfoAdd", Members::registerMember);
        r.put("MemberNController/checkMemberLoginStatus", Members::login);
        r.put("WeChatNController/memberQuickLandingByPhone", Members::loginBySms);
        r.put("WeChatNController/memberWeChartOrQqQuickLanding", Members::loginBySocial);
        r.put("MemberNController/getMemberInfoByToken", Members::info);
        r.put("MemberNController/memberPasswordEditByMID", Members::password);
        r.put("MemberNController/memberInfoUpdateByMID", Members::update);
        r.put("MemberNController/memberFollowStatusEditBymID", Members::follow);
        r.put("MemberNController/memberFollowProductListByPidAry", Members::followMany);
        r.put("MemberNController/getMemberFollowListBymID", Members::follows);
        r.put("MemberNController/getMemberIntegralRecord", Members::points);
        r.put("CouponNController/getMemberCouponListByMID", Members::coupons);
        r.put("InvitationNController/getMemberInvitationLink", Members::invitation);
        r.put("ApplyNController/memberLeavingMessage", Members::feedback);
        r.put("ApplyNController/applySettledMerchant", Members::joinUs);
        r.put("ChatNController/getUserLoginToken", Members::chatToken);
        r.put("ChatNController/updateChatToken", Members::chatTokenRenew);
        r.put("AddressNController/getMemberShopAddressListByMID", Members::addresses);
        r.put("AddressNController/memberAddressAdd", Members::addressAdd);
        r.put("AddressNController/memberShopAddressEdit", Members::addressEdit);
        r.put("AddressNController/memberShopAddressDeleteBySaID", Members::addressDelete);
    }

    static boolean validPhone(String phone) {
        return phone.matches("1[3-9]\\d{9}");
    }

    // ---- SMS codes ----

    /** mType "" register, "login", "pwd" (password), "jb" (bind a phone): the code is logged in state.sms. */
    static Map<String, Object> sendSms(Req r) {
        ShopState s = r.s;
        String phone = r.p("mPhone");
        String type = r.p("mType");
        if (!validPhone(phone)) return Req.status(0, "手机号码格式不正确");
        Member m = s.memberByPhone(phone);
        if (type.isEmpty() && m != null) return Req.status(0, "该手机号已注册");
        if ("pwd".equals(type) && m == null) return Req.status(0, "该手机号未注册");
        long now = System.currentTimeMillis();
        for (Sms x : s.sms) {
            if (x.phone.equals(phone) && x.type.equals(type) && now - x.time < 60_000L) return Req.status(0, "发送过于频繁，请稍后再试");
        }
        Sms sms = new Sms();
        sms.phone = phone;
        sms.type = type;
        sms.code = String.format("%06d", RANDOM.nextInt(1_000_000));
        sms.time = now;
        s.sms.add(sms);
        return Req.ok("验证码已发送");
    }

    /** Uses the newest unused, unexpired code sent to the phone for that purpose. */
    static boolean takeCode(ShopState s, String phone, String type, String code) {
        for (int i = s.sms.size() - 1; i >= 0; i--) {
            Sms x = s.sms.get(i);
            if (!x.phone.equals(phone) || !x.type.equals(type) || x.used) continue;
            if (System.currentTimeMillis() - x.time > SMS_VALID_MS) return false;
            if (!x.code.equals(code)) return false;
            x.used = true;
            return true;
        }
        return false;
    }

    // ---- registration and login ----

    static Member newMember(ShopState s, String phone) {
        Member m = new Member();
        m.id = s.nextId("");
        m.phone = phone;
        m.joined = ShopState.now();
        m.inviteCode = String.format("%04d", RANDOM.nextInt(10_000));
        s.members.add(m);
        return m;
    }

    static String tokenFor(ShopState s, Member m) {
        if (m.token == null || m.token.isEmpty()) m.token = "token-" + m.id + "-" + Long.toHexString(RANDOM.nextLong());
        return m.token;
    }

    /** Status 6 registered; 7 wrong code; 0 refused. */
    static Map<String, Object> registerMember(Req r) {
        ShopState s = r.s;
        String phone = r.p("mPhone");
        String pwd = r.p("mPwd");
        if (!validPhone(phone)) return Req.status(0, "手机号码格式不正确");
        if (s.memberByPhone(phone) != null) return Req.status(0, "该手机号已注册");
        if (pwd.length() < 6) return Req.status(0, "密码至少6位");
        if (!pwd.equals(r.p("mCpwd"))) return Req.status(0, "两次输入的密码不一致");
        if (!takeCode(s, phone, "", r.p("mCode"))) return Req.status(7, "验证码错误");
        Member m = newMember(s, phone);
        m.password = pwd;
        return Req.status(6, "注册成功");
    }

    static Map<String, Object> loggedIn(ShopState s, Member m, String tourist) {
        Cart.merge(s, tourist, m);
        return Req.with(Req.ok("登录成功"), "mToken", tokenFor(s, m));
    }

    static Map<String, Object> login(Req r) {
        ShopState s = r.s;
        String phone = r.p("uPhone");
        if (!validPhone(phone)) return Req.status(0, "手机号码格式不正确");
        Member m = s.memberByPhone(phone);
        if (m == null) return Req.status(0, "该手机号未注册");
        if (m.password == null || !m.password.equals(r.p("uPassword"))) return Req.status(0, "密码错误");
        return loggedIn(s, m, r.p("tTourist"));
    }

    /** Logs in with an SMS code of type "login"; a new phone becomes a member. */
    static Map<String, Object> loginBySms(Req r) {
        ShopState s = r.s;
        String phone = r.p("mPhone");
        if (!validPhone(phone)) return Req.status(0, "手机号码格式不正确");
        if (!takeCode(s, phone, "login", r.p("mCode"))) return Req.status(7, "验证码错误");
        Member m = s.memberByPhone(phone);
        if (m == null) m = newMember(s, phone);
        return loggedIn(s, m, r.p("tTourist"));
    }

    /**
     * A known WeChat/QQ account logs in; an unknown one without a phone gets status 6 (bind a
     * phone); with a phone and its "jb" code the account is joined to that phone's member.
     */
    static Map<String, Object> loginBySocial(Req r) {
        ShopState s = r.s;
        String union = r.p("mType") + ":" + r.p("mUnionID");
        if (r.p("mUnionID").isEmpty()) return Req.status(0, "授权信息不完整");
        for (Member m : s.members) if (union.equals(m.unionId)) return loggedIn(s, m, "");
        String phone = r.p("mPhone");
        if (phone.isEmpty()) return Req.status(6, "请绑定手机号");
        if (!validPhone(phone)) return Req.status(0, "手机号码格式不正确");
        if (!takeCode(s, phone, "jb", r.p("mCode"))) return Req.status(7, "验证码错误");
        Member m = s.memberByPhone(phone);
        if (m == null) {
            m = newMember(s, phone);
            m.nickName = r.p("mNickName");
            m.picture = r.p("mPicture");
        }
        m.unionId = union;
        return loggedIn(s, m, "");
    }

    // ---- profile ----

    static Map<String, Object> info(Req r) {
        ShopState s = r.s;
        Member m = r.member();
        if (m == null) return Req.notLoggedIn();
        int noPay = 0, noSend = 0, noReceipt = 0;
        for (ShopState.Order o : s.orders) {
            if (!o.member.equals(m.id) || "2".equals(o.status)) continue;
            if ("0".equals(o.pay)) noPay++;
            else if ("0".equals(o.status) || "1".equals(o.status)) noSend++;
            else if ("3".equals(o.status)) noReceipt++;
        }
        int coupons = 0;
        for (ShopState.Coupon c : s.coupons) if (m.id.equals(c.member) && usable(c)) coupons++;
        return Req.with(Req.ok("获取成功"),
                "mInfo", Req.obj("mId", m.id, "mPhone", m.phone, "mPicture", s.url(m.picture), "mNickName", m.nickName, "mBirthday", m.birthday,
                        "mEmail", m.email, "mSex", m.sex, "mBalance", ShopState.money(Pyramid.available(m)), "mIntegral", m.integral,
                        "mmLock", Pyramid.cents(m.lock), "mmTotal", Pyramid.cents(m.total), "pLevel", m.level),
                "mCouponNum", coupons,
                "orderNum", Req.obj("noPay", noPay, "noSend", noSend, "noReceipt", noReceipt));
    }

    /** Status 8 changed; 7 wrong code; 0 refused. */
    static Map<String, Object> password(Req r) {
        ShopState s = r.s;
        String phone = r.p("mPhone");
        Member m = s.memberByPhone(phone);
        if (m == null) return Req.status(0, "该手机号未注册");
        if (r.p("mPwd").length() < 6) return Req.status(0, "密码至少6位");
        if (!r.p("mPwd").equals(r.p("mCpwd"))) return Req.status(0, "两次输入的密码不一致");
        if (!takeCode(s, phone, "pwd", r.p("mPhoneCode"))) return Req.status(7, "验证码错误");
        m.password = r.p("mPwd");
        return Req.status(8, "密码修改成功");
    }

    /** One of mNickName, mEmail, mSex, mPicture (Base64 image, kept as an upload) or mPhone with mPhoneCode. */
    static Map<String, Object> update(Req r) {
        ShopState s = r.s;
        Member m = r.member();
        if (m == null) return Req.notLoggedIn();
        if (r.f.containsKey("mNickName")) {
            if (r.p("mNickName").length() < 4) return Req.status(0, "昵称至少4个字符");
            m.nickName = r.p("mNickName");
        }
        if (r.f.containsKey("mEmail")) {
            if (!r.p("mEmail").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return Req.status(0, "邮箱格式不正确");
            m.email = r.p("mEmail");
        }
        if (r.f.containsKey("mSex")) m.sex = r.p("mSex");
        if (r.f.containsKey("mPicture")) {
            byte[] img;
            try {
                img = Base64.getMimeDecoder().decode(r.p("mPicture"));
            } catch (IllegalArgumentException e) {
                return Req.status(0, "头像格式不正确");
            }
            String key = "avatar-" + m.id + "-" + Files.hash(img).substring(0, 8) + ".jpg";
            s.uploads.put(key, img);
            m.picture = "files/" + key;
        }
        if (r.f.containsKey("mPhone")) {
            String phone = r.p("mPhone");
            if (!validPhone(phone)) return Req.status(0, "手机号码格式不正确");
            Member other = s.memberByPhone(phone);
            if (other != null && other != m) return Req.status(0, "该手机号已被绑定");
            if (!takeCode(s, phone, "login", r.p("mPhoneCode"))) return Req.status(7, "验证码错误");
            m.phone = phone;
        }
        return Req.ok("修改成功");
    }

    // ---- favourites ----

    /** fType 1 product, 2 shop: toggles; status 1 now followed, 2 no longer. */
    static Map<String, Object> follow(Req r) {
        ShopState s = r.s;
        Member m = r.member();
        if (m == null) return Req.notLoggedIn();
        String id = r.p("flID");
        boolean shop = r.i("fType", 1) == 2;
        if (shop ? s.shop(id) == null : s.product(id) == null) return Req.status(0, "收藏对象不存在");
        List<String> list = shop ? m.followShops : m.followProducts;
        if (list.remove(id)) return Req.status(2, "已取消收藏");
        list.add(0, id);
        return Req.ok("收藏成功");
    }

    /** Follows every product in paryID (the cart's "move to favourites"). */
    static Map<String, Object> followMany(Req r) {
        ShopState s = r.s;
        Member m = r.member();
        if (m == null) return Req.notLoggedIn();
        int n = 0;
        for (String id : r.p("paryID").split(",")) {
            if (s.product(id.trim()) == null) continue;
            n++;
            if (!m.followProducts.contains(id.trim())) m.followProducts.add(0, id.trim());
        }
        return n == 0 ? Req.status(0, "请选择商品") : Req.ok("收藏成功");
    }

    static Map<String, Object> follows(Req r) {
        ShopState s = r.s;
        Member m = r.member();
        if (m == null) return Req.notLoggedIn();
        boolean shop = r.i("fType", 1) == 2;
        List<Map<String, Object>> all = new ArrayList<>();
        if (shop) {
            for (String id : m.followShops) {
                ShopState.Shop sh = s.shop(id);
                if (sh != null) all.add(Req.obj("sShopName", sh.name, "sId", sh.id, "sLogo", s.url(sh.logo), "mId", m.id));
            }
        } else {
            for (String id : m.followProducts) {
                ShopState.Product p = s.product(id);
                if (p != null) all.add(Req.obj("gThumbPic", s.url(p.thumb), "gName", p.name, "gID", p.id, "gDiscountPrice", ShopState.money(p.discount), "mId", m.id));
            }
        }
        return Req.with(Req.ok("获取成功"), "fCount", all.size(), "fAry", r.page(all, "fPage", "fPerNum"));
    }

    // ---- points, coupons, invitation ----

    static Map<String, Object> points(Req r) {
        ShopState s = r.s;
        Member m = r.member();
        if (m == null) return Req.notLoggedIn();
        List<Map<String, Object>> all = new ArrayList<>();
        double earned = 0;
        List<ShopState.IntegralRecord> recs = new ArrayList<>();
        for (ShopState.IntegralRecord x : s.integralRecords) if (m.id.equals(x.member)) recs.add(x);
        Collections.reverse(recs);
        for (ShopState.IntegralRecord x : recs) {
            if (!"0".equals(x.type)) earned += x.points;
            ShopState.Shop shop = s.shop(x.shop);
            all.add(Req.obj("payPoints", x.points, "iDescribe", x.describe, "iType", x.type, "iPayType", x.payType, "iAddTime", x.time,
                    "sLogo", shop == null ? "" : s.url(shop.logo), "sShopName", shop == null ? x.describe : shop.name));
        }
        return Req.with(Req.ok("获取成功"), "integralAry", Req.obj("mIntegral", m.integral, "mUserIntegral", m.integral,
                "mIntegralNum", earned, "integralAry", r.page(all, "page", "perNum")));
    }

    static boolean usable(ShopState.Coupon c) {
        long now = System.currentTimeMillis();
        return !c.used && c.start <= now && now <= c.end;
    }

    static Map<String, Object> coupon(ShopState.Coupon c) {
        return Req.obj("mhID", c.id, "mhuse", c.used ? "1" : "0", "hId", c.id, "hID", c.id, "sId", c.shop, "hName", c.name,
                "hMoney", ShopState.money(c.money), "hUseMoney", ShopState.money(c.useMoney).replace(".00", ""), "hUseRange", c.shop.isEmpty() ? "0" : "1",
                "hUserPercent", "", "hStartTime", ShopState.time(c.start), "hSendTime", ShopState.time(c.end), "hType", "1",
                "isable", usable(c) ? "1" : "0", "hCount", "1", "hState", c.used ? "1" : (c.end < System.currentTimeMillis() ? "2" : "0"), "num", "1");
    }

    /** cUse 1: usable; cUse 2: used; cStatus 2: expired and never used. */
    static Map<String, Object> coupons(Req r) {
        ShopState s = r.s;
        Member m = r.member();
        if (m == null) return Req.notLoggedIn();
        long now = System.currentTimeMillis();
        List<Map<String, Object>> out = new ArrayList<>();
        for (ShopState.Coupon c : s.coupons) {
            if (!m.id.equals(c.member)) continue;
            boolean pick;
            if ("2".equals(r.p("cStatus"))) pick = !c.used && c.end < now;
            else if ("2".equals(r.p("cUse"))) pick = c.used;
            else pick = usable(c);
            if (pick) out.add(coupon(c));
        }
        return Req.with(Req.ok(out.isEmpty() ? "暂无优惠券" : "获取成功"), "couponAry", out);
    }

    static Map<String, Object> invitation(Req r) {
        ShopState s = r.s;
        Member m = r.member();
        if (m == null) return Req.notLoggedIn();
        int invited = 0;
        for (Member o : s.members) if (m.id.equals(o.invitedBy)) invited++;
        double pts = 0;
        for (ShopState.IntegralRecord x : s.integralRecords) if (m.id.equals(x.member) && "3".equals(x.type)) pts += x.points;
        return Req.with(Req.ok("获取成功"), "mInvInfo", Req.obj("mNum", invited, "mIntegral", String.valueOf((int) pts),
                "mInvUrl", s.baseUrl + "invite/" + m.inviteCode, "mCode", m.inviteCode));
    }

    // ---- feedback and applications ----

    static Map<String, Object> feedback(Req r) {
        if (r.member() == null) return Req.notLoggedIn();
        if (r.p("mMessage").isEmpty()) return Req.status(0, "请输入您的意见");
        Map<String, String> msg = new LinkedHashMap<>(r.f);
        msg.put("member", r.member().id);
        r.s.messages.add(msg);
        return Req.ok("提交成功");
    }

    static Map<String, Object> joinUs(Req r) {
        if (r.p("smName").isEmpty() || r.p("smBusiness").isEmpty()) return Req.status(0, "请填写完整信息");
        if (!validPhone(r.p("smPhone"))) return Req.status(0, "手机号码格式不正确");
        r.s.applications.add(new LinkedHashMap<>(r.f));
        return Req.ok("申请已提交，我们会尽快与您联系");
    }

    // ---- chat ----

    static Map<String, Object> chatToken(Req r) {
        Member m = r.member();
        if (m == null) return Req.notLoggedIn();
        String token = r.s.chatTokens.get(m.id);
        if (token == null) token = chatTokenNew(r.s, m);
        return Req.with(Req.ok("获取成功"), "chatToken", token, "serviceAccount", "kefu_dalsafen");
    }

    static Map<String, Object> chatTokenRenew(Req r) {
        Member m = r.member();
        if (m == null) return Req.notLoggedIn();
        return Req.with(Req.ok("获取成功"), "chatToken", chatTokenNew(r.s, m), "serviceAccount", "kefu_dalsafen");
    }

    private static String chatTokenNew(ShopState s, Member m) {
        String token = "chat-" + m.id + "-" + Long.toHexString(RANDOM.nextLong());
        s.chatTokens.put(m.id, token);
        return token;
    }

    // ---- addresses ----

    static Map<String, Object> addresses(Req r) {
        Member m = r.member();
        if (m == null) return Req.notLoggedIn();
        List<Map<String, Object>> out = new ArrayList<>();
        for (ShopState.Address a : r.s.addresses) {
            if (!m.id.equals(a.member)) continue;
            if (a.selected) out.add(0, Orders.addressMap(a));
            else out.add(Orders.addressMap(a));
        }
        return Req.with(Req.ok(out.isEmpty() ? "暂无收货地址" : "获取成功"), "addressAry", out);
    }

    /** Name, an 11-digit phone, the region and the street are all needed. */
    private static String checkAddress(Req r) {
        if (r.p("saName").isEmpty()) return "请填写收货人";
        if (!validPhone(r.p("saPhone"))) return "手机号码格式不正确";
        if (r.p("saProvinceID").isEmpty() || r.p("saCityID").isEmpty()) return "请选择所在地区";
        if (r.p("saAddress").isEmpty()) return "请填写详细地址";
        return null;
    }

    private static void fill(ShopState s, ShopState.Address a, Req r) {
        a.name = r.p("saName");
        a.phone = r.p("saPhone");
        a.province = r.p("saProvince");
        a.city = r.p("saCity");
        a.area = r.p("saDistinct");
        a.address = r.p("saAddress");
        a.provinceId = r.p("saProvinceID");
        a.cityId = r.p("saCityID");
        a.areaId = r.p("saAreaID");
        boolean def = "1".equals(r.p("saSelected"));
        if (def) for (ShopState.Address o : s.addresses) if (o.member.equals(a.member)) o.selected = false;
        a.selected = def;
    }

    static Map<String, Object> addressAdd(Req r) {
        Member m = r.member();
        if (m == null) return Req.notLoggedIn();
        String bad = checkAddress(r);
        if (bad != null) return Req.status(0, bad);
        ShopState.Address a = new ShopState.Address();
        a.id = r.s.nextId("");
        a.member = m.id;
        a.addTime = ShopState.now();
        fill(r.s, a, r);
        boolean first = true;
        for (ShopState.Address o : r.s.addresses) if (o.member.equals(m.id)) first = false;
        if (first) a.selected = true;
        r.s.addresses.add(a);
        return Req.with(Req.ok("添加成功"), "saID", a.id);
    }

    static Map<String, Object> addressEdit(Req r) {
        Member m = r.member();
        if (m == null) return Req.notLoggedIn();
        String bad = checkAddress(r);
        if (bad != null) return Req.status(0, bad);
        for (ShopState.Address a : r.s.addresses) {
            if (a.id.equals(r.p("saID")) && m.id.equals(a.member)) {
                fill(r.s, a, r);
                return Req.ok("修改成功");
            }
        }
        return Req.status(0, "地址不存在");
    }

    static Map<String, Object> addressDelete(Req r) {
        Member m = r.member();
        if (m == null) return Req.notLoggedIn();
        for (ShopState.Address a : new ArrayList<>(r.s.addresses)) {
            if (a.id.equals(r.p("saID")) && m.id.equals(a.member)) {
                r.s.addresses.remove(a);
                if (a.selected) for (ShopState.Address o : r.s.addresses) if (o.member.equals(m.id)) { o.selected = true; break; }
                return Req.ok("删除成功");
            }
        }
        return Req.status(0, "地址不存在");
    }
}
