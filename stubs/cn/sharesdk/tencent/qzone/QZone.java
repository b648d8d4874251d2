// Stand-in for ShareSDK's QZone platform: answers as a platform whose app is not installed.
package cn.sharesdk.tencent.qzone;

import cn.sharesdk.framework.Platform;

/** QZone. */
public class QZone extends Platform {

    public static final String NAME = "QZone";

    @Override
    public String getName() {
        return NAME;
    }
}
