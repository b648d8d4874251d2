// Stand-in for the Easemob helpdesk client's file body: a local file and, for a received one, its remote address.
package com.hyphenate.chat;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

public class EMFileMessageBody extends EMMessageBody {
    private String localUrl;
    private String remoteUrl;
    private String fileName;

    public EMFileMessageBody(String localPath) {
        localUrl = localPath;
        fileName = localPath == null ? null : new File(localPath).getName();
    }

    EMFileMessageBody(JSONObject json) {
        localUrl = json.optString("localUrl", null);
        remoteUrl = json.optString("remoteUrl", null);
        fileName = json.optString("fileName", null);
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public String getFileName() {
        return fileName;
    }

    @Override
    JSONObject toJson() throws JSONException {
        return new JSONObject().put("localUrl", localUrl).put("remoteUrl", remoteUrl).put("fileName", fileName);
    }
}
