// Stand-in for the shop's server: placeholder, filled in below.
package server;

import java.util.Map;

final class Orders {
    private Orders() {
    }

    static void register(Map<String, ShopServer.Endpoint> r, ShopState s) {
    }
}
