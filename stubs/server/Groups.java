// Stand-in for the shop's server: placeholder, filled in below.
package server;

import java.util.Map;

final class Groups {
    private Groups() {
    }

    static void register(Map<String, ShopServer.Endpoint> r, ShopState s) {
    }
    static void paid(ShopState s, ShopState.Order o) {
    }
}
