// Stand-in for the Easemob helpdesk client's video body: the video, its thumbnail and its length in seconds.
package com.hyphenate.chat;

import org.json.JSONException;
import org.json.JSONObject;

public class EMVideoMessageBody extends EMFileMessageBody {
    private final String localThumb;
    private final int duration;

    public EMVideoMessageBody(String localPath, String localThumb, int duration) {
        super(localPath);
        this.localThumb = localThumb;
        this.duration = duration;
    }

    EMVideoMessageBody(JSONObject json) {
        super(json);
        localThumb = json.optString("localThumb", null);
        duration = json.optInt("duration");
    }

    public String getLocalThumb() {
        return localThumb;
    }

    public int getDuration() {
        return duration;
    }

    @Override
    JSONObject toJson() throws JSONException {
        return super.toJson().put("localThumb", localThumb).put("duration", duration);
    }
}
