// Stand-in for the Easemob helpdesk client's VisitorTrack: a product card (the page the visitor asks about).
package com.hyphenate.helpdesk.model;

import org.json.JSONObject;

public class VisitorTrack extends Content {
    VisitorTrack(JSONObject json) {
        super(json);
    }

    @Override
    public String key() {
        return "track";
    }

    public VisitorTrack title(String title) {
        set("title", title);
        return this;
    }

    public VisitorTrack price(String price) {
        set("price", price);
        return this;
    }

    public VisitorTrack desc(String desc) {
        set("desc", desc);
        return this;
    }

    public VisitorTrack imageUrl(String imageUrl) {
        set("img_url", imageUrl);
        return this;
    }

    public VisitorTrack itemUrl(String itemUrl) {
        set("item_url", itemUrl);
        return this;
    }

    public String getPrice() {
        return get("price");
    }

    public String getDesc() {
        return get("desc");
    }

    public String getImageUrl() {
        return get("img_url");
    }
}
