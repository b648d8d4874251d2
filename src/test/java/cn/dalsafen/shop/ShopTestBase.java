package cn.dalsafen.shop;

import cn.dalsafen.ScreenTestBase;

/** The shared screen-test base, plus what only the shop screens' tests use. */
public abstract class ShopTestBase extends ScreenTestBase {

    /** Lets background work (image loads) finish while the main looper runs. */
    static void idleFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Adds n products on sale to the server, named after the given word, in a class of shop 3. */
    void addProducts(int n, String cls, String word) {
        synchronized (server.state) {
            for (int i = 0; i < n; i++) {
                server.state.products.add(product("9" + i, word + i, cls, 10 + i));
            }
        }
    }

    static server.ShopState.Product product(String id, String name, String cls, double price) {
        server.ShopState.Product p = new server.ShopState.Product();
        p.id = id;
        p.name = name;
        p.shop = "3";
        p.cls = cls;
        p.province = "330000";
        p.city = "330100";
        p.price = price + 5;
        p.discount = price;
        p.thumb = "img/p106.png";
        p.stock.put("0", 10);
        return p;
    }
}
