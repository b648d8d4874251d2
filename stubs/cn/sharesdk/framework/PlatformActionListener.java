// Stand-in for ShareSDK's PlatformActionListener: written from this app's callers.
package cn.sharesdk.framework;

import java.util.HashMap;

/** The answer of a platform to a sign-in or a share. */
public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
