// Stand-in for ShareSDK's QQ platform: answers as a platform whose app is not installed.
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

/** QQ. */
public class QQ extends Platform {

    public static final String NAME = "QQ";

    @Override
    public String getName() {
        return NAME;
    }
}
