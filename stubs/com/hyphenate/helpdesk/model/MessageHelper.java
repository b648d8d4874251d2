// Stand-in for the Easemob helpdesk client's MessageHelper: reads the contents a message carries.
package com.hyphenate.helpdesk.model;

import com.hyphenate.chat.Message;

import org.json.JSONObject;

public class MessageHelper {
    public static VisitorTrack getVisitorTrack(Message message) {
        JSONObject json = message.getJSONObjectAttribute("track");
        return json == null ? null : new VisitorTrack(json);
    }

    public static OrderInfo getOrderInfo(Message message) {
        JSONObject json = message.getJSONObjectAttribute("order");
        return json == null ? null : new OrderInfo(json);
    }

    public static EvaluationInfo getEvalRequest(Message message) {
        JSONObject json = message.getJSONObjectAttribute("inviteEnquiry");
        return json == null ? null : new EvaluationInfo(json);
    }

    public static AgentInfo getAgentInfo(Message message) {
        JSONObject json = message.getJSONObjectAttribute("agent");
        return json == null ? null : new AgentInfo(json);
    }

    /** A form the agent asks the visitor to fill in. */
    public static boolean isFormMessage(Message message) {
        return message.getJSONObjectAttribute("form") != null;
    }
}
