/* Stand-in for the channel SDK's share content (com.quicksdk), which is not rebuilt here. */
package com.quicksdk.entity;

import java.util.LinkedHashMap;
import java.util.Map;

public class ShareInfo {
    private final Map<String, String> fields = new LinkedHashMap<>();

    public void setTitle(String title) { fields.put("title", title); }
    public void setContent(String content) { fields.put("content", content); }
    public void setImgPath(String imgPath) { fields.put("imgPath", imgPath); }
    public void setImgUrl(String imgUrl) { fields.put("imgUrl", imgUrl); }
    public void setUrl(String url) { fields.put("url", url); }
    public void setType(String type) { fields.put("type", type); }
    public void setShareTo(String shareTo) { fields.put("shareTo", shareTo); }
    public void setExtenal(String extenal) { fields.put("extenal", extenal); }

    @Override
    public String toString() {
        return "ShareInfo" + fields;
    }
}
