// Stand-in for the Easemob helpdesk client's AgentInfo: the agent who wrote an incoming message.
package com.hyphenate.helpdesk.model;

import org.json.JSONObject;

public class AgentInfo extends Content {
    AgentInfo(JSONObject json) {
        super(json);
    }

    @Override
    public String key() {
        return "agent";
    }

    public AgentInfo nickname(String nickname) {
        set("userNickname", nickname);
        return this;
    }

    public String getNickname() {
        return get("userNickname");
    }
}
