// Stand-in for the Easemob helpdesk client's OrderInfo: an order card sent to the agent.
package com.hyphenate.helpdesk.model;

import org.json.JSONObject;

public class OrderInfo extends Content {
    OrderInfo(JSONObject json) {
        super(json);
    }

    @Override
    public String key() {
        return "order";
    }

    public OrderInfo title(String title) {
        set("title", title);
        return this;
    }

    public OrderInfo orderTitle(String orderTitle) {
        set("order_title", orderTitle);
        return this;
    }

    public OrderInfo price(String price) {
        set("price", price);
        return this;
    }

    public OrderInfo desc(String desc) {
        set("desc", desc);
        return this;
    }

    public OrderInfo imageUrl(String imageUrl) {
        set("img_url", imageUrl);
        return this;
    }

    public String getOrderTitle() {
        return get("order_title");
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
