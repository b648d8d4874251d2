// Stand-in for the Easemob helpdesk client's message contents: a JSON object that a message carries under its content's name.
package com.hyphenate.helpdesk.model;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class Content {
    protected final JSONObject json;

    Content(JSONObject json) {
        this.json = json == null ? new JSONObject() : json;
    }

    /** The name the message keeps this content under. */
    public abstract String key();

    public JSONObject toJson() {
        return json;
    }

    void set(String name, Object value) {
        try {
            json.put(name, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    String get(String name) {
        return json.optString(name, null);
    }
}
