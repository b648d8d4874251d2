// Stand-in for MagicWindow's MagicWindowSDK: written from this app's callers.
package cn.magicwindow;

/** Starts the link router with its settings. */
public class MagicWindowSDK {

    static MWConfiguration configuration;

    public static void initSDK(MWConfiguration config) {
        configuration = config;
    }
}
