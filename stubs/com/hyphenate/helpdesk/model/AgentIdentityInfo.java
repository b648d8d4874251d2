// Stand-in for the Easemob helpdesk client's AgentIdentityInfo: the agent a message asks for by name.
package com.hyphenate.helpdesk.model;

import org.json.JSONObject;

public class AgentIdentityInfo extends Content {
    AgentIdentityInfo(JSONObject json) {
        super(json);
    }

    @Override
    public String key() {
        return "agentUsername";
    }
}
