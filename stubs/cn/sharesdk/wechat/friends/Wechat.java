// Stand-in for ShareSDK's Wechat platform: answers as a platform whose app is not installed.
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

/** WeChat. */
public class Wechat extends Platform {

    public static final String NAME = "Wechat";

    @Override
    public String getName() {
        return NAME;
    }
}
