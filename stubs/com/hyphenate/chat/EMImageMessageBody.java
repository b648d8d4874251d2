// Stand-in for the Easemob helpdesk client's image body.
package com.hyphenate.chat;

import org.json.JSONObject;

public class EMImageMessageBody extends EMFileMessageBody {
    public EMImageMessageBody(String localPath) {
        super(localPath);
    }

    EMImageMessageBody(JSONObject json) {
        super(json);
    }
}
