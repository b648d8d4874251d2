// Stand-in for the Easemob helpdesk client's VisitorInfo: the visitor's card that an outgoing message carries to the agent.
package com.hyphenate.helpdesk.model;

import org.json.JSONObject;

public class VisitorInfo extends Content {
    VisitorInfo(JSONObject json) {
        super(json);
    }

    @Override
    public String key() {
        return "visitor";
    }

    public VisitorInfo nickName(String nickName) {
        set("userNickname", nickName);
        return this;
    }

    public VisitorInfo name(String name) {
        set("trueName", name);
        return this;
    }

    public VisitorInfo phone(String phone) {
        set("phone", phone);
        return this;
    }

    public VisitorInfo email(String email) {
        set("email", email);
        return this;
    }

    public VisitorInfo description(String description) {
        set("description", description);
        return this;
    }
}
