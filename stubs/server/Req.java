// Stand-in for the shop's server: one request's form fields and the reply helpers its endpoints share.
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Req {
    final ShopState s;
    final Map<String, String> f;

    Req(ShopState s, Map<String, String> fields) {
        this.s = s;
        this.f = fields;
    }

    /** The field, or "" when absent (the app sends null values as empty or leaves them out). */
    String p(String name) {
        String v = f.get(name);
        return v == null || "null".equals(v) ? "" : v.trim();
    }

    int i(String name, int def) {
        try {
            return Integer.parseInt(p(name));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    double d(String name, double def) {
        try {
            return Double.parseDouble(p(name));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The member whose token is in mToken, or null. */
    ShopState.Member member() {
        return s.memberByToken(p("mToken"));
    }

    /** One page of a list: page numbers start at 1; the size field names differ per caller. */
    <T> List<T> page(List<T> all, String pageField, String sizeField) {
        return page(all, pageField, sizeField, 10);
    }

    /** The same, with the page size that the caller implies when it sends none. */
    <T> List<T> page(List<T> all, String pageField, String sizeField, int defaultSize) {
        int page = Math.max(1, i(pageField, 1));
        int size = i(sizeField, defaultSize);
        if (size <= 0) size = defaultSize;
        int from = (page - 1) * size;
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    // ---- replies ----

    static Map<String, Object> status(int status, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("sTatus", status);
        m.put("sMessage", message);
        return m;
    }

    static Map<String, Object> ok(String message) {
        return status(1, message);
    }

    static Map<String, Object> notLoggedIn() {
        return status(0, "请先登录");
    }

    /** A JSON object from alternating keys and values. */
    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Map<String, Object> with(Map<String, Object> m, Object... kv) {
        for (int i = 0; i + 1 < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
