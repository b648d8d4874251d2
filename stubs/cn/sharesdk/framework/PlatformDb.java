// Stand-in for ShareSDK's PlatformDb: the sign-in data a platform keeps (none, as no sign-in succeeds here).
package cn.sharesdk.framework;

import org.json.JSONObject;

/** The signed-in account's data of one platform: empty, since sign-in never succeeds here. */
public class PlatformDb {

    /** The data as a JSON object. */
    public String exportData() {
        return new JSONObject().toString();
    }
}
