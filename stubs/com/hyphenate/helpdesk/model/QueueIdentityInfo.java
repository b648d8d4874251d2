// Stand-in for the Easemob helpdesk client's QueueIdentityInfo: the agent queue a message asks for.
package com.hyphenate.helpdesk.model;

import org.json.JSONObject;

public class QueueIdentityInfo extends Content {
    QueueIdentityInfo(JSONObject json) {
        super(json);
    }

    @Override
    public String key() {
        return "queueName";
    }

    public QueueIdentityInfo queueName(String queueName) {
        set("queueName", queueName);
        return this;
    }
}
