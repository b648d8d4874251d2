// Stand-in for the Easemob helpdesk client's evaluation request: an agent's invitation to rate the service.
package com.hyphenate.helpdesk.model;

import org.json.JSONObject;

public class EvaluationInfo extends Content {
    EvaluationInfo(JSONObject json) {
        super(json);
    }

    @Override
    public String key() {
        return "inviteEnquiry";
    }

    public EvaluationInfo inviteId(String inviteId) {
        set("inviteId", inviteId);
        return this;
    }

    public String getInviteId() {
        return get("inviteId");
    }
}
