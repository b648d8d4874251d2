// Stand-in for the Easemob helpdesk client's ContentFactory: makes the contents a message carries (null starts an empty one).
package com.hyphenate.helpdesk.model;

import org.json.JSONObject;

public class ContentFactory {
    public static VisitorInfo createVisitorInfo(JSONObject json) {
        return new VisitorInfo(json);
    }

    public static VisitorTrack createVisitorTrack(JSONObject json) {
        return new VisitorTrack(json);
    }

    public static OrderInfo createOrderInfo(JSONObject json) {
        return new OrderInfo(json);
    }

    public static QueueIdentityInfo createQueueIdentityInfo(JSONObject json) {
        return new QueueIdentityInfo(json);
    }

    public static AgentInfo createAgentInfo(JSONObject json) {
        return new AgentInfo(json);
    }

    public static EvaluationInfo createEvaluationInfo(JSONObject json) {
        return new EvaluationInfo(json);
    }
}
